/*
 * Loads a file-access approval request by id through the injected BaseDao and casts the generic
 * get result to FileAccessApproval; baseDao must be set before findById is called.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.po.FileAccessApproval;
import com.braverel.approval.service.IFileAccessApprovalService;
import com.braverel.db.dao.BaseDao;

/**
 * 文件操作权限申请ServiceImpl
 */
public class FileAccessApprovalServiceImpl implements IFileAccessApprovalService {

	private BaseDao baseDao;

	@Override
	public FileAccessApproval findById(Integer id) throws Exception {
		return (FileAccessApproval) baseDao.get(FileAccessApproval.class, id);
	}

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}
}
