package com.braverel.service.impl;

import com.braverel.db.dao.FunctionDao;
import com.braverel.db.dao.UserRoleDao;
import com.braverel.db.po.TFunction;
import com.braverel.db.po.TRole;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserRoleService;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserRoleServiceImpl implements IUserRoleService {

	/** 超级管理员角色的编码 */
	public static final String SUPER_MANAGER = "superManager";
	/** 模块管理员角色的类型 */
	public static final String MODULE_ADMIN = "moduleAdmin";

	private UserRoleDao userRoleDao;
	private FunctionDao functionDao;

	public void setUserRoleDao(UserRoleDao userRoleDao) {
		this.userRoleDao = userRoleDao;
	}

	public void setFunctionDao(FunctionDao functionDao) {
		this.functionDao = functionDao;
	}

	@Override
	public boolean isSuperManager(TUser user) {
		for (TRole role : findRoleListByUser(user)) {
			if (SUPER_MANAGER.equals(role.getCode())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public List<String> findModuleAdministrators(Integer userId) {
		List<String> result = new ArrayList<String>();
		for (TRole role : userRoleDao.findRoleListByUserId(userId)) {
			if (MODULE_ADMIN.equals(role.getRoleType())) {
				result.add(role.getCode());
			}
		}
		return result;
	}

	@Override
	public Set<String> findFunctionUrlByUser(TUser user) {
		Set<String> result = new HashSet<String>();
		if (user == null || user.getId() == null) {
			return result;
		}
		for (TFunction function : functionDao.findByUserId(user.getId())) {
			if (!StringUtil.isEmpty(function.getUrl())) {
				result.add(function.getUrl());
			}
		}
		return result;
	}

	@Override
	public List<TRole> findRoleListByUser(TUser user) {
		if (user == null || user.getId() == null) {
			return new ArrayList<TRole>();
		}
		return userRoleDao.findRoleListByUserId(user.getId());
	}

	@Override
	public List<Integer> findRoleIdListByUser(TUser user) {
		List<Integer> result = new ArrayList<Integer>();
		for (TRole role : findRoleListByUser(user)) {
			result.add(role.getId());
		}
		return result;
	}
}
