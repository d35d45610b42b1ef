/*
 * Hands user lookups straight to a UserDao set through setUserDao, which must be called before any
 * finder is used; no method adds logic of its own, and findUser and findById both run the DAO's
 * findById.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.UserDao;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserService;

public class UserServiceImpl implements IUserService {

	private UserDao userDao;

	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}

	@Override
	public TUser findByEmail(String email) {
		return userDao.findByEmail(email);
	}

	@Override
	public TUser findByEmailAndPassword(String email, String password) {
		return userDao.findByEmailAndPassword(email, password);
	}

	@Override
	public TUser findById(Integer id) {
		return userDao.findById(id);
	}

	@Override
	public TUser findUser(Integer id) {
		return userDao.findById(id);
	}
}
