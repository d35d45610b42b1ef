/*
 * Concrete approval action that adds nothing to ApprovalBaseAction.
 */
package com.braverel.approval.action;

/**
 * 审批流程 Action 基类(绩效考核等流程使用)
 */
public class ApprovalAction extends ApprovalBaseAction {

	private static final long serialVersionUID = 6083214589927018153L;
}
