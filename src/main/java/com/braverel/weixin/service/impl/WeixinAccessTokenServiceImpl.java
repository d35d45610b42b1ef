/*
 * Returns the access token stored by the DAO; it never requests or refreshes a token itself.
 */
package com.braverel.weixin.service.impl;

import com.braverel.weixin.dao.WeixinAccessTokenDao;
import com.braverel.weixin.model.bo.WeixinAccessToken;
import com.braverel.weixin.service.IWeixinAccessTokenService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("weixinAccessTokenService")
public class WeixinAccessTokenServiceImpl implements IWeixinAccessTokenService {
	@Autowired
	private WeixinAccessTokenDao weixinAccessTokenDao;

	public void setWeixinAccessTokenDao(WeixinAccessTokenDao weixinAccessTokenDao) {
		this.weixinAccessTokenDao = weixinAccessTokenDao;
	}

	@Override
	public String getAccessToken() throws Exception {
		// When no record is stored the result is null, not an exception, so callers must check for
		// null.
		WeixinAccessToken weixinAccessToken = weixinAccessTokenDao.getAccessToken();
		if (weixinAccessToken != null)
			return weixinAccessToken.getAccessToken();
		return null;
	}

}
