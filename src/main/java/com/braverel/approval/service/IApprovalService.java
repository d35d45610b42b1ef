/*
 * Records under approval are addressed by a parent type string plus parentId. Approve, invalidate
 * and abandon each have one overload on that pair and one on a Payment, while send-back exists
 * only on the pair; every action takes the acting TUser plus two string lists, mails and userIds,
 * and returns a boolean. Status queries turn an ApprovalCondition, or a type code with user ids,
 * into ApprovalStatus lists, which feed the mail-list setters, the permission checks and
 * findUserIdList.
 */
package com.braverel.approval.service;

import com.braverel.approval.ApprovalProcess;
import com.braverel.approval.po.Approval;
import com.braverel.approval.po.ApprovalCondition;
import com.braverel.approval.po.ApprovalCurrentStatus;
import com.braverel.approval.po.ApprovalStatus;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TReUserRole;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Payment;

import java.util.List;
import java.util.Map;

/**
 * 按角色和状态链审批的旧流程，以及付款单的按人审批
 */
public interface IApprovalService {

	/**
	 * Reads the status chain for a type code and subCode; findSubCode below returns such a subCode
	 * from product line, business unit, type code and, in one overload, a region.
	 */
	public List<ApprovalStatus> findAllApprovalStatus(String approvalTypeCode, String subCode) throws Exception;

	public void saveApproval(String approvalTypeCode, String subCode, String parent, Integer parentId, Integer userId);

	public boolean approval(String parent, Integer parentId, TUser user, List<String> mails, List<String> userIds);

	public boolean approval(Payment payment, TUser user, List<String> mails, List<String> userIds);

	/**
	 * Send-back and the pair overload of invalidate also take an approvalCode besides the parent
	 * pair.
	 */
	public boolean approvalBack(String approvalCode, String parent, Integer parentId, TUser user, List<String> mails, List<String> userIds);

	public boolean approvalInvalid(String approvalCode, String parent, Integer parentId, TUser user, List<String> mails, List<String> userIds);

	public boolean approvalInvalid(Payment payment, TUser user, List<String> mails, List<String> userIds);

	public boolean approvalAbandon(String parent, Integer parentId, TUser user, List<String> mails, List<String> userIds);

	public boolean approvalAbandon(Payment payment, TUser user, List<String> mails, List<String> userIds);

	public List<Integer> findPendingParentIdList(List<Integer> roleIdList, String parent);

	public List<ApprovalStatus> findAllApprovalStatus(ApprovalCondition condition);

	public List<ApprovalStatus> findAllApprovalStatusForShow(ApprovalCondition condition);

	public List<ApprovalStatus> findStatus(ApprovalCondition condition, TUser user);

	public List<ApprovalStatus> buildAsListForScf(Integer mainId, TUser createUser) throws Exception;

	public List<ApprovalStatus> findAllPaymentApprovalStatus(ApprovalCondition condition);

	public List<ApprovalStatus> findAllApprovalStatus(String typeCode, List<Integer> userIdList, String parent, Integer parentId, boolean checkUser);

	/**
	 * The overloads taking an ApprovalCurrentStatus let a caller pass a status already read with
	 * getCurrentStatus.
	 */
	public List<ApprovalStatus> findAllApprovalStatus(ApprovalCondition condition, ApprovalCurrentStatus approvalCurrentStatus);

	public List<ApprovalStatus> findAllApprovalStatus(String typeCode, List<Integer> userIdList, String parent, Integer parentId, boolean checkUser, ApprovalCurrentStatus approvalCurrentStatus);

	public ApprovalCurrentStatus getCurrentStatus(String parent, Integer parentId);

	public boolean getUserApprovalAuthority(TUser user, ApprovalStatus approvalStatus, List<Integer> userOtherId) throws Exception;

	/**
	 * Returns void; the Payment variant below takes the same arguments except the condition.
	 */
	public void setApprovalUserEmailList(List<ApprovalStatus> approvalStatusList, ApprovalCurrentStatus approvalCurrentStatus, Map<String, String> userMails, List<String> defaultUsers, ApprovalCondition condition);

	public void setPaymentApprovalUserEmailList(List<ApprovalStatus> approvalStatusList, ApprovalCurrentStatus approvalCurrentStatus, Map<String, String> userMails, List<String> defaultUsers);

	public boolean canAbandon(String parent, Integer parentId, TUser user);

	/**
	 * Unlike canAbandon, the payment checks take an already loaded status list and current status,
	 * the types that findAllPaymentApprovalStatus and getCurrentStatus return.
	 */
	public boolean canPaymentAbandon(List<ApprovalStatus> statuses, ApprovalCurrentStatus currentStatus, String parent, Integer parentId, TUser user);

	public boolean canPaymentApproval(List<ApprovalStatus> statuses, ApprovalCurrentStatus currentStatus, String parent, Integer parentId, TUser user);

	/**
	 * Paged query: pageNo and pageSize select the slice returned in Pages, and entityClass is a
	 * raw Class for the listed entity.
	 */
	public Pages findPenddingApproval(Class entityClass, String typeCode, Integer userId, String parent, List<TReUserRole> roleList, int pageNo, int pageSize);

	public Long queryAllApprovaledCount(TUser user);

	public String findSubCode(Integer productLineId, Integer buId, String typeCode);

	public String findSubCode(Integer productLineId, Integer buId, String region, String typeCode);

	/**
	 * Takes the same ApprovalStatus list the query methods return and yields Integer user ids.
	 */
	public List<Integer> findUserIdList(List<ApprovalStatus> approvalStatusList);

	public double getApprovalTime(String parent, Integer parentId);

	public List<Approval> getApprovals(String parent, Integer parentId);

	public ApprovalProcess getApprovalProcess(String parent, Integer parentId);

	public TUser findNextApprovalUser(String parent, Integer parentId, ApprovalCondition condition) throws Exception;
}
