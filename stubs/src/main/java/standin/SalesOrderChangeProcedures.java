/*
 * Stands in for SQL Server: the U8 procedure msdb.dbo.SyncOrder_UpdateFromCogobuy that an approved sales order
 * change calls on the order's U8 ledger server (an H2 alias, db/erp-soc.sql). It brings the U8 copy of the
 * order (SO_SOMain, SO_SODetails, as SyncOrder_insert wrote it) up to the change of the given number as it was
 * submitted (T_SalesOrderChange, T_SalesOrderChangeDetail): each changed row's quantity, price, sum, date and
 * closer, the rows the change added, the order's closer, and the change number in the order's memo.
 */
package standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SalesOrderChangeProcedures {

	private static final String CHANGED = " T_SalesOrderChange c join T_SalesOrderChangeDetail d on d.salesOrderId=c.id"
			+ " and c.salesOrderChangeNo=? and d.changeType<>'未变更'";

	public static int updateFromCogobuy(Connection conn, String changeNo, String purchaseOrderNo, String soNo) throws SQLException {
		String row = " where d.oldId is not null and CAST(d.item AS INT)=s.iRowNo)";
		update(conn, "update SO_SODetails s set (iQuantity, iTaxUnitPrice, iSum, dPreDate, cSCloser) = (select d.quantity, d.unitPrice,"
				+ " d.taxSum, d.expectDate, case when d.closed=1 then ISNULL(d.closeUserName, '') end from" + CHANGED + row
				+ " where s.cSOCode=? and exists (select 1 from" + CHANGED + row, changeNo, soNo, changeNo);
		update(conn, "insert into SO_SODetails (u8ledger, cSOCode, iRowNo, cInvCode, iQuantity, iTaxUnitPrice, iSum, dPreDate, iFHQuantity)"
				+ " select m.u8ledger, m.cSOCode, CAST(d.item AS INT), d.inventoryCode, d.quantity, d.unitPrice, d.taxSum, d.expectDate, 0"
				+ " from SO_SOMain m," + CHANGED + " where m.cSOCode=c.salesOrderNo and d.oldId is null", changeNo);
		return update(conn, "update SO_SOMain m set cMemo=?, cCloser=(select case when c.closed=1 then ISNULL(c.closeUserName, '') end"
				+ " from T_SalesOrderChange c where c.salesOrderChangeNo=?) where m.cSOCode=? and cDefine1=?", changeNo, changeNo, soNo, purchaseOrderNo);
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
