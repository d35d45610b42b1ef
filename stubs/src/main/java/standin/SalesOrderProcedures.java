/*
 * Stands in for SQL Server: the stored procedures the sales orders call (on the U8 ledger server and on the
 * cogobuy database) and the T-SQL function DATENAME. Each is an H2 alias (CREATE ALIAS in
 * db/erp-salesorder.sql) that does the procedure's work on the stand-in's tables: the approved order goes
 * into the U8 sales order tables, is closed there, its shipped quantities come back, its margins are worked
 * out from the price library. The U8 procedures answer their two OUTPUT parameters (result code, 0 for
 * success, and message) as the second and third column of the row they return.
 */
package standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.format.TextStyle;
import java.util.Locale;

import org.h2.tools.SimpleResultSet;

public class SalesOrderProcedures {

	/**
	 * SyncOrder_insert: the approved order (T_SalesOrder and its details, by order number) becomes a U8 sales
	 * order in its ledger; an order already there is refused.
	 */
	public static ResultSet insertOrder(Connection conn, String soNo, String code, String msg) throws SQLException {
		if (columnList(conn)) {
			return result(soNo, null, null);
		}
		if (count(conn, "select count(*) from T_SalesOrder where salesOrderNo=?", soNo) == 0) {
			return result(soNo, "1", "订单" + soNo + "不存在");
		}
		if (count(conn, "select count(*) from SO_SOMain where cSOCode=?", soNo) > 0) {
			return result(soNo, "1", "ERP中已有订单" + soNo);
		}
		update(conn, "insert into SO_SOMain (u8ledger, cSOCode, dDate, cCusCode, cCusName, cSTCode, cPersonCode, cDepCode, cexch_name,"
				+ " iExchRate, cPayCode, cSSCode, cDefine1, cMaker, cVerifier) select ledger, salesOrderNo, CURRENT_DATE, customerCode,"
				+ " customerFullName, saleTypeCode, personCode, depCode, currencyName, exchangeRate, payTypeCode, shippingTypeCode,"
				+ " purchaseOrderNo, createUserName, verifyUserName from T_SalesOrder where salesOrderNo=?", soNo);
		update(conn, "insert into SO_SODetails (u8ledger, cSOCode, iRowNo, cInvCode, iQuantity, iTaxUnitPrice, iSum, dPreDate, iFHQuantity)"
				+ " select o.ledger, o.salesOrderNo, d.sub_index+1, d.inventoryCode, d.quantity, d.unitPrice, d.taxSum,"
				+ " ISNULL(d.pmDate, d.expectDate), 0 from T_SalesOrderDetail d join T_SalesOrder o on o.id=d.salesOrderId"
				+ " where o.salesOrderNo=?", soNo);
		return result(soNo, "0", "导入成功");
	}

	/** SyncOrder_close: closes the U8 order and its lines under the user who closed the approval's order. */
	public static ResultSet closeOrder(Connection conn, String soNo, String code, String msg) throws SQLException {
		if (columnList(conn)) {
			return result(soNo, null, null);
		}
		int n = update(conn, "update SO_SOMain set cCloser=(select closeUserName from T_SalesOrder where salesOrderNo=?) where cSOCode=?", soNo, soNo);
		if (n == 0) {
			return result(soNo, "1", "ERP中没有订单" + soNo);
		}
		update(conn, "update SO_SODetails set cSCloser=(select cCloser from SO_SOMain where cSOCode=?) where cSOCode=?", soNo, soNo);
		return result(soNo, "0", "关闭成功");
	}

	/** SyncOrder_updateCogobuyShipQty: the shipped quantity of each U8 order line back into the order's details. */
	public static int updateShipQty(Connection conn, String soNo) throws SQLException {
		return update(conn, "update T_SalesOrderDetail d set shipQuantity=(select s.iFHQuantity from SO_SODetails s"
				+ " where s.cSOCode=d.salesOrderNo and s.iRowNo=d.sub_index+1) where d.salesOrderNo=?"
				+ " and exists (select 1 from SO_SODetails s where s.cSOCode=d.salesOrderNo and s.iRowNo=d.sub_index+1)", soNo);
	}

	/**
	 * calculateOrderDetailsGross: each detail's reference cost is the latest price-library cost of its item in
	 * the order's ledger and currency; its gross margin is (unit price - cost) / unit price.
	 */
	public static int calculateGross(Connection conn, Integer id) throws SQLException {
		update(conn, "update T_SalesOrderDetail d set cost=(select top 1 c.price from T_SalesOrderCostprice c, T_SalesOrder o"
				+ " where o.id=d.salesOrderId and c.ledger=o.ledger and c.currencyName=o.currencyCode and c.inventoryCode=d.inventoryCode"
				+ " order by c.createTime desc, c.id desc) where d.salesOrderId=?", id);
		return update(conn, "update T_SalesOrderDetail set gross=case when unitPrice>0 and cost is not null"
				+ " then (unitPrice-cost)/unitPrice end where salesOrderId=?", id);
	}

	/** DATENAME(datepart, date) for year, month and day (the data source quotes the datepart). */
	public static String datename(String part, Timestamp date) {
		if (date == null) {
			return null;
		}
		switch (part.toLowerCase()) {
		case "year":
			return String.valueOf(date.toLocalDateTime().getYear());
		case "month":
			return date.toLocalDateTime().getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
		default:
			return String.valueOf(date.toLocalDateTime().getDayOfMonth());
		}
	}

	/** H2 first calls a procedure returning rows only for its columns. */
	private static boolean columnList(Connection conn) throws SQLException {
		return conn.getMetaData().getURL().startsWith("jdbc:columnlist:");
	}

	private static ResultSet result(String soNo, String code, String msg) {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("soNo", Types.NVARCHAR, 40, 0);
		rs.addColumn("code", Types.NVARCHAR, 10, 0);
		rs.addColumn("msg", Types.NVARCHAR, 200, 0);
		if (code != null) {
			rs.addRow(soNo, code, msg);
		}
		return rs;
	}

	private static int count(Connection conn, String sql, Object... values) throws SQLException {
		try (PreparedStatement ps = prepare(conn, sql, values); ResultSet rs = ps.executeQuery()) {
			rs.next();
			return rs.getInt(1);
		}
	}

	private static int update(Connection conn, String sql, Object... values) throws SQLException {
		try (PreparedStatement ps = prepare(conn, sql, values)) {
			return ps.executeUpdate();
		}
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object... values) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			ps.setObject(i + 1, values[i]);
		}
		return ps;
	}
}
