/*
 * Lists the import and export company pairs for a ledger, one pair per row in
 * T_CustomsImportExport. The ledger is a plain string, while both companies are eager to-one links
 * through importCompanyId and exportCompanyId.
 */
package com.braverel.db.po;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 账套的进出口公司组合
 */
@Entity
@Table(name = "T_CustomsImportExport")
public class TCustomsImportExport {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Nothing in this mapping makes a ledger and company pair unique, so one ledger can have
	 * several rows.
	 */
	private String ledger;
	@ManyToOne
	@JoinColumn(name = "importCompanyId")
	private TCompany importCompany;
	@ManyToOne
	@JoinColumn(name = "exportCompanyId")
	private TCompany exportCompany;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public TCompany getImportCompany() {
		return importCompany;
	}

	public void setImportCompany(TCompany importCompany) {
		this.importCompany = importCompany;
	}

	public TCompany getExportCompany() {
		return exportCompany;
	}

	public void setExportCompany(TCompany exportCompany) {
		this.exportCompany = exportCompany;
	}
}
