/*
 * Stands in for SQL Server: the stored procedures of the cogobuy database that the WeChat DAOs call, as
 * H2 aliases (db/erp-weixin.sql) doing their work on the stand-in's tables, with the parameters the
 * callers pass and the columns they read back: pro_weixinApprovalCenter (a user's pending approvals,
 * WeixinApprovalDao) and selectWeixinCloudCount / selectWeixinCloudPage / selectWeixinCloudInfo (the
 * messages of the WeChat account "芯云", WeixinCloudInfoDao).
 */
package standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WeixinProcedures {

	/**
	 * pro_weixinApprovalCenter: the requests whose current node the user approves (T_FlowApprovalProcess),
	 * one row each, with its type ("业务类-…", "费用类-…", "日常类-…", else "其他类-" and the table) from
	 * WeixinApprovalType; a voided request (status D in its table) keeps its current node and is left out.
	 */
	public static ResultSet approvalCenter(Connection conn, Integer userId) throws SQLException {
		List<Object> values = new ArrayList<Object>();
		values.add(userId);
		StringBuilder voided = new StringBuilder();
		try (ResultSet parents = query(conn, "select distinct p.parent from T_FlowApprovalProcess p join INFORMATION_SCHEMA.COLUMNS c"
				+ " on upper(c.TABLE_NAME) = upper(p.parent) and upper(c.COLUMN_NAME) = 'STATUS' and c.TABLE_SCHEMA = current_schema"
				+ " where p.isCurrent = 1 and p.approvalUserId = ?", values)) {
			while (parents.next()) {
				voided.append(" and not exists (select 1 from ").append(parents.getString(1))
						.append(" e where p.parent = ? and e.id = p.parentId and e.status = 'D')");
				values.add(parents.getString(1));
			}
		}
		return query(conn, "select isnull(t.type, '其他类-' + p.parent) as type, p.parent, p.parentId from T_FlowApprovalProcess p"
				+ " left join WeixinApprovalType t on t.parent = p.parent where p.isCurrent = 1 and p.approvalUserId = ?" + voided
				+ " group by p.parent, p.parentId, t.type order by p.parent, p.parentId", values);
	}

	/** selectWeixinCloudCount: the number of messages per BU, department, user and message type. */
	public static ResultSet cloudCount(Connection conn, String bu, String department, String massageType, String userName,
			String email, String startTime, String endTime) throws SQLException {
		List<Object> values = new ArrayList<Object>();
		String where = where(values, bu, department, massageType, userName, email, startTime, endTime);
		return query(conn, "select BU, department, massageType, userName, email, count(*) as messageCount from WeixinCloudMessage" + where
				+ " group by BU, department, massageType, userName, email order by BU, department, userName", values);
	}

	/** selectWeixinCloudPage: the messages, newest first, page pageNo of pageSize. */
	public static ResultSet cloudPage(Connection conn, String bu, String department, String massageType, String userName,
			String email, String startTime, String endTime, String pageNo, String pageSize) throws SQLException {
		List<Object> values = new ArrayList<Object>();
		String where = where(values, bu, department, massageType, userName, email, startTime, endTime);
		int size = pageSize == null ? 20 : Integer.parseInt(pageSize);
		values.add((long) size * (pageNo == null ? 0 : Integer.parseInt(pageNo) - 1));
		values.add(size);
		return query(conn, "select * from WeixinCloudMessage" + where + " order by sendTime desc offset ? rows fetch next ? rows only", values);
	}

	/** selectWeixinCloudInfo: all the messages, newest first. */
	public static ResultSet cloudInfo(Connection conn, String bu, String department, String massageType, String userName,
			String email, String startTime, String endTime) throws SQLException {
		List<Object> values = new ArrayList<Object>();
		return query(conn, "select * from WeixinCloudMessage" + where(values, bu, department, massageType, userName, email, startTime, endTime)
				+ " order by sendTime desc", values);
	}

	/** The filters that are given; a BU or department "全部" is none; times are yyyy-MM-dd, the end day included. */
	private static String where(List<Object> values, String bu, String department, String massageType, String userName, String email,
			String startTime, String endTime) {
		StringBuilder where = new StringBuilder(" where 1=1");
		String[] columns = { "BU", "department", "massageType", "userName", "email" };
		String[] given = { bu, department, massageType, userName, email };
		for (int i = 0; i < columns.length; i++) {
			if (given[i] != null && !given[i].isEmpty() && !"全部".equals(given[i])) {
				where.append(" and ").append(columns[i]).append(i < 3 ? " = ?" : " like ?");
				values.add(i < 3 ? given[i] : "%" + given[i] + "%");
			}
		}
		if (startTime != null && !startTime.isEmpty()) {
			where.append(" and sendTime >= ?");
			values.add(java.sql.Date.valueOf(startTime));
		}
		if (endTime != null && !endTime.isEmpty()) {
			where.append(" and sendTime < dateadd(day, 1, ?)");
			values.add(java.sql.Date.valueOf(endTime));
		}
		return where.toString();
	}

	private static ResultSet query(Connection conn, String sql, List<Object> values) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < values.size(); i++) {
			ps.setObject(i + 1, values.get(i));
		}
		return ps.executeQuery();
	}
}
