/*
 * JPA entity granting one program id to one WeChat user, with the user's name, under a generated
 * autoId. WeixinUserProgramServiceImpl.updateUserProgram replaces a user's rows as a whole set.
 */
package com.braverel.weixin.model.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 微信用户可用的程序（权限）
 */
@Entity
@Table(name = "WeixinUserProgram")
public class WeixinUserProgram implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Generated by the identity column on insert, so replacement rows receive new ids each time.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer autoId;
	private String programId;
	private String weixinId;
	private String userName;

	public String getProgramId() {
		return programId;
	}

	public void setProgramId(String programId) {
		this.programId = programId;
	}

	public void setWeixinId(String weixinId) {
		this.weixinId = weixinId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
