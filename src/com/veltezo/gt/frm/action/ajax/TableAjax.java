/*
 * Looks up one row of the module table by the numeric id request parameter and returns it as Ajax
 * data, or sets an error message instead. Every branch returns SUCCESS, so callers read the
 * outcome from the data, not from the result name.
 */
package com.veltezo.gt.frm.action.ajax;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import com.veltezo.gt.frm.service.system.ITableService;

import veltezo.frm.core.FrmBaseAjax;
import veltezo.frm.service.Common;

/**
 * 模块管理表(frm_table)的ajax: 按id取一行
 * <p>struts中的bean名: frm_ajax_table</p>
 */
@Controller("frm_ajax_table")
@Scope("prototype")
public class TableAjax extends FrmBaseAjax {

	private static final long serialVersionUID = 1L;

	@Autowired
	protected transient ITableService tableService;

	@Override
	public String execute() {
		String id = request.getParameter("id");
		if (id == null || id.equals("")) {
			setErrorData("缺少参数id");
			return SUCCESS;
		}
		// A non-numeric id becomes 0 through intval and is looked up as 0; an id such as "12abc"
		// is read as 12.
		int tableId = Common.intval(id);
		Object row = tableService.get(tableId);
		if (row == null) {
			setErrorData("没有id为" + tableId + "的表");
		} else {
			setData(row);
		}
		return SUCCESS;
	}
}
