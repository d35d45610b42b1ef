/*
 * Maps a T_SystemInfoChange row that pairs a change type with a system name, so each system to be
 * handled for a change type is its own row. The class holds no logic beyond its getters and
 * setters.
 */
package com.braverel.approval.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 各变更类型要处理的系统
 */
@Entity
@Table(name = "T_SystemInfoChange")
public class SystemInfoChange implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*变更类型*/
	private String changeType;
	/*系统*/
	private String systemName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getChangeType() {
		return changeType;
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}
}
