/*
 * Queries sales inquiries, sales quotations and price lists through HQL built in StringBuffers,
 * filling a named-parameter map alongside. Each list method pairs with a count method that uses
 * the same base filter and the same setFindCondition overload, so totals match the pages. The
 * overload is chosen by the argument's type, and queryList, queryCount and setQueryParaments come
 * from BaseDao. The single-record methods fetch-join their associations and read one row through
 * uniqueResult. findMaxId and findSalesQuotationCount return plain aggregates over all rows.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.Constants;
import com.braverel.approval.po.PriceList;
import com.braverel.approval.po.SalesInquiry;
import com.braverel.approval.po.SalesQuotation;
import com.braverel.db.dao.BaseDao;
import com.braverel.share.util.DateUtil;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class SalesInquiryDao extends BaseDao {

	/**
	 * 获取SalesInquiry在此时的最大id值
	 * 
	 * @return
	 */
	public int findMaxId() {
		// max over no rows is null, so an empty table yields 0; otherwise the result is cast to
		// Integer.
		StringBuffer sb = new StringBuffer();
		sb.append("select max(b.id) from SalesInquiry b");

		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		Object result = query.uniqueResult();
		releaseSession(session);
		if (result == null) {
			return 0;
		}

		return (Integer) result;
	}

	/**
	 * 根据对象条件，查询SalesInquiry
	 * 
	 * @param salesInquiry
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<SalesInquiry> findList(SalesInquiry salesInquiry, int pageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();

		// The aliases v and invc are declared here because setFindCondition refers to them. The
		// always-true 1<>2 test lets every filter start with and. Inquiries whose status equals
		// INQUIRY_INVALID are excluded.
		sb.append(" from SalesInquiry t").append(" left join fetch t.currency").append(" left join fetch t.shippingType")
				.append(" left join fetch t.salesInquiryDetails v").append(" left join fetch v.inventoryClass invc").append(" where 1<>2 and t.status != :status1");
		map.put("status1", WebSiteDictionary.INQUIRY_INVALID);

		setFindCondition(salesInquiry, sb, map);

		sb.append(" order by t.updateTime desc");

		return queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * 查询条件设置
	 * 
	 * @param salesInquiry
	 * @param sb
	 * @param map
	 */
	private void setFindCondition(SalesInquiry salesInquiry, StringBuffer sb, HashMap<String, Object> map) {
		// Each set field adds one and-clause and its parameter; a null salesInquiry adds nothing.
		if (salesInquiry != null) {
			if (!StringUtil.isEmpty(salesInquiry.getCustomerName())) {
				sb.append(" and t.customerName like :customerName");
				// Text filters are trimmed and wrapped in % for a contains match: a customer name
				// of " abc " binds as "%abc%".
				map.put("customerName", "%" + salesInquiry.getCustomerName().trim() + "%");
			}
			if (!StringUtil.isEmpty(salesInquiry.getInventoryClassName())) {
				sb.append(" and invc.name like :inventoryClassName");
				map.put("inventoryClassName", "%" + salesInquiry.getInventoryClassName().trim() + "%");
			}
			if (!StringUtil.isEmpty(salesInquiry.getInventoryCode())) {
				sb.append(" and v.inventoryCode like :inventoryCode");
				map.put("inventoryCode", "%" + salesInquiry.getInventoryCode().trim() + "%");
			}
			if (salesInquiry.getCreateTime() != null) {
				sb.append(" and t.createTime >= :startDate");
				map.put("startDate", salesInquiry.getCreateTime());
			}
			if (salesInquiry.getCreateTimeEnd() != null) {
				// The end bound is inclusive and uses the end date passed through DateUtil.addDays
				// with 1.
				sb.append(" and t.createTime <= :endDate");
				map.put("endDate", DateUtil.addDays(salesInquiry.getCreateTimeEnd(), 1));
			}
			// A reply status of -1 disables this filter, as does null: a value of 0 adds
			// replyStatus = 0, while -1 adds nothing.
			if (salesInquiry.getReplyStatus() != null && salesInquiry.getReplyStatus().byteValue() != -1) {
				sb.append(" and t.replyStatus = :replyStatus");
				map.put("replyStatus", salesInquiry.getReplyStatus());
			}
			// The id list is bound only when it has elements, so the in clause never receives an
			// empty list.
			if (salesInquiry.getInventoryClassIdList() != null && !salesInquiry.getInventoryClassIdList().isEmpty()) {
				sb.append(" and v.inventoryClassId in (:inventoryClassIdList)");
				map.put("inventoryClassIdList", salesInquiry.getInventoryClassIdList());
			}
			if (salesInquiry.getUserId() != null) {
				sb.append(" and t.userId = :userId");
				map.put("userId", salesInquiry.getUserId());
			}
			if (salesInquiry.getId() != null) {
				sb.append(" and t.id = :id");
				map.put("id", salesInquiry.getId());
			}
		}
	}

	/**
	 * Uses plain left joins instead of fetch joins but keeps the v and invc aliases for
	 * setFindCondition; count(distinct t) counts an inquiry once even when several of its detail
	 * rows match.
	 */
	public Long findCount(SalesInquiry salesInquiry) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();

		sb.append("select count(distinct t) from SalesInquiry t").append(" left join t.salesInquiryDetails v").append(" left join v.inventoryClass invc")
				.append(" where t.status != :status1");
		map.put("status1", WebSiteDictionary.INQUIRY_INVALID);

		this.setFindCondition(salesInquiry, sb, map);

		return this.queryCount(sb, map);
	}

	/**
	 * Unlike findList, no status filter is applied, so invalid inquiries are returned as well;
	 * uniqueResult suits criteria that pin down one inquiry, such as its id.
	 */
	public SalesInquiry findInfo(SalesInquiry salesInquiry) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();

		sb.append("select t from SalesInquiry t").append(" left join fetch t.currency").append(" left join fetch t.shippingType")
				.append(" left join fetch t.user").append(" left join fetch t.salesInquiryDetails v").append(" where 1 <> 2");

		this.setFindCondition(salesInquiry, sb, map);

		Session session = getSession();
		try {
			Query query = session.createQuery(sb.toString());
			this.setQueryParaments(query, map);

			SalesInquiry object = (SalesInquiry) query.uniqueResult();

			return object;
		} finally {
			this.releaseSession(session);
		}
	}

	/**
	 * Counts every quotation created at or after createTime, with no other filter.
	 */
	public Long findSalesQuotationCount(Date createTime) {
		StringBuffer sBuffer = new StringBuffer();

		sBuffer.append(" select count(t) ").append("from SalesQuotation t where t.createTime >= :createTime");

		Session session = getSession();
		Query query = session.createQuery(sBuffer.toString());
		query.setParameter("createTime", createTime);
		Long count = (Long) query.uniqueResult();

		releaseSession(session);
		return count;
	}

	/**
	 * Looks up one quotation with currency, user, shipping type, supplier and details fetched;
	 * only the id from salesQuotation is used as a filter.
	 */
	public SalesQuotation findSalesQuotationInfo(SalesQuotation salesQuotation) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();

		sb.append("select t from SalesQuotation t").append(" left join fetch t.currency").append(" left join fetch t.user")
				.append(" left join fetch t.shippingType").append(" left join fetch t.supplierInfo").append(" left join fetch t.salesQuotationDetails v")
				.append(" where 1 <> 2");

		this.setFindCondition(salesQuotation, sb, map);

		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		this.setQueryParaments(query, map);

		SalesQuotation object = (SalesQuotation) query.uniqueResult();

		this.releaseSession(session);

		return object;
	}

	/**
	 * Only a non-null id narrows the query; a null argument or null id leaves it unfiltered.
	 */
	private void setFindCondition(SalesQuotation salesQuotation, StringBuffer sb, HashMap<String, Object> map) {
		if (salesQuotation != null) {
			if (salesQuotation.getId() != null) {
				sb.append(" and t.id = :id");
				map.put("id", salesQuotation.getId());
			}
		}
	}

	/**
	 * 根据对象条件，查询PriceList
	 * 
	 * @param priceList
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<PriceList> findList(PriceList priceList, int pageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();

		// A row counts as not deleted when isDelete is null or differs from Constants.YES.
		sb.append(" from PriceList t").append(" where (t.isDelete is null or t.isDelete <> :isDelete)");
		map.put("isDelete", Constants.YES);

		setFindCondition(priceList, sb, map);

		sb.append(" order by t.updateTime desc");

		return queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * 查询条件设置
	 * 
	 * @param priceList
	 * @param sb
	 * @param map
	 */
	private void setFindCondition(PriceList priceList, StringBuffer sb, HashMap<String, Object> map) {
		// Inventory code filters as a trimmed contains match and userId as an exact match.
		if (priceList != null) {
			if (!StringUtil.isEmpty(priceList.getInventoryCode())) {
				sb.append(" and t.inventoryCode like :inventoryCode");
				map.put("inventoryCode", "%" + priceList.getInventoryCode().trim() + "%");
			}
			if (priceList.getUserId() != null) {
				sb.append(" and t.userId = :userId");
				map.put("userId", priceList.getUserId());
			}
		}
	}

	public Long findCount(PriceList priceList) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();

		// Uses the same where clause and filters as the PriceList findList, so the count matches
		// its pages.
		sb.append("select count(distinct t) from PriceList t").append(" where  (t.isDelete is null or t.isDelete <> :isDelete)");
		map.put("isDelete", Constants.YES);

		setFindCondition(priceList, sb, map);

		return queryCount(sb, map);
	}
}
