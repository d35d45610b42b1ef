package com.braverel.service;

import com.braverel.db.model.CustomerPaymentTerms;
import com.braverel.db.model.ErpCurrency;
import com.braverel.db.model.ErpCustomer;
import com.braverel.db.model.ErpInventory;
import com.braverel.db.model.ErpLedger;
import com.braverel.db.model.ErpPayStyle;
import com.braverel.db.model.ErpPerson;
import com.braverel.db.model.ErpSaleType;
import com.braverel.db.model.ErpShipType;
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

	List<ErpInventory> findTop5InventoryList(String ledger, String custCode, String q) throws Exception;

	/** 销售订单提交前的校验：代码在账套中是否存在 */
	boolean customerIsExist(String ledger, String code) throws Exception;

	boolean saleTypeIsExist(String ledger, String code) throws Exception;

	boolean currencyIsExist(String ledger, String code) throws Exception;

	boolean payStyleIsExist(String ledger, String code) throws Exception;

	boolean shipTypeIsExist(String ledger, String code) throws Exception;

	boolean personIsExist(String ledger, String personCode, String depCode) throws Exception;

	boolean inventoryCodeIsExist(String ledger, String code) throws Exception;
}
