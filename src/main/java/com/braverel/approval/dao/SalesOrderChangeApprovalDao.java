/*
 * Reads and writes sales orders and their change requests for an approval workflow, mostly through
 * Hibernate HQL built in a StringBuffer with named parameters gathered in a HashMap. Each list
 * method has a matching count method that builds the same where clause through converQuerySQL or
 * converQueryChangeSQL, so totals and pages agree. The list helpers page the query and initialize
 * each row's currentStatuss collection before they release the session. Writes are bulk HQL
 * updates, a native insert into a notification table, and stored procedure calls on the cogobuyDs
 * data source. getU8LedgerIP is the only method that uses plain JDBC, on edpDs.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.po.SalesOrderChangeDetail;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.WebSiteDictionary;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Relies on inherited helpers: getSession, releaseSession, queryCount, queryList,
 * setQueryParaments, replaceString, executeProcedure and log.
 */
public class SalesOrderChangeApprovalDao extends BaseDao {

	/**
	 * Data source for the stored procedures called by updateDispatchERP and
	 * updateOrderDetailsGross. It is set through setCogobuyDs.
	 */
	private BasicDataSource cogobuyDs;

	/**
	 * Data source read only by getU8LedgerIP. While it is null, that method returns an empty
	 * string.
	 */
	private BasicDataSource edpDs;

	public void setEdpDs(BasicDataSource edpDs) {
		this.edpDs = edpDs;
	}

	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}

	/**
	 * Counts sales orders that have status "B", are not deleted, and are not the oldId of any
	 * change whose status is null or "N". An order with such a change therefore drops out of the
	 * count.
	 */
	public Long findSupCount(SalesOrder salesOrder) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(distinct t.id) from SalesOrder t where t.isDelete =:isDelete and t.status=:status");
		sb.append(" and t.id not in (select distinct(oldId) from SalesOrderChange c where  status is NUll or status = 'N')");

		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "B");
		// Filters are appended after the base clause and before queryCount runs. A null salesOrder
		// adds none.
		converQuerySQL(sb, salesOrder, map);
		return super.queryCount(sb, map);
	}

	/**
	 * 根据变更结果更新销售订单主表数据
	 * 
	 * @param id
	 *            销售订单主键
	 * @param updateTime
	 *            更新时间
	 * @throws Exception
	 */
	public void updateSOMainForChange(Integer id, Double totalQuantity, BigDecimal totalTaxSum, BigDecimal totalSum,
			String changeUserName, String changeVerifyName, Date updateTime, Byte closed) throws Exception {
		// A null id makes the call a no-op, so no update statement is sent.
		if (id == null) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		// A bulk HQL update goes straight to the database, so a SalesOrder already loaded in a
		// session keeps its old values until it is reloaded. Every listed column is overwritten
		// with the values passed in.
		sb.append("update SalesOrder set totalQuantity=:totalQuantity,totalTaxSum=:totalTaxSum,totalSum=:totalSum,updateTime=:updateTime");
		sb.append(",changeUserName=:changeUserName,changeVerifyName=:changeVerifyName,closed=:closed where id =:id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("totalQuantity", totalQuantity);
		query.setParameter("totalTaxSum", totalTaxSum);
		query.setParameter("totalSum", totalSum);
		query.setParameter("updateTime", updateTime);
		query.setParameter("changeUserName", changeUserName);
		query.setParameter("changeVerifyName", changeVerifyName);
		query.setParameter("closed",closed);
		query.setParameter("id", id);
		query.executeUpdate();
		releaseSession(session);
	}

	/**
	 * 根据销售订单ID查询变更详情
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<SalesOrderChangeDetail> findDetailListBySoId(Integer id) throws Exception {
		// Returns null, not an empty list, for a null id, so callers must handle both results.
		if (id == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Rows are matched by salesOrderId, and no order by is given, so the row order is left to
		// the database.
		sb.append("select t from SalesOrderChangeDetail t where t.salesOrderId=:salesOrderId ");
		map.put("salesOrderId", id);
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		List<SalesOrderChangeDetail> list = (List<SalesOrderChangeDetail>) query.list();
		releaseSession(session);
		return list;
	}

	/**
	 * 销售订单变更列表记录数
	 * 
	 * @param salesOrderchange
	 * @return
	 * @throws Exception
	 */
	public Long findSupChangeCount(SalesOrderChange salesOrderchange) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// Uses the same base clause and filters as findSupChangeList so that the total matches the
		// pages.
		sb.append("select count(distinct t.id) from SalesOrderChange t where t.isDelete =:isDelete");

		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQueryChangeSQL(sb, salesOrderchange, map);
		return super.queryCount(sb, map);
	}

	/**
	 * 查询待变更的销售订单列表
	 * 
	 * @param salesOrder
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<SalesOrder> findSupList(SalesOrder salesOrder, int pageNo, int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Applies the same conditions as findSupCount but returns entities. distinct keeps one row
		// per order.
		sb.append("select distinct t from SalesOrder t where t.isDelete =:isDelete and t.status=:status");
		sb.append(" and t.id not in (select distinct(oldId) from SalesOrderChange c where  status is NUll or status = 'N')");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "B");
		converQuerySQL(sb, salesOrder, map);
		// The sort is appended last because converQuerySQL only appends "and" clauses, and those
		// must come before order by.
		sb.append(" order by t.createTime desc");
		return queryCaList(sb, map, pageNo, pageSize);

	}

	/**
	 * Sets the closed flag of one detail line by id. Unlike updateSOMainForChange, the update time
	 * here comes from the application clock, not from the caller.
	 */
	public void updateSODetailForChange(Integer id, String userName, Byte closed) throws Exception {
		if (id == null) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("update SalesOrderDetail set closed=:closed,closeUserName=:closeUserName,updateTime=:updateTime where id =:id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);
		query.setParameter("closeUserName", userName);
		query.setParameter("closed", closed);
		query.setParameter("updateTime", new Date());
		query.executeUpdate();
		releaseSession(session);
	}

	/**
	 * 查询销售订单详情
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public SalesOrderDetail findDetailById(Integer id) throws Exception {
		if (id == null) {
			return null;
		}

		StringBuffer sb = new StringBuffer();
		sb.append("select ca from SalesOrderDetail ca where ca.id = :id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);
		// uniqueResult gives null when no detail has this id, and that null is returned unchanged.
		SalesOrderDetail object = (SalesOrderDetail) query.uniqueResult();
		releaseSession(session);
		return object;
	}

	/**
	 * 销售订单变更列表查询
	 * 
	 * @param salesOrderchange
	 * @return
	 * @throws Exception
	 */
	public List<SalesOrderChange> findSupChangeList(SalesOrderChange salesOrderchange, int pageNo, int pageSize)
			throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select distinct t from SalesOrderChange t where t.isDelete =:isDelete");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQueryChangeSQL(sb, salesOrderchange, map);
		sb.append(" order by t.createTime desc");
		return queryChangeCaList(sb, map, pageNo, pageSize);
	}

	/**
	 * 与当前用户相关的销售订单变更单记录数
	 * 
	 * @param salesOrderchange
	 * @param user
	 * @return
	 * @throws Exception
	 */
	public Long findAllChangeCount(SalesOrderChange salesOrderchange, TUser user) throws Exception {
		// Without a user there is nothing to match, so the count is 0.
		if (user == null) {
			return 0L;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(distinct t.id) from SalesOrderChange t where t.isDelete =:isDelete");
		// A change counts for the user when any approval-process row for it, at any step, names
		// the user as approver, or when its personEmail equals the user's mail.
		sb.append(" and (EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrderChange' and cur.parentId = t.id and cur.approvalUserId=:userId)");
		sb.append(" or t.personEmail =:personEmail)");
		map.put("personEmail", user.getUserMail());
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQueryChangeSQL(sb, salesOrderchange, map);
		return super.queryCount(sb, map);
	}

	/**
	 * 与当前用户相关的销售订单记录数
	 * 
	 * @param salesOrder
	 * @param user
	 * @return
	 * @throws Exception
	 */
	public Long findAllCount(SalesOrder salesOrder, TUser user) throws Exception {
		if (user == null) {
			return 0L;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(distinct t.id) from SalesOrder t where t.isDelete =:isDelete and t.status=:status");
		// Same rule as the change count, but approval rows are tagged T_SalesOrder and only orders
		// with status "B" qualify.
		sb.append(" and (EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrder' and cur.parentId = t.id and cur.approvalUserId=:userId)");
		sb.append(" or t.personEmail =:personEmail)");
		map.put("personEmail", user.getUserMail());
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "B");
		converQuerySQL(sb, salesOrder, map);
		return super.queryCount(sb, map);
	}

	/**
	 * 与当前用户相关的销售订单列表
	 * 
	 * @param user
	 *            用户信息
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<SalesOrder> findAllList(SalesOrder salesOrder, TUser user, int pageNo, int pageSize) throws Exception {
		// Returns null rather than an empty list when user is null.
		if (user == null) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct t from SalesOrder t where t.isDelete =:isDelete and t.status=:status");
		sb.append(" and (EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrder' and cur.parentId = t.id  and cur.approvalUserId=:userId)");
		sb.append(" or t.personEmail =:personEmail)");
		map.put("personEmail", user.getUserMail());
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "B");
		converQuerySQL(sb, salesOrder, map);
		sb.append(" order by t.createTime desc");
		return queryCaList(sb, map, pageNo, pageSize);
	}

	/**
	 * 与当前用户相关的销售订单变更单列表
	 * 
	 * @param user
	 *            用户信息
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<SalesOrderChange> findAllChangeList(SalesOrderChange salesOrderchange, TUser user, int pageNo,
			int pageSize) throws Exception {
		if (user == null) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct t from SalesOrderChange t where t.isDelete =:isDelete");
		// Same membership rule as findAllChangeCount, so this list and that count cover the same
		// rows.
		sb.append(" and (EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrderChange' and cur.parentId = t.id  and cur.approvalUserId=:userId)");
		sb.append(" or t.personEmail =:personEmail)");
		map.put("personEmail", user.getUserMail());
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQueryChangeSQL(sb, salesOrderchange, map);
		sb.append(" order by t.createTime desc");
		return queryChangeCaList(sb, map, pageNo, pageSize);
	}

	/**
	 * 分页查询销售订单列表，pageNo或pageSize为-1时不分页
	 * 
	 * @param sb
	 * @param map
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	private List<SalesOrder> queryCaList(StringBuffer sb, HashMap<String, Object> map, int pageNo, int pageSize)
			throws Exception {
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		// Paging applies only when both values differ from -1. For example, pageNo 3 with pageSize
		// 20 skips 40 rows and returns at most 20, and pageNo 1 starts at offset 0.
		if (pageNo != -1 && pageSize != -1) {
			query.setFirstResult(pageSize * (pageNo - 1));
			query.setMaxResults(pageSize);
		}
		List<SalesOrder> list = (List<SalesOrder>) query.list();
		// The lazy collection is initialized before releaseSession so that it can still be read
		// after the session is released.
		buildLazy(list);
		releaseSession(session);
		return list;
	}

	/**
	 * 初始化销售订单变更单的延迟加载审批状态
	 * 
	 * @return
	 */
	private List<SalesOrderChange> buildChangeLazy(List<SalesOrderChange> src) throws Exception {
		// A null or empty list is returned as it is.
		if (src == null || src.isEmpty()) {
			return src;
		}

		for (SalesOrderChange so : src) {
			// initialize loads the currentStatuss collection of each row, one load per row.
			Hibernate.initialize(so.getCurrentStatuss());
		}
		return src;
	}

	/**
	 * 分页查询销售订单变更单列表，pageNo或pageSize为-1时不分页
	 * 
	 * @param sb
	 * @param map
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	private List<SalesOrderChange> queryChangeCaList(StringBuffer sb, HashMap<String, Object> map, int pageNo,
			int pageSize) throws Exception {
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		// Follows the same paging rule as queryCaList, and initialization again comes before
		// releaseSession.
		if (pageNo != -1 && pageSize != -1) {
			query.setFirstResult(pageSize * (pageNo - 1));
			query.setMaxResults(pageSize);
		}
		List<SalesOrderChange> list = (List<SalesOrderChange>) query.list();
		buildChangeLazy(list);
		releaseSession(session);
		return list;
	}

	private List<SalesOrder> buildLazy(List<SalesOrder> src) throws Exception {
		if (src == null || src.isEmpty()) {
			return src;
		}

		for (SalesOrder so : src) {
			Hibernate.initialize(so.getCurrentStatuss());
		}
		return src;
	}

	/**
	 * 销售订单查询条件设置
	 * 
	 * @param sb
	 * @param salesOrder
	 * @param map
	 */
	private void converQuerySQL(StringBuffer sb, SalesOrder salesOrder, HashMap<String, Object> map) {
		// A null filter object leaves the where clause unchanged. Each non-empty field appends one
		// "and" clause and puts its parameter under the same name, so sb and map must stay in
		// step.
		if (salesOrder == null) {
			return;
		}
		// 创建时间
		if (salesOrder.getStartDate() != null) {
			// The start bound is inclusive and the end bound is exclusive.
			sb.append(" and t.createTime >= :startDate");
			map.put("startDate", salesOrder.getStartDate());
		}
		if (salesOrder.getEndDate() != null) {
			sb.append(" and t.createTime < :endDate");
			// 查询日期时间上加一天，只查询当天时间内的数据
			map.put("endDate", CommonUtil.getDateByCon(salesOrder.getEndDate(), 1));
		}
		if (!StringUtil.isEmpty(salesOrder.getPurchaseOrderNo())) {
			// Text filters are trimmed, passed through replaceString and wrapped in percent signs
			// for a contains match. The LIKE declares '@' as its escape character.
			sb.append(" and t.purchaseOrderNo like :purchaseOrderNo  escape '@'");
			map.put("purchaseOrderNo", "%" + replaceString(salesOrder.getPurchaseOrderNo().trim()) + "%");
		}
		if (!StringUtil.isEmpty(salesOrder.getCustomerShortName())) {
			sb.append(" and t.customerShortName like :customerShortName  escape '@'");
			map.put("customerShortName", "%" + replaceString(salesOrder.getCustomerShortName().trim()) + "%");
		}
		if (!StringUtil.isEmpty(salesOrder.getPersonName())) {
			sb.append(" and t.personName like :personName  escape '@'");
			map.put("personName", "%" + replaceString(salesOrder.getPersonName().trim()) + "%");
		}
		// 账套
		if (!StringUtil.isEmpty(salesOrder.getLedger())) {
			sb.append(" and t.ledger like :ledger  escape '@'");
			map.put("ledger", "%" + replaceString(salesOrder.getLedger().trim()) + "%");
		}
		// 审批状态
		if (!StringUtil.isEmpty(salesOrder.getStatusCode())) {
			// Matches only the current approval step of this order (isCurrent '1'), so earlier
			// steps with the same status do not count.
			sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrder' and cur.parentId = t.id");
			sb.append(" and cur.isCurrent='1' and cur.approvalStatus = :statusCode)");
			map.put("statusCode", salesOrder.getStatusCode().trim());
		}
		// 销售订单详情存货编码
		if (!StringUtil.isEmpty(salesOrder.getInventoryCode())) {
			// Keeps the order if any of its detail lines has a matching inventory code. EXISTS
			// adds no joined rows, so each order appears once.
			sb.append(" and EXISTS (select 1 from SalesOrderDetail td where td.salesOrderId = t.id");
			sb.append(" and td.inventoryCode like :inventoryCode  escape '@')");
			map.put("inventoryCode", "%" + replaceString(salesOrder.getInventoryCode().trim()) + "%");
		}
	}

	/**
	 * 销售订单变更查询条件设置
	 * 
	 * @param sb
	 * @param salesOrder
	 * @param map
	 */
	private void converQueryChangeSQL(StringBuffer sb, SalesOrderChange salesOrder, HashMap<String, Object> map) {
		// Same pattern as converQuerySQL but without the ledger filter. Its status subquery looks
		// at approval rows tagged T_SalesOrderChange.
		if (salesOrder == null) {
			return;
		}
		// 创建时间
		if (salesOrder.getStartDate() != null) {
			sb.append(" and t.createTime >= :startDate");
			map.put("startDate", salesOrder.getStartDate());
		}
		if (salesOrder.getEndDate() != null) {
			sb.append(" and t.createTime < :endDate");
			// 查询日期时间上加一天，只查询当天时间内的数据
			map.put("endDate", CommonUtil.getDateByCon(salesOrder.getEndDate(), 1));
		}
		if (!StringUtil.isEmpty(salesOrder.getPurchaseOrderNo())) {
			sb.append(" and t.purchaseOrderNo like :purchaseOrderNo  escape '@'");
			map.put("purchaseOrderNo", "%" + replaceString(salesOrder.getPurchaseOrderNo().trim()) + "%");
		}
		if (!StringUtil.isEmpty(salesOrder.getCustomerShortName())) {
			sb.append(" and t.customerShortName like :customerShortName  escape '@'");
			map.put("customerShortName", "%" + replaceString(salesOrder.getCustomerShortName().trim()) + "%");
		}
		if (!StringUtil.isEmpty(salesOrder.getPersonName())) {
			sb.append(" and t.personName like :personName  escape '@'");
			map.put("personName", "%" + replaceString(salesOrder.getPersonName().trim()) + "%");
		}
		// 审批状态
		if (!StringUtil.isEmpty(salesOrder.getStatusCode())) {
			sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrderChange' and cur.parentId = t.id");
			sb.append(" and cur.isCurrent='1' and cur.approvalStatus = :statusCode)");
			map.put("statusCode", salesOrder.getStatusCode().trim());
		}
		// 销售订单详情存货编码
		if (!StringUtil.isEmpty(salesOrder.getInventoryCode())) {
			sb.append(" and EXISTS (select 1 from SalesOrderDetail td where td.salesOrderId = t.id");
			sb.append(" and td.inventoryCode like :inventoryCode  escape '@')");
			map.put("inventoryCode", "%" + replaceString(salesOrder.getInventoryCode().trim()) + "%");
		}
	}

	/**
	 * Fetch joins load details, comments and attachments in one query so that they can be read
	 * after releaseSession. Null is returned for a null id or an id with no order.
	 */
	public SalesOrder findById(Integer id) throws Exception {
		if (id == null) {
			return null;
		}

		StringBuffer sb = new StringBuffer();
		sb.append("select ca from SalesOrder ca left join fetch ca.orderDetails");
		sb.append(" left join fetch ca.comments");
		sb.append(" left join fetch ca.attachments");
		sb.append(" where ca.id = :id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);
		SalesOrder object = (SalesOrder) query.uniqueResult();
		releaseSession(session);
		return object;
	}

	public SalesOrderChange findByChangeId(Integer id) throws Exception {
		if (id == null) {
			return null;
		}

		StringBuffer sb = new StringBuffer();
		// Loads the change together with its details, comments and attachments so they stay
		// readable after releaseSession. It is handed back detached: what the pages change for
		// display (the ledger) is not written back.
		sb.append("select ca from SalesOrderChange ca left join fetch ca.orderDetails");
		sb.append(" left join fetch ca.comments");
		sb.append(" left join fetch ca.attachments");
		sb.append(" where ca.id = :id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);
		SalesOrderChange object = (SalesOrderChange) query.uniqueResult();
		// uniqueResult gives null when no change has this id, and only a found entity is evicted.
		if (object != null) {
			session.evict(object);
		}
		releaseSession(session);
		return object;
	}

	/**
	 * 按照销售订单编号调用存储过程更新已发货数量
	 * 
	 * @param soNo
	 *            销售订单编号
	 * @throws Exception
	 */
	public void updateDispatchERP(String soNo) throws Exception {
		// Nothing is called for a null or empty order number.
		if (StringUtil.isEmpty(soNo)) {
			return;
		}
		List<Object> parList = new ArrayList<Object>();
		parList.add(soNo);
		log.info("****************调用更新发货数据存储过程、销售订单号为：" + soNo + "*******************************");
		// Runs the procedure on cogobuyDs with the order number as its one parameter.
		super.executeProcedure("SyncOrder_updateCogobuyShipQty", parList, cogobuyDs);

	}

	/**
	 * 插入销售订单变更通知数据到wx_SONotification表中
	 * 
	 * @param salesOrderchange
	 *            销售订单变更对象
	 * @param dateType
	 *            数据类型
	 */
	public void insertDataToWX(SalesOrderChange salesOrderchange, String dateType) throws Exception {
		// The insert runs only when every required value is present. Otherwise the call returns
		// silently and no notification row is written.
		if (salesOrderchange != null && salesOrderchange.getId() != null
				&& !StringUtil.isEmpty(salesOrderchange.getPurchaseOrderNo())
				&& !StringUtil.isEmpty(salesOrderchange.getCustomerFullName())
				&& !StringUtil.isEmpty(salesOrderchange.getPersonEmail())
				&& !StringUtil.isEmpty(salesOrderchange.getCurrencyName()) && !StringUtil.isEmpty(dateType)) {
			StringBuffer sb = new StringBuffer();
			sb.append("insert into wx_SONotification(dataType,salesOrderId,cSoCode,customer,cexchName,dataTime,emailTo,isSend,addTime)");
			// dataTime and addTime come from the database clock through getDate(), and isSend
			// starts at 0.
			sb.append(" values(?,?,?,?,?,getDate(),?,0,getDate())");
			Session session = getSession();
			// Runs as native SQL with positional parameters numbered from 0.
			Query query = session.createSQLQuery(sb.toString());
			query.setParameter(0, dateType);
			query.setParameter(1, salesOrderchange.getId());
			query.setParameter(2, salesOrderchange.getPurchaseOrderNo());
			query.setParameter(3, salesOrderchange.getCustomerFullName());
			// Positional parameters follow the placeholder order, so the currency name goes to
			// cexchName and the email goes to emailTo, not in getter order.
			query.setParameter(4, salesOrderchange.getCurrencyName());
			query.setParameter(5, salesOrderchange.getPersonEmail());
			query.executeUpdate();
			releaseSession(session);
		}
	}

	/**
	 * 更新销售订单详情的毛利率（Gross）数据
	 * 
	 * @param id
	 * @throws Exception
	 */
	public void updateOrderDetailsGross(Integer id) throws Exception {
		// A null id skips the procedure call.
		if (id == null) {
			return;
		}
		List<Object> parList = new ArrayList<Object>();
		parList.add(id);
		log.info("****************调用计算订单详情的毛利率存储过程、销售订单ID为：" + id + "*******************************");
		// Runs on cogobuyDs with the order id as its one parameter.
		super.executeProcedure("calculateOrderDetailsGross", parList, cogobuyDs);
	}

	/**
	 * Counts the changes waiting on this user: not deleted, status null or not "D", and the
	 * current approval step assigned to the user.
	 */
	public Long findPendingCount(TUser user) throws Exception {
		if (user == null) {
			return 0L;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// t.status is null is tested explicitly because comparing a null status with != is never
		// true, so those rows would otherwise be left out.
		sb.append("select count(distinct t.id) from SalesOrderChange t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrderChange' and cur.parentId = t.id");
		sb.append(" and cur.isCurrent='1' and cur.approvalUserId=:userId)");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "D");
		return super.queryCount(sb, map);
	}

	/**
	 * 我的待办中待审批的销售订单变更单列表
	 * 
	 * @param user
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public List<SalesOrderChange> findPendingList(TUser user, int pageNo, int pageSize) throws Exception {
		if (user == null) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct t from SalesOrderChange t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrderChange' and cur.parentId = t.id");
		sb.append(" and cur.isCurrent='1' and cur.approvalUserId=:userId)");
		sb.append(" order by t.createTime desc");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "D");
		// No user-entered filters apply here. The page comes from the inherited queryList, and
		// each row's currentStatuss is initialized afterwards.
		return buildChangeLazy(queryList(sb, map, pageNo, pageSize));
	}

	/**
	 * Looks up TargetServerIP for a ledger among the Buinformation rows whose YEAR equals the
	 * database's current year from GETDATE().
	 */
	public String getU8LedgerIP(String ledger) throws Exception {
		// A null or empty ledger yields an empty string without touching the database.
		if (ledger == null || "".equals(ledger)) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		sb.append("SELECT   TargetServerIP  FROM edp.dbo.Buinformation where YEAR=year(GETDATE())  ");
		if (!StringUtil.isEmpty(ledger)) {
			sb.append(" and U8ledger=?");
			vList.add(ledger);
		}
		if (null != edpDs) {
			Connection con = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				con = edpDs.getConnection();

				ps = con.prepareCall(sb.toString());
				for (int i = 0; i < vList.size(); i++) {
					ps.setObject(i + 1, vList.get(i));
				}
				rs = ps.executeQuery();
				// Only the first row is read. With no row, or with no edpDs, an empty string is
				// returned.
				if (rs.next()) {
					return rs.getString("TargetServerIP");
				}
			} catch (SQLException e) {
				// The SQLException is rethrown unchanged, and the finally block still closes the
				// resources.
				throw e;
			} finally {
				// Result set, statement and connection are closed in reverse order of opening,
				// whether or not the query failed. For a pooled BasicDataSource connection, close
				// hands it back to the pool.
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
				if (con != null) {
					con.close();
				}
			}
		}
		return "";
	}
}
