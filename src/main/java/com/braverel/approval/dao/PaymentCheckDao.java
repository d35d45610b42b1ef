/*
 * Reads payment checks with Hibernate HQL: a filtered, paged list and a count built from nearly
 * the same optional conditions, a single lookup by id with date bounds, a paged lookup by a list
 * of ids, and a plain lookup by id. Each query starts with where 1<>2 so that every optional
 * filter can be appended as an and-condition. The methods that fetch-join attachments use select
 * distinct so the extra join rows collapse to one entity each. Single-row lookups open a session
 * themselves and release it in finally, while list and count queries go through the inherited
 * queryList and queryCount.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.PaymentCheck;
import com.braverel.db.dao.BaseDao;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class PaymentCheckDao extends BaseDao {

	public List<PaymentCheck> findList(PaymentCheck paymentCheck, List<Integer> bankIdList, int pageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Fetch-joins attachments and the related createUser, sales, ar, sort and bank so they
		// load with the check. distinct removes the duplicate rows that the attachments join
		// produces for a check with several attachments.
		sb.append("select distinct p from PaymentCheck p").append(" left join fetch p.attachments a").append(
				" left join fetch p.createUser u").append(" left join fetch p.sales s").append(
				" left join fetch p.ar ar").append(" left join fetch p.sort sort").append(
				" left join fetch p.bank bank");
		// Checks whose isDelete is not 0 are excluded; the 1<>2 term lets each filter below begin
		// with and.
		sb.append(" where 1<>2 and p.isDelete=0");
		// With a null paymentCheck no filter and no ordering is added, and bankIdList is ignored
		// too because its check sits inside this block, so every non-deleted check is listed.
		if (paymentCheck != null) {
			if (paymentCheck.getId() != null) {
				sb.append(" and p.id = :id");
				map.put("id", paymentCheck.getId());
			}
			if (paymentCheck.getCompleteState() != null) {
				sb.append(" and p.completeState = :completeState");
				map.put("completeState", paymentCheck.getCompleteState());
			}
			if (paymentCheck.getPayState() != null) {
				sb.append(" and p.payState = :payState");
				map.put("payState", paymentCheck.getPayState());
			}
			if (paymentCheck.getVerifiState() != null) {
				sb.append(" and p.verifiState = :verifiState");
				map.put("verifiState", paymentCheck.getVerifiState());
			}
			// Date bounds on p.date are inclusive at both ends.
			if (paymentCheck.getStartDate() != null) {
				sb.append(" and p.date >= :start");
				map.put("start", paymentCheck.getStartDate());
			}
			if (paymentCheck.getEndDate() != null) {
				sb.append(" and p.date <= :end");
				map.put("end", paymentCheck.getEndDate());
			}
			if (!StringUtil.isEmpty(paymentCheck.getSalesName())) {
				// Name and customer searches match the trimmed text anywhere in the field.
				sb.append(" and p.salesName like :salesName");
				map.put("salesName", "%" + paymentCheck.getSalesName().trim() + "%");
			}
			if (paymentCheck.getSortId() != null) {
				sb.append(" and p.sortId = :sortId");
				map.put("sortId", paymentCheck.getSortId());
			}
			if (paymentCheck.getBankId() != null) {
				sb.append(" and p.bankId = :bankId");
				map.put("bankId", paymentCheck.getBankId());
			}
			if (!StringUtil.isEmpty(paymentCheck.getCustomer())) {
				sb.append(" and p.customer like :customer");
				map.put("customer", "%" + paymentCheck.getCustomer().trim() + "%");
			}
			// A non-empty bankIdList limits results to those banks on top of any single bankId
			// filter; null or empty means no bank restriction.
			if (bankIdList != null && bankIdList.size() > 0) {
				sb.append(" and (p.bankId in (:bankIdList))");
				map.put("bankIdList", bankIdList);
			}
			sb.append(" order by p.createTime desc");
		}
		return queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * @description 查询对账单数量
	 * @param paymentCheck
	 * @param bankIdList
	 * @return
	 */
	public Long findCount(PaymentCheck paymentCheck, List<Integer> bankIdList) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Counts distinct checks with the same filters as findList except the id filter. It has no
		// fetch joins, since only the number is needed.
		sb.append("select count(distinct p) from PaymentCheck p");
		sb.append(" where 1<>2 and p.isDelete=0");
		if (paymentCheck != null) {
			if (paymentCheck.getCompleteState() != null) {
				sb.append(" and p.completeState = :completeState");
				map.put("completeState", paymentCheck.getCompleteState());
			}
			if (paymentCheck.getPayState() != null) {
				sb.append(" and p.payState = :payState");
				map.put("payState", paymentCheck.getPayState());
			}
			if (paymentCheck.getVerifiState() != null) {
				sb.append(" and p.verifiState = :verifiState");
				map.put("verifiState", paymentCheck.getVerifiState());
			}
			if (paymentCheck.getStartDate() != null) {
				sb.append(" and p.date >= :start");
				map.put("start", paymentCheck.getStartDate());
			}
			if (paymentCheck.getEndDate() != null) {
				sb.append(" and p.date <= :end");
				map.put("end", paymentCheck.getEndDate());
			}
			if (!StringUtil.isEmpty(paymentCheck.getSalesName())) {
				sb.append(" and p.salesName like :salesName");
				map.put("salesName", "%" + paymentCheck.getSalesName().trim() + "%");
			}
			if (!StringUtil.isEmpty(paymentCheck.getCustomer())) {
				sb.append(" and p.customer like :customer");
				map.put("customer", "%" + paymentCheck.getCustomer().trim() + "%");
			}
			if (paymentCheck.getSortId() != null) {
				sb.append(" and p.sortId = :sortId");
				map.put("sortId", paymentCheck.getSortId());
			}
			if (paymentCheck.getBankId() != null) {
				sb.append(" and p.bankId = :bankId");
				map.put("bankId", paymentCheck.getBankId());
			}
			if (bankIdList != null && bankIdList.size() > 0) {
				sb.append(" and (p.bankId in (:bankIdList))");
				map.put("bankIdList", bankIdList);
			}
		}
		return queryCount(sb, map);
	}

	/**
	 * @description 查询单个对账单
	 * @param paymentCheck
	 * @return
	 */
	public PaymentCheck findPaymentCheck(PaymentCheck paymentCheck) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append(" from PaymentCheck  p").append(" left join fetch p.attachments a").append(
				" left join fetch p.createUser u").append(" left join fetch p.sort sort").append(
				" left join fetch p.bank bank").append(" where 1<>2 and p.isDelete=0");
		// Runs only when an id is given; otherwise it returns null without touching the database.
		// The date bounds here apply to createTime, not to the payment date that findList uses.
		if (paymentCheck != null && paymentCheck.getId() != null) {
			if (paymentCheck.getId() != null) {
				sb.append(" and p.id = :id");
				map.put("id", paymentCheck.getId());
			}
			if (paymentCheck.getStartDate() != null) {
				sb.append(" and p.createTime >= :startDate");
				map.put("startDate", paymentCheck.getStartDate());
			}
			if (paymentCheck.getEndDate() != null) {
				sb.append(" and p.createTime <= :endDate");
				map.put("endDate", paymentCheck.getEndDate());
			}
			Session session = getSession();
			try {
				Query query = session.createQuery(sb.toString());
				setQueryParaments(query, map);
				// uniqueResult yields null when no non-deleted check has this id within the
				// bounds.
				PaymentCheck object = (PaymentCheck) query.uniqueResult();
				return object;
			} finally {
				releaseSession(session);
			}
		}
		return null;
	}

	/**
	 * 根据主键列表集合查询
	 * @param idList
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<PaymentCheck> findListByIdList(List<Integer> idList, int pageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select distinct p from PaymentCheck p").append(" left join fetch p.attachments a").append(
				" left join fetch p.createUser u").append(" left join fetch p.sales s").append(
				" left join fetch p.sort sort").append(" left join fetch p.bank bank");
		sb.append(" where 1<>2 ");
		// A null or empty idList adds no id condition, so the page is taken from all checks;
		// unlike findList, this query has no isDelete condition.
		if (idList != null && idList.size() > 0) {
			sb.append(" and (p.id in (:idList))");
			map.put("idList", idList);
		}
		return queryList(sb, map, pageNo, pageSize);
	}

	@SuppressWarnings("unchecked")
	public PaymentCheck findById(Integer id) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append(" from PaymentCheck p").append(" left join fetch p.attachments a").append(
				" left join fetch p.createUser u").append(" left join fetch p.sales s").append(
				" left join fetch p.sort sort").append(" left join fetch p.bank bank");
		sb.append(" where 1<>2 ");
		// A null id adds no condition, and the query then runs over all checks; deleted checks are
		// not excluded here.
		if (id != null) {
			sb.append(" and (p.id =:id)");
			map.put("id", id);
		}
		Session session = getSession();
		try {
			Query query = session.createQuery(sb.toString());
			setQueryParaments(query, map);
			PaymentCheck object = (PaymentCheck) query.uniqueResult();
			return object;
		} finally {
			releaseSession(session);
		}
	}

}
