/*
 * Account operations for VIP users: lookups by licence code, email, id, UUID with email, or open
 * id; paging; registration with a TCustomerTemp and uploaded files; profile and password changes;
 * status checks; and customer removal. Several methods share a name and differ only in their
 * parameters: update has four forms, while insert and findByEmail have two each. Only findByOpenId
 * declares no exception.
 */
package com.braverel.service;

import com.braverel.db.po.Pages;
import com.braverel.db.po.TCustomerTemp;
import com.braverel.db.po.TVipUser;

import java.io.File;
import java.util.List;

/**
 * VIP用户service接口
 */
public interface IVipUserService {
	List<TVipUser> findByLicensecode(String licensecode) throws Exception;

	void deleteCustomerById(Integer customerId) throws Exception;

	List<TVipUser> findLegalUser() throws Exception;

	TVipUser findByEmail(String email) throws Exception;

	void insert(String cusName, String cusLicensecode, String salesName, String salesPhone, String salesEmail, TVipUser vipUser) throws Exception;

	void update(String cusName, String cusLicensecode, Integer vipUserId) throws Exception;

	Pages findPages(TVipUser vipUser, int pageNo, int pageSize) throws Exception;

	void updateVipUser(TVipUser vipUser) throws Exception;

	TVipUser findByEmailAndPassword(String email, String password) throws Exception;

	TVipUser findByIdAndPassword(Integer id, String password) throws Exception;

	/**
	 * Accepts any Object, so the compiler cannot check what is passed in.
	 */
	void update(Object obj) throws Exception;

	void update(TVipUser vipUser, String ip) throws Exception;

	String examineUserStatus(TVipUser vipUser) throws Exception;

	boolean updatePassword(TVipUser vipUser, String password) throws Exception;

	boolean isDelete(TVipUser vipUser) throws Exception;

	boolean oldPasswordIsOk(TVipUser vipUser, String oldPassword) throws Exception;

	void insert(TVipUser vipUser, TCustomerTemp customerTemp, File[] files) throws Exception;

	/**
	 * Here customerId is a String, unlike the Integer taken by deleteCustomerById.
	 */
	int findCountByCustomerId(String customerId) throws Exception;

	List<TVipUser> findByCustomerId(String customerId, int pageNo, int pageSize) throws Exception;

	/**
	 * The paged overload returns a list, while findByEmail(String) returns a single TVipUser.
	 */
	List<TVipUser> findByEmail(String email, int pageNo, int pageSize) throws Exception;

	TVipUser findById(Integer id) throws Exception;

	void update(TVipUser vipUser, TCustomerTemp customerTemp, File[] files) throws Exception;

	TVipUser findByUUIDAndEmail(String uuid, String email) throws Exception;

	TVipUser findByOpenId(String openId);
}
