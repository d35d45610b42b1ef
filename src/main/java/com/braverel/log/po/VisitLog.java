/*
 * JPA entity mapped to T_VisitLog, one row per recorded request: client address, session, user
 * agent, HTTP method, host, parameters and path, the visit time, and the user's id and name. The
 * statistics query groups these rows by path for one userId since a cutoff visitTime, so those
 * three columns carry that report.
 */
package com.braverel.log.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 访问日志
 */
@Entity
@Table(name = "T_VisitLog")
public class VisitLog implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String userIp;
	private String sessionId;
	@Column(length = 1000)
	private String userAgent;
	private String method;
	private String host;
	/**
	 * Parameters get the widest column, 4000 characters; longer text will not fit the column.
	 */
	@Column(length = 4000)
	private String parameters;
	@Column(length = 1000)
	private String path;
	/**
	 * TIMESTAMP keeps the time of day, which the month-based cutoff comparison in the statistics
	 * query relies on.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date visitTime;
	/**
	 * User id and name are plain columns, not a mapped relation, so the name is stored as it was
	 * when the row was written.
	 */
	private Integer userId;
	private String username;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUserIp() {
		return userIp;
	}

	public void setUserIp(String userIp) {
		this.userIp = userIp;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Date getVisitTime() {
		return visitTime;
	}

	public void setVisitTime(Date visitTime) {
		this.visitTime = visitTime;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
