/*
 * Serves excess-shipping approval requests by passing lookups straight to
 * ExcessShippingApprovalDao. The two write operations first load the request through findById and
 * throw IllegalSqlParameterException when it is missing, before they touch the DAO.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.ExcessShippingApprovalDao;
import com.braverel.approval.po.ExcessShippingApproval;
import com.braverel.approval.service.IExcessShippingApprovalService;
import com.braverel.erpsupport.model.po.CustOverAR;
import com.braverel.erpsupport.model.po.CustOverARResult;
import com.braverel.exceptions.IllegalSqlParameterException;

import java.util.Date;
import java.util.List;

/**
 * 超期超额发货ServiceImpl
 */
public class ExcessShippingApprovalServiceImpl implements IExcessShippingApprovalService {

	private ExcessShippingApprovalDao excessShippingApprovalDao;

	@Override
	public ExcessShippingApproval findById(Integer id) throws Exception {
		return excessShippingApprovalDao.findById(id);
	}

	@Override
	public List<CustOverARResult> findCustOverARResult(String email, String licensecode) throws Exception {
		return excessShippingApprovalDao.findCustOverARResult(email, licensecode);
	}

	@Override
	public List<CustOverAR> findCustARList(String email, String licensecode) throws Exception {
		return excessShippingApprovalDao.findCustARList(email, licensecode);
	}

	/**
	 * The request is loaded first so that an unknown id fails with an exception. Only remark and
	 * updateTime change before saveOrUpdate writes the row back.
	 */
	@Override
	public void updateRemark(Integer id, String remark) throws Exception {
		ExcessShippingApproval esMain = findById(id);
		if (esMain == null) {
			throw new IllegalSqlParameterException("超期超额发货申请不存在");
		}
		esMain.setRemark(remark);
		esMain.setUpdateTime(new Date());
		excessShippingApprovalDao.saveOrUpdate(esMain);
	}

	@Override
	public void releaseCustCreditControl(Integer id) throws Exception {
		ExcessShippingApproval esMain = findById(id);
		if (esMain == null) {
			throw new IllegalSqlParameterException("超期超额发货申请不存在");
		}
		excessShippingApprovalDao.releaseCustCreditControl(esMain.getLedger(), esMain.getCusCode());
	}

	public void setExcessShippingApprovalDao(ExcessShippingApprovalDao excessShippingApprovalDao) {
		this.excessShippingApprovalDao = excessShippingApprovalDao;
	}
}
