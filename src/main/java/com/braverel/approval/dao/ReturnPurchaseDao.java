/*
 * Queries return purchase requests: the details of one request, shipped totals per item for a
 * customer, and the requests a user created or appears in as an approver in ApprovalLog.
 * findMyCount and findMyList share the from and where text built by mine, so the count matches the
 * paged list, which is sorted highest id first.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.ReturnPurchaseDetail;
import com.braverel.db.dao.BaseDao;

import java.util.HashMap;
import java.util.List;

/**
 * 退货申请 Dao
 */
@SuppressWarnings("unchecked")
public class ReturnPurchaseDao extends BaseDao {

	public List<ReturnPurchaseDetail> findDetails(Integer purchaseId) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from ReturnPurchaseDetail t where t.purchaseId = :purchaseId order by t.id");
		map.put("purchaseId", purchaseId);
		return queryList(sb, map, -1, -1);
	}

	/**
	 * 客户各物料的出货数量：[物料编码, 数量]
	 */
	public List<Object[]> findShippedQuantity(Integer customerId, List<String> inventoryCodeList) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Sums TDispatchDetail quantity per inventoryCode over the customer's dispatches, limited
		// to the given codes. A code with no dispatch lines is absent from the result rather than
		// returned with 0. For example, codes A and B with only A shipped yield one row, [A,
		// total].
		sb.append("select d.inventoryCode, sum(d.quantity) from TDispatchDetail d where d.TDispatch.customerId = :customerId");
		sb.append(" and d.inventoryCode in (:inventoryCodeList) group by d.inventoryCode");
		map.put("customerId", customerId);
		map.put("inventoryCodeList", inventoryCodeList);
		return queryList(sb, map, -1, -1);
	}

	/**
	 * 我提交的或我审批过的申请
	 */
	public Long findMyCount(String parent, Integer userId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryCount(mine("select count(t.id)", parent, userId, map), map);
	}

	public List findMyList(String parent, Integer userId, int pageNo, int pageSize) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryList(mine("select t", parent, userId, map).append(" order by t.id desc"), map, pageNo, pageSize);
	}

	private StringBuffer mine(String select, String parent, Integer userId, HashMap<String, Object> map) {
		StringBuffer sb = new StringBuffer(select);
		sb.append(" from ReturnPurchaseApproval t where t.createUserId = :userId");
		// parent restricts ApprovalLog rows to the given type name, and one userId value serves
		// both the creator test and the log test. The select prefix passed in decides whether a
		// count or entities come back.
		sb.append(" or exists (select 1 from ApprovalLog l where l.parent = :parent and l.parentId = t.id and l.approvalUserId = :userId)");
		map.put("parent", parent);
		map.put("userId", userId);
		return sb;
	}
}
