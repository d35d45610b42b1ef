/*
 * Queries dispatch orders with their detail lines, customer and currency, either one by dispatch
 * number or as a filtered paged list, plus per-item quantities over a date range. Both order
 * queries end with converQuerySQL, which adds the customer filter and, for a verify user, limits
 * results to that user's customers and item classes; if that limit cannot be built, the methods
 * return null without querying. End dates are moved one day forward and compared with <, so the
 * whole end day is included.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TDispatch;
import com.braverel.share.util.DateUtil;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 出货指示DAO
 */
public class DispatchDao extends BaseDao {

	@SuppressWarnings("unchecked")
	public TDispatch findDispatch(TDispatch dispatch) throws Exception {
		// A missing filter or blank number returns null; the trimmed number must match exactly.
		if (dispatch == null || StringUtil.isEmpty(dispatch.getDispatchNumber())) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// select distinct removes the repeated parent rows that the fetch join on detail lines
		// produces, one per detail.
		sb.append("select distinct t from TDispatch t left join fetch t.TDispatchDetails left join fetch t.TCustomer")
				.append(" left join fetch t.TCurrency where t.dispatchNumber = :dispatchNumber");
		map.put("dispatchNumber", dispatch.getDispatchNumber().trim());
		if (!converQuerySQL(sb, dispatch, map)) {
			return null;
		}
		List<TDispatch> list = this.queryList(sb, map, -1, -1);
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	@SuppressWarnings("unchecked")
	public List<TDispatch> findDispatchList(TDispatch dispatch, int pageNo, int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Alias c on the fetched customer lets the customer text filter use its columns.
		sb.append("select distinct t from TDispatch t left join fetch t.TDispatchDetails left join fetch t.TCustomer c")
				.append(" left join fetch t.TCurrency where 1<>2");
		if (dispatch != null) {
			if (!StringUtil.isEmpty(dispatch.getDispatchNumber())) {
				sb.append(" and t.dispatchNumber like :dispatchNumber escape '@'");
				map.put("dispatchNumber", "%" + replaceString(dispatch.getDispatchNumber().trim()) + "%");
			}
			// The customer code field is used as free text matched against code, full name or
			// short name.
			if (dispatch.getTCustomer() != null && !StringUtil.isEmpty(dispatch.getTCustomer().getCustomerCode())) {
				sb.append(" and (c.customerCode like :customer escape '@' or c.fullName like :customer escape '@' or c.shortName like :customer escape '@')");
				map.put("customer", "%" + replaceString(dispatch.getTCustomer().getCustomerCode().trim()) + "%");
			}
			// A status of -1 means any status.
			if (dispatch.getStatus() != null && dispatch.getStatus().byteValue() != -1) {
				sb.append(" and t.status = :status");
				map.put("status", dispatch.getStatus());
			}
			if (dispatch.getDispatchDate() != null) {
				sb.append(" and t.dispatchDate >= :dispatchDate");
				map.put("dispatchDate", dispatch.getDispatchDate());
			}
			if (dispatch.getDispatchDateEnd() != null) {
				// An end day D becomes < D plus one day, so dispatches at any time on D still
				// match.
				sb.append(" and t.dispatchDate < :dispatchDateEnd");
				map.put("dispatchDateEnd", DateUtil.addDays(dispatch.getDispatchDateEnd(), 1));
			}
			if (!StringUtil.isEmpty(dispatch.getInventoryCode())) {
				// Exists subqueries keep a dispatch if at least one detail line matches, without
				// adding duplicate rows.
				sb.append(" and exists (select 1 from TDispatchDetail d where d.TDispatch = t and d.inventoryCode like :inventoryCode escape '@')");
				map.put("inventoryCode", "%" + replaceString(dispatch.getInventoryCode().trim()) + "%");
			}
			if (!StringUtil.isEmpty(dispatch.getInventoryClassName())) {
				sb.append(" and exists (select 1 from TDispatchDetail d where d.TDispatch = t and d.inventoryClassName = :inventoryClassName)");
				map.put("inventoryClassName", dispatch.getInventoryClassName().trim());
			}
			if (dispatch.getTCurrency() != null && dispatch.getTCurrency().getId() != null) {
				sb.append(" and t.TCurrency.id = :currencyId");
				map.put("currencyId", dispatch.getTCurrency().getId());
			}
			if (!converQuerySQL(sb, dispatch, map)) {
				return null;
			}
		}
		// Latest dispatch date first.
		sb.append(" order by t.dispatchDate desc");
		return this.queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * 物料在出货日期范围内的出货明细：[物料编码, 出货日期, 数量]
	 */
	@SuppressWarnings("unchecked")
	public List<Object[]> findDispatchQuantity(TDispatch dispatch) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select d.inventoryCode, t.dispatchDate, d.quantity from TDispatchDetail d join d.TDispatch t")
				.append(" where d.inventoryCode in (:inventoryCodeList) and t.dispatchDate >= :dispatchDate and t.dispatchDate < :dispatchDateEnd");
		// dispatch must not be null; unlike the order queries, no customer or verify filter is
		// applied here.
		map.put("inventoryCodeList", dispatch.getInventoryCodeList());
		map.put("dispatchDate", dispatch.getDispatchDate());
		map.put("dispatchDateEnd", DateUtil.addDays(dispatch.getDispatchDateEnd(), 1));
		return this.queryList(sb, map, -1, -1);
	}

	/**
	 * 客户条件；管理员（verify）只看其客户及产品线的出货，没有时返回false
	 */
	private boolean converQuerySQL(StringBuffer sb, TDispatch dispatch, HashMap<String, Object> map) {
		if (dispatch.getCustomerId() != null) {
			sb.append(" and t.TCustomer.id = :customerId");
			map.put("customerId", dispatch.getCustomerId());
		}
		// For a verify dispatch both id lists must be non-empty; otherwise it returns false and
		// callers return null without running the query.
		if (dispatch.isVerify()) {
			if (dispatch.getCustomerIdList() == null || dispatch.getCustomerIdList().isEmpty()
					|| dispatch.getInventoryClassIdList() == null || dispatch.getInventoryClassIdList().isEmpty()) {
				return false;
			}
			sb.append(" and t.TCustomer.id in (:customerIdList)");
			map.put("customerIdList", dispatch.getCustomerIdList());
			// A dispatch qualifies if at least one of its detail lines is in an allowed item
			// class.
			sb.append(" and exists (select 1 from TDispatchDetail icd where icd.TDispatch = t and icd.inventoryClassId in (:inventoryClassIdList))");
			map.put("inventoryClassIdList", dispatch.getInventoryClassIdList());
		}
		return true;
	}
}
