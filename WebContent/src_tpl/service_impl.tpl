package {?app_dot_dir}{?app_id}.service{?module_dot_dir}.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import veltezo.frm.core.ServiceBaseImpl;
import {?app_dot_dir}{?app_id}.dao.impl.{?ufirst_table_name}Dao;
import {?app_dot_dir}{?app_id}.service{?module_dot_dir}.I{?ufirst_table_name}Service;

/**
 * {?table_name} Service实现
 */
@Service("{?app_id}{?ufirst_table_name}Service")
public class {?ufirst_table_name}ServiceImpl extends ServiceBaseImpl<{?ufirst_table_name}Dao> implements I{?ufirst_table_name}Service {

	@Autowired
	public void setDao({?ufirst_table_name}Dao dao) {
		this.dao = dao;
	}
}
