package com.braverel.service;

import com.braverel.db.model.ErpCustomer;
import com.braverel.db.model.ErpLedger;
import com.braverel.erpsupport.model.po.ErpUser;

import java.util.List;

/**
 * ERP基础数据查询（edp、B2BMASTER）
 */
public interface IErpDataService {

	/** 工单：按名称或编码查客户（最多30个） */
	List<ErpCustomer> iotFindErpCustomer(String condition) throws Exception;

	/** 工单：ERP人员 */
	List<ErpUser> iotfindErpUser() throws Exception;

	/** IS、COGOBUY 账套 */
	List<ErpLedger> findLedgerList() throws Exception;
}
