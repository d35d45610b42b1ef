/*
 * Opens and closes plain JDBC connections to a ledger server outside Hibernate. Callers get a
 * connection from getConn and must pass it to close, together with its statement and result set.
 */
package com.braverel.db.dao;

import com.appleframework.config.core.PropertyConfigurer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * U8 账套服务器的直连：地址、用户和密码来自配置 u8.jdbc.url（其中的 {ip} 换成服务器 IP）、
 * u8.jdbc.user、u8.jdbc.password。
 */
public class U8LedgerDao {

	public static Connection getConn(String serverIp) throws SQLException {
		String url = PropertyConfigurer.getString("u8.jdbc.url").replace("{ip}", String.valueOf(serverIp));
		return DriverManager.getConnection(url, PropertyConfigurer.getString("u8.jdbc.user"),
				PropertyConfigurer.getString("u8.jdbc.password"));
	}

	public static void close(ResultSet rs, PreparedStatement ps, Connection con) {
		try {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
