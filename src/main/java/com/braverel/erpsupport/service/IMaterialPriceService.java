/*
 * Contract for listing ledgers, querying material prices, reading a ledger's exchange rates for a
 * month, and filling a price workbook from a text list.
 */
package com.braverel.erpsupport.service;

import com.braverel.db.model.ErpLedger;
import com.braverel.erpsupport.model.po.Exch;
import com.braverel.erpsupport.model.po.MaterialPrice;

import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 物料价格
 */
public interface IMaterialPriceService {

	List<ErpLedger> findLedger() throws Exception;

	List<MaterialPrice> findMaterialPrice(String ledger, String cinvCode, String cbatch, String cwhCode, int isQuickQuery) throws Exception;

	List<Exch> findExchList(String ledger, String month) throws Exception;

	/** codes：每行一个“账套,物料编码”，写入模板 wb */
	void createwbSearchPrice(String codes, HSSFWorkbook wb) throws Exception;
}
