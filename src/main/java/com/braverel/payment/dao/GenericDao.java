/*
 * Basic typed DAO contract keyed by a serializable primary key: get, save, remove and an existence
 * check.
 */
package com.braverel.payment.dao;

import java.io.Serializable;

/**
 * 付款模块的通用 DAO（实现：GenericDaoHibernate）。
 */
public interface GenericDao<T, PK extends Serializable> {

	T get(PK id);

	T saveObj(T obj);

	void remove(PK id);

	boolean exists(PK id);
}
