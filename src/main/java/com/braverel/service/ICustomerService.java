/*
 * Declares customer operations. These include lookups by full name, name, id and id list, and
 * paged searches with matching counts scoped by a user. They also cover saving and updating
 * customers with details, ledgers, bank info, ship addresses and contacts, and staging uploaded
 * files under a web root. Some updates split the same data into separate base, contact and credit
 * parts.
 */
package com.braverel.service;

import com.braverel.db.po.TCustomer;
import com.braverel.db.po.TCustomerBankInfo;
import com.braverel.db.po.TCustomerContact;
import com.braverel.db.po.TCustomerDetail;
import com.braverel.db.po.TCustomerLedger;
import com.braverel.db.po.TCustomerShipAddress;
import com.braverel.db.po.TCustomerTemp;
import com.braverel.db.po.TUser;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * 客户service接口
 */
public interface ICustomerService {
	TCustomer findByFullName(String fullName) throws Exception;

	List<TCustomer> findByName(String name) throws Exception;

	/**
	 * Takes the same user, name and customer code as the find overload below, without paging.
	 */
	int findCount(TUser user, String name, String customerCode) throws Exception;

	List<TCustomer> find(TUser user, String name, String customerCode, int pageNo, int pageSize) throws Exception;

	List<TCustomer> find(TUser user, TCustomer customer, String email, int pageNo, int pageSize) throws Exception;

	/**
	 * Takes the same user, customer example and email as the find overload above, without paging.
	 */
	int findCount(TUser user, TCustomer customer, String email) throws Exception;

	TCustomer findById(Integer id) throws Exception;

	void updateCustomerUpdateTime(Integer customerId, Date updateTime) throws Exception;

	List<TCustomer> findByIds(List<Integer> ids) throws Exception;

	String[] saveCustomerTempFile(File[] files, String webRoot) throws Exception;

	List<TCustomer> findCustomerList(TCustomer customer, Integer pageNo, Integer pageSize) throws Exception;

	Integer findCustomerCount(TCustomer customer) throws Exception;

	/**
	 * Marked deprecated. The saveCustomer overload taking customer, detail and temp objects is the
	 * other form.
	 */
	@Deprecated
	boolean saveCustomer(String tempXmlFileName, String webRoot) throws Exception;

	/**
	 * This deprecated form takes a File array. The overloads below take tempfiles strings instead.
	 */
	@Deprecated
	void updateCustomerInfo(TCustomer customer, TCustomerDetail customerDetail, TCustomerLedger ctLedger, File[] files, String webRoot) throws Exception;

	void updateCustomerInfo(TCustomer customer, TCustomerDetail customerDetail, TCustomerLedger ctLedger, String[] tempfiles, String webRoot) throws Exception;

	List<TCustomerContact> findContactList(TCustomerContact customerContact, int pageNo, int pageSize);

	List<TCustomerShipAddress> findShipAddressList(TCustomerShipAddress customerShipAddress, int pageNo, int pageSize);

	/**
	 * This is the widest update, taking ledger, bank info, ship address and contact lists together
	 * with temp files.
	 */
	void updateCustomerInfo(TCustomer customer, TCustomerDetail customerDetail, List<TCustomerLedger> customerLedgerList, List<TCustomerBankInfo> bankInfoList, List<TCustomerShipAddress> shipAddresslist, List<TCustomerContact> contactList, String[] tempfiles, String webRoot) throws Exception;

	boolean saveCustomer(TCustomer customer, TCustomerDetail customerDetail, TCustomerTemp customerTemp) throws Exception;

	void updateCustomerBaseInfo(TCustomer customer, TCustomerDetail customerDetail, File[] files, String webRoot) throws Exception;

	/**
	 * Receives both the new and the old ship address lists.
	 */
	void updateCustomerContactInfo(TCustomerDetail customerDetail, List<TCustomerShipAddress> shipAddresslist, List<TCustomerShipAddress> oldShipAddressList) throws Exception;

	void updateCustomerCreditInfo(TCustomerDetail customerDetail) throws Exception;

	TCustomerLedger findLedgerByCustomerId(Integer id) throws Exception;

	Long findCustomerCountForCompanyNull(String ledger) throws Exception;

	String findLicenseCode(Integer customerId) throws Exception;
}
