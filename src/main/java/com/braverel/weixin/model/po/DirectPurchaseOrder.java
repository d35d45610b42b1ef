/*
 * JPA entity for a spot-purchase order: the ordering company, the product model code and a
 * creation timestamp under a generated id. An instance also serves as the filter that
 * findOrderCount and findOrder take.
 */
package com.braverel.weixin.model.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 现货直购订单
 */
@Entity
@Table(name = "T_DirectPurchaseOrder")
public class DirectPurchaseOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String company;
	private String invCode;
	/**
	 * There is a getter but no setter, so code here can read the creation time of a loaded order,
	 * but a newly built order keeps it null.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getInvCode() {
		return invCode;
	}

	public void setInvCode(String invCode) {
		this.invCode = invCode;
	}

	public Date getCreateTime() {
		return createTime;
	}
}
