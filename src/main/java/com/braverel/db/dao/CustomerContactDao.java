/*
 * Loads customer contact rows through Hibernate, either one by id or as lists scoped to a
 * customer, with HQL built on named parameters and passed to BaseDao.queryList.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TCustomerContact;

import java.util.HashMap;
import java.util.List;

/**
 * 客户联系人DAO
 */
public class CustomerContactDao extends BaseDao {

	public TCustomerContact find(Integer id) throws Exception {
		// A null id returns null without querying.
		if (id == null) {
			return null;
		}
		return (TCustomerContact) this.getHibernateTemplate().get(TCustomerContact.class, id);
	}

	/**
	 * 客户的联系人，编码最大的在前
	 */
	@SuppressWarnings("unchecked")
	public List<TCustomerContact> findContactForMaxCode(Integer customerId) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Contacts with a null code are left out; the list is unpaged, so its first element holds
		// the highest code in the column's sort order.
		sb.append("from TCustomerContact cc where cc.TCustomer.id = :customerId and cc.code is not null order by cc.code desc");
		map.put("customerId", customerId);
		return this.queryList(sb, map, -1, -1);
	}

	@SuppressWarnings("unchecked")
	public List<TCustomerContact> findContactList(TCustomerContact customerContact, int pageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Only rows with isDelete = 0 are kept, so a row whose isDelete is null is excluded here,
		// unlike CustomerDao.findContactList.
		sb.append("from TCustomerContact cc where cc.isDelete = 0");
		if (customerContact != null && customerContact.getTCustomer() != null) {
			sb.append(" and cc.TCustomer.id = :customerId");
			map.put("customerId", customerContact.getTCustomer().getId());
		}
		sb.append(" order by cc.code");
		return this.queryList(sb, map, pageNo, pageSize);
	}
}
