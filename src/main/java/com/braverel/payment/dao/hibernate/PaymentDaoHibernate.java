/*
 * Hibernate implementation of the payment DAO. Most queries join Payment to Approval rows whose
 * parent is 'T_Payment' and whose parentId is the payment id, so a payment's visibility to a user
 * comes from its approval rows. Queries are HQL strings with named parameters collected into a
 * map, and the private list helper binds that map, expanding collections for in-lists, and applies
 * optional 1-based paging. Each paged find has a count twin built from the same userCondition
 * clause, which keeps lists and totals aligned.
 */
package com.braverel.payment.dao.hibernate;

import com.braverel.approval.po.Constants;
import com.braverel.db.po.TReUserRole;
import com.braverel.payment.action.QueryCondition;
import com.braverel.payment.dao.PaymentDao;
import com.braverel.payment.po.Payment;
import com.braverel.payment.po.PaymentListPo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class PaymentDaoHibernate extends GenericDaoHibernate<Payment, Integer> implements PaymentDao {

	public PaymentDaoHibernate() {
		super(Payment.class);
	}

	@Override
	public Payment create(Payment payment) {
		// Hibernate's save assigns the generated id onto this same instance, which is returned.
		getHibernateTemplate().save(payment);
		return payment;
	}

	@Override
	public List<Payment> getAll() {
		return getHibernateTemplate().find("from Payment order by id");
	}

	/**
	 * 供应商在 vendors 中、当前审批行的角色在 roles 中的付款单(逗号分隔的 id)
	 */
	@Override
	public List<Payment> queryPendingPayments(String type, String vendors, String roles) {
		// Pending means the approval row is the current step and the payment status is 'N'.
		return queryByRole(type, vendors, roles, "a.isCurrent = '1' and t.status = 'N'");
	}

	/**
	 * 这些角色已审批过的付款单
	 */
	@Override
	public List<Payment> queryApprovaledPayments(String type, String vendors, String roles) {
		// Approved means the row's approvaled is '1' and its flag is not 'S'; the payment status
		// is not checked.
		return queryByRole(type, vendors, roles, "a.approvaled = '1' and a.flag <> 'S'");
	}

	/**
	 * Both comma lists are parsed first; if either is empty it returns an empty list without
	 * querying, so no empty in-list is ever bound, e.g. vendors "3, 7" with roles "" gives [].
	 * approvalCondition is pasted into the HQL, so it must be a fixed clause with no parameters.
	 */
	private List<Payment> queryByRole(String type, String vendors, String roles, String approvalCondition) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", type);
		map.put("vendors", toIdList(vendors));
		map.put("roles", toIdList(roles));
		if (((List<?>) map.get("vendors")).isEmpty() || ((List<?>) map.get("roles")).isEmpty()) {
			return new ArrayList<Payment>();
		}
		// distinct collapses payments that match through several approval rows; newest updates
		// come first.
		return list("select distinct t from Payment t, Approval a where a.parent = 'T_Payment' and a.parentId = t.id and a.typeCode = :type and "
				+ approvalCondition + " and a.userRoleId in (:roles) and t.vendorId in (:vendors) order by t.updateTime desc", map, -1, -1);
	}

	/**
	 * null is treated as empty and blank segments are skipped, so " 3,,7 " gives [3, 7]; a
	 * non-numeric segment throws NumberFormatException.
	 */
	private List<Integer> toIdList(String ids) {
		List<Integer> list = new ArrayList<Integer>();
		for (String id : (ids == null ? "" : ids).split(",")) {
			if (id.trim().length() > 0) {
				list.add(Integer.valueOf(id.trim()));
			}
		}
		return list;
	}

	/**
	 * queryType 为 P 时是当前待该用户（或其角色）审批的付款单，否则是该用户参与审批的全部付款单
	 */
	@Override
	public List<Payment> findPayments(String queryType, Integer userId, List<TReUserRole> roleList, int pageNo, int pageSize) {
		Map<String, Object> map = new HashMap<String, Object>();
		// pageNo is 1-based; values of 0 or less return every row.
		return list("select t " + userCondition(queryType, userId, roleIds(roleList), null, map) + " order by t.updateTime desc", map, pageNo, pageSize);
	}

	@Override
	public Number findPaymentCount(String queryType, Integer userId, List<TReUserRole> roleList) {
		Map<String, Object> map = new HashMap<String, Object>();
		// count(t) yields a single row, so get(0) is the total as a Number.
		return (Number) list("select count(t) " + userCondition(queryType, userId, roleIds(roleList), null, map), map, -1, -1).get(0);
	}

	/**
	 * tag 为 true 时只查还未导出付款通知书的付款单
	 */
	@Override
	public List<Payment> findPayments(String queryType, Integer userId, QueryCondition condition, int pageNo, int pageSize, boolean tag) {
		Map<String, Object> map = new HashMap<String, Object>();
		// No role ids are passed, so only approval rows assigned directly to userId match.
		return list("select t " + userCondition(queryType, userId, null, tag ? " and t.exported is null" : null, map) + " order by t.updateTime desc", map, pageNo, pageSize);
	}

	@Override
	public Number findPaymentCount(String queryType, Integer userId, QueryCondition condition, boolean tag) {
		Map<String, Object> map = new HashMap<String, Object>();
		return (Number) list("select count(t) " + userCondition(queryType, userId, null, tag ? " and t.exported is null" : null, map), map, -1, -1).get(0);
	}

	/**
	 * A null roleList gives an empty list, for which userCondition leaves out the role clause;
	 * each entry must have a TRole or getId throws.
	 */
	private List<Integer> roleIds(List<TReUserRole> roleList) {
		List<Integer> ids = new ArrayList<Integer>();
		if (roleList != null) {
			for (TReUserRole role : roleList) {
				ids.add(role.getTRole().getId());
			}
		}
		return ids;
	}

	/**
	 * Builds the shared from/where tail and puts its parameters into map as a side effect, so the
	 * caller must hand the same map to list. With the pending queryType and roles [2, 5] the
	 * exists subquery reads (a.approvalUserId = :userId or a.userRoleId in (:roleIds)) and
	 * a.isCurrent = '1' and a.approvaled = '0' and t.status = 'N', so the same approval row must
	 * be the user's, current and unapproved.
	 */
	private String userCondition(String queryType, Integer userId, List<Integer> roleIds, String extra, Map<String, Object> map) {
		StringBuffer sb = new StringBuffer();
		// Soft-deleted payments, those with a non-null, non-zero isDelete, are excluded.
		sb.append("from Payment t where (t.isDelete is null or t.isDelete = 0) and exists (select a.id from Approval a");
		sb.append(" where a.parent = 'T_Payment' and a.parentId = t.id and (a.approvalUserId = :userId");
		map.put("userId", userId);
		if (roleIds != null && !roleIds.isEmpty()) {
			sb.append(" or a.userRoleId in (:roleIds)");
			map.put("roleIds", roleIds);
		}
		// Closes the user-or-role alternatives so the pending conditions apply to both.
		sb.append(")");
		if (Constants.ORDERAPPROVAL_STATUS_PENDING.equals(queryType)) {
			sb.append(" and a.isCurrent = '1' and a.approvaled = '0' and t.status = 'N'");
		}
		// Closes the exists subquery; extra is appended after it, so it filters the payment
		// itself.
		sb.append(")");
		if (extra != null) {
			sb.append(extra);
		}
		return sb.toString();
	}

	/**
	 * 该用户是否有待审批的付款单
	 */
	@Override
	public boolean isFinacePendding(String type, Integer userId) {
		// True if any current, unapproved approval row of the given type is assigned directly to
		// the user on a payment still in status 'N'; roles are not considered.
		return !getHibernateTemplate().find("select a.id from Approval a, Payment t where a.parent = 'T_Payment' and a.parentId = t.id"
				+ " and t.status = 'N' and a.typeCode = ? and a.approvalUserId = ? and a.isCurrent = '1' and a.approvaled = '0'", type, userId).isEmpty();
	}

	/**
	 * 审批中的付款单
	 */
	@Override
	public List<Payment> getPenddings() {
		// Oldest first, soft-deleted payments excluded.
		return getHibernateTemplate().find("from Payment t where t.status = 'N' and (t.isDelete is null or t.isDelete = 0) order by t.createTime");
	}

	/**
	 * 按供应商、状态（非空者）列出付款单
	 */
	@Override
	public List<PaymentListPo> findPaymentListPo(PaymentListPo listPo) {
		// Loads full Payment entities, then copies six fields into each PaymentListPo; the
		// soft-delete flag is not checked here, newest created first.
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("from Payment t where 1<>2");
		if (listPo.getVendorId() != null) {
			sb.append(" and t.vendorId = :vendorId");
			map.put("vendorId", listPo.getVendorId());
		}
		if (listPo.getStatus() != null) {
			sb.append(" and t.status = :status");
			map.put("status", listPo.getStatus());
		}
		sb.append(" order by t.createTime desc");
		List<PaymentListPo> result = new ArrayList<PaymentListPo>();
		for (Payment payment : this.<Payment>list(sb.toString(), map, -1, -1)) {
			PaymentListPo po = new PaymentListPo();
			po.setId(payment.getId());
			po.setPaymentName(payment.getPaymentName());
			po.setVendorId(payment.getVendorId());
			po.setStatus(payment.getStatus());
			po.setCreateTime(payment.getCreateTime());
			po.setApprovalUsers(payment.getApprovalUsers());
			result.add(po);
		}
		return result;
	}

	/**
	 * Runs inside a HibernateCallback so the template supplies and manages the session; the result
	 * is cast to the caller's element type without checks.
	 */
	@SuppressWarnings("unchecked")
	private <E> List<E> list(final String hql, final Map<String, Object> map, final int pageNo, final int pageSize) {
		return getHibernateTemplate().executeFind(new HibernateCallback() {
			@Override
			public Object doInHibernate(Session session) throws HibernateException {
				Query query = session.createQuery(hql);
				for (Map.Entry<String, Object> e : map.entrySet()) {
					// Collections go through setParameterList so in (:x) clauses expand to one
					// placeholder per element; other values bind singly.
					if (e.getValue() instanceof Collection) {
						query.setParameterList(e.getKey(), (Collection<?>) e.getValue());
					} else {
						query.setParameter(e.getKey(), e.getValue());
					}
				}
				// Paging applies only when both values are positive: pageNo 3 with pageSize 20
				// skips 40 rows and returns at most 20; -1 or 0 returns everything.
				if (pageNo > 0 && pageSize > 0) {
					query.setFirstResult((pageNo - 1) * pageSize);
					query.setMaxResults(pageSize);
				}
				return query.list();
			}
		});
	}
}
