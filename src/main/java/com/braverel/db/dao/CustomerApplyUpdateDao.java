/*
 * Reads apply-update records limited to a given list of customer ids, with an optional customer
 * name filter and an optional approval status filter. The count method and the list method build
 * matching HQL clauses and bind the same named parameters, so a filter added to one should be
 * added to the other. Each method opens a session from the base DAO, runs its query and then
 * releases the session.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TCustomerApplyUpdate;
import com.braverel.share.util.StringUtil;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class CustomerApplyUpdateDao extends BaseDao {

	public TCustomerApplyUpdate findById(Integer id) throws Exception {
		return (TCustomerApplyUpdate) this.getHibernateTemplate().get(
				TCustomerApplyUpdate.class, id);
	}

	public Long findCountByCustomerName(List<Integer> customerIds,
			String customerName, Integer status) throws Exception {
		
		// An empty id list returns a count of zero without running a query, so the "in" clause
		// never gets an empty list.
		if (customerIds == null || customerIds.isEmpty()){
			return 0L;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("select count(*) from TCustomerApplyUpdate as cau  where 1<>2");
		
		sb.append(" and cau.TCustomer.id in (:customerIds)");
		if (!StringUtil.isEmpty(customerName)) {
			// One customerName matches either fullName or shortName, and both are bound to the
			// same %name% pattern.
			sb.append(" and (cau.TCustomer.fullName like :fullName or cau.TCustomer.shortName like :shortName)");
		}
		if (status != null) {
			sb.append(" and cau.approveStatus =:status");
		}
		
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		// Every conditional bind below mirrors a conditional clause above, so each named parameter
		// in the HQL gets a value.
		query.setParameterList("customerIds", customerIds);
		if (!StringUtil.isEmpty(customerName)) {
			query.setParameter("fullName", "%" + customerName + "%");
			query.setParameter("shortName", "%" + customerName + "%");
		}
		if (status != null) {
			query.setParameter("status", status);
		}
		Long size = (Long) query
				.uniqueResult();
		releaseSession(session);
		return size;
	}

	@SuppressWarnings("unchecked")
	public List<TCustomerApplyUpdate> findByCustomerName(
			List<Integer> customerIds, String customerName, Integer status,
			int pageNo, int pageSize) throws Exception {
		
		// Unlike the count method, this returns null rather than an empty list, so callers must
		// check for null.
		if (customerIds == null || customerIds.isEmpty()){
			return null;
		}
		
		StringBuffer sb = new StringBuffer();
		// The fetch join loads each record's TCustomer with it, and the filters below go through
		// that customer's id and names.
		sb.append("from TCustomerApplyUpdate as cau ")
				.append("left join fetch cau.TCustomer as c where 1<>2");

		sb.append(" and c.id in (:customerIds)");
		if (!StringUtil.isEmpty(customerName)) {
			sb.append(" and (c.fullName like :fullName or c.shortName like :shortName)");
		}
		if (status != null) {
			sb.append(" and cau.approveStatus = :status");
		}
		sb.append(" order by cau.id desc");
		
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameterList("customerIds", customerIds);
		if (!StringUtil.isEmpty(customerName)) {
			query.setParameter("fullName", "%" + customerName + "%");
			query.setParameter("shortName", "%" + customerName + "%");
		}
		if (status != null) {
			query.setParameter("status", status);
		}
		// -1 for either value disables paging
		if (pageNo != -1 && pageSize != -1) {
			// pageNo starts at 1: with pageNo 3 and pageSize 20 it skips 40 rows and returns rows
			// 41 to 60.
			query.setFirstResult(pageSize * (pageNo - 1));
			query.setMaxResults(pageSize);
		}
		List<TCustomerApplyUpdate> result = query.list();
		
		releaseSession(session);
		return result;
	}
}
