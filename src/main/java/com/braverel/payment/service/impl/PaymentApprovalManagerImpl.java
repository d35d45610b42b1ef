/*
 * Stores a payment request together with its attachments and its approval rows. create stamps the
 * payment, looks up its sub-code, persists it through the payment DAO, and links the attachments
 * to the new id under the parent name "T_Payment". It then builds approval rows with the private
 * createApproval overloads and marks the creator's own first row as done. Next it stores the rows
 * with a log entry and, when a handler is registered for "T_Payment", lets that handler act on the
 * given mails. The three DAOs are set through the setters before any call.
 */
package com.braverel.payment.service.impl;

import com.braverel.approval.Constants;
import com.braverel.approval.dao.ApprovalDao;
import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.handler.ApprovalHandlerFactory;
import com.braverel.approval.po.Approval;
import com.braverel.approval.po.ApprovalStatus;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.dao.PaymentDao;
import com.braverel.payment.po.Attachment;
import com.braverel.payment.po.Payment;
import com.braverel.payment.service.PaymentApprovalManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaymentApprovalManagerImpl extends
		GenericManagerImpl<Payment, Integer> implements
		PaymentApprovalManager {
	private PaymentDao dao;
	private AttachmentDao attachmentDao;
	private ApprovalDao approvalDao;

	public void setDao(PaymentDao dao) {
		this.dao = dao;
	}

	public void setAttachmentDao(AttachmentDao attachmentDao) {
		this.attachmentDao = attachmentDao;
	}

	public void setApprovalDao(ApprovalDao approvalDao) {
		this.approvalDao = approvalDao;
	}

	@Override
	public Payment create(List<ApprovalStatus> statuses, Payment payment,
						  List<Attachment> attachments, String roles, TUser user, List<String> mails)
			throws Exception {
		// Rejects a null payment before anything is written.
		if (payment == null) {
			throw new IllegalSqlParameterException("数据表单验证失败，请截屏并联系管理员");
		}
		Date date = new Date();
		payment.setCreateTime(date);
		// New payments start in status "N" with equal create and update times.
		payment.setStatus("N");
		payment.setUpdateTime(date);
		// 查询子编码
		String subCode = approvalDao.findSubCode(payment.getInventoryClassId(),
				payment.getBussinessUnitId(), "PMT");
		payment.setSubCode(subCode);
		// Later steps use the id from the returned object, so this reassignment must come before
		// them.
		payment = dao.create(payment);

		attachmentDao.addAll(attachments, user, "T_Payment",
				payment.getId());
		List<Approval> apps = createApproval(statuses, payment);
		// With no approval rows, null is returned while the payment and attachments written above
		// stay stored.
		if (apps != null && apps.size() > 0) {
			//发起人自审
			apps.get(0).setApprovalUserId(user.getId());
			apps.get(0).setApprovaled("1");
			apps.get(0).setApprovalTime(new Date());
			if (apps.size() > 1) {
				apps.get(1).setIsCurrent("1");
			}
			approvalDao.createApproval(apps);
			approvalDao.addApprovalLog("T_Payment",
					payment.getId(), "done", "创建付款审批",
					user.getId(), apps.get(0).getApprovalStatusId());

			ApprovalHandler handler = ApprovalHandlerFactory
					.get("T_Payment");
			if (null != handler) {
				handler.createHandle(mails, "T_Payment",
						payment.getId(), user, attachments);
			}
			return payment;
		}
		return null;
	}

	// 创建审批节点
	private List<Approval> createApproval(List<ApprovalStatus> statuses,
	                                      Payment payment) {
		// Null or empty statuses yield null rather than an empty list.
		List<Approval> result = null;
		if (statuses != null && statuses.size() > 0) {
			result = new ArrayList<>();
			Date now = new Date();
			List<Approval> viewers = new ArrayList<>();
			// Steps are numbered from 1 in list order; a step with users gives one row per user,
			// and a step without users gives one row with no user. Viewer rows take index 0 and
			// onlyView "1", and they are appended after all step rows. For example, step A with
			// users u1 and u2 and viewer v1, then step B with no users, gives A/u1 1, A/u2 1, B 2,
			// A/v1 0.
			for (int i = 0; i < statuses.size(); i++) {
				ApprovalStatus status = statuses.get(i);
				if (null != status.getUsers() && status.getUsers().size() > 0) {
					for (TUser user : status.getUsers()) {
						result.add(createApproval(status, user, i + 1, now,
								payment.getId(), "0"));
					}
				} else {
					result.add(createApproval(status, null, i + 1, now,
							payment.getId(), "0"));
				}
				if (null != status.getViewUsers()
						&& status.getViewUsers().size() > 0) {
					for (TUser user : status.getViewUsers()) {
						viewers.add(createApproval(status, user, 0, now,
								payment.getId(), "1"));
					}
				}
			}
			result.addAll(viewers);
		}
		return result;
	}

	private Approval createApproval(ApprovalStatus status, TUser user,
	                                int index, Date createTime, Integer parentId, String view) {
		// Every row starts unapproved and not current; create adjusts the first two rows
		// afterwards.
		Approval ap = new Approval();
		ap.setApprIndex(index);
		ap.setOnlyView(view);
		ap.setApprovaled("0");
		ap.setApprovalStatusId(status.getId());
		if (null != user) {
			ap.setApprovalUserId(user.getId());
		}
		ap.setCreateTime(createTime);
		ap.setFlag(status.getFlag());
		ap.setNotes(status.getNotes());
		ap.setParent("T_Payment");
		ap.setParentId(parentId);
		ap.setStatus(Constants.DataStatus.NORMAL.getKey());
		ap.setStatusKey(status.getApprovalStatus());
		ap.setSubCode(status.getSubCode());
		ap.setTypeCode(status.getTypeCode());
		ap.setUserRoleId(status.getRoleId());
		ap.setIsCurrent("0");
		return ap;
	}
}
