/*
 * Loads stock questions with their user fetched in the same query, filtered by whichever of
 * payment id and vendor id are set on the example.
 */
package com.braverel.payment.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TStockQuestion;

import java.util.HashMap;
import java.util.List;

/**
 * 库存问题 Dao
 */
public class StockQuestionDao extends BaseDao {

	/**
	 * 按付款单、供应商（非空者）查询，先提出的在前
	 */
	@SuppressWarnings("unchecked")
	public List<TStockQuestion> findList(TStockQuestion stock) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// 1<>2 is always true, so each optional filter can start with " and"; with both ids null
		// every question is returned.
		sb.append("select t from TStockQuestion t left join fetch t.user where 1<>2");
		if (stock.getPaymentId() != null) {
			sb.append(" and t.paymentId = :paymentId");
			map.put("paymentId", stock.getPaymentId());
		}
		if (stock.getVendorId() != null) {
			sb.append(" and t.vendorId = :vendorId");
			map.put("vendorId", stock.getVendorId());
		}
		// id breaks ties between equal createTime values, keeping the order stable.
		sb.append(" order by t.createTime, t.id");
		return queryList(sb, map, -1, -1);
	}
}
