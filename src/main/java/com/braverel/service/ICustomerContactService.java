/*
 * Declares inserting, deleting and paging customer contacts, plus reading the highest contact code
 * for one customer.
 */
package com.braverel.service;

import com.braverel.db.po.TCustomerContact;

import java.util.List;

/**
 * 客户联系人service接口
 */
public interface ICustomerContactService {
	void insert(TCustomerContact customerContact) throws Exception;

	String findMaxContactCode(Integer customerId) throws Exception;

	void delete(TCustomerContact customerContact);

	List<TCustomerContact> findContactList(TCustomerContact customerContact, int pageNo, int pageSize);
}
