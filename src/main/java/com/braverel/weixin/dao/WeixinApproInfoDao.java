/*
 * Looks up and consumes approval records in T_WeixinApproInfo through plain SQL on the injected
 * weixin data source. findWeixinAccessByuuid returns the first unused record for a uuid, and
 * setAccessUsed then marks records as used.
 */
package com.braverel.weixin.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.weixin.model.bo.WeixinApproInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * 微信审批信息
 */
@SuppressWarnings("unchecked")
public class WeixinApproInfoDao extends BaseDao {
	
	private BasicDataSource weixinDs;

	public void setWeixinDs(BasicDataSource weixinDs) {
		this.weixinDs = weixinDs;
	}
	
	/**
	 * 通过uuid获取未使用的微信审批信息
	 * @param uuid
	 * @return
	 * @throws Exception
	 */
	public WeixinApproInfo findWeixinAccessByuuid(String uuid) throws Exception {
		List<Object> vList = new ArrayList<Object>();
		String sql = "select * from T_WeixinApproInfo where uuid = ? and isUse = 0";
		vList.add(uuid);
		List<WeixinApproInfo> list = (List<WeixinApproInfo>) this.getSQLDataByDs(sql,
				vList, WeixinApproInfo.class, weixinDs);
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}
	
	/**
	 * 将与该uuid同一绑定邮箱的所有记录更新为已使用
	 * @param uuid
	 * @throws Exception
	 */
	public void setAccessUsed(String uuid) throws Exception {
		// Every record that shares the bind email of the given uuid's row is flagged, not just
		// that row. Other pending uuids for the same email therefore stop being returned by
		// findWeixinAccessByuuid.
		String sql = "update T_WeixinApproInfo set isUse = 1  where bindEmail = (select top 1 bindEmail from T_WeixinApproInfo where uuid = ?) ";
		List<Object> vList = new ArrayList<Object>();
		vList.add(uuid);
		this.executeSQLByDs(sql, vList, weixinDs);
	}
	
}
