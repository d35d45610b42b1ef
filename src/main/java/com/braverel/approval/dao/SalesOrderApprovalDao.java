/*
 * Reads and edits sales orders through HQL, and reaches ERP master data and stored procedures
 * through two pools, edpDs and cogobuyDs. Both pools are set by the setters at the end, which must
 * run before the methods that use them. The submitted, draft and detail lists each pair a count
 * with a paged list built from the same helpers, so each count matches its list: converPendingSQL
 * handles orders awaiting the user, and converAllSQL with converQuerySQL adds scope and search
 * filters. buildLazy loads the current-step collection of listed orders, and findById returns a
 * detached order with its collections filled. findExchangeRate combines rates for each local
 * currency by calling findLocalRate.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderCostprice;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.po.SalesOrderTactics;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.WebSiteDictionary;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 销售订单 Dao：订单和明细的查询、价格库、ERP汇率、U8服务器地址和订单相关的存储过程
 */
@SuppressWarnings("unchecked")
public class SalesOrderApprovalDao extends BaseDao {

	/*存储过程所在的数据源*/
	private BasicDataSource cogobuyDs;
	/*edp、B2BMASTER*/
	private BasicDataSource edpDs;

	/**
	 * 待我审批：审批中，且我是当前节点的审批人
	 */
	public Long findPendingCount(TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// A null status plus a current step assigned to the user is the pending test, shared with
		// findPendingList.
		StringBuffer sb = new StringBuffer("select count(t.id) from SalesOrder t where t.isDelete =:isDelete and t.status is null");
		converPendingSQL(sb, user, map);
		return queryCount(sb, map);
	}

	public List<SalesOrder> findPendingList(TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t from SalesOrder t where t.isDelete =:isDelete and t.status is null");
		converPendingSQL(sb, user, map);
		sb.append(" order by t.createTime desc");
		// Unlike findTempList and findDetailList, these results pass through buildLazy so that
		// each order's current steps are loaded.
		return buildLazy(queryList(sb, map, pageNo, pageSize));
	}

	/**
	 * Adds a correlated EXISTS requiring a current FlowApprovalProcess row for this order under
	 * parent 'T_SalesOrder' assigned to the user, and fills isDelete, isCurrent and userId.
	 */
	private void converPendingSQL(StringBuffer sb, TUser user, HashMap<String, Object> map) {
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrder' and cur.parentId = t.id");
		sb.append(" and cur.isCurrent=:isCurrent and cur.approvalUserId=:userId)");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("isCurrent", FlowApprovalConstants.BYTE_YES);
		map.put("userId", user.getId());
	}

	/**
	 * 已提交的订单(审批中、完成、作废)：all 为 false 时只取与我相关的(我提交的、我是业务员的、我在流程中的)
	 */
	public Long findAllCount(SalesOrder salesOrder, TUser user, boolean all) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Statuses 'T' and 'C' are excluded while a null status is kept; the explicit null test is
		// needed because not in alone drops rows whose status is null.
		StringBuffer sb = new StringBuffer("select count(t.id) from SalesOrder t where t.isDelete =:isDelete and (t.status is null or t.status not in ('T','C'))");
		converAllSQL(sb, salesOrder, user, all, map);
		return queryCount(sb, map);
	}

	public List<SalesOrder> findAllList(SalesOrder salesOrder, TUser user, boolean all, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t from SalesOrder t where t.isDelete =:isDelete and (t.status is null or t.status not in ('T','C'))");
		converAllSQL(sb, salesOrder, user, all, map);
		sb.append(" order by t.createTime desc");
		return buildLazy(queryList(sb, map, pageNo, pageSize));
	}

	/**
	 * 暂存的订单和cogobuy转来的订单：我提交的或我是业务员的
	 */
	public Long findTempCount(SalesOrder salesOrder, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// This list has no all flag: drafts and transferred orders are shown only to their creator
		// or to the salesperson matched by email. isDelete is put here directly because
		// converAllSQL is not used.
		StringBuffer sb = new StringBuffer("select count(t.id) from SalesOrder t where t.isDelete =:isDelete and t.status in ('T','C')");
		sb.append(" and (t.createUserId=:userId or t.personEmail=:personEmail)");
		map.put("userId", user.getId());
		map.put("personEmail", user.getUserMail());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, salesOrder, map);
		return queryCount(sb, map);
	}

	public List<SalesOrder> findTempList(SalesOrder salesOrder, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t from SalesOrder t where t.isDelete =:isDelete and t.status in ('T','C')");
		sb.append(" and (t.createUserId=:userId or t.personEmail=:personEmail)");
		map.put("userId", user.getId());
		map.put("personEmail", user.getUserMail());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, salesOrder, map);
		sb.append(" order by t.createTime desc");
		return queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * 已提交订单的明细，条件同订单列表
	 */
	public Long findDetailCount(SalesOrder salesOrder, TUser user, boolean all) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Counts detail rows, not orders, under the same order conditions, so an order with three
		// lines adds 3.
		StringBuffer sb = new StringBuffer("select count(d.id) from SalesOrderDetail d join d.salesOrder t");
		sb.append(" where t.isDelete =:isDelete and (t.status is null or t.status not in ('T','C'))");
		converAllSQL(sb, salesOrder, user, all, map);
		return queryCount(sb, map);
	}

	public List<SalesOrderDetail> findDetailList(SalesOrder salesOrder, TUser user, boolean all, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// join fetch loads each detail's order in the same query. Sorting by order creation time
		// and then sub_index keeps each order's lines together and in sequence.
		StringBuffer sb = new StringBuffer("select d from SalesOrderDetail d join fetch d.salesOrder t");
		sb.append(" where t.isDelete =:isDelete and (t.status is null or t.status not in ('T','C'))");
		converAllSQL(sb, salesOrder, user, all, map);
		sb.append(" order by t.createTime desc, d.sub_index");
		return queryList(sb, map, pageNo, pageSize);
	}

	private void converAllSQL(StringBuffer sb, SalesOrder salesOrder, TUser user, boolean all, HashMap<String, Object> map) {
		// With all true the user conditions are skipped and user is not read, so every non-deleted
		// submitted order is in scope. With all false the OR group is parenthesised so it cannot
		// escape the isDelete and status conditions.
		if (!all) {
			sb.append(" and (t.createUserId=:userId or t.personEmail=:personEmail");
			sb.append(" or EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrder' and cur.parentId = t.id and cur.approvalUserId=:userId))");
			map.put("userId", user.getId());
			map.put("personEmail", user.getUserMail());
		}
		// isDelete is put in both cases because every base query that uses this helper binds
		// :isDelete.
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, salesOrder, map);
	}

	/**
	 * 查询条件：创建时间、订单号、客户、业务员、账套、当前节点、存货编码
	 */
	private void converQuerySQL(StringBuffer sb, SalesOrder salesOrder, HashMap<String, Object> map) {
		// A null filter object adds no conditions.
		if (salesOrder == null) {
			return;
		}
		if (salesOrder.getStartDate() != null) {
			sb.append(" and t.createTime >= :startDate");
			map.put("startDate", salesOrder.getStartDate());
		}
		if (salesOrder.getEndDate() != null) {
			// The end bound is strict and uses the date from CommonUtil.getDateByCon(endDate, 1),
			// while the start bound is inclusive.
			sb.append(" and t.createTime < :endDate");
			map.put("endDate", CommonUtil.getDateByCon(salesOrder.getEndDate(), 1));
		}
		if (!StringUtil.isEmpty(salesOrder.getPurchaseOrderNo())) {
			sb.append(" and t.purchaseOrderNo like :purchaseOrderNo escape '@'");
			map.put("purchaseOrderNo", "%" + replaceString(salesOrder.getPurchaseOrderNo().trim()) + "%");
		}
		if (!StringUtil.isEmpty(salesOrder.getCustomerShortName())) {
			// One :customerName parameter is matched against both the short and the full name, so
			// the filter's short-name field searches either.
			sb.append(" and (t.customerShortName like :customerName escape '@' or t.customerFullName like :customerName escape '@')");
			map.put("customerName", "%" + replaceString(salesOrder.getCustomerShortName().trim()) + "%");
		}
		if (!StringUtil.isEmpty(salesOrder.getPersonName())) {
			sb.append(" and t.personName like :personName escape '@'");
			map.put("personName", "%" + replaceString(salesOrder.getPersonName().trim()) + "%");
		}
		if (!StringUtil.isEmpty(salesOrder.getLedger())) {
			// Ledger is matched exactly after trimming, unlike the LIKE filters.
			sb.append(" and t.ledger = :ledger");
			map.put("ledger", salesOrder.getLedger().trim());
		}
		if (!StringUtil.isEmpty(salesOrder.getStatusCode())) {
			// Filters on the code of the order's current step, with isCurrent written as the
			// literal 1 instead of a bound parameter.
			sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrder' and cur.parentId = t.id");
			sb.append(" and cur.isCurrent=1 and cur.approvalStatus = :statusCode)");
			map.put("statusCode", salesOrder.getStatusCode().trim());
		}
		if (!StringUtil.isEmpty(salesOrder.getInventoryCode())) {
			// Keeps orders with at least one detail whose inventoryCode contains the text. Using
			// EXISTS instead of a join means each matching order appears only once.
			sb.append(" and EXISTS (select 1 from SalesOrderDetail td where td.salesOrderId = t.id");
			sb.append(" and td.inventoryCode like :inventoryCode escape '@')");
			map.put("inventoryCode", "%" + replaceString(salesOrder.getInventoryCode().trim()) + "%");
		}
	}

	/**
	 * 列表显示当前节点：会话关闭前加载
	 */
	private List<SalesOrder> buildLazy(List<SalesOrder> list) {
		// Each order's getCurrentStatuss collection is initialized in turn. This must happen
		// before the session behind the loaded orders closes; otherwise reading the collection
		// later raises Hibernate's lazy initialization error.
		for (SalesOrder so : list) {
			Hibernate.initialize(so.getCurrentStatuss());
		}
		return list;
	}

	/**
	 * 订单及其明细、评论、附件；订单不留在会话中：页面对它的修改(账套显示为1x)不写回，要修改订单用 get
	 */
	public SalesOrder findById(Integer id) throws Exception {
		if (id == null) {
			return null;
		}
		Session session = getSession();
		// distinct collapses the one-row-per-detail copies from the fetch join so that
		// uniqueResult sees a single order.
		Query query = session.createQuery("select distinct t from SalesOrder t left join fetch t.orderDetails where t.id = :id");
		query.setParameter("id", id);
		SalesOrder object = (SalesOrder) query.uniqueResult();
		if (object != null) {
			Hibernate.initialize(object.getComments());
			Hibernate.initialize(object.getAttachments());
			// evict comes after the initialize calls because collections can only be loaded while
			// the order is still attached.
			session.evict(object);
		}
		releaseSession(session);
		return object;
	}

	/**
	 * cogobuy转来的客户订单对应的销售订单
	 */
	public SalesOrder findByOrderId(Integer customerOrderId) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Takes only the id of the highest-id non-deleted order for the customer order, then
		// reloads it through findById so the detached, fully loaded form is returned; null is
		// returned when there is no such order.
		StringBuffer sb = new StringBuffer("select t.id from SalesOrder t where t.customerOrderId = :customerOrderId and t.isDelete = :isDelete order by t.id desc");
		map.put("customerOrderId", customerOrderId);
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		List<Integer> ids = queryList(sb, map, 1, 1);
		return ids.isEmpty() ? null : findById(ids.get(0));
	}

	public List<SalesOrderDetail> findDetailListBySoId(Integer id) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t from SalesOrderDetail t where t.salesOrderId = :salesOrderId order by t.sub_index");
		map.put("salesOrderId", id);
		return queryList(sb, map, -1, -1);
	}

	/**
	 * 同一账套中该客户订单号已用于多少张订单(作废和暂存的除外)
	 */
	public Long findPOCount(String ledger, String purchaseOrderNo) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select count(t.id) from SalesOrder t where t.isDelete = :isDelete and t.ledger = :ledger");
		// Orders with status 'D', 'T' or 'C' are left out while a null status counts, so any
		// result above 0 means a non-deleted order outside those statuses already uses this number
		// in the ledger.
		sb.append(" and t.purchaseOrderNo = :purchaseOrderNo and (t.status is null or t.status not in ('D','T','C'))");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("ledger", ledger);
		map.put("purchaseOrderNo", purchaseOrderNo);
		return queryCount(sb, map);
	}

	/**
	 * 是否为暂存订单或cogobuy转来的订单
	 */
	public boolean isDraft(Integer id) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		// True when the order exists with status 'T' or 'C'; an unknown id gives false.
		return queryCount(new StringBuffer("select count(t.id) from SalesOrder t where t.id = :id and t.status in ('T','C')"), map) > 0;
	}

	/**
	 * 删除暂存订单原有的明细(重新保存时)
	 */
	public void deleteDetails(Integer salesOrderId) throws Exception {
		Session session = getSession();
		// A bulk HQL delete bypasses the session, so detail objects already loaded keep their old
		// state.
		Query query = session.createQuery("delete from SalesOrderDetail where salesOrderId = :salesOrderId");
		query.setParameter("salesOrderId", salesOrderId);
		query.executeUpdate();
		releaseSession(session);
	}

	/**
	 * 价格库中该物料最新的成本
	 */
	public SalesOrderCostprice findLatestCostprice(String ledger, String inventoryCode) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Ties on createTime go to the higher id. Only the first row is used, and null is returned
		// when the ledger and code have no price.
		StringBuffer sb = new StringBuffer("select t from SalesOrderCostprice t where t.ledger = :ledger and t.inventoryCode = :inventoryCode order by t.createTime desc, t.id desc");
		map.put("ledger", ledger);
		map.put("inventoryCode", inventoryCode);
		List<SalesOrderCostprice> list = queryList(sb, map, 1, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Returns all tactics rows for the part, lowest minPrice first. An empty currencyCode leaves
	 * the currency unfiltered.
	 */
	public List<SalesOrderTactics> minPriceByPn(String inventoryCode, String currencyCode) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t from SalesOrderTactics t where t.inventoryCode = :inventoryCode");
		map.put("inventoryCode", inventoryCode);
		if (!StringUtil.isEmpty(currencyCode)) {
			sb.append(" and t.currencyCode = :currencyCode");
			map.put("currencyCode", currencyCode);
		}
		sb.append(" order by t.minPrice");
		return queryList(sb, map, -1, -1);
	}

	/**
	 * ERP汇率：1个 fromCode 币种折合多少 toName 币种，没有时为 null。汇率表中每个外币对各账套本币有汇率，
	 * 两个币种经同一本币折算(本币对自己为1)，其中一个就是本币的先用
	 */
	public BigDecimal findExchangeRate(String fromCode, String toName) throws Exception {
		JdbcTemplate jdbcTemplate = new JdbcTemplate(edpDs);
		List<Object> vList = new ArrayList<Object>();
		vList.add(fromCode);
		vList.add(toName);
		// Lists local currencies (isLocal = -1, status = 1), binding fromCode and then toName.
		// direct is 0 for a currency whose code is fromCode or whose name is toName, so that base
		// is tried first and needs at most one rate lookup.
		List<Map<String, Object>> locals = jdbcTemplate.queryForList("select distinct code, name, case when code = ? or name = ? then 0 else 1 end as direct"
				+ " from B2BMASTER.dbo.B_CurrencyLedger where isLocal = -1 and status = 1 order by direct", vList.toArray());
		for (Map<String, Object> local : locals) {
			// from is 1 when fromCode is this local currency itself, and otherwise fromCode's
			// latest rate against it. to is found the same way, but by currency name through the
			// codes that carry that name. fromCode and toName must be non-null because equals is
			// called on them.
			BigDecimal from = fromCode.equals(local.get("code")) ? BigDecimal.ONE : findLocalRate(local.get("code"), "e.cexch_code = ?", fromCode);
			BigDecimal to = toName.equals(local.get("name")) ? BigDecimal.ONE : findLocalRate(local.get("code"),
					"e.cexch_code in (select code from B2BMASTER.dbo.B_CurrencyLedger where name = ? and status = 1)", toName);
			// The first local currency for which both rates exist decides the result, with 10
			// decimal places rounded half up. From 7.2 and to 0.9 give 7.2 / 0.9 = 8.0000000000;
			// from 1 and to 0.9 give 1.1111111111.
			if (from != null && to != null) {
				return from.divide(to, 10, BigDecimal.ROUND_HALF_UP);
			}
		}
		// Reached only when no local currency has both rates.
		return null;
	}

	/*本币 localCode 下一个外币(条件 currency)最新的汇率*/
	private BigDecimal findLocalRate(Object localCode, String currency, String value) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// The currency condition is concatenated into the SQL and must contain exactly one ? for
		// value; the base code binds first. top 1 with year and period descending picks the latest
		// period, and itype is fixed at 2.
		sb.append("select top 1 e.nflat from B2BMASTER.dbo.Exch_Main e where e.itype = 2 and e.cexch_code_base = ? and ").append(currency);
		sb.append(" order by e.iyear desc, e.iperiod desc");
		vList.add(localCode);
		vList.add(value);
		List<BigDecimal> list = new JdbcTemplate(edpDs).queryForList(sb.toString(), vList.toArray(), BigDecimal.class);
		// Null tells findExchangeRate to try the next local currency.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 账套所在U8服务器的地址(本年度)
	 */
	public String getU8LedgerIP(String ledger) throws Exception {
		List<Object> vList = new ArrayList<Object>();
		vList.add(ledger);
		// Uses only rows for the current year as given by the database's GETDATE(). The first
		// matching row wins, and an empty string is returned instead of null when there is none.
		List<String> list = new JdbcTemplate(edpDs).queryForList(
				"SELECT TargetServerIP FROM edp.dbo.Buinformation where YEAR=year(GETDATE()) and U8ledger=?", vList.toArray(), String.class);
		return list.isEmpty() ? "" : list.get(0);
	}

	/**
	 * 按销售订单号调用存储过程，从ERP更新已发货数量
	 */
	public void updateDispatchERP(String soNo) throws Exception {
		List<Object> parList = new ArrayList<Object>();
		parList.add(soNo);
		// Runs on cogobuyDs with the sales order number as the procedure's only argument.
		executeProcedure("SyncOrder_updateCogobuyShipQty", parList, cogobuyDs);
	}

	/**
	 * 调用存储过程计算订单明细的毛利率
	 */
	public void updateOrderDetailsGross(Integer id) throws Exception {
		List<Object> parList = new ArrayList<Object>();
		parList.add(id);
		// Runs on cogobuyDs with the order id as the procedure's only argument.
		executeProcedure("calculateOrderDetailsGross", parList, cogobuyDs);
	}

	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}

	public void setEdpDs(BasicDataSource edpDs) {
		this.edpDs = edpDs;
	}
}
