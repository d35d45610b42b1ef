/*
 * JPA entity for a business unit in WeixinBu, holding a generated id and a name; Department rows
 * refer to it through their buId column.
 */
package com.braverel.weixin.model.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 微信通讯录的事业部
 */
@Entity
@Table(name = "WeixinBu")
public class WeixinBu implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;
}
