/*
 * Queries project budget applications for list pages, counts, the budget total and a detail view.
 * findCount, findList and findBudgetSum all pass through buildQuerySQL, which appends the where
 * clause and fills the named-parameter map. This keeps the three queries over the same rows; each
 * caller adds only its own select head and tail. findList and findById load child collections
 * before the session is released, so callers can read them afterwards.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.BudgetApproval;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 项目预算申请 Dao。查询范围 scope：P 待我审批，S 全部(管理员)，A 与我相关，T 我的草稿
 */
public class BudgetApprovalDao extends BaseDao {

	public Long findCount(BudgetApproval budgetApproval, String scope, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select count(t.id) from BudgetApproval t");
		buildQuerySQL(sb, budgetApproval, scope, user, map);
		return queryCount(sb, map);
	}

	/**
	 * Results are ordered newest first. Detail lists are loaded while the session is open.
	 */
	@SuppressWarnings("unchecked")
	public List<BudgetApproval> findList(BudgetApproval budgetApproval, String scope, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t from BudgetApproval t");
		buildQuerySQL(sb, budgetApproval, scope, user, map);
		sb.append(" order by t.createTime desc");
		Session session = getSession();
		try {
			Query query = session.createQuery(sb.toString());
			setQueryParaments(query, map);
			// Paging applies only when both values are positive. For example, pageNo 3 with
			// pageSize 20 skips 40 rows and returns at most 20. Zero or negative values return
			// every matching row.
			if (pageNo > 0 && pageSize > 0) {
				query.setFirstResult(pageSize * (pageNo - 1));
				query.setMaxResults(pageSize);
			}
			List<BudgetApproval> list = query.list();
			// Details are initialized inside the try block, while the session is still open.
			for (BudgetApproval approval : list) {
				Hibernate.initialize(approval.getDetailList());
			}
			return list;
		} finally {
			releaseSession(session);
		}
	}

	/**
	 * 查询范围内申请的预算明细合计
	 */
	public BigDecimal findBudgetSum(BudgetApproval budgetApproval, String scope, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The filtered application query becomes a subquery of ids. Its closing parenthesis is
		// appended after buildQuerySQL has added every condition, which is why no order by is
		// added here.
		StringBuffer sb = new StringBuffer("select sum(d.budget) from BudgetApprovalDetail d where d.mainId in (select t.id from BudgetApproval t");
		buildQuerySQL(sb, budgetApproval, scope, user, map);
		sb.append(")");
		Session session = getSession();
		try {
			Query query = session.createQuery(sb.toString());
			setQueryParaments(query, map);
			BigDecimal sum = (BigDecimal) query.uniqueResult();
			// A sum over no rows is null and is reported as zero.
			return sum == null ? BigDecimal.ZERO : sum;
		} finally {
			releaseSession(session);
		}
	}

	/**
	 * Scope T limits rows to the user's own drafts (status T), and every other scope hides drafts.
	 * P also drops status D and requires a current process step assigned to the user. A keeps rows
	 * the user submitted or holds any approval step for. S, or any other value, adds no user
	 * condition. user must be non-null for T, P and A.
	 */
	private void buildQuerySQL(StringBuffer sb, BudgetApproval budgetApproval, String scope, TUser user, HashMap<String, Object> map) {
		sb.append(" where t.isDelete = :isDelete");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		if ("T".equals(scope)) {
			sb.append(" and t.status = 'T' and t.submitPerson = :userId");
			map.put("userId", user.getId());
		} else {
			// Rows with a null status must be kept explicitly, because a comparison with null is
			// never true in SQL.
			sb.append(" and (t.status is null or t.status != 'T')");
		}
		if ("P".equals(scope)) {
			sb.append(" and (t.status is null or t.status != 'D')");
			sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_BudgetApproval' and cur.parentId = t.id");
			sb.append(" and cur.isCurrent=:isCurrent and cur.approvalUserId=:userId)");
			map.put("isCurrent", FlowApprovalConstants.BYTE_YES);
			map.put("userId", user.getId());
		} else if ("A".equals(scope)) {
			sb.append(" and (t.submitPerson = :userId or EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_BudgetApproval'");
			sb.append(" and cur.parentId = t.id and cur.approvalUserId=:userId))");
			map.put("userId", user.getId());
		}
		// A null filter object leaves only the scope conditions.
		if (budgetApproval == null) {
			return;
		}
		if (!StringUtil.isEmpty(budgetApproval.getBudgetNo())) {
			sb.append(" and t.budgetNo like :budgetNo escape '@'");
			// Text filters match anywhere in the field. The trimmed value passes through
			// replaceString and is wrapped in %, and the clause declares @ as the LIKE escape
			// character. Type and bu filters must match exactly.
			map.put("budgetNo", "%" + replaceString(budgetApproval.getBudgetNo().trim()) + "%");
		}
		if (!StringUtil.isEmpty(budgetApproval.getName())) {
			sb.append(" and t.name like :name escape '@'");
			map.put("name", "%" + replaceString(budgetApproval.getName().trim()) + "%");
		}
		if (!StringUtil.isEmpty(budgetApproval.getSubmitPersonName())) {
			sb.append(" and t.submitPersonName like :submitPersonName escape '@'");
			map.put("submitPersonName", "%" + replaceString(budgetApproval.getSubmitPersonName().trim()) + "%");
		}
		if (budgetApproval.getType() != null) {
			sb.append(" and t.type = :type");
			map.put("type", budgetApproval.getType());
		}
		if (budgetApproval.getBuId() != null) {
			sb.append(" and t.buId = :buId");
			map.put("buId", budgetApproval.getBuId());
		}
	}

	/**
	 * 申请及其明细、附件
	 */
	public BudgetApproval findById(Integer id) throws Exception {
		if (id == null) {
			return null;
		}
		Session session = getSession();
		Query query = session.createQuery("select t from BudgetApproval t where t.id = :id");
		query.setParameter("id", id);
		BudgetApproval object = (BudgetApproval) query.uniqueResult();
		// Details and attachments are loaded before the session is released, so callers can read
		// them afterwards. A missing id returns null.
		if (object != null) {
			Hibernate.initialize(object.getDetailList());
			Hibernate.initialize(object.getAttachments());
		}
		releaseSession(session);
		return object;
	}
}
