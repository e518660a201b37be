/*
 * One row of the module table: the owning app id, the table name, the directory path and the form
 * action flag.
 */
package com.veltezo.gt.frm.entity;

import java.util.Date;

import com.veltezo.gt.frm.entity.EntityBase;

/**
 * table 实体
 */
public class TableEntity extends EntityBase {

	private static final long serialVersionUID = 3216790260423895132L;


	/**
	 * These defaults mean a new entity has no null strings and formAction is 1 until a setter
	 * replaces them; the setters accept null.
	 */
	private String appId="";

	private String tableName="";

	private String dirPath="";

	private Integer formAction=1;


	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getDirPath() {
		return dirPath;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	public Integer getFormAction() {
		return formAction;
	}

	public void setFormAction(Integer formAction) {
		this.formAction = formAction;
	}

}
