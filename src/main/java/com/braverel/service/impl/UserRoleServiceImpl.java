/*
 * Answers role and approval questions by combining UserRoleDao, FunctionDao, RoleDao and UserDao,
 * each injected by its setter. Role lookups accept a null user or user id and return empty
 * results. Approver search lists the users of a role, optionally keeps only those holding at least
 * one of the given product lines through their inventory-class ids, and wraps each in a new
 * TReUserRole. findRoleUser repeats that search once per product line to pick one user per line.
 */
package com.braverel.service.impl;

import com.braverel.approval.po.ApprovalCondition;
import com.braverel.db.dao.FunctionDao;
import com.braverel.db.dao.RoleDao;
import com.braverel.db.dao.UserDao;
import com.braverel.db.dao.UserRoleDao;
import com.braverel.db.po.TFunction;
import com.braverel.db.po.TReUserRole;
import com.braverel.db.po.TRole;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserRoleService;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserRoleServiceImpl implements IUserRoleService {

	/** 超级管理员角色的编码 */
	public static final String SUPER_MANAGER = "superManager";
	/** 模块管理员角色的类型 */
	public static final String MODULE_ADMIN = "moduleAdmin";

	private UserRoleDao userRoleDao;
	private FunctionDao functionDao;
	private RoleDao roleDao;
	private UserDao userDao;

	public void setUserRoleDao(UserRoleDao userRoleDao) {
		this.userRoleDao = userRoleDao;
	}

	public void setFunctionDao(FunctionDao functionDao) {
		this.functionDao = functionDao;
	}

	public void setRoleDao(RoleDao roleDao) {
		this.roleDao = roleDao;
	}

	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}

	@Override
	public boolean isSuperManager(TUser user) {
		// A user counts as super manager when any of their roles has code SUPER_MANAGER. A null
		// user has no roles and gives false.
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
		// This queries the DAO directly with userId, so unlike findRoleListByUser a null id is not
		// caught here.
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

	@Override
	public TReUserRole findApprovalReUserRole(TRole role, ApprovalCondition condition) {
		List<TReUserRole> list = findApprovalReUserRoles(role, condition);
		// Returns the first approver in the order the role's users come back, or null when there
		// is none.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<TReUserRole> findApprovalReUserRoles(TRole role, ApprovalCondition condition) {
		if (role == null) {
			return new ArrayList<TReUserRole>();
		}
		// A null condition means no product-line filter, so every user of the role qualifies.
		return findApprovalReUserRoles(role.getId(), condition == null ? null : condition.getProductLineIdList());
	}

	/**
	 * 角色的审批人；给了产品线时只要有其中某条产品线（库存类别）权限的
	 */
	@Override
	public List<TReUserRole> findApprovalReUserRoles(Integer roleId, List<Integer> productLineIds) {
		List<TReUserRole> result = new ArrayList<TReUserRole>();
		for (TUser user : roleDao.getUsersByRoleId(roleId)) {
			// The filter applies only to a non-empty product-line list, and disjoint means the
			// user has none of the lines. For example, with lines [3, 5] a user with classes [5,
			// 8] is kept and one with [1, 2] is skipped. Each user costs one UserDao query.
			if (productLineIds != null && !productLineIds.isEmpty()
					&& Collections.disjoint(userDao.findInventoryClassIdList(user.getId()), productLineIds)) {
				continue;
			}
			// The TReUserRole objects are built here and hold only the user, not rows loaded from
			// storage.
			TReUserRole userRole = new TReUserRole();
			userRole.setTUser(user);
			result.add(userRole);
		}
		return result;
	}

	@Override
	public List<TReUserRole> findUserApprovalRoleList(Integer userId, String typeCode) {
		return userRoleDao.findApprovalRoleList(userId, typeCode);
	}

	@Override
	public Map<Integer, Integer> findRoleUser(Integer roleId, List<Integer> productLineIds) {
		Map<Integer, Integer> result = new HashMap<Integer, Integer>();
		List<TReUserRole> userRoles = findApprovalReUserRoles(roleId, productLineIds);
		// The per-line search runs only when the role has at least one matching approver and
		// product lines were given. Null lines give an empty map.
		if (!userRoles.isEmpty() && productLineIds != null) {
			for (Integer productLineId : productLineIds) {
				List<TReUserRole> lineUserRoles = findApprovalReUserRoles(roleId, Collections.singletonList(productLineId));
				if (!lineUserRoles.isEmpty()) {
					// Each line maps to the id of the first user found for that line alone, and
					// lines with no user are left out. For example, lines [3, 5] where only user
					// 12 holds 3 give {3=12}.
					result.put(productLineId, lineUserRoles.get(0).getTUser().getId());
				}
			}
		}
		return result;
	}
}
