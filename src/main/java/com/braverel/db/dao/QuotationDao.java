/*
 * Loads one quotation by id with its details, customer and currency fetched, and adds visibility
 * conditions before a single query runs. distinct collapses the rows that fetching the detail
 * collection repeats.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TQuotation;

import java.util.HashMap;
import java.util.List;

/**
 * 报价单DAO
 */
public class QuotationDao extends BaseDao {

	/**
	 * 报价单及明细：VIP用户只看其客户的，管理员只看其客户及产品线的
	 */
	@SuppressWarnings("unchecked")
	public TQuotation findQuotation(TQuotation quotation) throws Exception {
		if (quotation == null || quotation.getId() == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select distinct q from TQuotation q left join fetch q.TQuotationDetails left join fetch q.TCustomer")
				.append(" left join fetch q.TCurrency where q.id = :id");
		map.put("id", quotation.getId());
		if (quotation.getTVipUser() != null) {
			sb.append(" and q.TCustomer.licensecode = :licensecode");
			map.put("licensecode", quotation.getTVipUser().getLicensecode());
		}
		// Unlike the order lookup, isVerify alone drives both checks and there is no super-manager
		// exemption. If either list is null or empty, the method returns null without querying.
		if (quotation.isVerify()) {
			if (quotation.getCustomerIdList() == null || quotation.getCustomerIdList().isEmpty()
					|| quotation.getInventoryClassIdList() == null || quotation.getInventoryClassIdList().isEmpty()) {
				return null;
			}
			sb.append(" and q.TCustomer.id in (:customerIdList)");
			map.put("customerIdList", quotation.getCustomerIdList());
			sb.append(" and exists (select 1 from TQuotationDetail d where d.TQuotation = q and d.inventoryClassId in (:inventoryClassIdList))");
			map.put("inventoryClassIdList", quotation.getInventoryClassIdList());
		}
		List<TQuotation> list = this.queryList(sb, map, -1, -1);
		// An id match gives at most one distinct row, and a null result list is treated as not
		// found.
		return list == null || list.isEmpty() ? null : list.get(0);
	}
}
