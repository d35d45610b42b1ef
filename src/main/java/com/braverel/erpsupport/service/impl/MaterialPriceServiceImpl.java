/*
 * Works with material prices across ERP ledgers. findLedger turns the DAO's TLedger rows into
 * ErpLedger objects, and the two find methods forward to MaterialPriceDao. createwbSearchPrice
 * combines them: it joins every ledger code into one comma list, queries prices in all those
 * ledgers for each material code the user typed, and writes one row per price into the template's
 * first sheet.
 */
package com.braverel.erpsupport.service.impl;

import com.braverel.db.model.ErpLedger;
import com.braverel.db.po.TLedger;
import com.braverel.erpsupport.dao.MaterialPriceDao;
import com.braverel.erpsupport.model.po.Exch;
import com.braverel.erpsupport.model.po.MaterialPrice;
import com.braverel.erpsupport.service.IMaterialPriceService;
import com.braverel.util.ExportExcelUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class MaterialPriceServiceImpl implements IMaterialPriceService {

	private MaterialPriceDao materialPriceDao;

	public void setMaterialPriceDao(MaterialPriceDao materialPriceDao) {
		this.materialPriceDao = materialPriceDao;
	}

	@Override
	public List<ErpLedger> findLedger() throws Exception {
		List<ErpLedger> ledgerList = new ArrayList<ErpLedger>();
		for (TLedger tLedger : materialPriceDao.findLedger()) {
			ErpLedger erpLedger = new ErpLedger();
			erpLedger.setLedger(tLedger.getLedger());
			// The ledger's name is stored as the unit.
			erpLedger.setUnit(tLedger.getName());
			ledgerList.add(erpLedger);
		}
		return ledgerList;
	}

	@Override
	public List<MaterialPrice> findMaterialPrice(String ledger, String cinvCode, String cbatch, String cwhCode, int isQuickQuery) throws Exception {
		return materialPriceDao.findMaterialPrice(ledger, cinvCode, cbatch, cwhCode, isQuickQuery);
	}

	@Override
	public List<Exch> findExchList(String ledger, String month) throws Exception {
		return materialPriceDao.findExchList(ledger, month);
	}

	/**
	 * 物料价格导出：codes 为物料编码（逗号、空白或换行分隔），每个物料查所有账套的价格；
	 * 模板第1行标题、第2行表头，数据从第3行起
	 */
	@Override
	public void createwbSearchPrice(String codes, HSSFWorkbook wb) throws Exception {
		StringBuffer ledgers = new StringBuffer();
		for (ErpLedger erpLedger : findLedger()) {
			// The comma goes only before the second and later codes, so ledgers 001 and 002 give
			// "001,002".
			ledgers.append(ledgers.length() > 0 ? "," : "").append(erpLedger.getLedger());
		}
		HSSFSheet sheet = wb.getSheetAt(0);
		// Keeps counting across all codes, so each code's rows follow straight after the previous
		// code's.
		int rowNo = 2;
		// Splits on runs of ASCII commas, full-width commas or whitespace, so "A01, B02\nC03"
		// gives A01, B02 and C03; a leading separator yields an empty first piece, which the next
		// check skips.
		for (String cinvCode : codes.split("[,，\\s]+")) {
			if (cinvCode.length() == 0) {
				continue;
			}
			for (MaterialPrice item : materialPriceDao.findMaterialPrice(ledgers.toString(), cinvCode, null, null, 0)) {
				HSSFRow row = sheet.createRow(rowNo++);
				ExportExcelUtil.createCell(row, 0, item.getLedger());
				ExportExcelUtil.createCell(row, 1, item.getCinvCode());
				ExportExcelUtil.createCell(row, 2, item.getCinvName());
				ExportExcelUtil.createCell(row, 3, item.getCbatch());
				ExportExcelUtil.createCell(row, 4, item.getCwhName());
				// Column 5 uses the price's own currency name and falls back to the ledger
				// currency name when that is null.
				ExportExcelUtil.createCell(row, 5, item.getCexchName() != null ? item.getCexchName() : item.getLedgerCexchName());
				// Numeric columns 6, 7 and 9 are written only when non-null, leaving no cell
				// otherwise.
				if (item.getIoriCost() != null) {
					ExportExcelUtil.createCell(row, 6, item.getIoriCost().doubleValue());
				}
				if (item.getIunitCost() != null) {
					ExportExcelUtil.createCell(row, 7, item.getIunitCost().doubleValue());
				}
				ExportExcelUtil.createCell(row, 8, item.getLedgerCexchName());
				if (item.getIquantity() != null) {
					ExportExcelUtil.createCell(row, 9, item.getIquantity().doubleValue());
				}
			}
		}
	}
}
