/*
 * Stands in for SQL Server: the stored procedures the purchase requests call, as H2 aliases (CREATE ALIAS in
 * db/erp-pr.sql) that do the procedures' work on the stand-in's tables. ImportCPR (cogobuy) works out each PR
 * line's stock and stock-to-sales ratio from the purchase requisition report (edp CPR_PurchaseRequisition) and
 * each BU's stock of the PR's items from the ERP stock (B2BMASTER ERPStock, a BU's ledgers in T_BuLedger).
 * SyncPO_insert (U8 ledger server, msdb) makes the U8 purchase order of the PR lines that carry a purchase order
 * number and answers its two OUTPUT parameters (status, "fail" on a refusal, and message) as the second and
 * third column of the row it returns. SyncPO_UpdateFromCogobuy writes the quantities of an approved PR change
 * into its U8 purchase order lines.
 */
package standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

public class PrProcedures {

	/** ImportCPR(prId): stock and stock-to-sales ratio (stock / average monthly delivery) of each line, stock by BU. */
	public static int importCPR(Connection conn, Integer prId) throws SQLException {
		update(conn, "update T_PrApprovalDetail d set allStock=(select c.AllStock from CPR_PurchaseRequisition c where c.cInvCode=d.inventoryCode),"
				+ " stockSaleRatio=(select case when c.DLMonth1+c.DLMonth2+c.DLMonth3>0 then round(c.AllStock*3/(c.DLMonth1+c.DLMonth2+c.DLMonth3),2) end"
				+ " from CPR_PurchaseRequisition c where c.cInvCode=d.inventoryCode) where d.prId=?", prId);
		update(conn, "delete from T_PrInventorysForBu where prId=?", prId);
		return update(conn, "insert into T_PrInventorysForBu (prId, bu, inventoryCode, quantity) select ?, b.name, s.cinvcode,"
				+ " sum(s.iquantity-isnull(s.foutquantity,0)) from ERPStock s join T_BuLedger l on l.ledger=s.u8ledger join T_Bu b on b.id=l.buId"
				+ " where s.cinvcode in (select inventoryCode from T_PrApprovalDetail where prId=?) group by b.name, s.cinvcode", prId, prId);
	}

	/** SyncPO_insert(poNo, OUT status, OUT msg): the PR lines of this purchase order number become a U8 purchase order. */
	public static ResultSet insertPO(Connection conn, String poNo, String status, String msg) throws SQLException {
		if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
			return result(poNo, null, null);
		}
		if (count(conn, "select count(*) from T_PrApprovalDetail where cogobuyPoNo=?", poNo) == 0) {
			return result(poNo, "fail", "采购单" + poNo + "没有明细");
		}
		if (count(conn, "select count(*) from PO_Pomain where cPOID=?", poNo) > 0) {
			return result(poNo, "fail", "ERP中已有采购单" + poNo);
		}
		int id = count(conn, "select isnull(max(POID),0)+1 from PO_Pomain");
		update(conn, "insert into PO_Pomain (POID, u8ledger, cPOID, dPODate, cVenCode, cVenAbbName, cexch_name, cexch_code, cPersonName, cMaker)"
				+ " select top 1 ?, d.ledger, d.cogobuyPoNo, CURRENT_DATE, d.erpVendorCode, d.erpVendorName, m.currencyName, m.currencyCode,"
				+ " d.personName, d.maker from T_PrApprovalDetail d join T_PrApprovalMain m on m.id=d.prId where d.cogobuyPoNo=?", id, poNo);
		update(conn, "insert into PO_Podetails (POID, cInvCode, iQuantity, iUnitPrice, iTaxPrice, iSum, dArriveDate, cbMemo)"
				+ " select ?, inventoryCode, changeQuantity, unitPrice, taxUnitPrice, sum, expectDate, remark from T_PrApprovalDetail"
				+ " where cogobuyPoNo=? order by prId, rowNo", id, poNo);
		return result(poNo, "success", "导入成功");
	}

	/** SyncPO_UpdateFromCogobuy(changeNo): each changed PR line's new quantity and sum on its U8 purchase order line. */
	public static int updatePO(Connection conn, String changeNo) throws SQLException {
		int n = 0;
		try (PreparedStatement ps = prepare(conn, "select o.POID, d.inventoryCode, c.changeQuantity from T_PrChangeApprovalDetail c"
				+ " join T_PrChangeApprovalMain m on m.id=c.changeId join T_PrApprovalDetail d on d.id=c.prDetailId"
				+ " join PO_Pomain o on o.cPOID=d.cogobuyPoNo where m.changeNo=?", changeNo); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				n += update(conn, "update PO_Podetails set iQuantity=?, iSum=round(?*isnull(iTaxPrice,iUnitPrice),2) where POID=? and cInvCode=?",
						rs.getBigDecimal(3), rs.getBigDecimal(3), rs.getInt(1), rs.getString(2));
			}
		}
		return n;
	}

	private static ResultSet result(String poNo, String status, String msg) {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("poNo", Types.NVARCHAR, 40, 0);
		rs.addColumn("status", Types.NVARCHAR, 10, 0);
		rs.addColumn("msg", Types.NVARCHAR, 200, 0);
		if (status != null) {
			rs.addRow(poNo, status, msg);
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
