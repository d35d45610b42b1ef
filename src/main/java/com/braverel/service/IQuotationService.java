/*
 * Loads a quotation from an example object and writes it into a caller-supplied HSSF workbook.
 */
package com.braverel.service;

import com.braverel.db.po.TQuotation;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 报价单service接口
 */
public interface IQuotationService {
	TQuotation findQuotation(TQuotation quotation) throws Exception;

	void createwb(TQuotation quotation, HSSFWorkbook wb) throws Exception;
}
