/*
 * Exposes ERP master data through a single ErpDataDao set by its setter. Most methods forward
 * their arguments unchanged to the matching DAO query, many of them scoped by a ledger code. The
 * IsExist methods turn a DAO count into a boolean that is true when the count is above zero.
 * findInvNotChipset is the only method that changes a result, removing the DAO's matches from the
 * input list.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.ErpDataDao;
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
import com.braverel.service.IErpDataService;

import java.util.ArrayList;
import java.util.List;

public class ErpDataServiceImpl implements IErpDataService {
	/**
	 * Every method calls this DAO, so it must be injected before any of them is used.
	 */
	private ErpDataDao erpDataDao;

	public void setErpDataDao(ErpDataDao erpDataDao) {
		this.erpDataDao = erpDataDao;
	}

	/**
	 * Unlike the ledger-scoped lookups, the condition string is forwarded alone.
	 */
	@Override
	public List<ErpCustomer> iotFindErpCustomer(String condition) throws Exception {
		return erpDataDao.iotFindErpCus(condition);
	}

	@Override
	public List<ErpUser> iotfindErpUser() throws Exception {
		return erpDataDao.iotFindErpUser();
	}

	@Override
	public List<ErpLedger> findLedgerList() throws Exception {
		return erpDataDao.findLedgerList();
	}

	@Override
	public List<ErpCurrency> findCurrencyList(String ledger) throws Exception {
		return erpDataDao.findCurrencyList(ledger);
	}

	@Override
	public List<ErpSaleType> findSaleTypeList(String ledger) throws Exception {
		return erpDataDao.findSaleTypeList(ledger);
	}

	@Override
	public List<ErpShipType> findShipTypeList(String ledger) throws Exception {
		return erpDataDao.findShipTypeList(ledger);
	}

	@Override
	public List<ErpPayStyle> findPayStyleList(String ledger) throws Exception {
		return erpDataDao.findPayStyleList(ledger);
	}

	/**
	 * The ledger and search text pass through unchanged, and the DAO query decides how many rows
	 * come back.
	 */
	@Override
	public List<ErpCustomer> findTop5CustomerList(String ledger, String q) throws Exception {
		return erpDataDao.findTop5CustomerList(ledger, q);
	}

	@Override
	public List<CustomerPaymentTerms> findCustomerPaymentTerms(String ledger, String custCode) throws Exception {
		return erpDataDao.findCustomerPaymentTermsList(ledger, custCode);
	}

	@Override
	public List<ErpPerson> findTop5PersonList(String ledger, String q) throws Exception {
		return erpDataDao.findTop5PersonList(ledger, q);
	}

	@Override
	public List<ErpInventory> findTop5InventoryList(String ledger, String custCode, String q) throws Exception {
		// The inventory search also forwards the customer code, so the DAO can narrow items per
		// customer.
		return erpDataDao.findTop5InventoryList(ledger, custCode, q);
	}

	@Override
	public boolean customerIsExist(String ledger, String code) throws Exception {
		// The third argument is null, so only the ledger and code reach the count query.
		return erpDataDao.findCustomerCount(ledger, code, null) > 0;
	}

	@Override
	public boolean saleTypeIsExist(String ledger, String code) throws Exception {
		return erpDataDao.findSaleTypeCount(ledger, code) > 0;
	}

	@Override
	public boolean currencyIsExist(String ledger, String code) throws Exception {
		return erpDataDao.findCurrencyCount(ledger, code) > 0;
	}

	@Override
	public boolean payStyleIsExist(String ledger, String code) throws Exception {
		return erpDataDao.findPayStyleCount(ledger, code) > 0;
	}

	@Override
	public boolean shipTypeIsExist(String ledger, String code) throws Exception {
		return erpDataDao.findShipTypeCount(ledger, code) > 0;
	}

	@Override
	public boolean personIsExist(String ledger, String personCode, String depCode) throws Exception {
		// The person check forwards the department code as well as the person code.
		return erpDataDao.findPersonCount(ledger, personCode, depCode) > 0;
	}

	@Override
	public boolean inventoryCodeIsExist(String ledger, String code) throws Exception {
		return erpDataDao.findInventoryCodeCount(ledger, code) > 0;
	}

	@Override
	public List<ErpBrandFactory> findErpBrandFactory() throws Exception {
		return erpDataDao.findErpBrandFactory();
	}

	@Override
	public List<BizADERPUser> findAllBizADErpUser() throws Exception {
		return erpDataDao.findAllBizADErpUser();
	}

	@Override
	public List<ErpInventory> findAllInventory(String q) throws Exception {
		return erpDataDao.findAllInventory(q);
	}

	@Override
	public List<ErpVendor> findTop10Vendor(String q, String ledger) throws Exception {
		// The arguments here are ordered (q, ledger), the reverse of the other lookups, and are
		// forwarded in that order.
		return erpDataDao.findTop10Vendor(q, ledger);
	}

	@Override
	public List<ErpInventoryClassMain> findAllInventoryClassMain() throws Exception {
		return erpDataDao.findAllInventoryClassMain();
	}

	@Override
	public List<CPRPurchaseRequisition> findCPRPurchaseRequisition(String brand, String invCName, Integer status) throws Exception {
		// The status is an Integer and may be null; it is forwarded as given.
		return erpDataDao.findCPRPurchaseRequisition(brand, invCName, status);
	}

	@Override
	public List<ErpCurrency> findAllCurrency() throws Exception {
		return erpDataDao.findAllCurrency();
	}

	@Override
	public List<ErpLedger> findLedgetListByBu(String bu) throws Exception {
		return erpDataDao.findLedgetListByBu(bu);
	}

	@Override
	public boolean vendorIsExist(String ledger, String code) throws Exception {
		// The vendor check follows the same count-above-zero rule as the other IsExist methods.
		return erpDataDao.findVendorCount(ledger, code) > 0;
	}

	/**
	 * 不在单套片对照表(BCMChipsetConvert)中的物料
	 */
	@Override
	public List<String> findInvNotChipset(List<String> inventoryCodes) throws Exception {
		// Copying the input keeps removeAll from changing the caller's list, while the DAO still
		// receives the original list.
		List<String> list = new ArrayList<String>(inventoryCodes);
		// removeAll drops every occurrence of each code the DAO returns and keeps the input order
		// of the rest. For example, input [A, B, A, C] with DAO result [A] gives [B, C].
		list.removeAll(erpDataDao.findInventoryByCodes(inventoryCodes));
		return list;
	}
}
