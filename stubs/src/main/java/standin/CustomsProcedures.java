/*
 * Stands in for SQL Server: the stored procedures the customs declarations call, as H2 aliases
 * (db/erp-customs.sql) that do their work on the stand-in's tables: the U8 transfer vouchers
 * (edp.dbo.SP_GetTransVouch, SP_GetTransVouchs), the CTB documents and the items' customs data in
 * the cogobuy database (CustomsApplyGetDataForCTB, CustomsApplyGetDataDetailForCTB,
 * CustomsApplyGetInventoryCustoms). Parameters and result columns are the ones CustomsApplyDao
 * passes and reads back.
 */
package standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomsProcedures {

	/** An item is a controlled good when it has an ECCN other than EAR99. */
	private static final String IS_CONTROL = "case when isnull(%s,'') in ('','EAR99') then 0 else 1 end";

	/**
	 * SP_GetTransVouch: the transfer vouchers of a ledger (every ledger when empty), by part of the
	 * number and by date (yyyy-MM-dd, empty for none), newest first, one page; OUTPUT parameter 7 is
	 * the number of all that match.
	 */
	public static ResultSet getTransVouch(Connection conn, String ledger, String transferNo, String startDate, String endDate,
			Integer pageNo, Integer pageSize, Integer total) throws SQLException {
		List<Object> values = new ArrayList<Object>();
		StringBuilder from = new StringBuilder(" from TransVouch v left join Person p on p.u8ledger=v.u8ledger and p.cPersonCode=v.cPersonCode where 1=1");
		if (!empty(ledger)) {
			from.append(" and v.u8ledger=?");
			values.add(ledger);
		}
		if (!empty(transferNo)) {
			from.append(" and v.cTVCode like ?");
			values.add("%" + transferNo + "%");
		}
		if (!empty(startDate)) {
			from.append(" and v.dTVDate>=?");
			values.add(java.sql.Date.valueOf(startDate));
		}
		if (!empty(endDate)) {
			from.append(" and v.dTVDate<?");
			values.add(java.sql.Date.valueOf(LocalDate.parse(endDate).plusDays(1)));
		}
		ResultSet count = query(conn, "select count(*)" + from, values);
		count.next();
		SqlServerDataSource.out(7, count.getInt(1));
		int size = pageSize == null || pageSize < 1 ? 20 : pageSize;
		values.add((long) size * ((pageNo == null || pageNo < 1 ? 1 : pageNo) - 1));
		values.add(size);
		return query(conn, "select v.u8ledger, v.cTVCode, p.cPersonName, v.cMaker, v.dTVDate, v.cPersonCode, v.cOWhCode as cWhcode" + from
				+ " order by v.dTVDate desc, v.cTVCode offset ? rows fetch next ? rows only", values);
	}

	/** SP_GetTransVouchs: the lines of one transfer voucher (out of the given warehouse, when given) with the items' data. */
	public static ResultSet getTransVouchs(Connection conn, String ledger, String transferNo, String warehouse) throws SQLException {
		List<Object> values = new ArrayList<Object>(Arrays.<Object>asList(ledger, transferNo));
		StringBuilder sql = new StringBuilder("select " + String.format(IS_CONTROL, "i.cInvDefine2") + " as IsControl, i.cInvDefine2 as ECCNNO,"
				+ " s.cInvCode, i.cInvAddCode as offcialcInvCode, i.cInvName, c.cInvCName, s.iUnitCost, s.iTVQuantity,"
				+ " s.iUnitCost*s.iTVQuantity as SumMoney, s.cTVBatch, s.cbMemo"
				+ " from TransVouch v join TransVouchs s on s.u8ledger=v.u8ledger and s.cTVCode=v.cTVCode"
				+ " left join Inventory i on i.u8ledger=s.u8ledger and i.cInvCode=s.cInvCode"
				+ " left join InventoryClass c on c.u8ledger=i.u8ledger and c.cInvCCode=i.cInvCCode"
				+ " where v.u8ledger=? and v.cTVCode=?");
		if (!empty(warehouse)) {
			sql.append(" and v.cOWhCode=?");
			values.add(warehouse);
		}
		return query(conn, sql + " order by s.autoID", values);
	}

	/**
	 * CustomsApplyGetDataForCTB: the CTB documents (ledger 525) by type and part of the number and by
	 * date, newest first, one page; every row carries the number of all that match (queryCount).
	 */
	public static ResultSet getDataForCTB(Connection conn, String docType, String docNo, String startDate, String endDate,
			Integer pageNo, Integer pageSize) throws SQLException {
		List<Object> values = new ArrayList<Object>();
		StringBuilder sql = new StringBuilder("select '525' as ledger, docNo as transferNo, personName, maker as createUserName,"
				+ " docDate as createTime, count(*) over() as queryCount from CTBDoc where 1=1");
		if (!empty(docType)) {
			sql.append(" and docType=?");
			values.add(docType);
		}
		if (!empty(docNo)) {
			sql.append(" and docNo like ?");
			values.add("%" + docNo + "%");
		}
		if (!empty(startDate)) {
			sql.append(" and docDate>=?");
			values.add(java.sql.Date.valueOf(startDate));
		}
		if (!empty(endDate)) {
			sql.append(" and docDate<?");
			values.add(java.sql.Date.valueOf(LocalDate.parse(endDate).plusDays(1)));
		}
		int size = pageSize == null || pageSize < 1 ? 20 : pageSize;
		values.add((long) size * ((pageNo == null || pageNo < 1 ? 1 : pageNo) - 1));
		values.add(size);
		return query(conn, sql + " order by docDate desc, docNo offset ? rows fetch next ? rows only", values);
	}

	/** CustomsApplyGetDataDetailForCTB: the lines of a CTB document (of that person's document, when given). */
	public static ResultSet getDataDetailForCTB(Connection conn, String docNo, String personName) throws SQLException {
		return query(conn, "select t.inventoryCode, t.inventoryName, t.brand, t.quantity, t.unitCost as cost, t.quantity*t.unitCost as amount, "
				+ String.format(IS_CONTROL, "t.eccn") + " as isControl, t.eccn, t.batch as crno, t.memo as remark"
				+ " from CTBDocDetail t join CTBDoc d on d.docNo=t.docNo where t.docNo=? and (isnull(?,'')='' or d.personName=?) order by t.id",
				Arrays.<Object>asList(docNo, personName, personName));
	}

	/** CustomsApplyGetInventoryCustoms: the customs data of an item that the ledger holds. */
	public static ResultSet getInventoryCustoms(Connection conn, String inventoryCode, String ledger) throws SQLException {
		return query(conn, "select p.inventoryCode, p.customsName, p.customsCode, p.productLine from T_CustomsProductsInfo p"
				+ " where p.inventoryCode=? and exists (select 1 from Inventory i where i.u8ledger=? and i.cInvCode=p.inventoryCode)",
				Arrays.<Object>asList(inventoryCode, ledger));
	}

	private static boolean empty(String text) {
		return text == null || text.trim().isEmpty();
	}

	private static ResultSet query(Connection conn, String sql, List<Object> values) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < values.size(); i++) {
			ps.setObject(i + 1, values.get(i));
		}
		return ps.executeQuery();
	}
}
