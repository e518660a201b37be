/*
 * Data access object for the module table, with its mapper injected by Spring.
 */
package com.veltezo.gt.frm.dao.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import veltezo.frm.core.DaoBase;
import veltezo.frm.service.Constant;
import com.veltezo.gt.frm.dao.sqlmap.imap.ITableMap;
import com.veltezo.gt.frm.entity.TableEntity;

/**
 * table Dao
 */
@Repository("frmTableDao")
public class TableDao extends DaoBase<TableEntity, ITableMap> {

	public TableDao() {
		// The physical name is the frm prefix from app_tbl_pre followed by "table". Constant must
		// hold an frm entry, because otherwise the concatenation yields "nulltable".
		tableName = Constant.appTblPreMap.get("frm") + "table";
	}

	@Autowired
	public void setMapper(ITableMap mapper) {
		this.mapper = mapper;
	}
}
