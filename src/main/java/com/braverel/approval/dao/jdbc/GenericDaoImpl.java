package com.braverel.approval.dao.jdbc;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * JDBC DAO 的基类：getTemplate() 是注入的 dataSource 上的 JdbcTemplate。
 */
public class GenericDaoImpl extends JdbcDaoSupport {

	public JdbcTemplate getTemplate() {
		return getJdbcTemplate();
	}
}
