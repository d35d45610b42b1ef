/*
 * JPA entity keyed by a follower's WeChat id, binding it to a mailbox, nickname, user name and
 * group name, with delete and subscribe markers. groupDesc is transient: callers set it for list
 * display, and it is never written to t_WeixinBind.
 */
package com.braverel.weixin.model.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 微信绑定：关注者的微信号与其绑定的邮箱、昵称、群组
 */
@Entity
@Table(name = "t_WeixinBind")
public class WeixinBind implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The WeChat id is the primary key, so one WeChat account has at most one binding row and thus
	 * one bound mailbox.
	 */
	@Id
	private String weixinId;
	private String bindMail;
	private String nickName;
	/**
	 * The group is held as a name string, the same kind of key that
	 * IWeixinUserProgramService.findAllProgramesByGroupName takes.
	 */
	private String groupName;
	private String userName;
	/** 0 未删除 */
	private Integer isDelete;
	/** 1 已关注 */
	private Integer isSubscribe;
	/** 群组说明，列表显示用 */
	@Transient
	private String groupDesc;

	public String getWeixinId() {
		return weixinId;
	}

	public void setWeixinId(String weixinId) {
		this.weixinId = weixinId;
	}

	public String getBindMail() {
		return bindMail;
	}

	public void setBindMail(String bindMail) {
		this.bindMail = bindMail;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getGroupDesc() {
		return groupDesc;
	}

	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}
}
