/*
 * Pairs the company a statement is addressed to with the detail lines that belong to it. Both
 * start as null until set.
 */
package com.braverel.db.po;

import java.util.List;

/**
 * 对账单：对账公司及其明细
 */
public class SoaUtilPo {
	private TCompany soaCompany;
	private List<SoaDetailPo> soaList;

	public TCompany getSoaCompany() {
		return soaCompany;
	}

	public void setSoaCompany(TCompany soaCompany) {
		this.soaCompany = soaCompany;
	}

	public List<SoaDetailPo> getSoaList() {
		return soaList;
	}

	public void setSoaList(List<SoaDetailPo> soaList) {
		this.soaList = soaList;
	}
}
