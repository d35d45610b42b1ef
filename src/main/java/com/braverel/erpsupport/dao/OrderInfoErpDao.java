/*
 * Queries purchase order data from the cogobuy data source. One method calls SelectOrderInfo over
 * plain JDBC and maps each row field by field into OrderInfoErp. The others build positional
 * parameter lists for the inherited getProcedureData and procedureCountData helpers. The paged
 * search and the count take the same five filter values in the same order, so a page can be paired
 * with its total.
 */
package com.braverel.erpsupport.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.erpsupport.model.po.OrderInfoErp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;

public class OrderInfoErpDao extends BaseDao {
	private BasicDataSource cogobuyDs;

	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}
	
	public List<OrderInfoErp> findOrderInfoByLedgerAndOrderNo(String ledger, String orderNo,String startTime, String endTime) {
		// The method returns null rather than an empty list when no data source was injected, or
		// after a caught SQLException that is only printed.
		if (null != cogobuyDs) {
			Connection con = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				con = cogobuyDs.getConnection();
				// prepareCall returns a CallableStatement, held here through its PreparedStatement
				// supertype; the four parameters are bound by position.
				ps = con.prepareCall("{call dbo.SelectOrderInfo(?,?,?,?)}");
				ps.setString(1, ledger);
				ps.setString(2, orderNo);
				ps.setString(3, startTime);
				ps.setString(4, endTime);
				List<OrderInfoErp> oList = new ArrayList<OrderInfoErp>();
				rs = ps.executeQuery();
				while (rs.next()) {
					OrderInfoErp item = new OrderInfoErp();
					// Each getter names a result column, so a renamed column makes the read throw.
					// For SQL NULL, getDouble yields 0 and getDate or getString yield null.
					item.setCinvcode(rs.getString("cinvcode"));
					item.setCpoid(rs.getString("cpoid"));
					item.setDarriveDate(rs.getDate("darriveDate"));
					item.setInatUnitPrice(rs.getDouble("inatUnitPrice"));
					item.setItaxPrice(rs.getDouble("itaxPrice"));
					item.setIsum(rs.getDouble("isum"));
					item.setIunitPrice(rs.getDouble("iunitPrice"));
					item.setIquantity(rs.getDouble("iquantity"));
					item.setInatSum(rs.getDouble("inatSum"));
					item.setCvenCode(rs.getString("cvenCode"));
					item.setCvenAbbName(rs.getString("cvenAbbName"));
					item.setDpodate(rs.getDate("dpodate"));
					item.setCexchName(rs.getString("cexchName"));
					
					item.setCdefine22(rs.getString("cdefine22"));
					item.setCdefine24(rs.getString("cdefine24"));
					item.setCdefine25(rs.getString("cdefine25"));
					item.setCdefine33(rs.getString("cdefine33"));
					item.setCdefine8(rs.getString("cdefine8"));
					item.setCexchCode(rs.getString("cexchCode"));
					item.setCinvName(rs.getString("cinvName"));
					item.setCpersonName(rs.getString("cpersonName"));
					item.setCmaker(rs.getString("cmaker"));
					item.setCinvAddCode(rs.getString("cinvAddCode"));
					item.setCmemo(rs.getString("cmemo"));
					oList.add(item);
				}
				return oList;
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				// Closes the result set, statement and connection in reverse order of opening,
				// each in its own try, so one failed close does not stop the rest.
				if (rs != null) try { rs.close(); } catch (SQLException e) { e.printStackTrace(); }
				if (ps != null) try { ps.close(); } catch (SQLException e) { e.printStackTrace(); }
				if (con != null) try { con.close(); } catch (SQLException e) { e.printStackTrace(); }
			}
		}
		return null;
	}
	
	/**
	 * 按采购订单的账套、Po查询供应商信息，只会返回一笔
	 * 
	 * @param ledger
	 * @param orderNo
	 * @return
	 * @throws Exception
	 */
	public OrderInfoErp findSupplierByOrderNo(String ledger, String orderNo)
			throws Exception {
		List<Object> parList;
		parList = new ArrayList<Object>();
		parList.add(ledger);
		parList.add(orderNo);
		// The third procedure argument is a fixed value rather than a caller input.
		parList.add("2013");
		List<OrderInfoErp> suppliers = (List) getProcedureData(
				"SelectSupplierbyOrder", parList, OrderInfoErp.class, cogobuyDs);
		// Only the first row is returned; an empty or null result gives null.
		if (suppliers != null && suppliers.size() > 0) {
			return suppliers.get(0);
		}
		return null;
	}

	/**
	 * 按条件查询采购订单，分页
	 * 
	 * @param ledger
	 * @param orderNo
	 * @param startTime
	 * @param endTime
	 * @return
	 * @throws Exception
	 */
	public List<OrderInfoErp> findPurchaseOrderByLedgerAndOrderNo(String ledger,
			String orderNo, String suppliers, String startTime, String endTime,
			Integer pageNo,
			Integer pageSize) throws Exception {
		List<Object> parList;
		parList = new ArrayList<Object>();
		parList.add(ledger);
		parList.add(orderNo);
		parList.add(suppliers);
		parList.add(startTime);
		parList.add(endTime);
		// String.valueOf on a null Integer gives the text "null", which is what the procedure then
		// receives.
		parList.add(String.valueOf(pageNo));
		parList.add(String.valueOf(pageSize));
		return (List) getProcedureData(
				"SelectPurchaseOrderPage", parList, OrderInfoErp.class, cogobuyDs);
	}

	/**
	 * 按条件统计采购订单数量
	 * 
	 * @param ledger
	 * @param orderNo
	 * @param startTime
	 * @param endTime
	 * @return
	 * @throws Exception
	 */
	public Long countPurchaseOrder(String ledger,
			String orderNo, String suppliers, String startTime, String endTime) throws Exception {
		List<Object> parList;
		parList = new ArrayList<Object>();
		parList.add(ledger);
		parList.add(orderNo);
		parList.add(suppliers);
		parList.add(startTime);
		parList.add(endTime);
		// Uses the same filters as the paged query, minus the paging values.
		return procedureCountData(
				"SelectPurchaseOrderCount", parList, cogobuyDs);
	}
}
