/*
 * Declares the approval operations for this request type. They cover building the approval node,
 * generating a document number, saving a request with attachments, mailing reviewers, loading by
 * id, paging by approval status, and saving program lists and final data.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.ProjectApproval;
import com.braverel.approval.po.ProjectProgram;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.util.List;

/**
 * 围取单 Service
 */
public interface IProjectApprovalService {

	/**
	 * Takes the owning record id, a system name and the creating user as the inputs for the node.
	 */
	public ApprovalNode buildAN(Integer parentId, String systemName, TUser createUser) throws Exception;

	public String createCogobuyNo() throws Exception;

	/**
	 * Receives the request, the submitting user and its attachments in one call and returns the
	 * saved request.
	 */
	public ProjectApproval saveApproval(ProjectApproval projectApproval, TUser user, List<Attachment> attachments) throws Exception;

	public void sendMail(List<String> mails, ProjectApproval projectApproval, TUser user);

	public ProjectApproval findById(Integer id) throws Exception;

	public Pages findPages(ProjectApproval projectApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception;

	public void saveProjectProgram(List<ProjectProgram> projectProgram) throws Exception;

	public void saveProjectFinal(ProjectApproval projectApproval) throws Exception;
}
