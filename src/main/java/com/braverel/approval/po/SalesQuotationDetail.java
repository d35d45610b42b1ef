/*
 * Maps a quotation detail row in T_SalesQuotationDetail that holds only its own key and the id of
 * the quotation it belongs to.
 */
package com.braverel.approval.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 销售报价明细
 */
@Entity
@Table(name = "T_SalesQuotationDetail")
public class SalesQuotationDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * This is the same column that SalesQuotation joins its detail set on, so this value decides
	 * which quotation lists the row.
	 */
	private Integer salesQuotationId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSalesQuotationId() {
		return salesQuotationId;
	}

	public void setSalesQuotationId(Integer salesQuotationId) {
		this.salesQuotationId = salesQuotationId;
	}
}
