/*
 * Lookups against ERP master data, grouped by the screen that uses them: work orders, sales order
 * entry and its checks, and purchase requisition entry and its import checks. Most calls take a
 * ledger code that scopes the query to one ERP account set. The Top5 and Top10 searches take a
 * search text q. The IsExist methods return a boolean, so a submission can be rejected before it
 * reaches ERP. findInvNotChipset instead returns a list of codes.
 */
package com.braverel.service;

import com.braverel.db.model.BizADERPUser;
import com.braverel.db.model.CPRPurchaseRequisition;
import com.braverel.db.model.CustomerPaymentTerms;
import com.braverel.db.model.ErpCurrency;
import com.braverel.db.model.ErpBrandFactory;
import com.braverel.db.model.ErpCustomer;
import com.braverel.db.model.ErpInventory;
import com.braverel.db.model.ErpInventoryClassMain;
import com.braverel.db.model.ErpLedger;
import com.braverel.db.model.ErpPayStyle;
import com.braverel.db.model.ErpPerson;
import com.braverel.db.model.ErpSaleType;
import com.braverel.db.model.ErpShipType;
import com.braverel.db.model.ErpVendor;
import com.braverel.erpsupport.model.po.ErpUser;

import java.util.List;

/**
 * ERP基础数据查询（edp、B2BMASTER）
 */
public interface IErpDataService {

	/** 工单：按名称或编码查客户（最多30个） */
	List<ErpCustomer> iotFindErpCustomer(String condition) throws Exception;

	/** 工单：ERP人员 */
	List<ErpUser> iotfindErpUser() throws Exception;

	/** IS、COGOBUY 账套 */
	List<ErpLedger> findLedgerList() throws Exception;

	/** 销售订单：账套的币种(含本年汇率)、销售类型、发运方式、付款方式 */
	List<ErpCurrency> findCurrencyList(String ledger) throws Exception;

	List<ErpSaleType> findSaleTypeList(String ledger) throws Exception;

	List<ErpShipType> findShipTypeList(String ledger) throws Exception;

	List<ErpPayStyle> findPayStyleList(String ledger) throws Exception;

	/** 销售订单：按编码或名称查前5个客户、客户的付款条件、前5个业务员、客户可用的物料 */
	List<ErpCustomer> findTop5CustomerList(String ledger, String q) throws Exception;

	List<CustomerPaymentTerms> findCustomerPaymentTerms(String ledger, String custCode) throws Exception;

	List<ErpPerson> findTop5PersonList(String ledger, String q) throws Exception;

	/**
	 * Unlike the other searches, this one also takes custCode, which narrows the materials to
	 * those of one customer.
	 */
	List<ErpInventory> findTop5InventoryList(String ledger, String custCode, String q) throws Exception;

	/** 销售订单提交前的校验：代码在账套中是否存在 */
	boolean customerIsExist(String ledger, String code) throws Exception;

	boolean saleTypeIsExist(String ledger, String code) throws Exception;

	boolean currencyIsExist(String ledger, String code) throws Exception;

	boolean payStyleIsExist(String ledger, String code) throws Exception;

	boolean shipTypeIsExist(String ledger, String code) throws Exception;

	/**
	 * This is the only existence check that takes two codes: a person is matched together with a
	 * department code.
	 */
	boolean personIsExist(String ledger, String personCode, String depCode) throws Exception;

	boolean inventoryCodeIsExist(String ledger, String code) throws Exception;

	/** PR单：品牌、ERP人员、物料(前10个)、供应商(前10个)、产品线、采购需求计划、币种、BU的账套 */
	List<ErpBrandFactory> findErpBrandFactory() throws Exception;

	List<BizADERPUser> findAllBizADErpUser() throws Exception;

	/**
	 * Takes only a search text and no ledger, unlike the Top5 searches.
	 */
	List<ErpInventory> findAllInventory(String q) throws Exception;

	/**
	 * The parameter order is q then ledger, the reverse of the Top5 searches.
	 */
	List<ErpVendor> findTop10Vendor(String q, String ledger) throws Exception;

	List<ErpInventoryClassMain> findAllInventoryClassMain() throws Exception;

	List<CPRPurchaseRequisition> findCPRPurchaseRequisition(String brand, String invCName, Integer status) throws Exception;

	List<ErpCurrency> findAllCurrency() throws Exception;

	/**
	 * Filters ledgers by a business unit code instead of listing them all as findLedgerList does.
	 */
	List<ErpLedger> findLedgetListByBu(String bu) throws Exception;

	/** PR单导入前的校验：供应商在账套中是否存在；未在EDP设置单套片的物料 */
	boolean vendorIsExist(String ledger, String code) throws Exception;

	/**
	 * Takes the import's codes as a single list and returns the offending ones, so the caller can
	 * report them together.
	 */
	List<String> findInvNotChipset(List<String> inventoryCodes) throws Exception;
}
