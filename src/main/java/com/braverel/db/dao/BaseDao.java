/*
 * Wraps Spring's HibernateTemplate for entity saves, updates, deletes and lookups, builds HQL
 * queries with positional or named parameters and optional paging, and runs plain SQL and stored
 * procedures on a given DBCP data source. HQL methods that open a Session themselves release it in
 * finally. Paging is applied through setPage only when both pageNo and pageSize are positive.
 * Procedure calls build a {call name(?,...)} string from the parameter count and hand result set,
 * statement and connection to U8LedgerDao.close.
 */
package com.braverel.db.dao;

import com.braverel.db.po.Pages;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapperResultSetExtractor;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * DAO 基类：Hibernate 的增删改查、HQL 分页查询，以及按数据源执行的 SQL 和存储过程。
 * 分页参数 pageNo 从 1 开始，pageNo 或 pageSize 小于 1（如 -1,-1）时不分页。
 */
public class BaseDao extends HibernateDaoSupport {

	/**
	 * Logger is named after the runtime subclass, so each DAO logs under its own class name.
	 */
	protected Logger log = Logger.getLogger(getClass());

	/**
	 * Returns the argument itself rather than the identifier that save produces, so a call can be
	 * used inline.
	 */
	public <T> T save(T entity) {
		getHibernateTemplate().save(entity);
		return entity;
	}

	/**
	 * Saves each element one at a time in iteration order; a null list throws NullPointerException
	 * and an empty one does nothing.
	 */
	public void save(Collection<?> list) {
		for (Object o : list) {
			getHibernateTemplate().save(o);
		}
	}

	public void saveO(Object entity) {
		getHibernateTemplate().save(entity);
	}

	public void update(Object entity) {
		getHibernateTemplate().update(entity);
	}

	public void saveOrUpdate(Object entity) {
		getHibernateTemplate().saveOrUpdate(entity);
	}

	/**
	 * Calls saveOrUpdate per element, so new and already persistent entities can be mixed in one
	 * collection.
	 */
	public <E> void saveOrUpdateAll(Collection<E> list) {
		for (E e : list) {
			getHibernateTemplate().saveOrUpdate(e);
		}
	}

	public void saveOrUpdateList(List<?> list) {
		saveOrUpdateAll(list);
	}

	/**
	 * Returns the persistent copy produced by merge; the object passed in is not itself made
	 * persistent.
	 */
	public Object merge(Object entity) {
		return getHibernateTemplate().merge(entity);
	}

	public void delete(Object entity) {
		getHibernateTemplate().delete(entity);
	}

	public void delete(Collection<?> list) {
		getHibernateTemplate().deleteAll(list);
	}

	public void flush() {
		getHibernateTemplate().flush();
	}

	/**
	 * Returns null when no row has the id, since HibernateTemplate.get does not throw for a
	 * missing row.
	 */
	public Object get(Class<?> clazz, Serializable id) {
		return getHibernateTemplate().get(clazz, id);
	}

	public Object findById(Class<?> clazz, Integer id) {
		return getHibernateTemplate().get(clazz, id);
	}

	public List findAll(Class<?> clazz) {
		return getHibernateTemplate().loadAll(clazz);
	}

	public List find(String hql) throws Exception {
		return getHibernateTemplate().find(hql);
	}

	public List find(String hql, Object[] params) {
		return getHibernateTemplate().find(hql, params);
	}

	/**
	 * Passes a null parameter array, which createQuery treats as no parameters.
	 */
	public Object findUnique(String hql) {
		return findUnique(hql, null);
	}

	/**
	 * Opens its own Session and releases it in finally so it is returned even when the query
	 * throws; uniqueResult gives null for no row and throws when more than one row comes back.
	 */
	public Object findUnique(String hql, Object[] params) {
		Session session = getSession();
		try {
			return createQuery(session, hql, params).uniqueResult();
		} finally {
			releaseSession(session);
		}
	}

	/**
	 * A null result becomes 0 and any Number is narrowed, e.g. a Long count of 42 becomes int 42.
	 */
	public int findInt(String hql, Object[] params) {
		Number n = (Number) findUnique(hql, params);
		return n == null ? 0 : n.intValue();
	}

	/**
	 * Positional parameters bind in array order; e.g. pageNo 3 with pageSize 20 skips 40 rows and
	 * returns at most 20.
	 */
	public List findPageList(String hql, int pageNo, int pageSize, Object[] params) {
		Session session = getSession();
		try {
			Query query = createQuery(session, hql, params);
			setPage(query, pageNo, pageSize);
			return query.list();
		} finally {
			releaseSession(session);
		}
	}

	public Pages findByPage(int pageNo, int pageSize, String hql, Object[] params) {
		List list = findPageList(hql, pageNo, pageSize, params);
		// The third Pages argument is list.size(), the rows on this page only, e.g. 5 for page 3
		// of size 10 when 25 rows match.
		return new Pages(pageNo, pageSize, list.size(), list);
	}

	/** 按 HQL（select count...）统计条数，参数为命名参数 */
	public Long queryCount(StringBuffer hql, Map<String, Object> map) {
		// The HQL must select one numeric value, a null result becomes 0, and each map key must
		// appear as a :name in the HQL.
		Session session = getSession();
		try {
			Query query = session.createQuery(hql.toString());
			setQueryParaments(query, map);
			Number n = (Number) query.uniqueResult();
			return n == null ? 0L : n.longValue();
		} finally {
			releaseSession(session);
		}
	}

	/**
	 * Named-parameter counterpart of findPageList used by the subclass DAOs; pageNo -1 and
	 * pageSize -1 return every row.
	 */
	public List queryList(StringBuffer hql, Map<String, Object> map, int pageNo, int pageSize) {
		Session session = getSession();
		try {
			Query query = session.createQuery(hql.toString());
			setQueryParaments(query, map);
			setPage(query, pageNo, pageSize);
			return query.list();
		} finally {
			releaseSession(session);
		}
	}

	/** 绑定命名参数；集合和数组用于 in (:name) */
	public void setQueryParaments(Query query, Map<String, Object> map) {
		// A null map means the HQL has no named parameters.
		if (map == null) {
			return;
		}
		for (Map.Entry<String, Object> e : map.entrySet()) {
			Object value = e.getValue();
			// Collections and Object arrays go through setParameterList so in (:ids) expands to
			// one placeholder per element; any other value, null included, binds as a single
			// parameter.
			if (value instanceof Collection) {
				query.setParameterList(e.getKey(), (Collection<?>) value);
			} else if (value instanceof Object[]) {
				query.setParameterList(e.getKey(), (Object[]) value);
			} else {
				query.setParameter(e.getKey(), value);
			}
		}
	}

	/** 转义 like 中的通配符，配合 escape '@' 使用 */
	public String replaceString(String str) {
		if (str == null) {
			return null;
		}
		// The @ is doubled first so the escapes added next are not doubled again, e.g. 50%_a@b
		// becomes 50@%@_a@@b.
		return str.replace("@", "@@").replace("%", "@%").replace("_", "@_").replace("[", "@[");
	}

	/** 执行 SQL 查询，按列名（不区分大小写）把每行填入 beanClass 的对象 */
	public List getSQLDataByDs(String sql, List<Object> params, Class beanClass, BasicDataSource ds) {
		// params must not be null since toArray is called on it; an empty list runs the SQL with
		// no placeholders, and SQL NULL leaves primitive properties at their defaults through
		// rowMapper.
		return new JdbcTemplate(ds).query(sql, params.toArray(), rowMapper(beanClass));
	}

	/** 执行 select count(*) as count ... ，返回第一列 */
	public Integer getSQLCountByDs(String sql, List<Object> params, BasicDataSource ds) {
		// queryForObject expects exactly one row; a null value in its first column becomes 0.
		Integer count = new JdbcTemplate(ds).queryForObject(sql, params.toArray(), Integer.class);
		return count == null ? 0 : count;
	}

	public void executeSQLByDs(String sql, List<Object> params, BasicDataSource ds) {
		// Runs an insert, update or delete with positional parameters; the affected row count from
		// update is dropped.
		new JdbcTemplate(ds).update(sql, params.toArray());
	}

	public void executeProcedure(String proc, List<Object> params, BasicDataSource ds) throws SQLException {
		// Borrows a pooled connection, and the finally block passes it with the statement to
		// U8LedgerDao.close even when prepareCall or execute throws.
		Connection con = ds.getConnection();
		CallableStatement cs = null;
		try {
			cs = prepareCall(con, proc, params);
			cs.execute();
		} finally {
			U8LedgerDao.close(null, cs, con);
		}
	}

	public List getProcedureData(String proc, List<Object> params, Class beanClass, BasicDataSource ds) throws SQLException {
		// Borrows a new connection from ds and hands it to the Connection overload, which passes
		// it to U8LedgerDao.close in its finally.
		return getProcedureData(proc, params, beanClass, ds.getConnection());
	}

	/** 调用存储过程，结果按列名填入 beanClass 的对象；用完关闭连接 */
	public List getProcedureData(String proc, List<Object> params, Class beanClass, Connection con) throws SQLException {
		CallableStatement cs = null;
		ResultSet rs = null;
		try {
			cs = prepareCall(con, proc, params);
			rs = cs.executeQuery();
			// extractData reads every row before the finally block runs, so the returned list no
			// longer needs the open result set.
			return new RowMapperResultSetExtractor(rowMapper(beanClass)).extractData(rs);
		} finally {
			U8LedgerDao.close(rs, cs, con);
		}
	}

	/** 调用返回条数的存储过程，取第一行第一列 */
	public Long procedureCountData(String proc, List<Object> params, BasicDataSource ds) throws SQLException {
		Connection con = ds.getConnection();
		CallableStatement cs = null;
		ResultSet rs = null;
		try {
			cs = prepareCall(con, proc, params);
			rs = cs.executeQuery();
			// Reads only column 1 of the first row as a long; an empty result gives 0, e.g. a
			// single row holding 37 gives 37L.
			return rs.next() ? rs.getLong(1) : 0L;
		} finally {
			U8LedgerDao.close(rs, cs, con);
		}
	}

	private CallableStatement prepareCall(Connection con, String proc, List<Object> params) throws SQLException {
		// One ? is added per parameter, e.g. proc p with three params gives {call p(?,?,?)};
		// values then bind 1-based in list order.
		StringBuffer sb = new StringBuffer("{call ").append(proc).append("(");
		for (int i = 0; i < params.size(); i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		CallableStatement cs = con.prepareCall(sb.append(")}").toString());
		for (int i = 0; i < params.size(); i++) {
			cs.setObject(i + 1, params.get(i));
		}
		return cs;
	}

	private BeanPropertyRowMapper rowMapper(Class beanClass) {
		BeanPropertyRowMapper mapper = new BeanPropertyRowMapper(beanClass);
		// With this flag a SQL NULL sets a primitive property to its default (0 or false) instead
		// of failing.
		mapper.setPrimitivesDefaultedForNullValue(true);
		return mapper;
	}

	private Query createQuery(Session session, String hql, Object[] params) {
		// Binds params to the ? placeholders from index 0 in array order; a null array binds
		// nothing.
		Query query = session.createQuery(hql);
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				query.setParameter(i, params[i]);
			}
		}
		return query;
	}

	private void setPage(Query query, int pageNo, int pageSize) {
		// Both values must be positive or every row is returned; the first row is (pageNo - 1) *
		// pageSize, e.g. page 4 of size 15 starts at row 45.
		if (pageNo > 0 && pageSize > 0) {
			query.setFirstResult((pageNo - 1) * pageSize);
			query.setMaxResults(pageSize);
		}
	}
}
