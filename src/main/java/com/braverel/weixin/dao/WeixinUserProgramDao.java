/*
 * Fetches all WeixinUserProgram records of one weixinId through an HQL query with one bound
 * parameter.
 */
package com.braverel.weixin.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.weixin.model.po.WeixinUserProgram;

import java.util.List;

/**
 * 微信用户的程序权限
 */
@SuppressWarnings("unchecked")
public class WeixinUserProgramDao extends BaseDao {

	public List<WeixinUserProgram> findByWeixinId(String weixinId) {
		return find("from WeixinUserProgram t where t.weixinId = ?", new Object[] { weixinId });
	}
}
