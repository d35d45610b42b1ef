/*
 * Maps users to the vendors they are configured to approve for, in both directions.
 */
package com.braverel.payment.dao.hibernate;

import com.braverel.db.po.TUser;
import com.braverel.payment.dao.ApprovalUserConfigDao;
import com.braverel.payment.po.ApprovalUserConfig;

import java.util.List;

public class ApprovalUserConfigDaoHibernate extends GenericDaoHibernate<ApprovalUserConfig, Integer> implements ApprovalUserConfigDao {

	public List<Integer> findVendorIdListByUser(Integer userId) {
		// A null user id yields null rather than an empty list, so callers must check for null.
		if (null == userId){
			return null;
		}
		String hql = "select t.vendorId from ApprovalUserConfig as t where t.userId = :userId";
		return (List<Integer>) this.getHibernateTemplate().findByNamedParam(hql, "userId", userId);
	}

	@Override
	public List<TUser> getUsers(Integer vendorId) {
		// Joins config rows to users on the user id, so a user configured twice for the vendor
		// appears twice.
		String hql = "select u from ApprovalUserConfig c,TUser u where c.userId=u.id and c.vendorId=:vendorId";
		
		
		return this.getHibernateTemplate().findByNamedParam(hql,"vendorId",vendorId);
	}

}
