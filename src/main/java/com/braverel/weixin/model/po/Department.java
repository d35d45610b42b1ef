/*
 * JPA entity for a department in WeixinDepartment, holding a generated id and its business unit.
 */
package com.braverel.weixin.model.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 微信通讯录的部门，属于一个事业部
 */
@Entity
@Table(name = "WeixinDepartment")
public class Department implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * The buId foreign key column points to a WeixinBu row; as a JPA many-to-one it is fetched
	 * eagerly by default.
	 */
	@ManyToOne
	@JoinColumn(name = "buId")
	private WeixinBu bu;
}
