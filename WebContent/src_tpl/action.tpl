package {?app_dot_dir}{?app_id}.action{?module_dot_dir};

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import veltezo.frm.core.FrmBaseAction;
import veltezo.frm.service.Common;
import {?app_dot_dir}{?app_id}.entity.{?ufirst_table_name}Entity;
import {?app_dot_dir}{?app_id}.service{?module_dot_dir}.I{?ufirst_table_name}Service;

/**
 * {?table_name} Action
 * <p>struts中的bean名: {?app_id}{?module_underline_dir}_{?table_name}</p>
 */
@Controller("{?app_id}{?module_underline_dir}_{?table_name}")
@Scope("prototype")
public class {?ufirst_table_name}Action extends FrmBaseAction<I{?ufirst_table_name}Service, {?ufirst_table_name}Entity> {

	/**
	 * 检索表单的值(search.*)
	 */
	protected Map<String, Object> search = new HashMap<String, Object>();

	public {?ufirst_table_name}Action() {
		tableName = "{?table_name}";
		tableTitle = "{?table_name}";
	}

	@Autowired
	public void setService(I{?ufirst_table_name}Service service) {
		this.service = service;
	}

	public Map<String, Object> getSearch() {
		return search;
	}

	/**
	 * 列表, 检索表单中非空的值作为查询条件
	 */
	@Override
	public String execute() {
		Map<String, Object> sqlParam = new HashMap<String, Object>();
		search = Common.getSqlMap(getRequestParam(), "search.");
		for (String k : search.keySet()) {
			if (!"".equals(search.get(k))) {
				sqlParam.put(k, search.get(k));
			}
		}
		return execute(sqlParam);
	}
}
