/*
 * Service over CustArForcastDao for receivable forecasts, bad debts, receivable notes, overdue
 * receivables and their results, CC mail entries and user changes. Most methods hand their
 * criteria and paging straight to the DAO, and each count method gives the total for the matching
 * paged find. The two export methods instead fetch the matching rows and write them into the first
 * sheet of a workbook the caller has opened from a template. amount leaves a cell out when its
 * value is null.
 */
package com.braverel.erpsupport.service.impl;

import com.braverel.db.po.TUser;
import com.braverel.erpsupport.dao.CustArForcastDao;
import com.braverel.erpsupport.model.po.Baddebt;
import com.braverel.erpsupport.model.po.BizADERPUserChange;
import com.braverel.erpsupport.model.po.CustARCCMail;
import com.braverel.erpsupport.model.po.CustARNote;
import com.braverel.erpsupport.model.po.CustArForcast;
import com.braverel.erpsupport.model.po.CustOverAR;
import com.braverel.erpsupport.model.po.CustOverARResult;
import com.braverel.erpsupport.service.ICustArForcastService;
import com.braverel.util.ExportExcelUtil;

import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class CustArForcastServiceImpl implements ICustArForcastService {

	/**
	 * Injected through the setter; every method dereferences it, so calling any of them before
	 * injection throws NullPointerException.
	 */
	private CustArForcastDao custArForcastDao;

	public void setCustArForcastDao(CustArForcastDao custArForcastDao) {
		this.custArForcastDao = custArForcastDao;
	}

	@Override
	public List<CustArForcast> findForcast(CustArForcast custArForcast, TUser user, int pageNo, int pageSize) throws Exception {
		return custArForcastDao.findForcast(custArForcast, pageNo, pageSize);
	}

	/**
	 * 回款预测导出：模板第1行标题、第2行表头，数据从第3行起（不分页）
	 */
	@Override
	public void export(CustArForcast custArForcast, HSSFWorkbook wb) throws Exception {
		// Asks for page 1 with a page size of 99999999, so the whole result comes back as one
		// page.
		List<CustArForcast> list = custArForcastDao.findForcast(custArForcast, 1, 99999999);
		HSSFSheet sheet = wb.getSheetAt(0);
		// The caller's workbook is filled in place; nothing is written to a stream here.
		for (int i = 0; i < list.size(); i++) {
			CustArForcast item = list.get(i);
			// Row indexes are zero-based, so i + 2 skips index 0 and index 1: item 0 goes to index
			// 2, and item 5 to index 7.
			HSSFRow row = sheet.createRow(i + 2);
			ExportExcelUtil.createCell(row, 0, item.getBu());
			ExportExcelUtil.createCell(row, 1, item.getCustCode());
			ExportExcelUtil.createCell(row, 2, item.getCustName());
			ExportExcelUtil.createCell(row, 3, item.getAdUserName());
			// Columns 4 to 7 are amounts; a null amount leaves its cell absent instead of writing
			// 0.
			amount(row, 4, item.getArAmount());
			amount(row, 5, item.getOverdueAmount());
			amount(row, 6, item.getForcastAmount());
			amount(row, 7, item.getReceivedAmount());
		}
	}

	/**
	 * Counts with the same kind of criteria object that findBaddebt pages through.
	 */
	@Override
	public int countBaddebt(Baddebt baddebt) throws Exception {
		return custArForcastDao.countBaddebt(baddebt);
	}

	@Override
	public List<Baddebt> findBaddebt(Baddebt baddebt, int pageNo, int pageSize) throws Exception {
		return custArForcastDao.queryBaddebt(baddebt, pageNo, pageSize);
	}

	@Override
	public void addBaddebt(Baddebt baddebt) throws Exception {
		custArForcastDao.saveBaddebt(baddebt);
	}

	/**
	 * The whole Baddebt object is handed to the DAO, which decides which row is removed.
	 */
	@Override
	public void delBaddebt(Baddebt baddebt) throws Exception {
		custArForcastDao.delBaddebt(baddebt);
	}

	@Override
	public int countCustARNote(CustARNote custARNote) throws Exception {
		return custArForcastDao.countCustARNote(custARNote);
	}

	@Override
	public List<CustARNote> findCustARNote(CustARNote custARNote, int pageNo, int pageSize) throws Exception {
		return custArForcastDao.findCustARNote(custARNote, pageNo, pageSize);
	}

	@Override
	public void addCustARNote(CustARNote custARNote) throws Exception {
		custArForcastDao.addCustARNote(custARNote);
	}

	@Override
	public void updateCustARNote(CustARNote custARNote) throws Exception {
		custArForcastDao.updateCustARNote(custARNote);
	}

	@Override
	public int countCustOverAR(CustOverAR custOverAR) throws Exception {
		return custArForcastDao.countCustOverAR(custOverAR);
	}

	@Override
	public List<CustOverAR> findCustOverAR(CustOverAR custOverAR, int pageNo, int pageSize) throws Exception {
		return custArForcastDao.queryCustOverAR(custOverAR, pageNo, pageSize);
	}

	/**
	 * Returns totals as a single CustOverAR rather than a list, from the same criteria that the
	 * count and find methods take.
	 */
	@Override
	public CustOverAR sumCustOverAR(CustOverAR custOverAR) throws Exception {
		return custArForcastDao.sumCustOverAR(custOverAR);
	}

	@Override
	public int countCustOverARResult(CustOverARResult custOverARResult) throws Exception {
		return custArForcastDao.countCustOverARResult(custOverARResult);
	}

	@Override
	public List<CustOverARResult> findCustOverARResult(CustOverARResult custOverARResult, int pageNo, int pageSize) throws Exception {
		return custArForcastDao.findCustOverARResult(custOverARResult, pageNo, pageSize);
	}

	/**
	 * 客户超期超额导出：模板第1行标题、第2行表头，数据从第3行起（不分页）
	 */
	@Override
	public void exportCustOverARResult(CustOverARResult custOverARResult, HSSFWorkbook wb) throws Exception {
		// Passes -1 for page number and size where export passes 1 and 99999999; whatever the DAO
		// returns for these arguments is written out row by row.
		List<CustOverARResult> list = custArForcastDao.findCustOverARResult(custOverARResult, -1, -1);
		HSSFSheet sheet = wb.getSheetAt(0);
		for (int i = 0; i < list.size(); i++) {
			CustOverARResult item = list.get(i);
			// Same layout as export: data starts at index 2, after the title and header rows.
			HSSFRow row = sheet.createRow(i + 2);
			ExportExcelUtil.createCell(row, 0, item.getInputDate());
			ExportExcelUtil.createCell(row, 1, item.getBu());
			ExportExcelUtil.createCell(row, 2, item.getCusCode());
			ExportExcelUtil.createCell(row, 3, item.getCusName());
			ExportExcelUtil.createCell(row, 4, item.getSalesName());
			// Columns 5 to 8 are amounts written through amount, so nulls stay blank.
			amount(row, 5, item.getCreditLimit());
			amount(row, 6, item.getArAmount());
			amount(row, 7, item.getOverDueAmount());
			amount(row, 8, item.getOverCreditAmount());
			// Column 9 is left without a cell when the maximum overdue days is missing.
			if (item.getMaxOverDueDays() != null) {
				ExportExcelUtil.createCell(row, 9, item.getMaxOverDueDays());
			}
		}
	}

	@Override
	public int countCustARCCMail(CustARCCMail custARCCMail) throws Exception {
		return custArForcastDao.countCustARCCMail(custARCCMail);
	}

	@Override
	public List<CustARCCMail> findCustARCCMail(CustARCCMail custARCCMail, int pageNo, int pageSize) throws Exception {
		return custArForcastDao.findCustARCCMail(custARCCMail, pageNo, pageSize);
	}

	@Override
	public void addCustARCCMail(CustARCCMail custARCCMail) throws Exception {
		custArForcastDao.addCustARCCMail(custARCCMail);
	}

	@Override
	public void updateCustARCCMail(CustARCCMail custARCCMail) throws Exception {
		custArForcastDao.updateCustARCCMail(custARCCMail);
	}

	@Override
	public int countCustARUserChange(BizADERPUserChange userChange) throws Exception {
		return custArForcastDao.countCustARUserChange(userChange);
	}

	@Override
	public List<BizADERPUserChange> findCustARUserChange(BizADERPUserChange userChange, int pageNo, int pageSize) throws Exception {
		return custArForcastDao.findCustARUserChange(userChange, pageNo, pageSize);
	}

	@Override
	public void addCustARUserChange(BizADERPUserChange userChange) throws Exception {
		custArForcastDao.addCustARUserChange(userChange);
	}

	@Override
	public void updateCustARUserChange(BizADERPUserChange userChange) throws Exception {
		custArForcastDao.updateCustARUserChange(userChange);
	}

	/** 金额为空时留空 */
	private void amount(HSSFRow row, int column, Double value) {
		// The cell is created only for a non-null value, so a null amount leaves no cell at all
		// rather than a zero-valued one.
		if (value != null) {
			ExportExcelUtil.createCell(row, column, value.doubleValue());
		}
	}
}
