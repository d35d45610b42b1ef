/*
 * Saves a return-purchase request with its detail lines and attachments, starts its approval, and
 * reads requests back. save stamps the request, finds the approval sub-process from the inventory
 * class, business unit and the RP type code, and saves the header. It then saves the details,
 * which take the header id read after that save, and the attachments. Last it opens the approval
 * and calls the handler registered under the parent name. findDetails adds quantities already
 * shipped to a customer to the stored details, and findReturnPurchases picks between a
 * pending-approval query and the user's own list.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.ReturnPurchaseDao;
import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.handler.ApprovalHandlerFactory;
import com.braverel.approval.po.ReturnPurchaseApproval;
import com.braverel.approval.po.ReturnPurchaseDetail;
import com.braverel.approval.service.IApprovalService;
import com.braverel.approval.service.IReturnPurchaseService;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TReUserRole;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退货申请ServiceImpl：按产品线、事业部找到审批子类(RP)，从开始环节起按角色审批
 */
public class ReturnPurchaseServiceImpl implements IReturnPurchaseService {

	/**
	 * Parent name shared by attachments, approval records, handler lookup and the my-list queries;
	 * all of them must use the same value to find this request's rows.
	 */
	private static final String PARENT = "T_ReturnPurchaseApproval";
	/**
	 * Type code passed to sub-process lookup, approval start and pending queries.
	 */
	private static final String TYPE_CODE = "RP";

	private ReturnPurchaseDao returnPurchaseDao;
	private AttachmentDao attachmentDao;
	private IApprovalService approvalService;

	@Override
	public ReturnPurchaseApproval save(ReturnPurchaseApproval purchase, List<ReturnPurchaseDetail> details, List<Attachment> attachments,
			TUser user, List<String> mails) throws Exception {
		// One Date instance feeds both create and update time, so a new request shows them equal.
		Date date = new Date();
		purchase.setStatus("N");
		purchase.setCreateUserId(user.getId());
		purchase.setCreateUserName(user.getName());
		purchase.setCreateTime(date);
		purchase.setUpdateTime(date);
		// The sub-process is resolved before anything is written, so a missing flow throws before
		// the header is saved.
		String subCode = approvalService.findSubCode(purchase.getInventoryClassId(), purchase.getBussinessUnitId(), TYPE_CODE);
		if (subCode == null) {
			throw new IllegalSqlParameterException("没有找到对应的审批流程");
		}
		purchase.setSubCode(subCode);
		returnPurchaseDao.save(purchase);
		/*明细：金额 = 数量 × 单价*/
		List<ReturnPurchaseDetail> list = new ArrayList<ReturnPurchaseDetail>();
		// A null details list is treated as empty; saveOrUpdateAll is still called, with an empty
		// list.
		if (details != null) {
			for (ReturnPurchaseDetail detail : details) {
				// Null entries and lines without an inventory code are dropped and never saved.
				if (detail == null || StringUtil.isEmpty(detail.getInventoryCode())) {
					continue;
				}
				detail.setPurchaseId(purchase.getId());
				// When quantity or unit price is missing, sumPrice keeps whatever value it arrived
				// with. Example: quantity 3 and unit price 2.50 give sumPrice 7.50.
				if (detail.getQuantity() != null && detail.getUnitPrice() != null) {
					detail.setSumPrice(detail.getQuantity().multiply(detail.getUnitPrice()));
				}
				list.add(detail);
			}
		}
		returnPurchaseDao.saveOrUpdateAll(list);
		// Attachments are keyed by PARENT and the header id, so this must come after the header
		// save.
		attachmentDao.addAll(attachments, user, PARENT, purchase.getId());
		/*进入开始环节*/
		approvalService.saveApproval(TYPE_CODE, subCode, PARENT, purchase.getId(), user.getId());
		// When no handler is registered for PARENT, the create notification is skipped and mails
		// go unused.
		ApprovalHandler handler = ApprovalHandlerFactory.get(PARENT);
		if (null != handler) {
			handler.createHandle(mails, PARENT, purchase.getId(), user, attachments);
		}
		return purchase;
	}

	@Override
	public ReturnPurchaseApproval get(Integer id) throws Exception {
		return (ReturnPurchaseApproval) returnPurchaseDao.get(ReturnPurchaseApproval.class, id);
	}

	@Override
	public List<ReturnPurchaseDetail> findDetails(Integer purchaseId, Integer customerId) throws Exception {
		// The stored details come back unchanged when there are none or no customer is given, so
		// shippedQuantity stays unset in those cases; the DAO result must not be null.
		List<ReturnPurchaseDetail> details = returnPurchaseDao.findDetails(purchaseId);
		if (details.isEmpty() || customerId == null) {
			return details;
		}
		List<String> codes = new ArrayList<String>();
		for (ReturnPurchaseDetail detail : details) {
			codes.add(detail.getInventoryCode());
		}
		// Each row is an inventory code and a shipped quantity. A code returned twice keeps the
		// later value.
		Map<Object, Double> shipped = new HashMap<Object, Double>();
		for (Object[] row : returnPurchaseDao.findShippedQuantity(customerId, codes)) {
			shipped.put(row[0], (Double) row[1]);
		}
		for (ReturnPurchaseDetail detail : details) {
			// Codes with no shipment row get 0 rather than null. Example: details A and B with
			// only A shipped at 5 give A 5.0 and B 0.0.
			detail.setShippedQuantity(shipped.containsKey(detail.getInventoryCode()) ? shipped.get(detail.getInventoryCode()) : 0d);
		}
		return details;
	}

	@Override
	public Pages findReturnPurchases(String queryType, Integer userId, List<TReUserRole> roleList, int pageNo, int pageSize) throws Exception {
		// P lists requests waiting for this user through the role list; any other value, null
		// included, lists the user's own requests.
		if ("P".equals(queryType)) {
			return approvalService.findPenddingApproval(ReturnPurchaseApproval.class, TYPE_CODE, userId, PARENT, roleList, pageNo, pageSize);
		}
		int count = returnPurchaseDao.findMyCount(PARENT, userId).intValue();
		// The list query runs only when count is positive; otherwise Pages gets a null list.
		return new Pages(pageNo, pageSize, count, count > 0 ? returnPurchaseDao.findMyList(PARENT, userId, pageNo, pageSize) : null);
	}

	/**
	 * Setter injection; all three collaborators must be set before save is called.
	 */
	public void setReturnPurchaseDao(ReturnPurchaseDao returnPurchaseDao) {
		this.returnPurchaseDao = returnPurchaseDao;
	}

	public void setAttachmentDao(AttachmentDao attachmentDao) {
		this.attachmentDao = attachmentDao;
	}

	public void setApprovalService(IApprovalService approvalService) {
		this.approvalService = approvalService;
	}
}
