/*
 * CustomerVatServiceImpl implements this by passing the filter and paging values straight to its
 * DAO.
 */
package com.braverel.service;

import com.braverel.db.po.TCustomerVat;

import java.util.List;

/**
 * 客户增值税开票信息service接口
 */
public interface ICustomerVatService {
	List<TCustomerVat> findList(TCustomerVat vat, int pageNo, int pageSize) throws Exception;
}
