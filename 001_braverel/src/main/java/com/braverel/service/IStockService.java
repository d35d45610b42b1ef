package com.braverel.service;

import com.braverel.db.po.VStock;

import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 供应商开票现有库存
 */
public interface IStockService {

	Long findCount(VStock stock);

	List<VStock> findList(VStock stock, int pageNo, int pageSize);

	/** 给每行填上该物料在各仓库的现有量合计 */
	List<VStock> findList(List<VStock> list);

	void createwb(String vendorName, Date invoiceDate, Date invoiceDateEnd, List<VStock> list, HSSFWorkbook wb);
}
