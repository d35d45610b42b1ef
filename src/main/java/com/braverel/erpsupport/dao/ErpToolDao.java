/*
 * Wraps two stored procedures that run on the edp data source through BaseDao helpers: one reads
 * lock records and one deletes a record. setEdpDs must be called before either method, or the
 * helpers receive a null data source.
 */
package com.braverel.erpsupport.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.erpsupport.model.po.Lockvouch;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * ERP工具：U8单据锁定记录
 */
public class ErpToolDao extends BaseDao {
	private BasicDataSource edpDs;

	public void setEdpDs(BasicDataSource edpDs) {
		this.edpDs = edpDs;
	}

	/**
	 * 查询账套的单据锁定记录
	 * <br>SP：ELockVouchList
	 * <br>数据源：edp
	 *
	 * @param lockvouch 账套（必填）、单据号（可空）
	 */
	public List<Lockvouch> findLockvouch(Lockvouch lockvouch) throws Exception {
		// Parameters are positional, ledger first and cvouchId second, and a null cvouchId is
		// passed through unchanged.
		List<Object> parList = new ArrayList<Object>();
		parList.add(lockvouch.getLedger());
		parList.add(lockvouch.getCvouchId());
		// The raw cast is unchecked, so the element type of the list is not verified at this
		// point.
		return (List) getProcedureData("B2bMaster.dbo.ELockVouchList", parList, Lockvouch.class, edpDs);
	}

	/**
	 * 删除一条单据锁定记录，并记下删除人
	 * <br>SP：ELockVouchDelete
	 * <br>数据源：edp
	 */
	public void deleteLockvouch(Lockvouch lockvouch, String operator) throws Exception {
		// The order is ledger, voucher type, voucher id, operator. Unlike the list call, the
		// delete also needs the voucher type.
		List<Object> parList = new ArrayList<Object>();
		parList.add(lockvouch.getLedger());
		parList.add(lockvouch.getCvouchType());
		parList.add(lockvouch.getCvouchId());
		parList.add(operator);
		executeProcedure("B2bMaster.dbo.ELockVouchDelete", parList, edpDs);
	}
}
