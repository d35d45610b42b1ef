/*
 * Stands in for SQL Server: the stored procedures of the ERP databases (edp, B2BMASTER, the
 * cogobuy database) that the ERP support pages call. Each is an H2 alias (CREATE ALIAS in
 * db/erp-erpsupport.sql) that does the procedure's work on the stand-in's tables, with the
 * parameters the callers pass and the columns they read back.
 */
package standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class ErpSupportProcedures {

	/**
	 * E_CustArForcast: receivables forecast per customer on the AR snapshot of queryDate
	 * (yyyyMMdd, today when empty) in CustARList: balance, overdue part, what falls due by the end of that month
	 * (the forecast) and what has been received. recalculate=1 uses the recalculated due dates.
	 * queryCount is the number of customers; rows are paged by pageNo/pageSize.
	 */
	public static ResultSet custArForcast(Connection conn, String queryDate, String bu, String custName, String adUserName,
			Integer pageNo, Integer pageSize, Integer recalculate) throws SQLException {
		String due = recalculate != null && recalculate == 1 ? "ISNULL(RecalculateDueDate,DueDate)" : "DueDate";
		LocalDate day = queryDate == null || queryDate.isEmpty() ? LocalDate.now() : LocalDate.parse(queryDate, DateTimeFormatter.BASIC_ISO_DATE);
		List<Object> values = new ArrayList<Object>();
		values.add(java.sql.Date.valueOf(day));
		values.add(java.sql.Date.valueOf(day.withDayOfMonth(1).plusMonths(1)));
		values.add(day.format(DateTimeFormatter.BASIC_ISO_DATE));
		StringBuilder where = new StringBuilder(" where ftype<5 and InputDate=?");
		if (bu != null && !bu.isEmpty()) {
			where.append(" and bu=?");
			values.add(bu);
		}
		if (custName != null && !custName.isEmpty()) {
			where.append(" and CusName like ?");
			values.add("%" + custName + "%");
		}
		if (adUserName != null && !adUserName.isEmpty()) {
			where.append(" and SalesName like ?");
			values.add("%" + adUserName + "%");
		}
		String sql = "select InputDate as queryDate, bu, CusCode as custCode, CusName as custName, SalesName as adUserName,"
				+ " sum(RemainAmt) as arAmount,"
				+ " sum(case when " + due + "<? then RemainAmt else 0 end) as overdueAmount,"
				+ " sum(case when " + due + "<? then RemainAmt else 0 end) as forcastAmount,"
				+ " sum(isum-RemainAmt) as receivedAmount,"
				+ " count(*) over() as queryCount"
				+ " from CustARList" + where + " group by InputDate, bu, CusCode, CusName, SalesName order by bu, CusName";
		return page(conn, sql, values, pageNo, pageSize);
	}

	/**
	 * ERdTransGetPriceV2: cost price of a part in a ledger from its latest inbound record
	 * (RdRecords) per batch and warehouse; cwhCode (code or name) and cbatch narrow it when given. ledger may
	 * be a comma list (quick query). The ledger's local currency comes with each row.
	 */
	public static ResultSet getPrice(Connection conn, String ledger, String cinvCode, String cwhCode, String cbatch) throws SQLException {
		StringBuilder sql = new StringBuilder("select r.u8ledger as ledger, r.cInvCode, i.cInvName, r.cBatch, r.cWhCode, w.erpWhname as cwhName,"
				+ " r.cExch_Name as cexchName, c.code as ledgerCexchName, r.iOriCost, r.iUnitCost,"
				+ " (select sum(s.iQuantity) from RdRecords s where s.u8ledger=r.u8ledger and s.cInvCode=r.cInvCode"
				+ " and ISNULL(s.cBatch,'')=ISNULL(r.cBatch,'') and s.cWhCode=r.cWhCode) as iquantity"
				+ " from RdRecords r"
				+ " left join Inventory i on i.u8ledger=r.u8ledger and i.cInvCode=r.cInvCode"
				+ " left join warehouse w on w.u8ledger=r.u8ledger and w.erpWhcode=r.cWhCode"
				+ " left join B_CurrencyLedger c on c.ledger=r.u8ledger and c.isLocal=-1 and c.status=1"
				+ " where r.iQuantity>0 and r.cInvCode=?"
				+ " and not exists (select 1 from RdRecords n where n.u8ledger=r.u8ledger and n.cInvCode=r.cInvCode and n.iQuantity>0"
				+ " and ISNULL(n.cBatch,'')=ISNULL(r.cBatch,'') and n.cWhCode=r.cWhCode and (n.dDate>r.dDate or n.dDate=r.dDate and n.AutoID>r.AutoID))");
		List<Object> values = new ArrayList<Object>();
		values.add(cinvCode);
		sql.append(" and r.u8ledger in (");
		String[] ledgers = ledger == null ? new String[0] : ledger.split(",");
		for (int i = 0; i < ledgers.length; i++) {
			sql.append(i > 0 ? ",?" : "?");
			values.add(ledgers[i].trim());
		}
		sql.append(ledgers.length == 0 ? "null)" : ")");
		if (cwhCode != null && !cwhCode.isEmpty()) {
			sql.append(" and (r.cWhCode=? or w.erpWhname=?)");
			values.add(cwhCode);
			values.add(cwhCode);
		}
		if (cbatch != null && !cbatch.isEmpty()) {
			sql.append(" and r.cBatch=?");
			values.add(cbatch);
		}
		sql.append(" order by r.u8ledger, r.cBatch, r.cWhCode");
		return query(conn, sql.toString(), values);
	}

	/**
	 * EExchBase: the ledger's rates (local currency per unit of each foreign currency) for a
	 * month (yyyyMM); with no month, the latest month that has rates. bcal is always 1:
	 * foreign x nflat = local.
	 */
	public static ResultSet exchBase(Connection conn, String ledger, String month) throws SQLException {
		String sql = "select e.cexch_code as code, e.nflat, TRUE as bcal from Exch_Main e"
				+ " join B_CurrencyLedger c on c.code=e.cexch_code_base and c.ledger=? and c.isLocal=-1 and c.status=1"
				+ " where e.iyear*100+e.iperiod=ISNULL(?,(select max(x.iyear*100+x.iperiod) from Exch_Main x where x.cexch_code_base=c.code))";
		List<Object> values = new ArrayList<Object>();
		values.add(ledger);
		values.add(month == null || month.isEmpty() ? null : Integer.valueOf(month));
		return query(conn, sql, values);
	}

	/** SelectOrderInfo: the lines of one purchase order, within the order-date range when given. */
	public static ResultSet selectOrderInfo(Connection conn, String ledger, String orderNo, String startTime, String endTime) throws SQLException {
		List<Object> values = new ArrayList<Object>();
		values.add(ledger);
		values.add(orderNo);
		String sql = "select m.cPOID as cpoid, m.dPODate as dpodate, m.cVenCode, m.cVenAbbName, m.cexch_name as cexchName,"
				+ " m.cexch_code as cexchCode, m.cPersonName, m.cMaker, d.cInvCode as cinvcode, d.cInvName, d.cInvAddCode,"
				+ " d.iQuantity, d.iUnitPrice, d.iTaxPrice, d.iSum, d.iNatUnitPrice, d.iNatSum, d.dArriveDate,"
				+ " d.cDefine22, d.cDefine24, d.cDefine25, d.cDefine33, d.cDefine8, d.cbMemo as cmemo"
				+ " from PO_Pomain m join PO_Podetails d on d.POID=m.POID"
				+ " where m.u8ledger=? and m.cPOID=?" + dateRange(startTime, endTime, values)
				+ " order by d.ID";
		return query(conn, sql, values);
	}

	/** SelectSupplierbyOrder: the supplier of a purchase order (year: the ledger year, one table here). */
	public static ResultSet selectSupplierbyOrder(Connection conn, String ledger, String orderNo, String year) throws SQLException {
		List<Object> values = new ArrayList<Object>();
		values.add(ledger);
		values.add(orderNo);
		return query(conn, "select cVenCode, cVenAbbName, cPOID as cpoid from PO_Pomain where u8ledger=? and cPOID=?", values);
	}

	/** SelectPurchaseOrderPage: purchase orders by number and supplier short name (both partial), newest first. */
	public static ResultSet selectPurchaseOrderPage(Connection conn, String ledger, String orderNo, String suppliers,
			String startTime, String endTime, String pageNo, String pageSize) throws SQLException {
		List<Object> values = new ArrayList<Object>();
		String sql = "select m.cPOID as cpoid, m.dPODate as dpodate, m.cVenCode, m.cVenAbbName, m.cexch_name as cexchName,"
				+ " m.cPersonName, m.cMaker, (select sum(d.iSum) from PO_Podetails d where d.POID=m.POID) as isum"
				+ purchaseOrders(ledger, orderNo, suppliers, startTime, endTime, values) + " order by m.dPODate desc, m.cPOID desc";
		return page(conn, sql, values, number(pageNo), number(pageSize));
	}

	/** SelectPurchaseOrderCount: the number of orders SelectPurchaseOrderPage pages through. */
	public static ResultSet selectPurchaseOrderCount(Connection conn, String ledger, String orderNo, String suppliers,
			String startTime, String endTime) throws SQLException {
		List<Object> values = new ArrayList<Object>();
		return query(conn, "select count(*) as count" + purchaseOrders(ledger, orderNo, suppliers, startTime, endTime, values), values);
	}

	/** ELockVouchList: the vouchers locked in a ledger (one voucher number when given). */
	public static ResultSet lockVouchList(Connection conn, String ledger, String cvouchId) throws SQLException {
		List<Object> values = new ArrayList<Object>();
		values.add(ledger);
		String sql = "select u8ledger as ledger, cVouchType, cVouchID as cvouchId, cUser, dDate from LockVouch where u8ledger=?";
		if (cvouchId != null && !cvouchId.isEmpty()) {
			sql += " and cVouchID=?";
			values.add(cvouchId);
		}
		return query(conn, sql + " order by dDate desc", values);
	}

	/** ELockVouchDelete: removes a voucher's lock and logs who removed it. */
	public static int lockVouchDelete(Connection conn, String ledger, String cvouchType, String cvouchId, String operator) throws SQLException {
		String key = " from LockVouch where u8ledger=? and cVouchType=? and cVouchID=?";
		try (PreparedStatement log = conn.prepareStatement("insert into LockVouch_DeleteLog (u8ledger,cVouchType,cVouchID,cUser,dDate,operator,deleteTime)"
				+ " select u8ledger,cVouchType,cVouchID,cUser,dDate,?,GETDATE()" + key);
				PreparedStatement delete = conn.prepareStatement("delete" + key)) {
			log.setString(1, operator);
			bind(log, 2, ledger, cvouchType, cvouchId);
			log.executeUpdate();
			bind(delete, 1, ledger, cvouchType, cvouchId);
			return delete.executeUpdate();
		}
	}

	private static String purchaseOrders(String ledger, String orderNo, String suppliers, String startTime, String endTime, List<Object> values) {
		StringBuilder sql = new StringBuilder(" from PO_Pomain m where m.u8ledger=?");
		values.add(ledger);
		if (orderNo != null && !orderNo.isEmpty()) {
			sql.append(" and m.cPOID like ?");
			values.add("%" + orderNo + "%");
		}
		if (suppliers != null && !suppliers.isEmpty()) {
			sql.append(" and m.cVenAbbName like ?");
			values.add("%" + suppliers + "%");
		}
		return sql.append(dateRange(startTime, endTime, values)).toString();
	}

	/** Order-date range (yyyy-MM-dd, both ends inclusive). */
	private static String dateRange(String startTime, String endTime, List<Object> values) {
		StringBuilder sql = new StringBuilder();
		if (startTime != null && !startTime.isEmpty()) {
			sql.append(" and m.dPODate>=?");
			values.add(java.sql.Date.valueOf(startTime));
		}
		if (endTime != null && !endTime.isEmpty()) {
			sql.append(" and m.dPODate<=?");
			values.add(java.sql.Date.valueOf(endTime));
		}
		return sql.toString();
	}

	/** Paging values come as text ("null" when not given). */
	private static Integer number(String text) {
		return text == null || !text.matches("\\d+") ? null : Integer.valueOf(text);
	}

	private static ResultSet page(Connection conn, String sql, List<Object> values, Integer pageNo, Integer pageSize) throws SQLException {
		int size = pageSize == null || pageSize < 1 ? 20 : pageSize;
		int no = pageNo == null || pageNo < 1 ? 1 : pageNo;
		values.add((long) size * (no - 1));
		values.add(size);
		return query(conn, sql + " offset ? rows fetch next ? rows only", values);
	}

	private static ResultSet query(Connection conn, String sql, List<Object> values) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		bind(ps, 1, values.toArray());
		return ps.executeQuery();
	}

	private static void bind(PreparedStatement ps, int first, Object... values) throws SQLException {
		for (int i = 0; i < values.length; i++) {
			ps.setObject(first + i, values[i]);
		}
	}
}
