/*
 * Hibernate queries for the role-based approval chain and its progress. ApprovalStatus rows are
 * linked through nextStatusId into a chain per type and subCode that starts at flag 'S'.
 * ApprovalCurrentStatus records where each entity, named by parent table and parentId, stands.
 * ApprovalLog records actions, and Approval rows hold per-user steps grouped by apprIndex with
 * '0'/'1' isCurrent and approvaled flags. Queries build HQL with named parameters and go through
 * BaseDao.queryList, passing -1, -1 except for the paged pending list. Single-row lookups take the
 * first row of a list, so a missing row gives null. findSubCode alone uses native SQL.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.Approval;
import com.braverel.approval.po.ApprovalCurrentStatus;
import com.braverel.approval.po.ApprovalLog;
import com.braverel.approval.po.ApprovalStatus;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TReUserRole;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 旧审批流程：审批状态链(T_ApprovalStatus)、实体当前状态、审批日志和按人审批行(T_Approval)
 */
@SuppressWarnings("unchecked")
public class ApprovalDao extends BaseDao {

	public List<ApprovalStatus> findAllApprovalStatus(String typeCode, String subCode) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Ordering by id returns a chain's steps in creation order.
		sb.append("from ApprovalStatus t where t.typeCode = :typeCode and t.subCode = :subCode order by t.id");
		map.put("typeCode", typeCode);
		map.put("subCode", subCode);
		return queryList(sb, map, -1, -1);
	}

	/**
	 * checkUser 时只取开始、结束和这些用户所在角色的环节
	 */
	public List<ApprovalStatus> findAllApprovalStatus(String typeCode, List<Integer> userIdList, boolean checkUser) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from ApprovalStatus t where t.typeCode = :typeCode");
		map.put("typeCode", typeCode);
		if (checkUser && userIdList != null && !userIdList.isEmpty()) {
			// For example, users in role 7 get the start and end steps plus the steps whose roleId
			// is 7. When checkUser is false or the id list is empty, every step of the type is
			// returned.
			sb.append(" and (t.flag in ('S','E') or exists (select 1 from TReUserRole r where r.TRole.id = t.roleId and r.TUser.id in (:userIds)))");
			map.put("userIds", userIdList);
		}
		sb.append(" order by t.id");
		return queryList(sb, map, -1, -1);
	}

	public ApprovalStatus getStartStatusByCode(String typeCode, String subCode) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from ApprovalStatus t where t.typeCode = :typeCode and t.subCode = :subCode and t.flag = 'S'");
		map.put("typeCode", typeCode);
		map.put("subCode", subCode);
		// Null when the subCode has no start step.
		return (ApprovalStatus) first(queryList(sb, map, -1, -1));
	}

	public ApprovalStatus getStatusById(Integer id) {
		// A null id returns null without touching the database.
		if (id == null) {
			return null;
		}
		return (ApprovalStatus) get(ApprovalStatus.class, id);
	}

	/**
	 * 下一环节指向 currentId 的环节
	 */
	public ApprovalStatus getPreviewStatus(Integer currentId) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The start step has no predecessor, so for it this returns null.
		sb.append("from ApprovalStatus t where t.nextStatusId = :currentId");
		map.put("currentId", currentId);
		return (ApprovalStatus) first(queryList(sb, map, -1, -1));
	}

	public ApprovalCurrentStatus getCurrentStatus(String parent, Integer parentId) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from ApprovalCurrentStatus t where t.parent = :parent and t.parentId = :parentId order by t.id");
		map.put("parent", parent);
		map.put("parentId", parentId);
		// Ordered by id, so if several rows exist the earliest is used.
		return (ApprovalCurrentStatus) first(queryList(sb, map, -1, -1));
	}

	/**
	 * 分支环节下(parent 为 sub)尚未审批的审批行数
	 */
	public Long findUnApprovalCount(String sub, Integer parentId) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Rows with approvaled '0' are still waiting.
		sb.append("select count(t.id) from Approval t where t.parent = :sub and t.parentId = :parentId and t.approvaled = '0'");
		map.put("sub", sub);
		map.put("parentId", parentId);
		return queryCount(sb, map);
	}

	/**
	 * 退回后，之前的审批日志标为 backed
	 */
	public void updateAppLogBack(String parent, Integer parentId) {
		// Every "done" log of the entity becomes "backed".
		updateLogAction(parent, parentId, "done", "backed", false);
	}

	/**
	 * 弃审后，最后一条审批日志标为 backed
	 */
	public void updateAppLogAbandon(String parent, Integer parentId) {
		// Only the newest "done" log becomes "backed".
		updateLogAction(parent, parentId, "done", "backed", true);
	}

	private void updateLogAction(String parent, Integer parentId, String from, String to, boolean lastOnly) {
		List<ApprovalLog> logs = findLogs(parent, parentId, from, null);
		// Logs come oldest first, so walking backward starts at the newest. With three done logs,
		// a back marks all three and an abandon marks only the third; an empty list changes
		// nothing.
		for (int i = logs.size() - 1; i >= 0; i--) {
			logs.get(i).setAction(to);
			saveOrUpdate(logs.get(i));
			if (lastOnly) {
				break;
			}
		}
	}

	private List<ApprovalLog> findLogs(String parent, Integer parentId, String action, Integer statusId) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from ApprovalLog t where t.parent = :parent and t.parentId = :parentId and t.action = :action");
		// A null statusId matches logs of any step.
		if (statusId != null) {
			sb.append(" and t.statusId = :statusId");
			map.put("statusId", statusId);
		}
		sb.append(" order by t.approvalTime, t.id");
		map.put("parent", parent);
		map.put("parentId", parentId);
		map.put("action", action);
		return queryList(sb, map, -1, -1);
	}

	public ApprovalLog findFirstLog(String parent, Integer parentId, Integer statusId) {
		// The earliest "done" log for that step.
		return (ApprovalLog) first(findLogs(parent, parentId, "done", statusId));
	}

	public List<ApprovalLog> findDoneApprovalLogList(String parent, Integer parentId) {
		return findLogs(parent, parentId, "done", null);
	}

	public Approval getCurrentApproval(String parent, Integer parentId, Integer userId) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The user's own row at the current level that is still unapproved.
		sb.append("from Approval t where t.parent = :parent and t.parentId = :parentId and t.isCurrent = '1'");
		sb.append(" and t.approvaled = '0' and t.approvalUserId = :userId order by t.id");
		map.put("parent", parent);
		map.put("parentId", parentId);
		map.put("userId", userId);
		return (Approval) first(queryList(sb, map, -1, -1));
	}

	public List<Approval> getCurrentApproval(String parent, Integer parentId) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// All rows at the current level, approved or not.
		sb.append("from Approval t where t.parent = :parent and t.parentId = :parentId and t.isCurrent = '1' order by t.id");
		map.put("parent", parent);
		map.put("parentId", parentId);
		return queryList(sb, map, -1, -1);
	}

	/**
	 * 该级尚未审批的审批行
	 */
	public List<Approval> getApproval(String parent, Integer parentId, Integer apprIndex) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from Approval t where t.parent = :parent and t.parentId = :parentId and t.apprIndex = :apprIndex");
		sb.append(" and t.approvaled = '0' order by t.id");
		map.put("parent", parent);
		map.put("parentId", parentId);
		map.put("apprIndex", apprIndex);
		return queryList(sb, map, -1, -1);
	}

	/**
	 * 把该级的审批行设为 isCurrent，返回该级第一行
	 */
	public Approval updateApprovals(String parent, Integer parentId, int apprIndex, String isCurrent) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Every row of the level is updated whatever its approvaled flag; null is returned if the
		// level has no rows.
		sb.append("from Approval t where t.parent = :parent and t.parentId = :parentId and t.apprIndex = :apprIndex order by t.id");
		map.put("parent", parent);
		map.put("parentId", parentId);
		map.put("apprIndex", apprIndex);
		List<Approval> apps = queryList(sb, map, -1, -1);
		for (Approval app : apps) {
			app.setIsCurrent(isCurrent);
			saveOrUpdate(app);
		}
		return (Approval) first(apps);
	}

	public Approval getLastApprovaled(String parent, Integer parentId, Integer userId) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from Approval t where t.parent = :parent and t.parentId = :parentId and t.approvaled = '1'");
		// The user's most recent approved row; among rows with equal times, the one with the
		// higher id wins.
		sb.append(" and t.approvalUserId = :userId order by t.approvalTime desc, t.id desc");
		map.put("parent", parent);
		map.put("parentId", parentId);
		map.put("userId", userId);
		return (Approval) first(queryList(sb, map, -1, -1));
	}

	/**
	 * 一个实体的全部审批行；ApprovalProcess 合并节点时会改动这些行，所以脱离会话返回
	 */
	public List<Approval> getApprovals(String parent, Integer parentId) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from Approval t where t.parent = :parent and t.parentId = :parentId order by t.apprIndex, t.id");
		map.put("parent", parent);
		map.put("parentId", parentId);
		List<Approval> apps = queryList(sb, map, -1, -1);
		for (Approval app : apps) {
			// Evicted rows are detached, so the caller's changes are not written back when the
			// Hibernate session flushes.
			getHibernateTemplate().evict(app);
		}
		return apps;
	}

	/**
	 * 待审批环节属于这些角色的实体 id
	 */
	public List<Integer> findPendingParentIdList(List<Integer> roleIdList, String parent) {
		// An empty or null role list returns an empty list without running the query.
		if (roleIdList == null || roleIdList.isEmpty()) {
			return new ArrayList<Integer>();
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Matches on the role of the step waiting next, not the step already reached.
		sb.append("select t.parentId from ApprovalCurrentStatus t where t.parent = :parent and t.nextApprovalStatus.roleId in (:roleIds)");
		map.put("parent", parent);
		map.put("roleIds", roleIdList);
		return queryList(sb, map, -1, -1);
	}

	public String findSubCode(Integer productLineId, Integer buId, String typeCode) {
		return findSubCode(productLineId, buId, null, typeCode);
	}

	/**
	 * 按类型和产品线、BU、区域查找审批子类(T_ApprovalSubCode)；条件为空的行适用于任何值，条件多的优先
	 */
	public String findSubCode(Integer productLineId, Integer buId, String region, String typeCode) {
		StringBuffer sb = new StringBuffer();
		List<Object> values = new ArrayList<Object>();
		sb.append("select subCode from T_ApprovalSubCode where typeCode = ?");
		values.add(typeCode);
		sb.append(" and (productLineId is null or productLineId = ?)");
		values.add(productLineId);
		sb.append(" and (buId is null or buId = ?)");
		values.add(buId);
		sb.append(" and (region is null or region = ?)");
		values.add(region);
		sb.append(" order by case when productLineId is null then 0 else 4 end + case when buId is null then 0 else 2 end");
		sb.append(" + case when region is null then 0 else 1 end desc, id");
		Session session = getSession();
		// Native SQL binds positional parameters in the order the values were added.
		Query query = session.createSQLQuery(sb.toString());
		for (int i = 0; i < values.size(); i++) {
			query.setParameter(i, values.get(i));
		}
		List<String> list = query.list();
		releaseSession(session);
		// Null when no rule fits.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 当前待审批环节角色在 roleList 中的实体
	 */
	public List findPenddingApproval(Class entityClass, String typeCode, String parent, List<TReUserRole> roleList,
			Integer userId, int pageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The entity's simple class name serves as the HQL entity name.
		sb.append("select t from ").append(entityClass.getSimpleName()).append(" t");
		// Without any role the result is empty and no query runs; the count does the same by
		// returning 0.
		if (!pendingCondition(sb, map, typeCode, parent, roleList)) {
			return new ArrayList<Object>();
		}
		sb.append(" order by t.id desc");
		return queryList(sb, map, pageNo, pageSize);
	}

	public Long findPenddingApprovalCount(Class entityClass, Integer userId, String typeCode, String parent,
			List<TReUserRole> roleList) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select count(t.id) from ").append(entityClass.getSimpleName()).append(" t");
		if (!pendingCondition(sb, map, typeCode, parent, roleList)) {
			return 0L;
		}
		return queryCount(sb, map);
	}

	private boolean pendingCondition(StringBuffer sb, HashMap<String, Object> map, String typeCode, String parent,
			List<TReUserRole> roleList) {
		// Null entries and entries without a role are skipped.
		List<Integer> roleIds = new ArrayList<Integer>();
		if (roleList != null) {
			for (TReUserRole userRole : roleList) {
				if (userRole != null && userRole.getTRole() != null) {
					roleIds.add(userRole.getTRole().getId());
				}
			}
		}
		if (roleIds.isEmpty()) {
			return false;
		}
		// An entity is pending when its current-status row names a next step of this type owned by
		// one of the roles.
		sb.append(" where exists (select 1 from ApprovalCurrentStatus c where c.parent = :parent and c.parentId = t.id");
		sb.append(" and c.nextApprovalStatus.typeCode = :typeCode and c.nextApprovalStatus.roleId in (:roleIds))");
		// 作废的申请(状态 D)不再待审批
		sb.append(" and (t.status is null or t.status <> 'D')");
		map.put("parent", parent);
		map.put("typeCode", typeCode);
		map.put("roleIds", roleIds);
		return true;
	}

	public Long queryAllApprovaledCount(Integer userId) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Counts every "done" log of the user across all entities.
		sb.append("select count(t.id) from ApprovalLog t where t.approvalUserId = :userId and t.action = 'done'");
		map.put("userId", userId);
		return queryCount(sb, map);
	}

	/**
	 * 实体进入开始环节
	 */
	public ApprovalCurrentStatus addCurrentStatus(String typeCode, String subCode, String parent, Integer parentId,
			Integer userId) {
		ApprovalStatus start = getStartStatusByCode(typeCode, subCode);
		// If no start step exists, no row is saved and the caller gets null.
		if (start == null) {
			return null;
		}
		ApprovalCurrentStatus current = new ApprovalCurrentStatus();
		Date now = new Date();
		current.setParent(parent);
		current.setParentId(parentId);
		// The entity sits at the start step and points to the step after it.
		current.setStatusId(start.getId());
		current.setNextStatusId(start.getNextStatusId());
		current.setCreateTime(now);
		current.setUpdateTime(now);
		current.setApprovalStatus(start);
		save(current);
		return current;
	}

	public void addApprovalLog(String parent, Integer parentId, String action, String notes, Integer userId,
			Integer statusId) {
		ApprovalLog log = new ApprovalLog();
		log.setParent(parent);
		log.setParentId(parentId);
		log.setAction(action);
		log.setNotes(notes);
		log.setApprovalUserId(userId);
		// The log time sets the order that findLogs returns.
		log.setApprovalTime(new Date());
		log.setStatusId(statusId);
		save(log);
	}

	public void createApproval(List<Approval> apps) {
		for (Approval app : apps) {
			save(app);
		}
	}

	private Object first(List<?> list) {
		return list == null || list.isEmpty() ? null : list.get(0);
	}
}
