/*
 * JPA entity for T_ExcludePath, one row per request path that should not produce a visit-log
 * entry; the Hibernate DAO reads every row, and the id comes from the database identity column.
 */
package com.braverel.log.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 不记录访问日志的路径
 */
@Entity
@Table(name = "T_ExcludePath")
public class ExcludePath implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String path;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
