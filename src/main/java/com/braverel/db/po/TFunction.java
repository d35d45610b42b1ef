/*
 * Maps one menu entry in T_Function, whose url is the address a permission is tied to. Entries
 * point to a parent through the plain parentId number rather than a JPA link, so the mapping
 * neither loads nor checks the parent. The level and sequence numbers are stored beside it.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 功能（菜单），url 为功能权限的地址
 */
@Entity
@Table(name = "T_Function")
public class TFunction implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private Integer parentId;
	private String name;
	private Integer level;
	private Integer sequence;
	private String url;
	/**
	 * systemId is the writable column, while the system link below is read-only and eager by
	 * default. Set systemId to move an entry to another system, and reload it to see the new
	 * TSystem.
	 */
	private Integer systemId;
	@ManyToOne
	@JoinColumn(name = "systemId", insertable = false, updatable = false)
	private TSystem system;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getSystemId() {
		return systemId;
	}

	public void setSystemId(Integer systemId) {
		this.systemId = systemId;
	}

	public TSystem getSystem() {
		return system;
	}

	public void setSystem(TSystem system) {
		this.system = system;
	}
}
