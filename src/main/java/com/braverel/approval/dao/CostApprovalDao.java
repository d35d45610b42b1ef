/*
 * Serves expense reimbursement requests: pending, admin and related list views, a detail load,
 * finance updates to the borrowing ledger, per-user limits, travel standards, and monthly totals
 * for statistics. Each list view pairs a count with a list built by the same where-clause code,
 * which then applies the serial number, creator and category filters through converQuerySQL.
 * Borrowing is tracked as signed rows in T_BorrowMoney: insertBorrowMoney adds negative amounts
 * and findUserBalance sums them. Expense totals are grouped by sumByMonth under yyyyMM keys, and
 * shipment totals by dispatchByMonth under month numbers.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.CostApproval;
import com.braverel.approval.po.CostApprovalCopy;
import com.braverel.approval.po.DepartmentCostType;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.PMDispatchSumMonth;
import com.braverel.approval.po.SalesDispatchSumMonth;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.WebSiteDictionary;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 费用报销申请 Dao
 */
public class CostApprovalDao extends BaseDao {

	/**
	 * 存储过程(导入CRM)使用
	 */
	private BasicDataSource cogobuyDs;

	/**
	 * importCRM runs its stored procedure on this data source, not on the one behind the Hibernate
	 * session.
	 */
	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}

	/**
	 * 报销单及其明细、汇总、备注
	 */
	public CostApproval findById(Integer id) throws Exception {
		if (id == null) {
			return null;
		}
		// Every detail, collect and comment collection is initialized while the session is open,
		// so callers can read them after release. A missing id gives null.
		Session session = getSession();
		Query query = session.createQuery("select t from CostApproval t where t.id = :id");
		query.setParameter("id", id);
		CostApproval object = (CostApproval) query.uniqueResult();
		if (object != null) {
			Hibernate.initialize(object.getDailyDetailList());
			Hibernate.initialize(object.getDailyTrafficList());
			Hibernate.initialize(object.getDailyCollectList());
			Hibernate.initialize(object.getTravelDetailList());
			Hibernate.initialize(object.getTravelCollectList());
			Hibernate.initialize(object.getDeptDetailList());
			Hibernate.initialize(object.getDeptCollectList());
			Hibernate.initialize(object.getComments());
		}
		releaseSession(session);
		return object;
	}

	/**
	 * 待我审批：未删除、未作废，且我是当前节点的审批人
	 */
	public Long findPendingCount(CostApproval costApproval, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select count(t.id) from CostApproval t");
		buildPendingSQL(sb, costApproval, user, map);
		return queryCount(sb, map);
	}

	/**
	 * Same rows as findPendingCount, ordered newest first.
	 */
	@SuppressWarnings("unchecked")
	public List<CostApproval> findPendingList(CostApproval costApproval, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t from CostApproval t");
		buildPendingSQL(sb, costApproval, user, map);
		sb.append(" order by t.createTime desc");
		return queryList(sb, map, pageNo, pageSize);
	}

	private void buildPendingSQL(StringBuffer sb, CostApproval costApproval, TUser user, HashMap<String, Object> map) {
		// Voided (D) requests are excluded, and a null status is kept explicitly because null != D
		// is never true in SQL. The user must hold the current step, not merely any step.
		sb.append(" where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_CostApproval' and cur.parentId = t.id");
		sb.append(" and cur.isCurrent=:isCurrent and cur.approvalUserId=:userId)");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("isCurrent", FlowApprovalConstants.BYTE_YES);
		map.put("status", "D");
		converQuerySQL(sb, costApproval, map);
	}

	/**
	 * 管理员：全部报销单
	 */
	public Long findSupCount(CostApproval costApproval, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// There is no user condition: every non-deleted request is included, narrowed only by the
		// optional filters.
		StringBuffer sb = new StringBuffer("select count(t.id) from CostApproval t where t.isDelete =:isDelete");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, costApproval, map);
		return queryCount(sb, map);
	}

	@SuppressWarnings("unchecked")
	public List<CostApproval> findSupList(CostApproval costApproval, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t from CostApproval t where t.isDelete =:isDelete");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, costApproval, map);
		sb.append(" order by t.createTime desc");
		return queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * 与我相关：我提交的，或我在审批流程中
	 */
	public Long findAllCount(CostApproval costApproval, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select count(t.id) from CostApproval t");
		buildAllSQL(sb, costApproval, user, map);
		return queryCount(sb, map);
	}

	@SuppressWarnings("unchecked")
	public List<CostApproval> findAllList(CostApproval costApproval, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t from CostApproval t");
		buildAllSQL(sb, costApproval, user, map);
		sb.append(" order by t.createTime desc");
		return queryList(sb, map, pageNo, pageSize);
	}

	private void buildAllSQL(StringBuffer sb, CostApproval costApproval, TUser user, HashMap<String, Object> map) {
		sb.append(" where t.isDelete =:isDelete");
		// A request qualifies if the user created it or holds any process step for it. One :userId
		// value serves both tests.
		sb.append(" and (t.createUserId=:userId or EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_CostApproval' and cur.parentId = t.id and cur.approvalUserId=:userId))");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, costApproval, map);
	}

	/**
	 * A null filter adds nothing. Serial number and creator name match anywhere in the field
	 * (trimmed, passed through replaceString, wrapped in %, @ as LIKE escape), while category must
	 * match exactly.
	 */
	private void converQuerySQL(StringBuffer sb, CostApproval costApproval, HashMap<String, Object> map) {
		if (costApproval == null) {
			return;
		}
		if (!StringUtil.isEmpty(costApproval.getSerialNo())) {
			sb.append(" and t.serialNo like :serialNo escape '@'");
			map.put("serialNo", "%" + replaceString(costApproval.getSerialNo().trim()) + "%");
		}
		if (!StringUtil.isEmpty(costApproval.getCreateUserName())) {
			sb.append(" and t.createUserName like :createUserName escape '@'");
			map.put("createUserName", "%" + replaceString(costApproval.getCreateUserName().trim()) + "%");
		}
		if (!StringUtil.isEmpty(costApproval.getCategory())) {
			sb.append(" and t.category = :category");
			map.put("category", costApproval.getCategory());
		}
	}

	/**
	 * 导入CRM(存储过程)
	 */
	public void importCRM(Integer id, String createUserName) throws Exception {
		// Arguments are passed in list order: the request id first, then the creator name.
		List<Object> params = new ArrayList<Object>();
		params.add(id);
		params.add(createUserName);
		executeProcedure("CostApproval_ImportCRM", params, cogobuyDs);
	}

	/**
	 * 财务填写借款余额和本次冲借款
	 */
	public void updateCostApprovalDebt(Integer id, BigDecimal debt, BigDecimal deduct) throws Exception {
		Session session = getSession();
		// This HQL bulk update writes straight to the table, so a CostApproval already loaded in a
		// session keeps its old debt and deduct values. An unknown id changes nothing.
		Query query = session.createQuery("update CostApproval t set t.debt = :debt, t.deduct = :deduct where t.id = :id");
		query.setParameter("debt", debt);
		query.setParameter("deduct", deduct);
		query.setParameter("id", id);
		query.executeUpdate();
		releaseSession(session);
	}

	/**
	 * 报销冲借款：为报销人记一笔负的借款
	 */
	public void insertBorrowMoney(Integer costApprovalId, BigDecimal deduct) throws Exception {
		StringBuffer sb = new StringBuffer();
		// INSERT ... SELECT copies the request's creator as the borrower, and nothing is inserted
		// if no T_CostApproval row has that id. deduct must be non-null and is stored negated: a
		// deduct of 500 writes -500, so findUserBalance drops by 500.
		sb.append("insert into T_BorrowMoney (userId, money, costApprovalId, createTime)");
		sb.append(" select createUserId, ?, id, ? from T_CostApproval where id = ?");
		Session session = getSession();
		session.createSQLQuery(sb.toString()).setParameter(0, deduct.negate()).setParameter(1, new Date()).setParameter(2, costApprovalId)
				.executeUpdate();
		releaseSession(session);
	}

	/**
	 * 用户的借款余额
	 */
	public BigDecimal findUserBalance(Integer userId) throws Exception {
		Session session = getSession();
		// The Java type of the native sum depends on the driver, so the value is converted through
		// its string form. When the user has no rows the sum is null and zero is returned.
		Object sum = session.createSQLQuery("select sum(money) from T_BorrowMoney where userId = ?").setParameter(0, userId).uniqueResult();
		releaseSession(session);
		return sum == null ? BigDecimal.ZERO : new BigDecimal(sum.toString());
	}

	/**
	 * 用户的报销额度，没有时取默认额度(userId 为空的一行)
	 */
	public BigDecimal findUserSetCostLimit(Integer userId) throws Exception {
		Session session = getSession();
		// uniqueResult expects at most one limit row per user. The row whose userId is null acts
		// as the default.
		Object limit = session.createSQLQuery("select costLimit from T_CostLimit where userId = ?").setParameter(0, userId).uniqueResult();
		// The fallback query runs only when the user has no row of their own. null is returned
		// when neither row exists.
		if (limit == null) {
			limit = session.createSQLQuery("select costLimit from T_CostLimit where userId is null").uniqueResult();
		}
		releaseSession(session);
		return limit == null ? null : new BigDecimal(limit.toString());
	}

	@SuppressWarnings("unchecked")
	public List<DepartmentCostType> findAllDeptCostType() throws Exception {
		// Returns all department cost types in id order, with no filter.
		return find("from DepartmentCostType t order by t.id");
	}

	/**
	 * 我的未删除的报销备份
	 */
	public Long findBackupCount(TUser user, int pageNo, int pageSize) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Counts the same rows that findBackupList pages through. user must be non-null.
		StringBuffer sb = new StringBuffer("select count(t.id) from CostApprovalCopy t where t.isDelete = :isDelete and t.createUserId = :userId");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("userId", user.getId());
		return queryCount(sb, map);
	}

	@SuppressWarnings("unchecked")
	public List<CostApprovalCopy> findBackupList(TUser user, int pageNo, int pageSize) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t from CostApprovalCopy t where t.isDelete = :isDelete and t.createUserId = :userId");
		// The most recently updated backups come first.
		sb.append(" order by t.updateTime desc");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("userId", user.getId());
		return queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * 未删除的备份
	 */
	public CostApprovalCopy findCostApprovalCopyById(Integer id) {
		// A deleted backup is treated as missing. Positional parameters bind the id first, then
		// the not-deleted flag.
		return (CostApprovalCopy) findUnique("from CostApprovalCopy t where t.id = ? and t.isDelete = ?", new Object[] { id, WebSiteDictionary.BYTE_NO });
	}

	/**
	 * 某段时间内用户审批完成的某类报销单
	 */
	@SuppressWarnings("unchecked")
	public List<CostApproval> findCostListForStatistics(Date startDate, Date endDate, Integer userId, String type) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Returns completed (B) requests created by one user within [startDate, endDate), oldest
		// first.
		StringBuffer sb = new StringBuffer("select t from CostApproval t where t.isDelete = :isDelete and t.status = :status");
		sb.append(" and t.createUserId = :userId and t.createTime >= :startDate and t.createTime < :endDate");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "B");
		map.put("userId", userId);
		map.put("startDate", startDate);
		map.put("endDate", endDate);
		// A null or empty type means every category.
		if (!StringUtil.isEmpty(type)) {
			sb.append(" and t.category = :type");
			map.put("type", type);
		}
		sb.append(" order by t.createTime");
		return queryList(sb, map, -1, -1);
	}

	/**
	 * 日常流水按月(yyyyMM)合计：type 为费用类型，为空时是招待、通讯、礼品以外的其他费用
	 */
	public HashMap<String, BigDecimal> findCostDailyDetail(String startMonth, String endMonth, Integer userId, String type) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t.createTime, d.sum from CostDailyDetail d, CostApproval t where d.costApprovalId = t.id");
		// A given type matches one daily cost code exactly.
		if (type != null) {
			sb.append(" and d.dailyCostCode = :type");
			map.put("type", type);
		} else {
			// With no type, rows coded enter, communication or gift are excluded and uncoded rows
			// are kept. The null test is needed because "not in" is never true for a null code.
			sb.append(" and (d.dailyCostCode is null or d.dailyCostCode not in (:types))");
			map.put("types", new String[] { "enter", "communication", "gift" });
		}
		return sumByMonth(sb, map, startMonth, endMonth, userId);
	}

	/**
	 * 交通流水按月(yyyyMM)合计
	 */
	public HashMap<String, BigDecimal> findCostDailyTravel(String startMonth, String endMonth, Integer userId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t.createTime, d.sum from CostDailyTraffic d, CostApproval t where d.costApprovalId = t.id");
		// Traffic rows take no type filter, so every amount belonging to a completed request of
		// the user counts.
		return sumByMonth(sb, map, startMonth, endMonth, userId);
	}

	/**
	 * 出差流水中某类费用按月(yyyyMM)合计
	 */
	public HashMap<String, BigDecimal> findCostTravelDetail(String startMonth, String endMonth, Integer userId, String type) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t.createTime, d.sum from CostTravelDetail d, CostApproval t where d.costApprovalId = t.id");
		// Travel rows are filtered by the exact cost type name. A null type matches nothing, since
		// equality with null is never true.
		sb.append(" and d.travelCostTypeName = :type");
		map.put("type", type);
		return sumByMonth(sb, map, startMonth, endMonth, userId);
	}

	/**
	 * 用户审批完成的报销单中，提交月份在 startMonth 到 endMonth(含)之间的金额，按提交月份合计
	 */
	private HashMap<String, BigDecimal> sumByMonth(StringBuffer sb, HashMap<String, Object> map, String startMonth, String endMonth, Integer userId) {
		HashMap<String, BigDecimal> sums = new HashMap<String, BigDecimal>();
		try {
			// Month strings must use yyyyMM, and an unparseable value raises
			// IllegalArgumentException wrapping the ParseException. The start is the first instant
			// of the parsed month. The end comes from CommonUtil.getFirstDayForOther with offset 1
			// and is exclusive.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
			map.put("startDate", format.parse(startMonth));
			map.put("endDate", CommonUtil.getFirstDayForOther(format.parse(endMonth), 1));
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		// The caller's select, join and type test are extended here with the shared conditions:
		// not deleted, completed, created by the user, inside the month range.
		sb.append(" and t.isDelete = :isDelete and t.status = :status and t.createUserId = :userId");
		sb.append(" and t.createTime >= :startDate and t.createTime < :endDate");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "B");
		map.put("userId", userId);
		// Each row is [createTime, amount], and null amounts are skipped. Amounts with the same
		// yyyyMM key add up, so 200 and 300 in one month give 500. Months with no rows are absent
		// from the map rather than zero.
		for (Object row : queryList(sb, map, -1, -1)) {
			Object[] values = (Object[]) row;
			if (values[1] == null) {
				continue;
			}
			String month = CommonUtil.getDateString((Date) values[0], "yyyyMM");
			BigDecimal sum = sums.get(month);
			sums.put(month, sum == null ? (BigDecimal) values[1] : sum.add((BigDecimal) values[1]));
		}
		return sums;
	}

	/**
	 * 出差标准：事业部、地点和角色(没有角色的标准适用于所有角色)对应的最高标准，没有时为 null
	 */
	public BigDecimal findTravelMax(Integer buId, List<Integer> roles, Integer placeId) throws Exception {
		// This is native SQL on T_CostTravelStandard, with ? placeholders bound by index from
		// params.
		StringBuffer sb = new StringBuffer("select max(maxSum) from T_CostTravelStandard where buId = ? and placeId = ?");
		List<Object> params = new ArrayList<Object>();
		params.add(buId);
		params.add(placeId);
		// For roles [3, 7] the clause becomes "and (roleId is null or roleId in (?,?))", and the
		// parameters run buId, placeId, 3, 7 in that order. Null or empty roles keep only
		// standards that have no role.
		if (roles != null && !roles.isEmpty()) {
			sb.append(" and (roleId is null or roleId in (");
			for (int i = 0; i < roles.size(); i++) {
				sb.append(i == 0 ? "?" : ",?");
				params.add(roles.get(i));
			}
			sb.append("))");
		} else {
			sb.append(" and roleId is null");
		}
		Session session = getSession();
		Query query = session.createSQLQuery(sb.toString());
		for (int i = 0; i < params.size(); i++) {
			query.setParameter(i, params.get(i));
		}
		// A max over no matching rows is null, and null is returned. Otherwise the value goes
		// through its string form into a BigDecimal.
		Object max = query.uniqueResult();
		releaseSession(session);
		return max == null ? null : new BigDecimal(max.toString());
	}

	/**
	 * 销售(按其客户)近12个月每月的出货金额
	 */
	public List<SalesDispatchSumMonth> findSaleDis(String mail, Date createDate) throws Exception {
		StringBuffer sb = new StringBuffer();
		// Joins shipment lines to the salesperson's customers by customer id and the user's mail
		// address. dispatchByMonth adds the date range.
		sb.append("select d.TDispatch.dispatchDate, d.taxSum from TDispatchDetail d, TReUserCustomer r");
		sb.append(" where r.customerId = d.TDispatch.customerId and r.TUser.userMail = :mail");
		List<SalesDispatchSumMonth> list = new ArrayList<SalesDispatchSumMonth>();
		// There is one entry per month that had shipments. The source is a HashMap, so the list
		// has no set order.
		for (Map.Entry<String, BigDecimal> e : dispatchByMonth(sb, mail, createDate).entrySet()) {
			SalesDispatchSumMonth month = new SalesDispatchSumMonth();
			month.setMonth(e.getKey());
			month.setSum(e.getValue());
			list.add(month);
		}
		return list;
	}

	/**
	 * 产品经理(按其负责的物料类别)近12个月每月的出货金额
	 */
	public List<PMDispatchSumMonth> findPMDis(String mail, Date createDate) throws Exception {
		StringBuffer sb = new StringBuffer();
		// Same as findSaleDis, except that lines are matched by the product manager's inventory
		// classes instead of customers.
		sb.append("select d.TDispatch.dispatchDate, d.taxSum from TDispatchDetail d, TReUserInventoryClass r");
		sb.append(" where r.inventoryClassId = d.inventoryClassId and r.TUser.userMail = :mail");
		List<PMDispatchSumMonth> list = new ArrayList<PMDispatchSumMonth>();
		for (Map.Entry<String, BigDecimal> e : dispatchByMonth(sb, mail, createDate).entrySet()) {
			PMDispatchSumMonth month = new PMDispatchSumMonth();
			month.setMonth(e.getKey());
			month.setSum(e.getValue());
			list.add(month);
		}
		return list;
	}

	/**
	 * createDate 所在月及之前11个月的出货金额，按月份(1-12)合计
	 */
	private Map<String, BigDecimal> dispatchByMonth(StringBuffer sb, String mail, Date createDate) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The date bounds come from CommonUtil.getFirstDayForOther with offsets -11 and 1. The
		// upper bound is exclusive.
		sb.append(" and d.TDispatch.dispatchDate >= :startDate and d.TDispatch.dispatchDate < :endDate");
		map.put("mail", mail);
		map.put("startDate", CommonUtil.getFirstDayForOther(createDate, -11));
		map.put("endDate", CommonUtil.getFirstDayForOther(createDate, 1));
		Map<String, BigDecimal> sums = new HashMap<String, BigDecimal>();
		// Each row is [dispatchDate, taxSum], and null amounts are skipped. Keys are the month
		// number from CommonUtil.getMonthByDate with no year, so amounts in the same month add up:
		// 100 and 50 give 150. Amounts are converted to BigDecimal through their string form.
		for (Object row : queryList(sb, map, -1, -1)) {
			Object[] values = (Object[]) row;
			if (values[1] == null) {
				continue;
			}
			String month = String.valueOf(CommonUtil.getMonthByDate((Date) values[0]));
			BigDecimal sum = sums.get(month);
			BigDecimal value = new BigDecimal(values[1].toString());
			sums.put(month, sum == null ? value : sum.add(value));
		}
		return sums;
	}
}
