/*
 * Declares one operation that stores a push log record for approval messages.
 */
package com.braverel.weixin.service;

import com.braverel.weixin.model.po.WeixinApproPushLog;

public interface IWeixinApproPushLogService {

	void addLog(WeixinApproPushLog weixinApproPushLog);

}
