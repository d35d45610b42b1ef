/*
 * Declares the return-purchase request operations: saving a request with its details, attachments
 * and mail list, loading one, listing its details with the customer's shipped quantities, and
 * paging requests by query type.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ReturnPurchaseApproval;
import com.braverel.approval.po.ReturnPurchaseDetail;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TReUserRole;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.util.List;

/**
 * 退货申请 Service
 */
public interface IReturnPurchaseService {

	/**
	 * Header, detail lines, attachments, submitter and mail recipients arrive together, and the
	 * saved request is returned.
	 */
	public ReturnPurchaseApproval save(ReturnPurchaseApproval purchase, List<ReturnPurchaseDetail> details, List<Attachment> attachments, TUser user, List<String> mails) throws Exception;

	public ReturnPurchaseApproval get(Integer id) throws Exception;

	/** 明细，带客户各物料的出货数量 */
	public List<ReturnPurchaseDetail> findDetails(Integer purchaseId, Integer customerId) throws Exception;

	/** queryType 为 P：待我(roleList)审批；否则我提交的或我审批过的 */
	public Pages findReturnPurchases(String queryType, Integer userId, List<TReUserRole> roleList, int pageNo, int pageSize) throws Exception;
}
