/*
 * Declares customer information change requests. A request records either the old and new text
 * values of a field, or an uploaded file as the new value. The interface also covers counting and
 * paging requests by customer name and status for a user, updating a request and looking one up by
 * id.
 */
package com.braverel.service;

import com.braverel.db.po.TCustomerApplyUpdate;
import com.braverel.db.po.TUser;
import com.braverel.db.po.TVipUser;

import java.io.File;
import java.util.List;

/**
 * 客户信息修改申请service接口
 */
public interface ICustomerApplyUpdateService {
	void insert(TVipUser vipUser, String oldValue, String newValue, String fieldName, String fileid) throws Exception;

	/**
	 * The file form returns a boolean, unlike the text form.
	 */
	boolean insert(TVipUser vipUser, String oldValue, File newFile, String fieldName, String fileId) throws Exception;

	int findCountByCustomerName(TUser user, String customerName, Integer status) throws Exception;

	List<TCustomerApplyUpdate> findByCustomerName(TUser user, String customerName, Integer status, int pageNo, int pageSize) throws Exception;

	void update(TCustomerApplyUpdate customerApplyUpdate) throws Exception;

	TCustomerApplyUpdate findById(Integer id) throws Exception;
}
