/*
 * Pairs a WeChat user id with one group the user belongs to, holding that group's id, name and
 * description; values go in through setters only.
 */
package com.braverel.weixin.model.bo;

/**
 * 微信用户所在群组（WeixinUserGroup、WeixinGroups）
 */
public class WeixinUserGroup {
	private String weixinId;
	private Integer groupId;
	private String groupName;
	private String groupDesc;

	public void setWeixinId(String weixinId) {
		this.weixinId = weixinId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}
}
