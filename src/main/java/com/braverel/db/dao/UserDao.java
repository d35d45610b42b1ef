/*
 * User lookups built on HibernateTemplate.find with positional parameters. The single-user finders
 * return null for blank input and pass the result list through first, which takes the first row or
 * null. The soft-delete test treats a null isDelete as not deleted. The two list finders return
 * ids from the user–customer and user–inventory-class relations.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;

import java.util.List;

/**
 * 系统用户表数据库操作
 */
@SuppressWarnings("unchecked")
public class UserDao extends BaseDao {

	/**
	 * 根据邮箱查询未删除的用户
	 */
	public TUser findByEmail(String email) {
		if (StringUtil.isEmpty(email)) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("from TUser u where u.userMail = ? and (u.isDelete is null or u.isDelete = 0)");
		return first(getHibernateTemplate().find(sb.toString(), email.trim()));
	}

	/**
	 * 根据邮箱和密码查询未删除的用户（密码按库中保存的值比较）
	 */
	public TUser findByEmailAndPassword(String email, String password) {
		if (StringUtil.isEmpty(email) || StringUtil.isEmpty(password)) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("from TUser u where u.userMail = ? and u.password = ? and (u.isDelete is null or u.isDelete = 0)");
		// The email is trimmed but the password is passed exactly as given.
		return first(getHibernateTemplate().find(sb.toString(), email.trim(), password));
	}

	public TUser findById(Integer id) {
		if (id == null) {
			return null;
		}
		// HibernateTemplate.get returns null when no row has this id.
		return (TUser) getHibernateTemplate().get(TUser.class, id);
	}

	/**
	 * 根据邮箱或邮箱@前的部分查询用户
	 */
	public TUser getUserInfoByEmail(String email) {
		if (StringUtil.isEmpty(email)) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("from TUser u where (u.userMail = ? or u.userMail like ?) and (u.isDelete is null or u.isDelete = 0)");
		// The second parameter appends @% to the input, so an input abc also matches any address
		// that starts with abc@.
		return first(getHibernateTemplate().find(sb.toString(), email.trim(), email.trim() + "@%"));
	}

	/**
	 * 根据工号查询用户
	 */
	public TUser getUserByEmployeeNo(String employeeNo) {
		if (StringUtil.isEmpty(employeeNo)) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		// Unlike the email lookups, this query has no isDelete condition.
		sb.append("from TUser u where u.employeeNo = ?");
		return first(getHibernateTemplate().find(sb.toString(), employeeNo.trim()));
	}

	/**
	 * 用户可见的客户id
	 */
	public List<Integer> findCustomerIdList(Integer userId) {
		StringBuffer sb = new StringBuffer();
		sb.append("select r.customerId from TReUserCustomer r where r.TUser.id = ?");
		return (List<Integer>) getHibernateTemplate().find(sb.toString(), userId);
	}

	/**
	 * 用户可见的库存类别id
	 */
	public List<Integer> findInventoryClassIdList(Integer userId) {
		StringBuffer sb = new StringBuffer();
		sb.append("select r.inventoryClassId from TReUserInventoryClass r where r.TUser.id = ?");
		return (List<Integer>) getHibernateTemplate().find(sb.toString(), userId);
	}

	/**
	 * Casts the first element to TUser; a null or empty list gives null.
	 */
	private TUser first(List<?> list) {
		return list == null || list.isEmpty() ? null : (TUser) list.get(0);
	}
}
