/*
 * Declares the performance check operations. These cover applying for a check from a task card,
 * listing checks, scoring items and adding suggestions (both limited to the current approver), and
 * mailing approvers.
 */
package com.braverel.performance.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.performance.po.Check;
import com.braverel.performance.po.CheckDetail;
import com.braverel.performance.po.TaskCard;

import java.util.List;

/**
 * 绩效考核 Service
 */
public interface ICheckService {

	/**
	 * CheckServiceImpl returns null here when the user or their nickname is missing.
	 */
	public ApprovalNode buildAN(Integer parentId, TUser createUser) throws Exception;

	/*按任务卡申请考核*/
	public Check saveApproval(TaskCard taskCard, TUser user) throws Exception;

	public void sendMail(List<String> mails, Check check, TUser user);

	/**
	 * An empty approvalStatus or "P" selects the checks waiting for this user.
	 */
	public Pages findPages(Check check, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception;

	public void addSuggest(Check check, TUser user) throws Exception;

	/*评分*/
	public void updateDetail(List<CheckDetail> details, TUser user) throws Exception;

	public Check findById(Integer id) throws Exception;
}
