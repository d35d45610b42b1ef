/*
 * Implements the program-permission service by delegating to two DAOs set through setters: user
 * rows come from WeixinUserProgramDao and a group's offerings from WeixinGroupProgramDao. Both
 * DAOs must be set before a method is called, because no method checks for null.
 */
package com.braverel.weixin.service.impl;

import com.braverel.weixin.dao.WeixinGroupProgramDao;
import com.braverel.weixin.dao.WeixinUserProgramDao;
import com.braverel.weixin.model.bo.WeixinGroupProgram;
import com.braverel.weixin.model.po.WeixinUserProgram;
import com.braverel.weixin.service.IWeixinUserProgramService;

import java.util.List;

public class WeixinUserProgramServiceImpl implements IWeixinUserProgramService {
	private WeixinUserProgramDao weixinUserProgramDao;
	private WeixinGroupProgramDao weixinGroupProgramDao;

	@Override
	public List<WeixinUserProgram> findUserProgramesByWeixinId(String weixinId) {
		return weixinUserProgramDao.findByWeixinId(weixinId);
	}

	@Override
	public List<WeixinGroupProgram> findAllProgramesByGroupName(String groupName) {
		return weixinGroupProgramDao.findProgramesByGroupName(groupName);
	}

	@Override
	public void updateUserProgram(String weixinId, List<WeixinUserProgram> userProgrames) {
		// Replacement is delete then save: the user's current rows are loaded and removed, then
		// the given list is saved, so an empty list leaves the user with no programs. The weixinId
		// argument is only used to find the old rows; the new rows carry whatever weixinId the
		// caller set.
		weixinUserProgramDao.delete(weixinUserProgramDao.findByWeixinId(weixinId));
		weixinUserProgramDao.save(userProgrames);
	}

	public void setWeixinUserProgramDao(WeixinUserProgramDao weixinUserProgramDao) {
		this.weixinUserProgramDao = weixinUserProgramDao;
	}

	public void setWeixinGroupProgramDao(WeixinGroupProgramDao weixinGroupProgramDao) {
		this.weixinGroupProgramDao = weixinGroupProgramDao;
	}
}
