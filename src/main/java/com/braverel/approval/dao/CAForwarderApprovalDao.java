/*
 * Queries and maintains forwarder delivery-address requests. Every listing goes through query,
 * which combines a fixed isDelete test, a status clause from OPENING, SUBMITTED or DRAFT, an
 * optional user clause and the optional filter fields. related and mine return the user clause and
 * also put userId into the map they receive. That map must be the same one later passed to
 * queryCount or queryList. Admin variants pass no user clause, so they see every user's rows.
 * Besides reads, the class hard-deletes a row and changes its enable flag.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.TForwarderInfo;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Hibernate;

/**
 * 新增客户收货地址(货代) Dao：状态为空是草稿，B 完成，D 作废，其他为审批中
 */
@SuppressWarnings("unchecked")
public class CAForwarderApprovalDao extends BaseDao {

	/**
	 * A request is in progress when its status is non-empty and is neither B (done) nor D (void).
	 */
	private static final String OPENING = " and t.status is not null and t.status <> '' and t.status not in ('B', 'D')";
	/**
	 * A request is submitted at any stage once its status is non-empty, including done and void.
	 */
	private static final String SUBMITTED = " and t.status is not null and t.status <> ''";
	/**
	 * A draft has a null or empty status.
	 */
	private static final String DRAFT = " and (t.status is null or t.status = '')";

	/**
	 * 按货代名称(及账套、客户)查找
	 */
	public List<TForwarderInfo> searchForwarderByName(TForwarderInfo forwarderInfo) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// An empty status clause and no user clause return rows of any status, drafts included,
		// across all users.
		return queryList(query("select t", forwarderInfo, null, "", map).append(" order by t.createTime desc"), map, -1, -1);
	}

	public void delForwarderInfoById(Integer id) throws Exception {
		// Removes the row outright instead of setting isDelete.
		getHibernateTemplate().bulkUpdate("delete from TForwarderInfo where id = ?", id);
	}

	/**
	 * 审批中的申请：管理员看全部，其他人看自己提交或参与审批的
	 */
	public Long findAllOpeningCountAdmin(TForwarderInfo forwarderInfo, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// No user clause is passed, so all users' in-progress requests are counted.
		return queryCount(query("select count(t.id)", forwarderInfo, null, OPENING, map), map);
	}

	public List<TForwarderInfo> findAllOpeningListAdmin(TForwarderInfo forwarderInfo, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryList(query("select t", forwarderInfo, null, OPENING, map).append(" order by t.createTime desc"), map, pageNo, pageSize);
	}

	public Long findAllOpeningCount(TForwarderInfo forwarderInfo, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// related(user, map) runs as an argument before query, so userId is already in the map.
		// user must be non-null here and in every non-admin method.
		return queryCount(query("select count(t.id)", forwarderInfo, related(user, map), OPENING, map), map);
	}

	public List<TForwarderInfo> findAllOpeningList(TForwarderInfo forwarderInfo, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryList(query("select t", forwarderInfo, related(user, map), OPENING, map).append(" order by t.createTime desc"), map, pageNo, pageSize);
	}

	/**
	 * 已提交的全部申请
	 */
	public Long findAllCountAdmin(TForwarderInfo forwarderInfo, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryCount(query("select count(t.id)", forwarderInfo, null, SUBMITTED, map), map);
	}

	public List<TForwarderInfo> findAllListAdmin(TForwarderInfo forwarderInfo, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryList(query("select t", forwarderInfo, null, SUBMITTED, map).append(" order by t.createTime desc"), map, pageNo, pageSize);
	}

	public Long findAllCount(TForwarderInfo forwarderInfo, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryCount(query("select count(t.id)", forwarderInfo, related(user, map), SUBMITTED, map), map);
	}

	public List<TForwarderInfo> findAllList(TForwarderInfo forwarderInfo, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryList(query("select t", forwarderInfo, related(user, map), SUBMITTED, map).append(" order by t.createTime desc"), map, pageNo, pageSize);
	}

	/**
	 * 我的草稿
	 */
	public Long findDraftCount(TForwarderInfo forwarderInfo, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Drafts are limited to the user's own submissions; there is no approver test.
		return queryCount(query("select count(t.id)", forwarderInfo, mine(user, map), DRAFT, map), map);
	}

	public List<TForwarderInfo> findDraftList(TForwarderInfo forwarderInfo, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryList(query("select t", forwarderInfo, mine(user, map), DRAFT, map).append(" order by t.createTime desc"), map, pageNo, pageSize);
	}

	/**
	 * 某账套客户审批完成的收货地址
	 */
	public List<TForwarderInfo> findForwarderInfoByLedgerAndCusCode(String u8ledger, String customerCode) throws Exception {
		TForwarderInfo forwarderInfo = new TForwarderInfo();
		forwarderInfo.setU8ledger(u8ledger);
		forwarderInfo.setCustomerCode(customerCode);
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The probe object reuses query's exact-match filters on ledger and customer code, limited
		// to completed (B) rows. An empty value drops that filter.
		return queryList(query("select t", forwarderInfo, null, " and t.status = 'B'", map).append(" order by t.createTime desc"), map, -1, -1);
	}

	public TForwarderInfo getForwarderInfoById(int id) throws Exception {
		TForwarderInfo forwarderInfo = (TForwarderInfo) get(TForwarderInfo.class, id);
		if (forwarderInfo != null) {
			// Attachments are initialized so callers can read them after the lookup. An unknown id
			// returns null.
			Hibernate.initialize(forwarderInfo.getAttachments());
		}
		return forwarderInfo;
	}

	/**
	 * 修改启用标记
	 */
	public void updateForwarderByID(int id, String flag, TUser user) throws Exception {
		// An unknown id returns without changes. user must be non-null, because its nickname is
		// recorded as the last updater.
		TForwarderInfo forwarderInfo = (TForwarderInfo) get(TForwarderInfo.class, id);
		if (forwarderInfo == null) {
			return;
		}
		forwarderInfo.setFlag(flag);
		forwarderInfo.setUpdateTime(new Date());
		forwarderInfo.setUpdateUserName(user.getNickName());
		saveOrUpdate(forwarderInfo);
	}

	private String related(TUser user, HashMap<String, Object> map) {
		map.put("userId", user.getId());
		// The same :userId parameter serves both the submitter test and the approver test, which
		// accepts any step.
		return " and (t.submitPerson=:userId or EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_ForwarderInfo' and cur.parentId = t.id and cur.approvalUserId=:userId))";
	}

	private String mine(TUser user, HashMap<String, Object> map) {
		map.put("userId", user.getId());
		return " and t.submitPerson=:userId";
	}

	private StringBuffer query(String select, TForwarderInfo forwarderInfo, String userClause, String statusClause, HashMap<String, Object> map) {
		StringBuffer sb = new StringBuffer(select);
		// The status clause is appended straight after the isDelete test, which is why each
		// constant begins with " and".
		sb.append(" from TForwarderInfo t where t.isDelete =:isDelete").append(statusClause);
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		if (userClause != null) {
			sb.append(userClause);
		}
		// With no filter object, only the status and user conditions apply.
		if (forwarderInfo == null) {
			return sb;
		}
		// forwarderName and customerName match anywhere in the field: each is trimmed, passed
		// through replaceString and wrapped in %, with @ as the LIKE escape character. u8ledger
		// and customerCode must match exactly.
		if (!StringUtil.isEmpty(forwarderInfo.getForwarderName())) {
			sb.append(" and t.forwarderName like :forwarderName escape '@'");
			map.put("forwarderName", "%" + replaceString(forwarderInfo.getForwarderName().trim()) + "%");
		}
		if (!StringUtil.isEmpty(forwarderInfo.getCustomerName())) {
			sb.append(" and t.customerName like :customerName escape '@'");
			map.put("customerName", "%" + replaceString(forwarderInfo.getCustomerName().trim()) + "%");
		}
		if (!StringUtil.isEmpty(forwarderInfo.getU8ledger())) {
			sb.append(" and t.u8ledger =:u8ledger");
			map.put("u8ledger", forwarderInfo.getU8ledger());
		}
		if (!StringUtil.isEmpty(forwarderInfo.getCustomerCode())) {
			sb.append(" and t.customerCode =:customerCode");
			map.put("customerCode", forwarderInfo.getCustomerCode());
		}
		return sb;
	}
}
