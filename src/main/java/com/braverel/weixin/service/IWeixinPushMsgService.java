/*
 * Declares sending a JSON template message with an access token, and reports success as a boolean.
 */
package com.braverel.weixin.service;

/**
 * 
 * @description 推送消息接口
 */
public interface IWeixinPushMsgService {

	public boolean sendMsgByTemplate(String access_token,String json);
}
