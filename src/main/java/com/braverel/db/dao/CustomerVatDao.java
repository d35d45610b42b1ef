/*
 * Lists customer VAT invoice records newest id first, optionally limited to one customer and paged
 * through BaseDao.queryList.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TCustomerVat;

import java.util.HashMap;
import java.util.List;

/**
 * 客户增值税开票信息DAO
 */
public class CustomerVatDao extends BaseDao {

	@SuppressWarnings("unchecked")
	public List<TCustomerVat> findList(TCustomerVat vat, int pageNo, int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from TCustomerVat v where 1<>2");
		// With a null filter or no customer on it, every VAT row is listed.
		if (vat != null && vat.getTCustomer() != null) {
			sb.append(" and v.TCustomer.id = :customerId");
			map.put("customerId", vat.getTCustomer().getId());
		}
		sb.append(" order by v.id desc");
		return this.queryList(sb, map, pageNo, pageSize);
	}
}
