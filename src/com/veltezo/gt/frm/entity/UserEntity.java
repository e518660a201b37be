/*
 * User entity that carries only the id inherited from EntityBase.
 */
package com.veltezo.gt.frm.entity;

/**
 * 用户实体
 */
public class UserEntity extends EntityBase {

	private static final long serialVersionUID = 1L;
}
