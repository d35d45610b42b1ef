/*
 * Loads one file access permission request by id; the lookup may throw.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.FileAccessApproval;

/**
 * 文件操作权限申请 Service
 */
public interface IFileAccessApprovalService {

	public FileAccessApproval findById(Integer id) throws Exception;
}
