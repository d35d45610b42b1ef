/*
 * Queries the external ERP database through a separately injected data source for receipt codes:
 * distinct ledger and code pairs for one ledger, vendor and inclusive date range whose lines
 * include an item of the given inventory class.
 */
package com.braverel.payment.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TPayRecord;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * ERP 入库单（U8 RdRecord）
 */
public class RdrecordDao extends BaseDao {

	/**
	 * Injected through setEdpDs; it must be set before findRecordCodeList runs, because that query
	 * targets this source and not the default one.
	 */
	private BasicDataSource edpDs;

	/**
	 * 账套中供应商在日期范围内、含该存货分类物料的入库单号
	 */
	@SuppressWarnings("unchecked")
	public List<TPayRecord> findRecordCodeList(String ledger, String startDate, String endDate, String vendorCode,
			String inventoryClass) {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// distinct is needed because the join to line rows repeats a receipt header once per
		// matching line.
		sb.append("select distinct r.u8ledger as ledger, r.cCode as recordCode from B2BMASTER.dbo.RdRecord r");
		sb.append(" join B2BMASTER.dbo.RdRecords s on s.u8ledger = r.u8ledger and s.cCode = r.cCode");
		sb.append(" join B2BMASTER.dbo.Inventory i on i.u8ledger = s.u8ledger and i.cInvCode = s.cInvCode");
		// Both date ends are inclusive and bound as strings; params must be added in the same
		// order as these placeholders.
		sb.append(" where r.u8ledger = ? and r.dDate >= ? and r.dDate <= ? and r.cVenCode = ? and i.cInvCCode = ?");
		params.add(ledger);
		params.add(startDate);
		params.add(endDate);
		params.add(vendorCode);
		params.add(inventoryClass);
		sb.append(" order by r.cCode");
		return getSQLDataByDs(sb.toString(), params, TPayRecord.class, edpDs);
	}

	public void setEdpDs(BasicDataSource edpDs) {
		this.edpDs = edpDs;
	}
}
