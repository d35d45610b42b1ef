/*
 * Declares pushing an approval message, identified by uuid, to a given user.
 */
package com.braverel.weixin.service;

public interface IWeixinApproPushService {
	
	/**
	 * 推送微信消息
	 */
	public void pushWeixinApprovalMsg(String uuid, Integer usrId);

}
