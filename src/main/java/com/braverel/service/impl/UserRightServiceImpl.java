/*
 * Returns the customer ids and inventory-class ids linked to a user by passing the user's id to
 * UserDao. The user must not be null, because its id is read directly.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.UserDao;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserRightService;

import java.util.List;

public class UserRightServiceImpl implements IUserRightService {

	private UserDao userDao;

	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}

	@Override
	public List<Integer> findCustomerIdList(TUser user) {
		return userDao.findCustomerIdList(user.getId());
	}

	@Override
	public List<Integer> findInventoryClassIdList(TUser user) {
		return userDao.findInventoryClassIdList(user.getId());
	}
}
