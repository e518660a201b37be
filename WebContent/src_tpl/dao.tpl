package {?app_dot_dir}{?app_id}.dao.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import veltezo.frm.core.DaoBase;
import veltezo.frm.service.Constant;
import {?app_dot_dir}{?app_id}.dao.sqlmap.imap.I{?ufirst_table_name}Map;
import {?app_dot_dir}{?app_id}.entity.{?ufirst_table_name}Entity;

/**
 * {?table_name} Dao
 */
@Repository("{?app_id}{?ufirst_table_name}Dao")
public class {?ufirst_table_name}Dao extends DaoBase<{?ufirst_table_name}Entity, I{?ufirst_table_name}Map> {

	public {?ufirst_table_name}Dao() {
		tableName = Constant.appTblPreMap.get("{?app_id}") + "{?table_name}";
	}

	@Autowired
	public void setMapper(I{?ufirst_table_name}Map mapper) {
		this.mapper = mapper;
	}
}
