/*
 * Fetches VAT invoices by id. getVat loads the entity directly with no visibility check, while
 * findVat also fetches the customer and adds a customer-id filter when verify is set.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TVat;

import java.util.HashMap;
import java.util.List;

/**
 * 增值税发票DAO
 */
public class VatDao extends BaseDao {

	public TVat getVat(Integer id) throws Exception {
		if (id == null) {
			return null;
		}
		return (TVat) this.getHibernateTemplate().get(TVat.class, id);
	}

	/**
	 * 增值税发票及客户；管理员（verify）只看其客户的
	 */
	@SuppressWarnings("unchecked")
	public TVat findVat(TVat vat) throws Exception {
		if (vat == null || vat.getId() == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select v from TVat v left join fetch v.TCustomer where v.id = :id");
		map.put("id", vat.getId());
		if (vat.isVerify()) {
			if (vat.getCustomerIdList() == null || vat.getCustomerIdList().isEmpty()) {
				// An empty or missing customer list means nothing is visible, so null is returned
				// without querying.
				return null;
			}
			sb.append(" and v.TCustomer.id in (:customerIdList)");
			map.put("customerIdList", vat.getCustomerIdList());
		}
		List<TVat> list = this.queryList(sb, map, -1, -1);
		return list == null || list.isEmpty() ? null : list.get(0);
	}
}
