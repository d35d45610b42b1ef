/*
 * Serves dispatch data from DispatchDao and fills dispatch Excel templates. Single lookups and
 * paged lists pass straight to the DAO, while countDispatchQuantity regroups raw quantity rows by
 * key and month. Both export methods call fillHead to write the header into sheet 0. They then
 * write one detail row per line from sheet row index 5, and the invoice variant adds price, amount
 * and a closing total row.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.DispatchDao;
import com.braverel.db.po.TDispatch;
import com.braverel.db.po.TDispatchDetail;
import com.braverel.service.IDispatchService;
import com.braverel.share.util.DateUtil;
import com.braverel.util.BaseCalculate;
import com.braverel.util.ExportExcelUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 出货指示service实现
 */
public class DispatchServiceImpl implements IDispatchService {
	private DispatchDao dispatchDao;

	public void setDispatchDao(DispatchDao dispatchDao) {
		this.dispatchDao = dispatchDao;
	}

	@Override
	public TDispatch findDispatch(TDispatch dispatch) throws Exception {
		return dispatchDao.findDispatch(dispatch);
	}

	@Override
	public List<TDispatch> findDispatchList(TDispatch dispatch, int pageNo, int pageSize) throws Exception {
		return dispatchDao.findDispatchList(dispatch, pageNo, pageSize);
	}

	@Override
	public List<Object[]> countDispatchQuantity(TDispatch dispatch) throws Exception {
		// A TreeMap keyed by "key_month" returns the sums sorted by that string, so they come back
		// ordered by the first column and then by month.
		Map<String, Object[]> sums = new TreeMap<String, Object[]>();
		for (Object[] row : dispatchDao.findDispatchQuantity(dispatch)) {
			// Each DAO row is read as [key, date, quantity], and the date is cut to its month so
			// rows in the same month merge. For example, (A, 3rd of a month, 10) and (A, 20th of
			// the same month, 5) give one entry (A, month, 15.0).
			String month = DateUtil.getDate((Date) row[1], DateUtil.YYYYMM_RAIL);
			Object[] sum = sums.get(row[0] + "_" + month);
			if (sum == null) {
				sum = new Object[] { row[0], month, 0d };
				sums.put(row[0] + "_" + month, sum);
			}
			// A null quantity counts as zero, and the running sum lives in slot 2 of the array
			// stored in the map.
			sum[2] = (Double) sum[2] + (row[2] == null ? 0d : (Double) row[2]);
		}
		return new ArrayList<Object[]>(sums.values());
	}

	/**
	 * 出货指示模板dispatch.xls：订单号、料号、品名、数量
	 */
	@Override
	public void createwb(TDispatch dispatch, HSSFWorkbook wb) throws Exception {
		HSSFSheet sheet = fillHead(dispatch, wb);
		// Sheet row index 5 is the first detail row, and column 0 gets rowIndex - 4, so details
		// are numbered from 1.
		int rowIndex = 5;
		for (TDispatchDetail detail : dispatch.getTDispatchDetails()) {
			HSSFRow row = sheet.createRow(rowIndex);
			ExportExcelUtil.createCell(row, 0, rowIndex - 4);
			ExportExcelUtil.createCell(row, 1, detail.getOrderNo());
			ExportExcelUtil.createCell(row, 2, detail.getInventoryCode());
			ExportExcelUtil.createCell(row, 3, detail.getInventoryName());
			// A null quantity is written as 0 rather than leaving the cell blank.
			ExportExcelUtil.createCell(row, 4, detail.getQuantity() == null ? 0 : detail.getQuantity());
			rowIndex++;
		}
	}

	/**
	 * 商业发票模板Commercial Invoice.xls：明细加上单价、金额，最后一行合计
	 */
	@Override
	public void createwbInvoice(TDispatch dispatch, HSSFWorkbook wb) throws Exception {
		HSSFSheet sheet = fillHead(dispatch, wb);
		int rowIndex = 5;
		double total = 0;
		for (TDispatchDetail detail : dispatch.getTDispatchDetails()) {
			HSSFRow row = sheet.createRow(rowIndex);
			ExportExcelUtil.createCell(row, 0, rowIndex - 4);
			ExportExcelUtil.createCell(row, 1, detail.getOrderNo());
			ExportExcelUtil.createCell(row, 2, detail.getInventoryCode());
			ExportExcelUtil.createCell(row, 3, detail.getInventoryName());
			ExportExcelUtil.createCell(row, 4, detail.getQuantity() == null ? 0 : detail.getQuantity());
			ExportExcelUtil.createCell(row, 5, detail.getTaxUnitPrice() == null ? 0 : detail.getTaxUnitPrice());
			ExportExcelUtil.createCell(row, 6, detail.getTaxSum() == null ? 0 : detail.getTaxSum());
			// The total adds each taxSum through BaseCalculate.add, with null counting as zero
			// exactly as in the amount cell.
			total = BaseCalculate.add(total, detail.getTaxSum() == null ? 0 : detail.getTaxSum());
			rowIndex++;
		}
		// The total row sits directly below the last detail, or at row index 5 when the dispatch
		// has no details.
		HSSFRow row = sheet.createRow(rowIndex);
		ExportExcelUtil.createCell(row, 5, "TOTAL");
		ExportExcelUtil.createCell(row, 6, total);
	}

	/**
	 * 两个模板共用的头：第2行单号、客户，第3行日期、币别
	 */
	private HSSFSheet fillHead(TDispatch dispatch, HSSFWorkbook wb) {
		// fillHead writes into rows 1 and 2 with getRow, so the template must already contain
		// them. A missing customer or currency is written as an empty string.
		HSSFSheet sheet = wb.getSheetAt(0);
		HSSFRow row = sheet.getRow(1);
		ExportExcelUtil.setCell(row, 1, dispatch.getDispatchNumber());
		ExportExcelUtil.setCell(row, 4, dispatch.getTCustomer() == null ? "" : dispatch.getTCustomer().getFullName());
		row = sheet.getRow(2);
		ExportExcelUtil.createCell(wb, row, 1, dispatch.getDispatchDate());
		ExportExcelUtil.setCell(row, 4, dispatch.getTCurrency() == null ? "" : dispatch.getTCurrency().getCurrencyName());
		return sheet;
	}
}
