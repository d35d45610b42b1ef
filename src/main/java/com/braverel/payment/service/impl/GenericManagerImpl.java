/*
 * Base class whose get(id) forwards to a GenericDao given through the constructor or setDao;
 * calling get before either sets it throws NullPointerException.
 */
package com.braverel.payment.service.impl;

import com.braverel.payment.dao.GenericDao;

import java.io.Serializable;

/**
 * 付款模块的服务基类：get(id) 交给注入的 dao。
 */
public class GenericManagerImpl<T, PK extends Serializable> {

	private GenericDao<T, PK> dao;

	public GenericManagerImpl() {
	}

	public GenericManagerImpl(GenericDao<T, PK> dao) {
		this.dao = dao;
	}

	public void setDao(GenericDao<T, PK> dao) {
		this.dao = dao;
	}

	public T get(PK id) {
		return dao.get(id);
	}
}
