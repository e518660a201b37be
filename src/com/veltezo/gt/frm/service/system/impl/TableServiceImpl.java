/*
 * Service for the module table; its operations are inherited from ServiceBaseImpl and run against
 * TableDao.
 */
package com.veltezo.gt.frm.service.system.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import veltezo.frm.core.ServiceBaseImpl;
import com.veltezo.gt.frm.dao.impl.TableDao;
import com.veltezo.gt.frm.service.system.ITableService;

/**
 * table Service实现
 */
@Service("frmTableService")
public class TableServiceImpl extends ServiceBaseImpl<TableDao> implements ITableService {

	/**
	 * Setter injection fills the base class's dao field, which the inherited operations use.
	 */
	@Autowired
	public void setDao(TableDao dao) {
		this.dao = dao;
	}
}
