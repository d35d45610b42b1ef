/*
 * Returns the id lists that limit which customers and inventory classes a user may see.
 */
package com.braverel.service;

import com.braverel.db.po.TUser;

import java.util.List;

public interface IUserRightService {

	/** 用户可见的客户id */
	List<Integer> findCustomerIdList(TUser user);

	/** 用户可见的库存类别id */
	List<Integer> findInventoryClassIdList(TUser user);
}
