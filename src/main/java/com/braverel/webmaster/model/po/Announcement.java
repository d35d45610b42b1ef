/*
 * JPA entity for one announcement row in table T_Announcement, holding subject, language, release
 * time and a pdfSrc string as plain properties.
 */
package com.braverel.webmaster.model.po;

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
 * 网站公告
 */
@Entity
@Table(name = "T_Announcement")
public class Announcement implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The database generates id on insert (IDENTITY), so it is null on a new object until it is
	 * saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String subject;
	private String language;
	/**
	 * TIMESTAMP keeps the time of day as well as the date; AnnouncementDao orders by this value,
	 * newest first.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date releaseTime;
	private String pdfSrc;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public Date getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(Date releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getPdfSrc() {
		return pdfSrc;
	}

	public void setPdfSrc(String pdfSrc) {
		this.pdfSrc = pdfSrc;
	}
}
