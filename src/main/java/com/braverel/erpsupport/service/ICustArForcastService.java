/*
 * Service contract for receivable forecasts, bad debts, receivable notes, overdue receivables and
 * their per-customer results, CC mail settings and user changes. Most areas follow one pattern: a
 * count with a filter object, a page fetch with the same filter plus pageNo and pageSize, then add
 * and update or delete, so callers pair count and find to build paged lists. Every method declares
 * throws Exception.
 */
package com.braverel.erpsupport.service;

import com.braverel.db.po.TUser;
import com.braverel.erpsupport.model.po.Baddebt;
import com.braverel.erpsupport.model.po.BizADERPUserChange;
import com.braverel.erpsupport.model.po.CustARCCMail;
import com.braverel.erpsupport.model.po.CustARNote;
import com.braverel.erpsupport.model.po.CustArForcast;
import com.braverel.erpsupport.model.po.CustOverAR;
import com.braverel.erpsupport.model.po.CustOverARResult;

import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 回款预测、呆账、逾期欠款
 */
public interface ICustArForcastService {

	/**
	 * Unlike the other finders it takes the current TUser, and no matching count method is
	 * declared here.
	 */
	List<CustArForcast> findForcast(CustArForcast custArForcast, TUser user, int pageNo, int pageSize) throws Exception;

	void export(CustArForcast custArForcast, HSSFWorkbook wb) throws Exception;

	int countBaddebt(Baddebt baddebt) throws Exception;

	List<Baddebt> findBaddebt(Baddebt baddebt, int pageNo, int pageSize) throws Exception;

	void addBaddebt(Baddebt baddebt) throws Exception;

	void delBaddebt(Baddebt baddebt) throws Exception;

	int countCustARNote(CustARNote custARNote) throws Exception;

	List<CustARNote> findCustARNote(CustARNote custARNote, int pageNo, int pageSize) throws Exception;

	void addCustARNote(CustARNote custARNote) throws Exception;

	void updateCustARNote(CustARNote custARNote) throws Exception;

	int countCustOverAR(CustOverAR custOverAR) throws Exception;

	List<CustOverAR> findCustOverAR(CustOverAR custOverAR, int pageNo, int pageSize) throws Exception;

	/**
	 * Returns a single CustOverAR used as a totals holder, for the same filter that
	 * countCustOverAR and findCustOverAR take.
	 */
	CustOverAR sumCustOverAR(CustOverAR custOverAR) throws Exception;

	int countCustOverARResult(CustOverARResult custOverARResult) throws Exception;

	List<CustOverARResult> findCustOverARResult(CustOverARResult custOverARResult, int pageNo, int pageSize) throws Exception;

	/**
	 * The export methods write into a workbook the caller supplies rather than returning one.
	 */
	void exportCustOverARResult(CustOverARResult custOverARResult, HSSFWorkbook wb) throws Exception;

	int countCustARCCMail(CustARCCMail custARCCMail) throws Exception;

	List<CustARCCMail> findCustARCCMail(CustARCCMail custARCCMail, int pageNo, int pageSize) throws Exception;

	void addCustARCCMail(CustARCCMail custARCCMail) throws Exception;

	void updateCustARCCMail(CustARCCMail custARCCMail) throws Exception;

	int countCustARUserChange(BizADERPUserChange userChange) throws Exception;

	List<BizADERPUserChange> findCustARUserChange(BizADERPUserChange userChange, int pageNo, int pageSize) throws Exception;

	void addCustARUserChange(BizADERPUserChange userChange) throws Exception;

	void updateCustARUserChange(BizADERPUserChange userChange) throws Exception;
}
