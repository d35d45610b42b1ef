/*
 * Posts a JSON message to a send endpoint whose URL ends just before the access token, then reads
 * errcode from the JSON reply. sendMsgByTemplate takes the endpoint from the
 * weixin.template.send.url property and delegates. The result is true only when errcode is 0.
 */
package com.braverel.weixin.service.impl;

import com.braverel.share.util.StringUtil;
import com.braverel.util.JsonHelper;
import com.braverel.weixin.service.IWeixinPushMsgService;
import com.braverel.weixin.util.HttpsUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.http.client.ClientProtocolException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 
 * @description 推送消息
 */
@Service("pushMsgService")
public class PushMsgServiceImpl implements IWeixinPushMsgService {
	private static final Logger log = LoggerFactory.getLogger(PushMsgServiceImpl.class);

	public boolean sendMsgByAccessToken(String access_token, String sendurl, String json) {
		// The token is appended with no separator, so sendurl must already end with the token
		// parameter, such as '...?access_token='.
		StringBuilder url = new StringBuilder(sendurl);
		url.append(access_token);
		String result = null;
		// Any transport or TLS exception is only logged, which leaves result null and makes the
		// method return false.
		try {

			log.info("开始微信推送" + sendurl);
			result = HttpsUtils.postMethod(url.toString(), json);
			log.info("消息推送结果:" + result);
		} catch (KeyManagementException e) {
			log.error("消息推送异常:" + sendurl, e);
		} catch (NoSuchAlgorithmException e) {
			log.error("消息推送异常:" + sendurl, e);
		} catch (ClientProtocolException e) {
			log.error("消息推送异常:" + sendurl, e);
		} catch (IOException e) {
			log.error("消息推送异常:" + sendurl, e);
		}
		// An empty or null reply, including one left null by a caught exception, counts as
		// failure.
		if (StringUtil.isEmpty(result)) {
			return false;
		}
		Map<String, Object> map = JsonHelper.toMap(JSONObject.fromObject(result));
		// The reply must be a JSON object whose errcode maps to an Integer; any nonzero code
		// returns false.
		int errcode = (Integer) map.get("errcode");
		if (errcode == 0) {
			return true;
		}
		
		return false;
	}

	public boolean sendMsgByTemplate(String access_token,String json){
		return sendMsgByAccessToken(access_token,com.appleframework.config.core.PropertyConfigurer.getString("weixin.template.send.url"),json);
	}
}
