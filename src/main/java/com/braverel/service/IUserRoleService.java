/*
 * Role lookups for a user and for approval routing: super-manager and module-admin checks, role
 * and function lists, and the approvers a role has, optionally per product line.
 */
package com.braverel.service;

import com.braverel.approval.po.ApprovalCondition;
import com.braverel.db.po.TReUserRole;
import com.braverel.db.po.TRole;
import com.braverel.db.po.TUser;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IUserRoleService {

	/** 是否超级管理员（拥有编码为 superManager 的角色） */
	boolean isSuperManager(TUser user);

	/** 用户所管理模块的类型编码（类型为 moduleAdmin 的角色，角色编码即模块类型编码） */
	List<String> findModuleAdministrators(Integer userId);

	/** 用户角色可用的功能地址 */
	Set<String> findFunctionUrlByUser(TUser user);

	List<TRole> findRoleListByUser(TUser user);

	/**
	 * Returns the same roles as findRoleListByUser, reduced to their ids.
	 */
	List<Integer> findRoleIdListByUser(TUser user);

	/** 审批环节角色下的审批人(第一个) */
	TReUserRole findApprovalReUserRole(TRole role, ApprovalCondition condition);

	/**
	 * Returns every matching approver, whereas findApprovalReUserRole returns only the first.
	 */
	List<TReUserRole> findApprovalReUserRoles(TRole role, ApprovalCondition condition);

	/**
	 * This overload is keyed by a role id and product line ids instead of a role and a condition.
	 */
	List<TReUserRole> findApprovalReUserRoles(Integer roleId, List<Integer> productLineIds);

	/** 用户在某类审批(typeCode)的环节中担任的角色 */
	List<TReUserRole> findUserApprovalRoleList(Integer userId, String typeCode);

	/** 产品线 id -> 该角色的审批人 id */
	Map<Integer, Integer> findRoleUser(Integer roleId, List<Integer> productLineIds);
}
