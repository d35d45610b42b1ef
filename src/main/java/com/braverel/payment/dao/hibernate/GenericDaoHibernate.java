/*
 * Gives entity DAOs basic get, save, remove and exists operations over a Spring HibernateTemplate.
 * The entity class used by get and exists comes from a constructor, and the template comes from a
 * constructor or the setter, so both must be set before any operation runs.
 */
package com.braverel.payment.dao.hibernate;

import com.braverel.payment.dao.GenericDao;

import java.io.Serializable;

import org.springframework.orm.hibernate3.HibernateTemplate;

public abstract class GenericDaoHibernate<T, PK extends Serializable> implements GenericDao<T, PK> {

	private HibernateTemplate hibernateTemplate;
	private Class<T> entityClass;

	public GenericDaoHibernate() {
	}

	public GenericDaoHibernate(HibernateTemplate hibernateTemplate) {
		this.hibernateTemplate = hibernateTemplate;
	}

	public GenericDaoHibernate(Class<T> entityClass) {
		this.entityClass = entityClass;
	}

	public GenericDaoHibernate(Class<T> entityClass, HibernateTemplate hibernateTemplate) {
		this.hibernateTemplate = hibernateTemplate;
		this.entityClass = entityClass;
	}

	public HibernateTemplate getHibernateTemplate() {
		return this.hibernateTemplate;
	}

	public void setHibernateTemplate(HibernateTemplate hibernateTemplate) {
		this.hibernateTemplate = hibernateTemplate;
	}

	@Override
	public T get(PK id) {
		return (T) getHibernateTemplate().get(entityClass, id);
	}

	@Override
	public T saveObj(T obj) {
		// merge returns the persistent instance, which the caller should use in place of the
		// object passed in.
		return (T) getHibernateTemplate().merge(obj);
	}

	@Override
	public void remove(PK id) {
		// The entity is loaded first so that delete receives an instance rather than an id.
		getHibernateTemplate().delete(get(id));
	}

	@Override
	public boolean exists(PK id) {
		T entity = (T) getHibernateTemplate().get(entityClass, id);
		return null != entity;
	}
}
