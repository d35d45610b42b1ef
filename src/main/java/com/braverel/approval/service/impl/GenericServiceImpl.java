/*
 * Gives subclasses save, get and update methods that forward each call to the GenericDao returned
 * by getDao, so a subclass supplies only that DAO.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.GenericDao;

/**
 * 服务基类：保存、读取、更新交给子类 getDao() 给出的 DAO。
 */
public abstract class GenericServiceImpl {

	protected abstract GenericDao getDao();

	public <T> T save(T entity) {
		return getDao().save(entity);
	}

	public Object get(Integer id) {
		return getDao().get(id);
	}

	public void update(Object entity) {
		getDao().update(entity);
	}
}
