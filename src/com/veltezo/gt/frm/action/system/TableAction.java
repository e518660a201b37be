/*
 * Lists module-table rows, taking the query conditions from request parameters named search.*; the
 * inherited execute runs the listing with them. The search map stays on the action after execute,
 * so the view can read the submitted values back through getSearch.
 */
package com.veltezo.gt.frm.action.system;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import veltezo.frm.core.FrmBaseAction;
import veltezo.frm.service.Common;
import com.veltezo.gt.frm.entity.TableEntity;
import com.veltezo.gt.frm.service.system.ITableService;

/**
 * table Action
 * <p>struts中的bean名: frm_system_table</p>
 */
@Controller("frm_system_table")
@Scope("prototype")
public class TableAction extends FrmBaseAction<ITableService, TableEntity> {

	/**
	 * 检索表单的值(search.*)
	 */
	protected Map<String, Object> search = new HashMap<String, Object>();

	public TableAction() {
		tableName = "table";
		tableTitle = "table";
	}

	@Autowired
	public void setService(ITableService service) {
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
		// The prefix is stripped and multiple values are comma-joined: search.title=["a"] and
		// search.app_id=[""] give {title:"a", app_id:""}. The loop below then drops app_id, so an
		// empty field adds no condition.
		search = Common.getSqlMap(getRequestParam(), "search.");
		for (String k : search.keySet()) {
			if (!"".equals(search.get(k))) {
				sqlParam.put(k, search.get(k));
			}
		}
		return execute(sqlParam);
	}
}
