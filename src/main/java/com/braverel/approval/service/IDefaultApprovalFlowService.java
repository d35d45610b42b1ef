package com.braverel.approval.service;

/**
 * 默认审批流程(bean "defaultApprovalFlowService")
 */
public interface IDefaultApprovalFlowService extends IDefaultFlowService {
}
