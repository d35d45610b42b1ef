/*
 * VAT invoice access: load one by id or by example, and write one into a caller-supplied workbook.
 */
package com.braverel.service;

import com.braverel.db.po.TVat;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 增值税发票service接口
 */
public interface IVatService {
	TVat getVat(Integer id) throws Exception;

	TVat findVat(TVat vat) throws Exception;

	void createwb(TVat vat, HSSFWorkbook wb) throws Exception;
}
