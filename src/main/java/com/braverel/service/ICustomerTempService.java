/*
 * Implemented by CustomerTempServiceImpl, which updates a registration record's status and stores
 * a VIP user's uploaded files.
 */
package com.braverel.service;

import com.braverel.db.po.TCustomerTemp;
import com.braverel.db.po.TVipUser;

import java.io.File;

/**
 * 客户注册临时信息service接口
 */
public interface ICustomerTempService {
	void updateCustomerTemp(TCustomerTemp customerTemp) throws Exception;

	void insertCustomerFileList(TVipUser vipUser, File[] files) throws Exception;
}
