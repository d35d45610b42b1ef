/*
 * Row bean for a one-time access record: a uuid issued for a bound mailbox, the mailbox itself, a
 * use marker, the creation time and a numeric id. It implements Serializable and has a plain
 * getter and setter for every field.
 */
package com.braverel.weixin.model.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 微信审批访问令牌（T_WeixinApproInfo 的一行）：微信端为绑定邮箱生成 uuid，手机页面凭 uuid 登录一次
 */
public class WeixinApproInfo implements Serializable {
	/**
	 * Fixed version id, so serialized copies stay readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private Integer id;
	private String uuid;
	private String bindEmail;
	private Integer isUse;
	private Date createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getBindEmail() {
		return bindEmail;
	}

	public void setBindEmail(String bindEmail) {
		this.bindEmail = bindEmail;
	}

	public Integer getIsUse() {
		return isUse;
	}

	public void setIsUse(Integer isUse) {
		this.isUse = isUse;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
