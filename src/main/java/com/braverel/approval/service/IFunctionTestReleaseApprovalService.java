/*
 * Function test release requests are built into a flow node, numbered, saved with mails and
 * attachments, read by id and paged by approval status. After saving, the test engineer, test
 * manager and operations team each write their own fields onto the same record by its Integer id,
 * as plain strings.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FunctionTestReleaseApproval;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.util.List;

/**
 * 功能测试发布申请 Service
 */
public interface IFunctionTestReleaseApprovalService {

	public ApprovalNode buildAN(Integer parentId, TUser createUser) throws Exception;

	public String createCogobuyNo() throws Exception;

	/**
	 * Returns an Integer, the id type the later role updates take.
	 */
	public Integer saveApproval(FunctionTestReleaseApproval functionTestReleaseApproval, TUser user, List<String> mails, List<Attachment> attachments) throws Exception;

	public FunctionTestReleaseApproval findById(Integer id) throws Exception;

	public Pages findPages(FunctionTestReleaseApproval functionTestReleaseApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception;

	/* 测试工程师：测试场景、测试过程、测试结果、风险评估、评估结果 */
	public void updateTestEngineerCommit(Integer id, String testScene, String testProcess, String testResult, String riskAssessment, String assessmentResult) throws Exception;

	/* 测试经理：评估结果 */
	public void updateTestManagerCommit(Integer id, String testManagerAssResult) throws Exception;

	/* 运维人员：更新的服务器、路径、文件、数据库、配置 */
	public void updateOperationTeamCommit(Integer id, String updateServerList, String updatePath, String updateFiles, String updateDataBase, String updateConfig) throws Exception;
}
