/*
 * Builds HQL for PR headers and details on the BaseDao Hibernate session, and runs plain SQL and
 * stored procedures against two connection pools. Each paged list has a count twin built by the
 * same private helpers, converPendingSQL, converAllSQL and converQuerySQL. These helpers append
 * conditions to a StringBuffer and put the matching named parameters into a map, so each count
 * agrees with the rows its list pages through. updateMainTotal recomputes header totals from
 * whatever the details currently hold, so it belongs after detail updates. cogobuyDs and edpDs are
 * set only through the setters at the end, and they must be set before any method that uses them.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalSpecialNode;
import com.braverel.approval.po.PrInventorysForBu;
import com.braverel.approval.po.TPrApprovalDetail;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.OutStandingSalesOrder;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 采购申请(PR单) Dao：PR单和明细的查询和修改、库存和库销比的存储过程、ERP中的未完成销售订单和U8服务器地址
 */
@SuppressWarnings("unchecked")
public class PrApprovalDao extends BaseDao {

	/*存储过程所在的数据源*/
	private BasicDataSource cogobuyDs;
	/*edp、B2BMASTER*/
	private BasicDataSource edpDs;

	/**
	 * 待我审批：审批中，且我是当前节点的审批人
	 */
	public Long findPendingCount(TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// A null status together with a current FlowApprovalProcess row for this user is the
		// pending test; findPendingList uses the same base text, so the count matches the list.
		StringBuffer sb = new StringBuffer("select count(t.id) from TPrApprovalMain t where t.isDelete =:isDelete and t.status is null");
		converPendingSQL(sb, user, map);
		return queryCount(sb, map);
	}

	public List<TPrApprovalMain> findPendingList(TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t from TPrApprovalMain t where t.isDelete =:isDelete and t.status is null");
		converPendingSQL(sb, user, map);
		// Ordering is appended after the helper so that no condition ends up behind the order by
		// clause.
		sb.append(" order by t.createTime desc");
		return queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * Appends a correlated EXISTS on this PR's approval steps under parent 'T_PrApprovalMain' that
	 * are current and assigned to the user, and fills isDelete, isCurrent and userId; the caller's
	 * base HQL must already reference :isDelete. The appended text ends with the subquery's
	 * closing parenthesis, which findCsrPenddingList relies on.
	 */
	private void converPendingSQL(StringBuffer sb, TUser user, HashMap<String, Object> map) {
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_PrApprovalMain' and cur.parentId = t.id");
		sb.append(" and cur.isCurrent=:isCurrent and cur.approvalUserId=:userId)");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("isCurrent", FlowApprovalConstants.BYTE_YES);
		map.put("userId", user.getId());
	}

	/**
	 * 全部PR单(超级用户、PR模块管理员)
	 */
	public Long findSupCount(TPrApprovalMain prMain, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select count(t.id) from TPrApprovalMain t where t.isDelete =:isDelete");
		converQuerySQL(sb, prMain, map);
		return queryCount(sb, map);
	}

	public List<TPrApprovalMain> findSupList(TPrApprovalMain prMain, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t from TPrApprovalMain t where t.isDelete =:isDelete");
		converQuerySQL(sb, prMain, map);
		sb.append(" order by t.createTime desc");
		return queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * 与我相关的PR单：我提交的、我是业务员的，或我在审批流程中
	 */
	public Long findAllCount(TPrApprovalMain prMain, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Only converQuerySQL puts isDelete, so it must run even when prMain is null. converAllSQL
		// runs first so its parenthesised OR group sits ahead of the search filters.
		StringBuffer sb = new StringBuffer("select count(t.id) from TPrApprovalMain t where t.isDelete =:isDelete");
		converAllSQL(sb, user, map);
		converQuerySQL(sb, prMain, map);
		return queryCount(sb, map);
	}

	public List<TPrApprovalMain> findAllList(TPrApprovalMain prMain, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t from TPrApprovalMain t where t.isDelete =:isDelete");
		converAllSQL(sb, user, map);
		converQuerySQL(sb, prMain, map);
		sb.append(" order by t.createTime desc");
		return queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * Groups three alternatives in one set of parentheses: the user created the PR, the PR's
	 * personEmail equals the user's mail, or the user appears on any approval step, current or
	 * not. The parentheses keep the ORs from escaping the AND with isDelete, and one userId value
	 * serves both the creator test and the subquery.
	 */
	private void converAllSQL(StringBuffer sb, TUser user, HashMap<String, Object> map) {
		sb.append(" and (t.createUserId=:userId or t.personEmail=:personEmail");
		sb.append(" or EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_PrApprovalMain' and cur.parentId = t.id and cur.approvalUserId=:userId))");
		map.put("userId", user.getId());
		map.put("personEmail", user.getUserMail());
	}

	/**
	 * 查询条件：PR单号、申请人
	 */
	private void converQuerySQL(StringBuffer sb, TPrApprovalMain prMain, HashMap<String, Object> map) {
		// isDelete is put before the null check because every caller's base query binds :isDelete,
		// even when there are no search fields.
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		if (prMain == null) {
			return;
		}
		// Each text filter is trimmed, passed through replaceString and wrapped in %, so it
		// matches anywhere in the field, and '@' is declared as the LIKE escape character. For
		// example, ' PR12 ' is searched as '%' + replaceString("PR12") + '%'.
		if (!StringUtil.isEmpty(prMain.getPrNo())) {
			sb.append(" and t.prNo like :prNo escape '@'");
			map.put("prNo", "%" + replaceString(prMain.getPrNo().trim()) + "%");
		}
		if (!StringUtil.isEmpty(prMain.getCreateUserName())) {
			sb.append(" and t.createUserName like :createUserName escape '@'");
			map.put("createUserName", "%" + replaceString(prMain.getCreateUserName().trim()) + "%");
		}
	}

	/**
	 * PR单及其明细、附件
	 */
	public TPrApprovalMain findById(Integer id) throws Exception {
		// A null id returns null without opening a session.
		if (id == null) {
			return null;
		}
		Session session = getSession();
		// The fetch join yields the header once per detail row. distinct collapses those copies
		// into one instance, which uniqueResult needs because it throws on more than one result.
		// The left join still returns a header that has no details.
		Query query = session.createQuery("select distinct t from TPrApprovalMain t left join fetch t.details where t.id = :id");
		query.setParameter("id", id);
		TPrApprovalMain object = (TPrApprovalMain) query.uniqueResult();
		if (object != null) {
			// Attachments are loaded while the session is still open, so callers can read them
			// after releaseSession.
			Hibernate.initialize(object.getAttachments());
		}
		releaseSession(session);
		return object;
	}

	/**
	 * 待CSR导入ERP：当前节点为CSR且我是审批人的PR单，及其明细
	 */
	public List<TPrApprovalMain> findCsrPenddingList(TUser user) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The details are fetched as well, and distinct removes the duplicate headers that the
		// fetch join produces.
		StringBuffer sb = new StringBuffer("select distinct t from TPrApprovalMain t left join fetch t.details where t.isDelete =:isDelete and t.status is null");
		converPendingSQL(sb, user, map);
		// At this point the buffer ends with the ')' that closes converPendingSQL's EXISTS
		// subquery. Inserting one character before the end therefore puts the approvalStatus test
		// inside that subquery, on the current step. It must happen before order by is appended.
		sb.insert(sb.length() - 1, " and cur.approvalStatus=:csr");
		sb.append(" order by t.createTime desc");
		map.put("csr", FlowApprovalSpecialNode.PR_CSR.getNodeCode());
		return queryList(sb, map, -1, -1);
	}

	/**
	 * 该BU、产品线和路签对应流程中CT节点的审批人
	 */
	public String findCtSelect(Integer buId, String productLine, String sample, String byd, String salesTag, String personEmail) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Selects nodeUser from PR-type ApprovalNode rows for the CT node. A null bu, productLine,
		// condition1 or condition3 on a node acts as a wildcard, so both generic and specific
		// nodes can match one request.
		StringBuffer sb = new StringBuffer("select t.nodeUser from ApprovalNode t where t.type=:type and t.nodeCode=:nodeCode");
		sb.append(" and (t.bu is null or t.bu=:bu) and (t.productLine is null or t.productLine=:productLine)");
		sb.append(" and (t.condition1 is null or t.condition1=:sample) and (t.condition3 is null or t.condition3=:byd)");
		map.put("type", FlowApprovalConstants.AppType.PR.getTypeCode());
		map.put("nodeCode", FlowApprovalSpecialNode.PR_CT.getNodeCode());
		// buId is bound as text, and a null buId is bound as the string "null".
		map.put("bu", String.valueOf(buId));
		map.put("productLine", productLine);
		// An empty sample or byd flag is compared as 'N', so a node requiring 'N' matches a
		// request that has no flag.
		map.put("sample", StringUtil.isEmpty(sample) ? "N" : sample);
		map.put("byd", StringUtil.isEmpty(byd) ? "N" : byd);
		// The employee restriction is added only when salesTag is non-empty, and the value it
		// binds is personEmail, not salesTag.
		if (!StringUtil.isEmpty(salesTag)) {
			sb.append(" and (t.employee is null or t.employee=:employee)");
			map.put("employee", personEmail);
		}
		// Only the first row of page 1 is requested and no order by is given; null is returned
		// when no node matches.
		List<String> list = queryList(sb, map, 1, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	public List<TPrApprovalDetail> findDetailByMianId(Integer prId) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("prId", prId);
		return queryList(new StringBuffer("select d from TPrApprovalDetail d where d.prId = :prId order by d.rowNo"), map, -1, -1);
	}

	/**
	 * 同一项次拆分出的各行(项次以 prefix- 开头)
	 */
	public List<TPrApprovalDetail> findDetailbyItem(Integer prId, String prefix) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("prId", prId);
		// The pattern is the escaped prefix plus '-%'. Prefix '10' matches items '10-1' and
		// '10-2', but neither '10' itself nor '100'.
		map.put("item", replaceString(prefix) + "-%");
		return queryList(new StringBuffer("select d from TPrApprovalDetail d where d.prId = :prId and d.item like :item escape '@'"), map, -1, -1);
	}

	/**
	 * Results are sorted by PR and then rowNo, so the details of one PR come together in row
	 * order.
	 */
	public List<TPrApprovalDetail> findDetailByIds(List<Integer> ids) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ids", ids);
		return queryList(new StringBuffer("select d from TPrApprovalDetail d where d.id in (:ids) order by d.prId, d.rowNo"), map, -1, -1);
	}

	public List<String> findDetailInvCode(List<Integer> ids) throws Exception {
		// A null or empty list returns a new empty list without querying, which avoids an IN
		// clause with no values.
		if (ids == null || ids.isEmpty()) {
			return new ArrayList<String>();
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ids", ids);
		return queryList(new StringBuffer("select d.inventoryCode from TPrApprovalDetail d where d.id in (:ids)"), map, -1, -1);
	}

	public List<String> findDetailInvCode(Integer prId) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("prId", prId);
		return queryList(new StringBuffer("select d.inventoryCode from TPrApprovalDetail d where d.prId = :prId"), map, -1, -1);
	}

	/**
	 * 所选明细所属PR单的币种数
	 */
	public Integer countCurrencyTypeByDeatilId(List<Integer> ids) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ids", ids);
		// Counts distinct currencyCode values over the PR headers that own at least one of the
		// given details. Details from two USD PRs give 1; adding one from a EUR PR gives 2.
		// queryCount's Long is narrowed with intValue.
		StringBuffer sb = new StringBuffer("select count(distinct t.currencyCode) from TPrApprovalMain t where EXISTS");
		sb.append(" (select 1 from TPrApprovalDetail d where d.prId = t.id and d.id in (:ids))");
		return queryCount(sb, map).intValue();
	}

	/**
	 * PR单中还未导入ERP(没有采购单号)的明细数
	 */
	public Integer findUndoneDetailCount(Integer prId) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("prId", prId);
		// A detail counts as not yet imported when cogobuyPoNo is null or an empty string; 0 means
		// every detail has a PO number.
		StringBuffer sb = new StringBuffer("select count(d.id) from TPrApprovalDetail d where d.prId = :prId and (d.cogobuyPoNo is null or d.cogobuyPoNo = '')");
		return queryCount(sb, map).intValue();
	}

	/**
	 * 审批中修改的数量、价格、交期、Cost 和金额
	 */
	public void updateDetail(TPrApprovalDetail detail) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// This is a bulk HQL update, so detail objects already loaded in the session are not
		// refreshed by it. The edited values come from the *Update getters, while sum comes from
		// getSum. Header totals are left alone; updateMainTotal recomputes them from the stored
		// sums.
		StringBuffer sb = new StringBuffer("update TPrApprovalDetail d set d.changeQuantity=:changeQuantity, d.unitPrice=:unitPrice, d.taxUnitPrice=:taxUnitPrice,");
		sb.append(" d.expectDate=:expectDate, d.cost=:cost, d.sum=:sum where d.id=:id");
		map.put("changeQuantity", detail.getChangeQuantityUpdate());
		map.put("unitPrice", detail.getUnitPriceUpdate());
		map.put("taxUnitPrice", detail.getTaxUnitPriceUpdate());
		map.put("expectDate", detail.getExpectDateUpdate());
		map.put("cost", detail.getCostUpdate());
		map.put("sum", detail.getSum());
		map.put("id", detail.getId());
		executeUpdate(sb, map);
	}

	/**
	 * 导入ERP时填写的账套、业务员、供应商、发运方式、采购单号等和金额；直接提交(cogobuyDs)，U8服务器的导入存储过程随后按采购单号读取
	 */
	public void updateDetailMsg(TPrApprovalDetail detail) {
		List<Object> vList = new ArrayList<Object>();
		// Runs plain SQL on table T_PrApprovalDetail through cogobuyDs instead of the Hibernate
		// session. The thirteen values below are added in exactly the order of the ? placeholders,
		// ending with the id for the where clause. Reordering either side would write values into
		// the wrong columns.
		StringBuffer sb = new StringBuffer("update T_PrApprovalDetail set ledger=?, personCode=?, personName=?, erpVendorCode=?, erpVendorName=?,");
		sb.append(" shippingTypeCode=?, shippingTypeName=?, cogobuyPoNo=?, remark=?, maker=?, procurementType=?, sum=? where id=?");
		vList.add(detail.getLedger());
		vList.add(detail.getPersonCode());
		vList.add(detail.getPersonName());
		vList.add(detail.getErpVendorCode());
		vList.add(detail.getErpVendorName());
		vList.add(detail.getShippingTypeCode());
		vList.add(detail.getShippingTypeName());
		vList.add(detail.getCogobuyPoNo());
		vList.add(detail.getRemark());
		vList.add(detail.getMaker());
		vList.add(detail.getProcurementType());
		vList.add(detail.getSum());
		vList.add(detail.getId());
		executeSQLByDs(sb.toString(), vList, cogobuyDs);
	}

	/**
	 * Overwrites both totals with the given values and stamps updateTime with the current time of
	 * this JVM.
	 */
	public void updateMainSum(Integer prId, BigDecimal totalSum, Double totalChangeQuantity) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("totalSum", totalSum);
		map.put("totalChangeQuantity", totalChangeQuantity);
		map.put("updateTime", new Date());
		map.put("id", prId);
		executeUpdate(new StringBuffer("update TPrApprovalMain t set t.totalSum=:totalSum, t.totalChangeQuantity=:totalChangeQuantity, t.updateTime=:updateTime where t.id=:id"), map);
	}

	/**
	 * 按明细重算PR单的总金额和总变动数量
	 */
	public void updateMainTotal(Integer prId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("prId", prId);
		// An aggregate query without group by returns exactly one row, so get(0) always finds a
		// row, even for a PR with no details; in that case both sums are null and are written as
		// null. The casts expect sum(d.sum) as BigDecimal and sum(d.changeQuantity) as Double.
		// Sums 10.50 and 4.50 with change quantities 3 and 2 give 15.00 and 5.0.
		Object[] sums = (Object[]) queryList(new StringBuffer("select sum(d.sum), sum(d.changeQuantity) from TPrApprovalDetail d where d.prId = :prId"), map, -1, -1).get(0);
		updateMainSum(prId, (BigDecimal) sums[0], (Double) sums[1]);
	}

	/**
	 * 拆分行后，其后各行的行号和序号后移 extra
	 */
	public void changeRowNo(Integer prId, int rowNo, int extra) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("prId", prId);
		map.put("rowNo", rowNo);
		map.put("extra", extra);
		// Moves rowNo and sub_index up by extra for every detail after rowNo. With rowNo 3 and
		// extra 2, rows 4 and 5 become 6 and 7, which leaves 4 and 5 free; row 3 and earlier rows
		// keep their numbers.
		executeUpdate(new StringBuffer("update TPrApprovalDetail d set d.rowNo=d.rowNo+:extra, d.sub_index=d.sub_index+:extra where d.prId=:prId and d.rowNo>:rowNo"), map);
	}

	/**
	 * Runs a bulk HQL statement with named parameters from the map and releases the session in
	 * finally, so the session is released even when binding or execution throws. updateDetail,
	 * updateMainSum and changeRowNo all go through it.
	 */
	private void executeUpdate(StringBuffer hql, HashMap<String, Object> map) {
		Session session = getSession();
		Query query = session.createQuery(hql.toString());
		try {
			setQueryParaments(query, map);
			query.executeUpdate();
		} finally {
			releaseSession(session);
		}
	}

	/**
	 * 调用存储过程计算PR单物料的库存和库销比
	 */
	public void ImportCPR(Integer prId) throws Exception {
		List<Object> parList = new ArrayList<Object>();
		parList.add(prId);
		// The PR id is the procedure's only argument, and the call runs on cogobuyDs. Both queries
		// below read T_PrInventorysForBu from that same data source.
		executeProcedure("ImportCPR", parList, cogobuyDs);
	}

	public List<PrInventorysForBu> findPrInventorysForBuByPrId(Integer prId, String bu) throws Exception {
		List<Object> vList = new ArrayList<Object>();
		// An empty bu leaves out the BU filter and returns rows for every BU. vList fills the
		// placeholders in order, prId first.
		StringBuffer sb = new StringBuffer("select bu, inventoryCode, quantity from T_PrInventorysForBu where prId=?");
		vList.add(prId);
		if (!StringUtil.isEmpty(bu)) {
			sb.append(" and bu=?");
			vList.add(bu);
		}
		sb.append(" order by inventoryCode");
		return getSQLDataByDs(sb.toString(), vList, PrInventorysForBu.class, cogobuyDs);
	}

	/**
	 * 有该PR单物料库存的BU
	 */
	public List<String> findStockBuByPrid(Integer prId) throws Exception {
		// Lists only BUs that have a positive quantity for the PR, each once, sorted by bu.
		return new JdbcTemplate(cogobuyDs).queryForList("select distinct bu from T_PrInventorysForBu where prId=? and quantity>0 order by bu",
				new Object[] { prId }, String.class);
	}

	/**
	 * 客户在账套中未发完货的ERP销售订单行
	 */
	public List<OutStandingSalesOrder> findOutStandingSalesOrderByCondition(String ledger, String customerCode) throws Exception {
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		// Columns are aliased soNo, inventoryCode, quantity and shipQuantity for the
		// OutStandingSalesOrder rows, and a null shipped quantity is read as 0.
		sb.append("select m.cSOCode as soNo, d.cInvCode as inventoryCode, d.iQuantity as quantity, isnull(d.iFHQuantity,0) as shipQuantity");
		// Header and line are joined on both ledger and order code, so equal order codes in
		// different ledgers do not mix.
		sb.append(" from dbo.SO_SOMain m join dbo.SO_SODetails d on d.u8ledger=m.u8ledger and d.cSOCode=m.cSOCode");
		// A line is returned when its order has no closer and the shipped quantity is below the
		// ordered one. Ordered 100 with shipped null (read as 0) or 60 is returned; shipped 100 is
		// not.
		sb.append(" where m.u8ledger=? and m.cCloser is null and isnull(d.iFHQuantity,0)<d.iQuantity");
		vList.add(ledger);
		// An empty customerCode returns outstanding lines for every customer in the ledger.
		if (!StringUtil.isEmpty(customerCode)) {
			sb.append(" and m.cCusCode=?");
			vList.add(customerCode);
		}
		// The highest order code comes first, and each order's lines follow in row order.
		sb.append(" order by m.cSOCode desc, d.iRowNo");
		return getSQLDataByDs(sb.toString(), vList, OutStandingSalesOrder.class, edpDs);
	}

	/**
	 * 账套所在U8服务器的地址(本年度)
	 */
	public String getU8LedgerIP(String ledger) throws Exception {
		// Uses only rows for the current year as given by the database's GETDATE(). With several
		// matching rows the first one returned is used; with none, an empty string is returned
		// instead of null.
		List<String> list = new JdbcTemplate(edpDs).queryForList(
				"SELECT TargetServerIP FROM edp.dbo.Buinformation where YEAR=year(GETDATE()) and U8ledger=?", new Object[] { ledger }, String.class);
		return list.isEmpty() ? "" : list.get(0);
	}

	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}

	public void setEdpDs(BasicDataSource edpDs) {
		this.edpDs = edpDs;
	}
}
