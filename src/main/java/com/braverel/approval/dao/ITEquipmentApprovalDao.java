/*
 * IT equipment requests, queried with hand-written HQL: those pending for the current approver,
 * all requests for administrators, those created by or routed through a user, and one request with
 * details and attachments. Flow rows are matched by the literal parent 'T_ITEquipmentApproval',
 * which must equal the value written on the flow rows. Each count carries the same conditions as
 * its list, so changing one means changing its twin.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.ITEquipmentApproval;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * IT设备申请 Dao
 */
public class ITEquipmentApprovalDao extends BaseDao {

	/**
	 * 待我审批：未删除、未作废，且我是当前节点的审批人
	 */
	public Long findPendingCount(TUser user) throws Exception {
		if (user == null) {
			return 0l;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// isDelete must equal BYTE_NO; the explicit null test keeps requests with no status, which
		// a bare != would drop.
		sb.append("select count(t.id) from ITEquipmentApproval t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_ITEquipmentApproval' and cur.parentId = t.id");
		// Only the current flow row counts, so a past approver no longer sees the request as
		// pending.
		sb.append(" and cur.isCurrent=:isCurrent and cur.approvalUserId=:userId)");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("isCurrent", FlowApprovalConstants.BYTE_YES);
		map.put("status", "D");
		return queryCount(sb, map);
	}

	public List<ITEquipmentApproval> findPendingList(TUser user, int pageNo, int pageSize) throws Exception {
		if (user == null) {
			// Returns null rather than an empty list when no user is given.
			return null;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select t from ITEquipmentApproval t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_ITEquipmentApproval' and cur.parentId = t.id");
		sb.append(" and cur.isCurrent=:isCurrent and cur.approvalUserId=:userId)");
		sb.append(" order by t.createTime desc");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("isCurrent", FlowApprovalConstants.BYTE_YES);
		map.put("status", "D");
		return queryList(sb, map, pageNo, pageSize);
	}

	public Long findSupCount(ITEquipmentApproval itEquipmentApproval) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(t.id) from ITEquipmentApproval t where t.isDelete =:isDelete");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		// A null filter adds nothing, so all non-deleted requests are counted.
		converQuerySQL(sb, itEquipmentApproval, map);
		return queryCount(sb, map);
	}

	public List<ITEquipmentApproval> findSupList(ITEquipmentApproval itEquipmentApproval, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select t from ITEquipmentApproval t where t.isDelete =:isDelete");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, itEquipmentApproval, map);
		// Ordering is appended after the filters, since conditions cannot follow ORDER BY.
		sb.append(" order by t.createTime desc");
		return queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * 与我相关：我提交的，或我在审批流程中
	 */
	public Long findAllCount(ITEquipmentApproval itEquipmentApproval, TUser user) throws Exception {
		if (user == null) {
			return 0l;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(t.id) from ITEquipmentApproval t where t.isDelete =:isDelete");
		// Matches the creator, or anyone on any flow row of the request; :userId is bound once and
		// used in both places.
		sb.append(" and (t.createUserId=:userId or EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_ITEquipmentApproval' and cur.parentId = t.id and cur.approvalUserId=:userId))");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, itEquipmentApproval, map);
		return queryCount(sb, map);
	}

	public List<ITEquipmentApproval> findAllList(ITEquipmentApproval itEquipmentApproval, TUser user, int pageNo, int pageSize) throws Exception {
		if (user == null) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select t from ITEquipmentApproval t where t.isDelete =:isDelete");
		sb.append(" and (t.createUserId=:userId or EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_ITEquipmentApproval' and cur.parentId = t.id and cur.approvalUserId=:userId))");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, itEquipmentApproval, map);
		sb.append(" order by t.createTime desc");
		return queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * Each non-empty field adds a trimmed contains-match, e.g. title ' pc ' becomes %pc% after
	 * replaceString, with '@' as the LIKE escape.
	 */
	private void converQuerySQL(StringBuffer sb, ITEquipmentApproval itEquipmentApproval, HashMap<String, Object> map) {
		if (itEquipmentApproval == null) {
			return;
		}
		if (!StringUtil.isEmpty(itEquipmentApproval.getTitle())) {
			sb.append(" and t.title like :title escape '@'");
			map.put("title", "%" + replaceString(itEquipmentApproval.getTitle().trim()) + "%");
		}
		if (!StringUtil.isEmpty(itEquipmentApproval.getCreateUserName())) {
			sb.append(" and t.createUserName like :createUserName escape '@'");
			map.put("createUserName", "%" + replaceString(itEquipmentApproval.getCreateUserName().trim()) + "%");
		}
	}

	/**
	 * 申请及其明细、附件
	 */
	public ITEquipmentApproval findById(Integer id) throws Exception {
		if (id == null) {
			return null;
		}
		Session session = getSession();
		// distinct merges the duplicate rows the detail fetch join returns, so uniqueResult gets
		// one entity.
		Query query = session.createQuery("select distinct t from ITEquipmentApproval t left join fetch t.detail where t.id = :id");
		query.setParameter("id", id);
		ITEquipmentApproval object = (ITEquipmentApproval) query.uniqueResult();
		if (object != null) {
			// Attachments are loaded before the session is released, so they stay readable
			// afterwards.
			Hibernate.initialize(object.getAttachments());
		}
		releaseSession(session);
		return object;
	}
}
