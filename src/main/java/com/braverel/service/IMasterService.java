/*
 * Reference-data lookups: generic values by numeric type, the class and customs data of a
 * material, business units, regions, currencies, and name lists for an entity chosen at run time.
 */
package com.braverel.service;

import com.braverel.approval.po.Region;
import com.braverel.db.po.TBu;
import com.braverel.db.po.TCurrency;

import java.util.List;

/**
 * 基础数据 Service
 */
public interface IMasterService {

	/**
	 * Each int value of type selects a different string list, as defined by the implementation.
	 */
	public List<String> findDataByType(int type) throws Exception;

	/** 物料所属类别（品牌）名称，没有时为 null */
	public String findInventoryClass(String inventoryCode) throws Exception;

	/** 物料的报关资料：[0] 是否管制物品（1/0），[1] ECCN；没有资料时为空列表 */
	public List<String> findIsControl(String inventoryCode) throws Exception;

	public List<TBu> findBu() throws Exception;

	public List<Region> findRegionList() throws Exception;

	public List<TCurrency> findCurrencyList() throws Exception;

	/** 某实体(如 TCentralized、TTicketVendors)的名称列表，ledger 为空时不限账套，orderBy 为空时按 id 排序 */
	public List findListByLedger(String ledger, String entityName, String orderBy) throws Exception;
}
