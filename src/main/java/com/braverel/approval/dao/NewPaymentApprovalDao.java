/*
 * Loads one NewPaymentApproval by primary key through BaseDao.get and casts the result to that
 * entity type.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.NewPaymentApproval;
import com.braverel.db.dao.BaseDao;

/**
 * 付款审批（新流程）Dao
 */
public class NewPaymentApprovalDao extends BaseDao {

	public NewPaymentApproval findSingleById(Integer id) {
		return (NewPaymentApproval) get(NewPaymentApproval.class, id);
	}
}
