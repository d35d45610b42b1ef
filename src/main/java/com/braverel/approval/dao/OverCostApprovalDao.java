/*
 * Builds and runs the queries behind the over-cost approval screens. They cover a pending list of
 * applications whose current flow step is assigned to the user, a list for supporting roles, and a
 * full list limited by the user's roles plus the user's own applications, each paired with a count
 * method using the same conditions. converQuerySQL appends the shared search filters, and the
 * build*Sql helpers add one role-scoped subquery per role, each with its own indexed roleId
 * parameter. Paged entity lists go through queryOverCostList, which initializes each result's
 * currentStatuss before the session is released. The remaining methods run native SQL against the
 * cogobuyDs data source to sum limit per month of a year for rows with status 'B'.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.TCostLimitConstants;
import com.braverel.approval.po.TCostLimitRecordUtilPO;
import com.braverel.approval.po.TOverCostApproval;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.RoleType;
import com.braverel.db.po.TReUserRole;
import com.braverel.db.po.TRole;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;

public class OverCostApprovalDao extends BaseDao {

	/**
	 * Data source passed to getSQLDataByDs by the monthly summary queries; it is set only through
	 * the setter, so those queries depend on it being injected first.
	 */
	private BasicDataSource cogobuyDs;

	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}

	/**
	 * 根据主键查询超成本申请单信息
	 * @param id
	 * @return
	 */
	public TOverCostApproval findById(Integer id) {
		// A null id returns null without opening a session.
		if (id == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("select ca from TOverCostApproval ca ");
		// Fetch-joins comments so they are loaded with the application in this one query.
		sb.append(" left join fetch ca.comments");
		sb.append(" where ca.id = :id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);
		// uniqueResult gives null when no row matches the id.
		TOverCostApproval object = (TOverCostApproval) query.uniqueResult();
		releaseSession(session);
		return object;
	}

	/**
	 * 查找待审批超成本申请单数量
	 * @param overCostApproval
	 * @param user
	 * @return
	 * @throws Exception
	 */
	public Long findPendingCount(TOverCostApproval overCostApproval, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// The rows are those not deleted, with status null or anything but 'D', that have a
		// current (isCurrent '1') T_OverCostApproval flow step whose approver is this user. The
		// explicit null test is needed because status != 'D' is not true for a null status in SQL,
		// so without it applications with no status would drop out. count(distinct t.id) keeps the
		// count in line with findPendingList.
		sb.append("select count(distinct t.id) from TOverCostApproval t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_OverCostApproval' and cur.parentId = t.id");
		sb.append(" and cur.isCurrent='1' and cur.approvalUserId=:userId)");
		// A null user throws NullPointerException here; its id binds the approver in the EXISTS
		// subquery.
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "D");
		return queryCount(sb, map);
	}

	/**
	 * 查找待审批超成本申请单
	 * @param overCostApproval
	 * @param user
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<TOverCostApproval> findPendingList(TOverCostApproval overCostApproval, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct t from TOverCostApproval t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_OverCostApproval' and cur.parentId = t.id");
		sb.append(" and cur.isCurrent='1' and cur.approvalUserId=:userId)");
		// Newest applications come first; paging is left to queryList with the given page number
		// and size.
		sb.append(" order by t.createTime desc");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "D");
		return queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * 查找辅助角色可查看超成本申请单总数
	 * @param overCostApproval
	 * @param user
	 * @return
	 * @throws Exception
	 */
	public Long findSupCount(TOverCostApproval overCostApproval, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// Only the deletion flag and converQuerySQL's search filters restrict these rows, with no
		// role or approver scope.
		sb.append("select count(distinct t.id) from TOverCostApproval t where t.isDelete = :isDelete ");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, overCostApproval, map);
		return queryCount(sb, map);
	}

	/**
	 * 查找辅助角色可查看超成本申请单列表
	 * @param overCostApproval
	 * @param user
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<TOverCostApproval> findSupList(TOverCostApproval overCostApproval, TUser user, int pageNo, int pageSize)
			throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct t from TOverCostApproval t where t.isDelete = :isDelete ");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, overCostApproval, map);
		// The order by must come after converQuerySQL, since the filters are appended as further
		// and-conditions to the where clause.
		sb.append(" order by t.createTime desc");
		return queryOverCostList(sb, map, pageNo, pageSize);
	}

	/**
	 * 查找全部超成本申请单的数量
	 * @param overCostApproval
	 * @param user
	 * @return
	 * @throws Exception
	 */
	public Long findAllCount(TOverCostApproval overCostApproval, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(distinct t.id) from TOverCostApproval t");
		// Opens a parenthesised group of or-alternatives: one t.id in (subquery) per role, then
		// the creator test, so that the deletion and search filters added later apply to every
		// alternative. For example, two roles give where ( t.id in (...) or t.id in (...) or
		// t.createUserId = :createUserId ) and t.isDelete = :isDelete.
		sb.append(" where (");
		// getRoleList must be non-null and hold TReUserRole entries; each is cast, and its TRole
		// decides which subquery is built. The loop index i is passed on so that each role's
		// parameter name is unique.
		for (int i = 0; i < overCostApproval.getRoleList().size(); i++) {
			TRole role = ((TReUserRole) overCostApproval.getRoleList().get(i)).getTRole();
			String roleType = role.getRoleType();// 角色类型
			Integer roleId = role.getId();
			// 超成本申请单列表判断界面
			if (i > 0) {
				sb.append(" or ");
			}
			sb.append(" t.id in (");
			// The subquery alias tt keeps the role conditions apart from the outer t that the
			// search filters use.
			sb.append("select tt.id from TOverCostApproval tt");
			// 财务的AR审批权限
			if (roleType.equals(RoleType.AR.getType())) {
				// AR roles see applications whose flow has any step assigned to this role, with no
				// department condition.
				buildRoleSql(sb, map, roleId, i);
			}
			// 销售角色
			else if (roleType.equals(RoleType.SELL.getType())) {
				// Only sales roles with hasLowLevelRole '1' get department scope; others get the
				// always-false where 1 = 2, so this alternative adds no rows while the or-chain
				// stays valid SQL.
				if ("1".equals(role.getHasLowLevelRole())) {// 带下属销售
					buildDeptSql(sb, user, map, roleId, i);
				} else {
					sb.append(" where 1 = 2");
				}
			}
			// BUVP
			else if (roleType.equals(RoleType.BUVP.getType())) {
				// BUVP, CT and BU roles share the department-scoped subquery: a flow step for the
				// role plus the user's membership in the application's department.
				buildDeptSql(sb, user, map, roleId, i);
			}
			// BU
			else if (roleType.equals(RoleType.CT.getType())
					|| roleType.equals(RoleType.BU.getType())) {
				buildDeptSql(sb, user, map, roleId, i);
			}
			// 销售助理
			else if (roleType.equals(RoleType.ASSISTANT.getType())) {
				// Sales assistants are limited by buildASSISTANTTypeSql to applications in their
				// department that have a flow step with an assistant status for this role.
				buildASSISTANTTypeSql(sb, user, map, roleId, i);
			}
			else {
				// Unrecognised role types also get where 1 = 2, matching nothing.
				sb.append(" where 1 = 2");
			}
			sb.append(")");
		}
		// The leading or is written only when at least one role subquery exists; with an empty
		// role list the group is just ( t.createUserId = :createUserId ), so a user's own
		// applications are included whatever the roles.
		sb.append((overCostApproval.getRoleList().size() > 0 ? " or" : "") + " t.createUserId = :createUserId )");
		map.put("createUserId", user.getId());
		sb.append(" and t.isDelete =:isDelete");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		// Search filters are appended last so that they and the deletion flag narrow the whole
		// or-group.
		converQuerySQL(sb, overCostApproval, map);
		return queryCount(sb, map);
	}

	/**
	 * 查找全部超成本申请列表
	 * @param overCostApproval
	 * @param user
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<TOverCostApproval> findAllList(TOverCostApproval overCostApproval, TUser user, int pageNo, int pageSize)
			throws Exception {

		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// Same where clause as findAllCount, built the same way; a change to the role branches
		// must be made in both methods, or the count and the page will disagree.
		sb.append("select distinct t from TOverCostApproval t");
		sb.append(" where (");
		for (int i = 0; i < overCostApproval.getRoleList().size(); i++) {
			TRole role = ((TReUserRole) overCostApproval.getRoleList().get(i)).getTRole();
			String roleType = role.getRoleType();// 角色类型
			Integer roleId = role.getId();
			// 超成本申请单列表判断界面
			if (i > 0) {
				sb.append(" or ");
			}
			sb.append(" t.id in (");
			sb.append("select tt.id from TOverCostApproval tt");
			// 财务的AR审批权限
			if (roleType.equals(RoleType.AR.getType())) {
				buildRoleSql(sb, map, roleId, i);
			}
			// 销售角色
			else if (roleType.equals(RoleType.SELL.getType())) {
				if ("1".equals(role.getHasLowLevelRole())) {// 带下属销售
					buildDeptSql(sb, user, map, roleId, i);
				} else {
					sb.append(" where 1 = 2");
				}
			}
			// VP
			else if (roleType.equals(RoleType.BUVP.getType())) {
				buildDeptSql(sb, user, map, roleId, i);
			}
			// BU
			else if (roleType.equals(RoleType.CT.getType())
					|| roleType.equals(RoleType.BU.getType())) {
				buildDeptSql(sb, user, map, roleId, i);
			}
			// 销售助理
			else if (roleType.equals(RoleType.ASSISTANT.getType())) {
				buildASSISTANTTypeSql(sb, user, map, roleId, i);
			}
			else {
				sb.append(" where 1 = 2");
			}
			sb.append(")");
		}
		sb.append((overCostApproval.getRoleList().size() > 0 ? " or" : "") + " t.createUserId = :createUserId )");
		map.put("createUserId", user.getId());
		sb.append(" and t.isDelete =:isDelete");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, overCostApproval, map);
		sb.append(" order by t.createTime desc");
		// Uses queryOverCostList rather than queryList so that each row's currentStatuss is
		// initialized before the session closes.
		return queryOverCostList(sb, map, pageNo, pageSize);
	}

	/**
	 * 转换查询的SQL
	 * @param sb
	 * @param overCostApproval
	 * @param map
	 */
	private void converQuerySQL(StringBuffer sb, TOverCostApproval overCostApproval, HashMap<String, Object> map) {
		// Each non-null or non-empty field of the search object appends one and-condition with its
		// own named parameter. The caller must already have written a where clause, since every
		// piece starts with and.
		if (overCostApproval.getStartDate() != null) {
			sb.append(" and t.createTime >= :startDate");
			map.put("startDate", overCostApproval.getStartDate());
		}
		if (overCostApproval.getEndDate() != null) {
			// The end bound is exclusive (<) and compares against the value
			// CommonUtil.getDateByCon returns for the end date and 1, not against the end date
			// itself.
			sb.append(" and t.createTime < :endDate");
			map.put("endDate", CommonUtil.getDateByCon(overCostApproval.getEndDate(), 1));
		}
		if (overCostApproval.getBuId() != null) {
			sb.append(" and t.buId = :buId");
			map.put("buId", overCostApproval.getBuId());
		}
		if (overCostApproval.getDeptId() != null) {
			sb.append(" and t.deptId = :deptId");
			map.put("deptId", overCostApproval.getDeptId());
		}
		if (!StringUtil.isEmpty(overCostApproval.getSerial())) {
			// The pattern is the trimmed input run through replaceString and wrapped in %, so it
			// matches anywhere in the serial; '@' is declared as the LIKE escape character.
			sb.append(" and t.serial like :serial  escape '@'");
			map.put("serial", "%" + replaceString(overCostApproval.getSerial().trim()) + "%");
		}
		if (!StringUtil.isEmpty(overCostApproval.getCreateUserName())) {
			sb.append(" and t.createUserName like :createUserName  escape '@'");
			map.put("createUserName", "%" + replaceString(overCostApproval.getCreateUserName().trim()) + "%");
		}
		if (!StringUtil.isEmpty(overCostApproval.getStatusCode())) {
			// The status search matches the approvalStatus of the current flow step (isCurrent
			// '1'), not the status column of the application.
			sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_OverCostApproval' and cur.parentId = t.id");
			sb.append(" and cur.isCurrent='1' and cur.approvalStatus = :statusCode)");
			map.put("statusCode", overCostApproval.getStatusCode().trim());
		}
	}

	/**
	 * Writes the where clause of one role's subquery: some flow step of this application, current
	 * or not, is assigned to the role. The parameter name carries the loop index, so i = 2 with
	 * role id 7 gives :roleId2 bound to 7, and several roles can share one query.
	 */
	private void buildRoleSql(StringBuffer sb, HashMap<String, Object> map, Integer roleId, int i) {
		sb.append(" where EXISTS( select 1 from FlowApprovalProcess fap where fap.parent='T_OverCostApproval' and fap.parentId = tt.id");
		sb.append(" and fap.approvalRoleId = :roleId" + i);
		sb.append(")");
		map.put("roleId" + i, roleId);
	}

	/**
	 * Works like buildRoleSql but also requires the user to belong, through TUserDepartment, to
	 * the application's department. The userId parameter has one fixed name; each role overwrites
	 * it with the same user id, which is why it needs no index.
	 */
	private void buildDeptSql(StringBuffer sb, TUser user,
			HashMap<String, Object> map, Integer roleId, int i) {
		sb.append(" where EXISTS( select 1 from FlowApprovalProcess fap where fap.parent='T_OverCostApproval' and fap.parentId = tt.id");
		sb.append(" and fap.approvalRoleId = :roleId" + i);
		sb.append(")");
		sb.append(" and EXISTS(select 1 from TUserDepartment ud where ud.departmentId = tt.deptId and ud.userId = :userId)");
		map.put("userId", user.getId());
		map.put("roleId" + i, roleId);
	}

	/**
	 * 销售助理：查询用户所在部门中经过助理审批环节的申请单
	 * @param sb
	 * @param user
	 * @param map
	 * @param roleId
	 * @param i
	 */
	private void buildASSISTANTTypeSql(StringBuffer sb, TUser user,
			HashMap<String, Object> map, Integer roleId, int i) {
		// Flow step and department membership are joined in one EXISTS. The step must be for this
		// role and have status cost_assistan_vp or match cost_%assistan, and the user must belong
		// to the application's department. In LIKE both _ and % are wildcards, so the pattern
		// takes statuses that start with cost plus one character and end in assistan;
		// cost_assistan_vp needs its own equality test because it does not end in assistan.
		sb.append(" where EXISTS( select 1 from FlowApprovalProcess fap,TUserDepartment ud where fap.parent='T_OverCostApproval' and fap.parentId = tt.id");
		sb.append(" and ((fap.approvalStatus = 'cost_assistan_vp' and ud.departmentId = tt.deptId)");
		sb.append(" or (fap.approvalStatus like 'cost_%assistan' and ud.departmentId = tt.deptId))");
		sb.append(" and ud.userId = :userId");
		sb.append(" and fap.approvalRoleId = :roleId" + i);
		sb.append(")");
		map.put("userId", user.getId());
		map.put("roleId" + i, roleId);
	}

	/**
	 * 执行查找超成本申请单SQL
	 * @param sb
	 * @param map
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	private List<TOverCostApproval> queryOverCostList(StringBuffer sb, HashMap<String, Object> map, int pageNo,
			int pageSize) throws Exception {
		Session session = getSession();
		try {
			Query query = session.createQuery(sb.toString());
			setQueryParaments(query, map);
			// Passing -1 for either value returns all rows. Otherwise pageNo is 1-based: pageNo 3
			// with pageSize 20 starts at row 40 and returns up to 20 rows.
			if (pageNo != -1 && pageSize != -1) {
				query.setFirstResult(pageSize * (pageNo - 1));
				query.setMaxResults(pageSize);
			}
			List<TOverCostApproval> list = query.list();
			// Must run before the finally block releases the session, because lazy collections can
			// only be initialized while their session is open.
			buildLazy(list);
			return list;
		} finally {
			releaseSession(session);
		}
	}

	/**
	 * 设置延时加载对象
	 * @param src
	 * @return
	 */
	private List<TOverCostApproval> buildLazy(List<TOverCostApproval> src) throws Exception {
		// Null and empty lists are returned untouched.
		if (src != null && !src.isEmpty()) {
			for (TOverCostApproval cost : src) {
				Hibernate.initialize(cost.getCurrentStatuss());
			}
			return src;
		} else {
			return src;
		}
	}

	/**
	 * 查询超成本申请单中同部门、同人该年度按月汇总的申请单记录
	 * @param year
	 * @param buId
	 * @param deptId
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public List<TOverCostApproval> findUserApprovlRecord(Integer year, Integer buId, Integer deptId, Integer userId)
			throws Exception {
		// Returns null, not an empty list, when year or user is missing; buId and deptId are
		// optional filters.
		if (year == null || userId == null) {
			return null;
		}
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		// Native SQL on T_OverCostApproval through cogobuyDs with positional ? parameters. Values
		// are added to vList in the order their placeholders appear, so a new condition must
		// append its text and its value together. Only rows with status 'B' are counted, and each
		// result row holds one month with the sum of limit for that month.
		sb.append("select month,SUM(limit) as limit from T_OverCostApproval where isDelete =? and status =? and year =?");
		sb.append(" and createUserId =?");
		vList.add(WebSiteDictionary.BYTE_NO);
		vList.add("B");
		vList.add(year);
		vList.add(userId);
		if (buId != null) {
			sb.append(" and buId =?");
			vList.add(buId);
		}
		if (deptId != null) {
			sb.append(" and deptId =?");
			vList.add(deptId);
		}
		sb.append(" group by month");
		@SuppressWarnings("unchecked")
		List<TOverCostApproval> list = (List) getSQLDataByDs(sb.toString(), vList,
				TOverCostApproval.class, this.cogobuyDs);
		return list;
	}

	/**
	 * 按部门查询超成本申请单中该年度按月汇总的申请单记录
	 * @param year
	 * @param buId
	 * @param deptId
	 * @return
	 * @throws Exception
	 */
	public List<TOverCostApproval> findUserApprovlRecordSumByDept(Integer year, Integer buId, Integer deptId)
			throws Exception {
		// Department-wide version: there is no createUserId condition, so the limits of every
		// creator in the given BU and department are summed per month; only year is required.
		if (year == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// The placeholder order here is year, isDelete, status, unlike the other queries, and
		// vList follows that order. The deletion flag comes from TCostLimitConstants.BYTE_NO
		// rather than WebSiteDictionary.
		sb.append("select month,SUM(limit) as limit from T_OverCostApproval where year =? and isDelete =? and status =?");
		vList.add(year);
		vList.add(TCostLimitConstants.BYTE_NO);
		vList.add("B");
		if (buId != null) {
			sb.append(" and buId =?");
			vList.add(buId);
		}
		if (deptId != null) {
			sb.append(" and deptId =?");
			vList.add(deptId);
		}
		sb.append(" group by month");
		@SuppressWarnings("unchecked")
		List<TOverCostApproval> list = (List) getSQLDataByDs(sb.toString(), vList,
				TOverCostApproval.class, this.cogobuyDs);
		return list;
	}

	/**
	 * 大于某个月份的超成本申请单的统计
	 * @param year
	 * @param month
	 * @param buId
	 * @param deptId
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public List<TCostLimitRecordUtilPO> findUserApprovlRecordForGtMonth(Integer year, Integer month, Integer buId,
			Integer deptId, Integer userId) throws Exception {
		// userId, month and year are all required; buId and deptId narrow the rows when present.
		if (userId == null || month == null || year == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		sb.append("select month,SUM(limit) as limit from T_OverCostApproval where isDelete =? and status =? and year =?");
		// month > ? keeps only months after the given one. Together with
		// findUserApprovlRecordForLeMonth, which uses <=, the two split the year with no month in
		// both: month 6 puts month 7 onward here and months up to 6 there.
		sb.append(" and createUserId =? and month > ?");
		vList.add(WebSiteDictionary.BYTE_NO);
		vList.add("B");
		vList.add(year);
		vList.add(userId);
		vList.add(month);
		if (buId != null) {
			sb.append(" and buId =?");
			vList.add(buId);
		}
		if (deptId != null) {
			sb.append(" and deptId =?");
			vList.add(deptId);
		}
		// Rows come back ordered by month ascending and are mapped to TCostLimitRecordUtilPO
		// instead of the entity.
		sb.append(" group by month order by month asc");
		@SuppressWarnings("unchecked")
		List<TCostLimitRecordUtilPO> list = (List) getSQLDataByDs(sb.toString(), vList,
				TCostLimitRecordUtilPO.class, this.cogobuyDs);
		return list;
	}

	/**
	 * 小于或等于某个月份的超成本申请单的统计
	 * @param year
	 * @param month
	 * @param buId
	 * @param deptId
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public List<TCostLimitRecordUtilPO> findUserApprovlRecordForLeMonth(Integer year, Integer month, Integer buId,
			Integer deptId, Integer userId) throws Exception {
		if (userId == null || month == null || year == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		sb.append("select month,SUM(limit) as limit from T_OverCostApproval where isDelete =? and status =? and year =?");
		// This is the same query as findUserApprovlRecordForGtMonth except for month <= ?, so the
		// given month itself is counted here.
		sb.append(" and createUserId =? and month <= ?");
		vList.add(WebSiteDictionary.BYTE_NO);
		vList.add("B");
		vList.add(year);
		vList.add(userId);
		vList.add(month);
		if (buId != null) {
			sb.append(" and buId =?");
			vList.add(buId);
		}
		if (deptId != null) {
			sb.append(" and deptId =?");
			vList.add(deptId);
		}
		sb.append(" group by month order by month asc");
		@SuppressWarnings("unchecked")
		List<TCostLimitRecordUtilPO> list = (List) getSQLDataByDs(sb.toString(), vList,
				TCostLimitRecordUtilPO.class, this.cogobuyDs);
		return list;
	}
}
