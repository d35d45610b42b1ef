/*
 * Holds a data source injected through setCogobuyDs and declares no query methods of its own.
 */
package com.braverel.weixin.dao;

import com.braverel.db.dao.BaseDao;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * 微信审批消息日志dao
 */
@SuppressWarnings("unchecked")
public class WeixinApproPushLogDao extends BaseDao {

	private BasicDataSource cogobuyDs;

	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}
}
