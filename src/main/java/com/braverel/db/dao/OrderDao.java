/*
 * Reads customer orders with their details, customer and currency fetched in one query, narrowed
 * by search fields and by the caller's visibility. Both public finders build HQL in a StringBuffer
 * with a parameter map and then call converQuerySQL. That method appends visibility terms to the
 * same buffer and map, or reports that nothing is visible, in which case the finder returns null
 * without querying. findOpenDetails stands apart and lists details by part number from today on.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TOrder;
import com.braverel.db.po.TOrderDetail;
import com.braverel.share.util.DateUtil;
import com.braverel.share.util.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 客户订单DAO
 */
public class OrderDao extends BaseDao {

	/**
	 * 订单及明细（按id，并加上用户可见条件）
	 */
	@SuppressWarnings("unchecked")
	public TOrder findOrderInfo(TOrder order) throws Exception {
		if (order == null || order.getId() == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// distinct is needed because fetching the TOrderDetails collection repeats the order row
		// once for each detail.
		sb.append("select distinct o from TOrder o left join fetch o.TOrderDetails left join fetch o.TCustomer")
				.append(" left join fetch o.TCurrency where o.id = :id");
		map.put("id", order.getId());
		// Called after the id test so the visibility terms join it; on false the half-built query
		// is simply dropped.
		if (!converQuerySQL(sb, order, map)) {
			return null;
		}
		List<TOrder> list = this.queryList(sb, map, -1, -1);
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 订单列表，asc为false时按orderBy（默认开票日期）倒序
	 */
	@SuppressWarnings("unchecked")
	public List<TOrder> findOrderList(TOrder order, int pageNo, int pageSize, boolean asc, String orderBy) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select distinct o from TOrder o left join fetch o.TOrderDetails left join fetch o.TCustomer")
				.append(" left join fetch o.TCurrency where 1<>2");
		if (order != null) {
			if (!StringUtil.isEmpty(order.getSaleOrderNo())) {
				// The value is wrapped in % so it matches anywhere in the number, and @ is
				// declared as the like escape character.
				sb.append(" and o.saleOrderNo like :saleOrderNo escape '@'");
				map.put("saleOrderNo", "%" + replaceString(order.getSaleOrderNo().trim()) + "%");
			}
			if (order.getInvoiceDate() != null) {
				sb.append(" and o.invoiceDate >= :invoiceDate");
				map.put("invoiceDate", order.getInvoiceDate());
			}
			if (order.getInvoiceDateEnd() != null) {
				// The end day goes through DateUtil.addDays(..., 1) and is compared with <, so the
				// bound sits one day past the chosen end day.
				sb.append(" and o.invoiceDate < :invoiceDateEnd");
				map.put("invoiceDateEnd", DateUtil.addDays(order.getInvoiceDateEnd(), 1));
			}
			if (order.getTCurrency() != null && order.getTCurrency().getId() != null) {
				sb.append(" and o.TCurrency.id = :currencyId");
				map.put("currencyId", order.getTCurrency().getId());
			}
			if (!StringUtil.isEmpty(order.getInventoryCode())) {
				sb.append(" and exists (select 1 from TOrderDetail d where d.TOrder = o and d.partNo like :partNo escape '@')");
				map.put("partNo", "%" + replaceString(order.getInventoryCode().trim()) + "%");
			}
			if (order.getExpectDate() != null || order.getExpectDateEnd() != null) {
				// Both expect-date bounds sit inside one exists, so a single detail row must
				// satisfy both; separate subqueries could be satisfied by different rows.
				sb.append(" and exists (select 1 from TOrderDetail d where d.TOrder = o");
				if (order.getExpectDate() != null) {
					sb.append(" and d.expectDate >= :expectDate");
					map.put("expectDate", order.getExpectDate());
				}
				if (order.getExpectDateEnd() != null) {
					sb.append(" and d.expectDate < :expectDateEnd");
					map.put("expectDateEnd", DateUtil.addDays(order.getExpectDateEnd(), 1));
				}
				sb.append(")");
			}
			// On false this returns null rather than an empty list, so callers must handle null.
			// When order itself is null, no filter or visibility term is added.
			if (!converQuerySQL(sb, order, map)) {
				return null;
			}
		}
		// Appended after every filter so it ends the query; asc true sorts ascending, false
		// descending, and the sort falls back to invoiceDate.
		sb.append(" order by o.").append(StringUtil.isEmpty(orderBy) ? "invoiceDate" : orderBy).append(asc ? " asc" : " desc");
		return this.queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * VIP用户只看其客户（营业执照号）的订单；管理员只看其客户及产品线的订单（超级管理员不限）。
	 * 管理员没有客户或产品线时返回false，不必查询。
	 */
	private boolean converQuerySQL(StringBuffer sb, TOrder order, HashMap<String, Object> map) {
		if (order.getTVipUser() != null) {
			sb.append(" and o.TCustomer.licensecode = :licensecode");
			map.put("licensecode", order.getTVipUser().getLicensecode());
		}
		// The exemption needs a logged-in admin who is a super manager; with no admin user,
		// superManager is false and the checks apply.
		boolean superManager = order.getAdminLoginUser() != null && order.getAdminLoginUser().isSuperManager();
		// The customer and product-line checks are independent: isVerify triggers both, while
		// isVerifyCusList or isVerifyICList triggers only its own check.
		if ((order.isVerify() || order.isVerifyCusList()) && !superManager) {
			if (order.getCustomerIdList() == null || order.getCustomerIdList().isEmpty()) {
				return false;
			}
			sb.append(" and o.TCustomer.id in (:customerIdList)");
			map.put("customerIdList", order.getCustomerIdList());
		}
		if ((order.isVerify() || order.isVerifyICList()) && !superManager) {
			if (order.getInventoryClassIdList() == null || order.getInventoryClassIdList().isEmpty()) {
				return false;
			}
			// The alias icd keeps this subquery apart from the d used by the other exists clauses
			// in the same query.
			sb.append(" and exists (select 1 from TOrderDetail icd where icd.TOrder = o and icd.inventoryClassId in (:inventoryClassIdList))");
			map.put("inventoryClassIdList", order.getInventoryClassIdList());
		}
		return true;
	}

	/**
	 * 物料未到交期的订单明细，按交期
	 */
	@SuppressWarnings("unchecked")
	public List<TOrderDetail> findOpenDetails(List<String> partNoList) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select d from TOrderDetail d join fetch d.TOrder where d.partNo in (:partNoList) and d.expectDate >= :today");
		sb.append(" order by d.expectDate");
		map.put("partNoList", partNoList);
		// Details count from the value DateUtil.startTime gives for the current date, and the
		// earliest expect date comes first.
		map.put("today", DateUtil.startTime(new Date()));
		return queryList(sb, map, -1, -1);
	}
}
