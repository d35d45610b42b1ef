/*
 * Stands in for SQL Server: the U8 procedure msdb.dbo.SyncOrder_UpdateFromCogobuy that an approved sales order
 * change calls on the order's U8 ledger server (an H2 alias, db/erp-soc.sql). It brings the U8 copy of the
 * order (SO_SOMain, SO_SODetails, as SyncOrder_insert wrote it) up to the order as it now stands in the
 * approval database (T_SalesOrder, T_SalesOrderDetail): each row's quantity, price, sum, date and closer,
 * the rows the change added, the order's closer, and the change number in the order's memo.
 */
package standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SalesOrderChangeProcedures {

	public static int updateFromCogobuy(Connection conn, String changeNo, String purchaseOrderNo, String soNo) throws SQLException {
		update(conn, "update SO_SODetails s set (iQuantity, iTaxUnitPrice, iSum, dPreDate, cSCloser) = (select d.quantity, d.unitPrice,"
				+ " d.taxSum, ISNULL(d.pmDate, d.expectDate), case when d.closed=1 then ISNULL(d.closeUserName, '') end from T_SalesOrderDetail d"
				+ " where d.salesOrderNo=s.cSOCode and d.sub_index+1=s.iRowNo) where s.cSOCode=? and exists (select 1 from T_SalesOrderDetail d"
				+ " where d.salesOrderNo=s.cSOCode and d.sub_index+1=s.iRowNo)", soNo);
		update(conn, "insert into SO_SODetails (u8ledger, cSOCode, iRowNo, cInvCode, iQuantity, iTaxUnitPrice, iSum, dPreDate, iFHQuantity)"
				+ " select o.ledger, o.salesOrderNo, d.sub_index+1, d.inventoryCode, d.quantity, d.unitPrice, d.taxSum, ISNULL(d.pmDate, d.expectDate), 0"
				+ " from T_SalesOrderDetail d join T_SalesOrder o on o.id=d.salesOrderId where o.salesOrderNo=? and not exists"
				+ " (select 1 from SO_SODetails s where s.cSOCode=o.salesOrderNo and s.iRowNo=d.sub_index+1)", soNo);
		return update(conn, "update SO_SOMain m set cMemo=?, cCloser=(select case when o.closed=1 then ISNULL(o.changeUserName, '') end"
				+ " from T_SalesOrder o where o.salesOrderNo=m.cSOCode) where m.cSOCode=? and cDefine1=?", changeNo, soNo, purchaseOrderNo);
	}

	private static int update(Connection conn, String sql, Object... values) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			return ps.executeUpdate();
		}
	}
}
