/*
 * Reads the stored access token with plain SQL against the weixin data source, which must be
 * injected through setWeixinDs before getAccessToken is called.
 */
package com.braverel.weixin.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.weixin.model.bo.WeixinAccessToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * 微信AccessToken的DAO
 */
@SuppressWarnings("unchecked")
public class WeixinAccessTokenDao extends BaseDao {
	
	private BasicDataSource weixinDs;

	public void setWeixinDs(BasicDataSource weixinDs) {
		this.weixinDs = weixinDs;
	}

	/**
	 * 获取access_token表中的第一条记录
	 * @return
	 * @throws Exception
	 */
	public WeixinAccessToken getAccessToken() throws Exception {
		List<Object> vList = new ArrayList<Object>();
		String sql = "select * from T_WeixinAccessToken";
		List<WeixinAccessToken> list = (List<WeixinAccessToken>) this.getSQLDataByDs(sql,
				vList, WeixinAccessToken.class, weixinDs);
		// The query has no ordering, so with several rows the one returned is whichever the
		// database yields first; an empty table gives null.
		if (list!=null && !list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}
	
}
