/*
 * Queries customer-change requests and their approved credit changes. Two builders produce
 * complete statements. pending selects requests waiting on the user at the current approval step.
 * all serves the unfiltered view and the user-related view. Both finish by handing the name
 * filters to converQuerySQL. Each count and list pair passes its select head to the same builder,
 * so counts and pages cover the same rows. List methods append the ordering to the returned buffer
 * and pass along the map the builder filled.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.TCaChangeCredit;
import com.braverel.approval.po.TCaChangeInfo;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Hibernate;

/**
 * 客户变更 Dao
 */
@SuppressWarnings("unchecked")
public class CAChangeApprovalDao extends BaseDao {

	/**
	 * 按客户名称、业务员查找客户变更
	 */
	public List<TCaChangeInfo> findInfoList(String customerName, String personName) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t from TCaChangeInfo t where t.isDelete =:isDelete");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		// A throwaway TCaChangeInfo carries the two names so the shared converQuerySQL filter can
		// be reused. A null or empty name adds no condition.
		TCaChangeInfo info = new TCaChangeInfo();
		info.setCustomerName(customerName);
		info.setPersonName(personName);
		converQuerySQL(sb, info, map);
		sb.append(" order by t.createTime desc");
		return queryList(sb, map, -1, -1);
	}

	/**
	 * 某账套客户审批完成的授信变更
	 */
	public List<TCaChangeCredit> findChangeCredit(String ledger, String customerCode) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// This is a theta join. Credit rows are kept only when their change request is not
		// deleted, has status B, and matches the ledger and customer code exactly. Results follow
		// the request's creation time, newest first, then credit id.
		StringBuffer sb = new StringBuffer("select c from TCaChangeCredit c, TCaChangeInfo t where c.changeId = t.id");
		sb.append(" and t.isDelete =:isDelete and t.status =:status and t.ledger =:ledger and t.customerCode =:customerCode order by t.createTime desc, c.id");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "B");
		map.put("ledger", ledger);
		map.put("customerCode", customerCode);
		return queryList(sb, map, -1, -1);
	}

	/**
	 * 客户变更及其授信明细、附件
	 */
	public TCaChangeInfo findById(Integer id) throws Exception {
		if (id == null) {
			return null;
		}
		// Child collections are initialized right after the lookup so callers can read them. An
		// unknown id returns null.
		TCaChangeInfo info = (TCaChangeInfo) get(TCaChangeInfo.class, id);
		if (info != null) {
			Hibernate.initialize(info.getCreditList());
			Hibernate.initialize(info.getAttachments());
		}
		return info;
	}

	/**
	 * 待我审批：未删除、未作废，且我是当前节点的审批人
	 */
	public Long findPendingCount(TUser user) throws Exception {
		// With no user there is no pending work, so the count is 0.
		if (user == null) {
			return 0l;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryCount(pending("select count(t.id)", user, map), map);
	}

	public List<TCaChangeInfo> findPendingList(TUser user, int pageNo, int pageSize) throws Exception {
		// Returns null rather than an empty list when user is null.
		if (user == null) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryList(pending("select t", user, map).append(" order by t.createTime desc"), map, pageNo, pageSize);
	}

	private StringBuffer pending(String select, TUser user, HashMap<String, Object> map) {
		StringBuffer sb = new StringBuffer(select);
		// Voided (D) requests are excluded, while requests with no status stay, because null != D
		// is never true in SQL.
		sb.append(" from TCaChangeInfo t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_CAChangeInfo' and cur.parentId = t.id");
		// The user must hold the current step, not just any step in the flow.
		sb.append(" and cur.isCurrent=:isCurrent and cur.approvalUserId=:userId)");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("isCurrent", FlowApprovalConstants.BYTE_YES);
		map.put("status", "D");
		return sb;
	}

	public Long findSupCount(TCaChangeInfo info) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// A null user makes all skip the user condition, so this counts every non-deleted request
		// that matches the filters.
		return queryCount(all("select count(t.id)", info, null, map), map);
	}

	public List<TCaChangeInfo> findSupList(TCaChangeInfo info, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryList(all("select t", info, null, map).append(" order by t.createTime desc"), map, pageNo, pageSize);
	}

	/**
	 * 与我相关：我提交的，或我在审批流程中
	 */
	public Long findAllCount(TCaChangeInfo info, TUser user) throws Exception {
		if (user == null) {
			// With no user the related count is 0, and findAllList returns null.
			return 0l;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryCount(all("select count(t.id)", info, user, map), map);
	}

	public List<TCaChangeInfo> findAllList(TCaChangeInfo info, TUser user, int pageNo, int pageSize) throws Exception {
		if (user == null) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryList(all("select t", info, user, map).append(" order by t.createTime desc"), map, pageNo, pageSize);
	}

	private StringBuffer all(String select, TCaChangeInfo info, TUser user, HashMap<String, Object> map) {
		StringBuffer sb = new StringBuffer(select);
		sb.append(" from TCaChangeInfo t where t.isDelete =:isDelete");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		if (user != null) {
			// A request qualifies if the user created it or holds any process step for it, current
			// or not. One :userId value serves both tests.
			sb.append(" and (t.createUserId=:userId or EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_CAChangeInfo' and cur.parentId = t.id and cur.approvalUserId=:userId))");
			map.put("userId", user.getId());
		}
		converQuerySQL(sb, info, map);
		return sb;
	}

	/**
	 * A null info adds nothing. Names match anywhere in the field: each value is trimmed, passed
	 * through replaceString and wrapped in %, with @ declared as the LIKE escape character.
	 */
	private void converQuerySQL(StringBuffer sb, TCaChangeInfo info, HashMap<String, Object> map) {
		if (info == null) {
			return;
		}
		if (!StringUtil.isEmpty(info.getCustomerName())) {
			sb.append(" and t.customerName like :customerName escape '@'");
			map.put("customerName", "%" + replaceString(info.getCustomerName().trim()) + "%");
		}
		if (!StringUtil.isEmpty(info.getPersonName())) {
			sb.append(" and t.personName like :personName escape '@'");
			map.put("personName", "%" + replaceString(info.getPersonName().trim()) + "%");
		}
	}
}
