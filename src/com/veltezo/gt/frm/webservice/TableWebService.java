/*
 * Web service endpoints that return either the table names or the table count of the app named by
 * app_id. Each endpoint sets data only when ValidData() accepts the input, and always returns
 * dataEncode(), so a rejected request still gets an encoded reply. DescImpl.process turns the
 * @Desc annotations into a description map, as DescImplTest shows.
 */
package com.veltezo.gt.frm.webservice;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import com.veltezo.gt.frm.service.system.ITableService;

import veltezo.frm.core.anotation.Desc;
import veltezo.frm.core.webservice.WebServiceServerBase;

/**
 * 模块管理表(frm_table)的WebService
 * <p>struts中的bean名: frm_ws_table</p>
 */
@Controller("frm_ws_table")
@Scope("prototype")
public class TableWebService extends WebServiceServerBase {

	@Autowired
	protected ITableService tableService;

	@Desc(desc = "取应用的表名", params = { "String app_id 应用", "String encript_key 密钥" },
			datas = { "String data 逗号分隔的表名" }, result = "Base64编码的JSON {type:SUCCESS|ERROR, data}",
			example = "table/tables?app_id=frm&encript_key=...")
	public String tables() {
		if (ValidData()) {
			setData(tableService.fetchCol(appParam(), "table_name"));
		}
		return dataEncode();
	}

	@Desc(desc = "取应用的表数", params = { "String app_id 应用", "String encript_key 密钥" },
			datas = { "int data 表数" }, result = "Base64编码的JSON {type:SUCCESS|ERROR, data}",
			example = "table/count?app_id=frm&encript_key=...")
	public String count() {
		if (ValidData()) {
			Map<String, Object> param = appParam();
			// This replaces the selected columns with a count aliased as count, and fetchCol then
			// reads the value by that name.
			param.put("fields", "count(*) as count");
			setData(tableService.fetchCol(param, "count"));
		}
		return dataEncode();
	}

	/**
	 * 按输入的app_id查询的条件
	 */
	protected Map<String, Object> appParam() {
		// A new map on each call keeps the fields entry added by count out of other queries. When
		// app_id is absent, its value here is null.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("appId", INPUT.get("app_id"));
		return param;
	}
}
