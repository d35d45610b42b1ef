/*
 * Stores approval push log records by handing each one to the DAO's saveOrUpdate; Spring injects
 * the DAO.
 */
package com.braverel.weixin.service.impl;

import com.braverel.weixin.dao.WeixinApproPushLogDao;
import com.braverel.weixin.model.po.WeixinApproPushLog;
import com.braverel.weixin.service.IWeixinApproPushLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("weixinAppproPushLogService")
public class WeixinApproPushLogServiceImpl implements IWeixinApproPushLogService {
	@Autowired
	private WeixinApproPushLogDao weixinApproPushLogDao;

	@Override
	public void addLog(WeixinApproPushLog weixinApproPushLog) {
		weixinApproPushLogDao.saveOrUpdate(weixinApproPushLog);
	}

}
