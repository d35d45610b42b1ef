package com.braverel.approval.dao;

/**
 * GenericServiceImpl 所用的 DAO：保存、按 id 读取、更新。
 */
public interface GenericDao {

	<T> T save(T entity);

	Object get(Integer id);

	void update(Object entity);
}
