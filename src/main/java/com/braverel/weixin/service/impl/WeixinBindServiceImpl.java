/*
 * Forwards calls for WeChat bindings and groups to two DAOs, so each method makes one DAO call and
 * returns its result unchanged, except the count, which is narrowed to int. The DAOs arrive
 * through the setters, so both must be set before use.
 */
package com.braverel.weixin.service.impl;

import com.braverel.weixin.dao.WeixinBindDao;
import com.braverel.weixin.dao.WeixinGroupDao;
import com.braverel.weixin.model.po.WeixinBind;
import com.braverel.weixin.service.IWeixinBindService;

import java.util.List;
import java.util.Map;

public class WeixinBindServiceImpl implements IWeixinBindService {
	private WeixinBindDao weixinBindDao;
	private WeixinGroupDao weixinGroupDao;

	@Override
	public List<WeixinBind> getAll(int pageNo, int pageSize, String email)
			throws Exception {
		return weixinBindDao.getAll(pageNo, pageSize, email);
	}

	@Override
	public List<WeixinBind> getAll(int pageNo, int pageSize, WeixinBind weixinBind)
			throws Exception {
		return weixinBindDao.getAll(pageNo, pageSize, weixinBind);
	}

	@Override
	public int findAllBindsCount(WeixinBind weixinBind) {
		// Unboxes the DAO's Long with intValue, so the DAO must return a non-null count.
		Long count = weixinBindDao.findAllBindsCount(weixinBind);
		return count.intValue();
	}

	@Override
	public WeixinBind findBindInfoByWeixinId(String weixinId) {
		return weixinBindDao.findBindInfoByWeixinId(weixinId);
	}

	@Override
	public Map<String, String> findAllGroups() {
		// The only method that uses the group DAO.
		return weixinGroupDao.findAllGroups();
	}

	@Override
	public void update(WeixinBind weixinBind) {
		weixinBindDao.update(weixinBind);
	}

	@Override
	public WeixinBind findBindInfoByBindMail(String bindMail) {
		// The approval push service calls this to turn an approver's email into a WeChat id and
		// treats a null result as unbound.
		return weixinBindDao.findBindInfoByBindMail(bindMail);
	}

	public WeixinBindDao getWeixinBindDao() {
		return weixinBindDao;
	}

	public void setWeixinBindDao(WeixinBindDao weixinBindDao) {
		this.weixinBindDao = weixinBindDao;
	}

	public WeixinGroupDao getWeixinGroupDao() {
		return weixinGroupDao;
	}

	public void setWeixinGroupDao(WeixinGroupDao weixinGroupDao) {
		this.weixinGroupDao = weixinGroupDao;
	}

}
