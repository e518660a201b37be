/*
 * Serializable base for entities, holding the Integer primary key id, which stays null until it is
 * set.
 */
package com.veltezo.gt.frm.entity;

import java.io.Serializable;

/**
 * 实体基类
 */
public class EntityBase implements Serializable {

	private static final long serialVersionUID = 1L;

	protected Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
