/*
 * DAO linking approval users and vendors: the vendor ids for a user, and the users for a vendor.
 */
package com.braverel.payment.dao;

import com.braverel.db.po.TUser;
import com.braverel.payment.po.ApprovalUserConfig;

import java.util.List;

public interface ApprovalUserConfigDao extends GenericDao<ApprovalUserConfig, Integer> {

	public List<Integer> findVendorIdListByUser(Integer userId);

	public List<TUser> getUsers(Integer vendorId);
}
