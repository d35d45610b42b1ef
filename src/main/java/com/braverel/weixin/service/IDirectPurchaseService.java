/*
 * Service contract for spot purchase. It covers product search by model code or by a filter
 * instance, paged by pageNo and pageSize, with a count that takes the same filter for sizing a
 * pager. It also covers lookup and update by id, export into a given workbook, bulk upload, and
 * counted, paged order search. Every method declares Exception.
 */
package com.braverel.weixin.service;

import com.braverel.weixin.model.po.DirectPurchaseInvCode;
import com.braverel.weixin.model.po.DirectPurchaseOrder;

import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 现货直购：产品型号和订单
 */
public interface IDirectPurchaseService {

	List<DirectPurchaseInvCode> findInvCode(String invCode, int pageNo, int pageSize) throws Exception;

	int findInvCodeCount(DirectPurchaseInvCode dpic) throws Exception;

	List<DirectPurchaseInvCode> findInvCode(DirectPurchaseInvCode dpic, int pageNo, int pageSize) throws Exception;

	DirectPurchaseInvCode findInvCodeById(Integer id) throws Exception;

	void InvCodeUpdate(DirectPurchaseInvCode dpInvCode) throws Exception;

	/** 按模板填写导出的工作簿 */
	void createwb(List<DirectPurchaseInvCode> list, HSSFWorkbook wb) throws Exception;

	/** 按型号新增或修改，返回结果说明 */
	String upload(List<DirectPurchaseInvCode> dList) throws Exception;

	int findOrderCount(DirectPurchaseOrder order) throws Exception;

	List<DirectPurchaseOrder> findOrder(DirectPurchaseOrder order, int pageNo, int pageSize) throws Exception;
}
