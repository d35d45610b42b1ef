/*
 * Looks up Consultative records and approves them through the Hibernate template. The two paged
 * searches build the same HQL with optional substring filters on manuModel and companyName, newest
 * id first, and differ only in the isApproval value they select (0 or 1). updateApproval sets one
 * record's isApproval to 1, which moves it from the first search's results to the second's.
 */
package com.braverel.db.dao;

import com.braverel.db.po.Consultative;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConsultativeDao extends BaseDao {

	/**
	 * Saves or updates each element on its own through the template; an empty collection does
	 * nothing.
	 */
	@Override
	public <E> void saveOrUpdateAll(Collection<E> arrayList) {
		for (E e : arrayList) {
			this.getHibernateTemplate().saveOrUpdate(e);
		}
	}

	public List<Consultative> findConsultativeList(Consultative cons,
			int pageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// The always-true "1<>2" lets each optional filter begin with " and", whichever filters
		// apply.
		sb.append("from Consultative c where 1<>2");
		if (cons != null) {
			if (cons.getManuModel() != null && !"".equals(cons.getManuModel())) {
				sb.append(" and c.manuModel like ?");
				// Parameters are positional, so they must be added in the same order as their "?"
				// placeholders.
				params.add("%" + cons.getManuModel() + "%");
			}
			if (cons.getCompanyName() != null && !"".equals(cons.getCompanyName())) {
				sb.append(" and c.companyName like ?");
				params.add("%" + cons.getCompanyName() + "%");
			}
		}
		sb.append(" and c.isApproval = 0 order by c.id desc");

		return findPageList(sb.toString(), pageNo, pageSize, params.toArray());
	}
	
	public List<Consultative> findConsultativeHistoryList(Consultative cons,
			int pageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		sb.append("from Consultative c where 1<>2");
		if (cons != null) {
			if (cons.getManuModel() != null && !"".equals(cons.getManuModel())) {
				sb.append(" and c.manuModel like ?");
				params.add("%" + cons.getManuModel() + "%");
			}
			if (cons.getCompanyName() != null && !"".equals(cons.getCompanyName())) {
				sb.append(" and c.companyName like ?");
				params.add("%" + cons.getCompanyName() + "%");
			}
		}
		sb.append(" and c.isApproval = 1 order by c.id desc");

		return findPageList(sb.toString(), pageNo, pageSize, params.toArray());
	}
	
	public boolean updateApproval(Consultative cons) {
		String hql = "update Consultative t set t.isApproval = 1 where t.id=" + cons.getId();
		int flag = this.getHibernateTemplate().bulkUpdate(hql);
		// True only when exactly one row changed; an id that matches no row gives 0 and false.
		if (flag == 1) {
			System.out.println("Update Consultative:" + cons.getId());
		}
		return flag == 1;
	}
}
