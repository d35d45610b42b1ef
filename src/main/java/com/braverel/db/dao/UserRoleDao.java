/*
 * Reads roles through the user–role link table. It returns either all of a user's roles, or only
 * those links whose role is the roleId of some ApprovalStatus with the given typeCode.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TReUserRole;
import com.braverel.db.po.TRole;

import java.util.List;

/**
 * 用户角色关联表数据库操作
 */
@SuppressWarnings("unchecked")
public class UserRoleDao extends BaseDao {

	/**
	 * 用户拥有的角色
	 */
	public List<TRole> findRoleListByUserId(Integer userId) {
		StringBuffer sb = new StringBuffer();
		sb.append("select ur.TRole from TReUserRole ur where ur.TUser.id = ?");
		return (List<TRole>) getHibernateTemplate().find(sb.toString(), userId);
	}

	/**
	 * 用户在某类审批(typeCode)的环节中担任的角色
	 */
	public List<TReUserRole> findApprovalRoleList(Integer userId, String typeCode) {
		StringBuffer sb = new StringBuffer();
		sb.append("select ur from TReUserRole ur where ur.TUser.id = ?");
		// exists keeps a link when any ApprovalStatus row of that type names its role, and it
		// never duplicates a link.
		sb.append(" and exists (select 1 from ApprovalStatus s where s.typeCode = ? and s.roleId = ur.TRole.id)");
		return (List<TReUserRole>) getHibernateTemplate().find(sb.toString(), userId, typeCode);
	}
}
