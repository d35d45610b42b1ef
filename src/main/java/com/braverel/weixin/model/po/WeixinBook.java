/*
 * JPA entity for the WeixinBook table that maps only a database-generated identity id.
 */
package com.braverel.weixin.model.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 微信通讯录
 */
@Entity
@Table(name = "WeixinBook")
public class WeixinBook implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The id stays null until the insert returns it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
}
