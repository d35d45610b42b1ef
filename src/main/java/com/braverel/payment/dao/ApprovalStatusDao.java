/*
 * DAO for approval statuses within an approval type, found by status code or by roles, listed per
 * type, or resolved from a current status id.
 */
package com.braverel.payment.dao;

import com.braverel.approval.po.ApprovalStatus;

import java.util.List;

public interface ApprovalStatusDao extends GenericDao<ApprovalStatus, Integer> {

	public ApprovalStatus get(int approvalType, String status);

	public List<ApprovalStatus> getStatuses(int approvalType);

	public ApprovalStatus getStatus(int approvalType, String roles);

	public ApprovalStatus getPreviewStatus(Integer currentId);
}
