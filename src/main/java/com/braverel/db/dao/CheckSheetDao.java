/*
 * Builds HQL for check sheets and per-customer check sheet batches from optional fields of a
 * TCheckSheet filter. The paged list and the count share converQuerySQL, so both apply the same
 * conditions before going through BaseDao.queryList and queryCount with named parameters.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TCheckSheet;
import com.braverel.db.po.TCheckSheetBatch;

import java.util.HashMap;
import java.util.List;

/**
 * 对账单DAO
 */
public class CheckSheetDao extends BaseDao {

	@SuppressWarnings("unchecked")
	public List<TCheckSheet> findBySearchCodition(TCheckSheet checkSheet, int pageNo, int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The 1<>2 condition is always true so every filter can be appended with a leading and;
		// the fetch joins load customer and currency in the same query.
		sb.append("select cs from TCheckSheet cs left join fetch cs.TCustomer left join fetch cs.TCurrency where 1<>2");
		converQuerySQL(sb, checkSheet, map);
		// Newest check sheets, by highest id, come first.
		sb.append(" order by cs.id desc");
		return this.queryList(sb, map, pageNo, pageSize);
	}

	public Long countBySearchCodition(TCheckSheet checkSheet) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select count(cs.id) from TCheckSheet cs where 1<>2");
		converQuerySQL(sb, checkSheet, map);
		return this.queryCount(sb, map);
	}

	private void converQuerySQL(StringBuffer sb, TCheckSheet checkSheet, HashMap<String, Object> map) {
		// A null filter adds no condition; customerId matches exactly, and payDate keeps sheets
		// whose pay date is on or before the given date.
		if (checkSheet == null) {
			return;
		}
		if (checkSheet.getCustomerId() != null) {
			sb.append(" and cs.customerId = :customerId");
			map.put("customerId", checkSheet.getCustomerId());
		}
		if (checkSheet.getPayDate() != null) {
			sb.append(" and cs.payDate <= :payDate");
			map.put("payDate", checkSheet.getPayDate());
		}
	}

	/**
	 * 客户的对账批次（每个客户一个）
	 */
	@SuppressWarnings("unchecked")
	public TCheckSheetBatch findCheckSheetBatch(Integer customerId) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from TCheckSheetBatch b where b.customerId = :customerId order by b.id");
		map.put("customerId", customerId);
		// Page 1 of size 1 fetches only the row with the lowest id, so one batch is returned even
		// if a customer has several, and null when it has none.
		List<TCheckSheetBatch> list = this.queryList(sb, map, 1, 1);
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 对账单及其客户、币别
	 */
	@SuppressWarnings("unchecked")
	public TCheckSheet findInfo(TCheckSheet checkSheet) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select cs from TCheckSheet cs left join fetch cs.TCustomer left join fetch cs.TCurrency where cs.id = :id");
		// checkSheet must not be null since its id is read; a null id binds null, cs.id = null
		// matches no row, and the method returns null.
		map.put("id", checkSheet.getId());
		List<TCheckSheet> list = this.queryList(sb, map, -1, -1);
		return list == null || list.isEmpty() ? null : list.get(0);
	}
}
