/*
 * Handles the receivables screens: payment forecast, bad debts, receivable notes, overdue
 * receivables and their results, CC mail lists and user changes. Query methods trim the filter
 * object bound from the request and ask the service for a count. They load a page only when that
 * count is positive, then put list, count, page number and size into pages for the named view. Add
 * and update methods stamp the session user's name on the record before saving. Update methods
 * answer with plain "ok" or "error" text, and export methods fill a spreadsheet template from disk
 * and stream it as the response.
 */
package com.braverel.erpsupport.action;

import com.braverel.action.admin.AdminBaseAction;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.erpsupport.model.po.Baddebt;
import com.braverel.erpsupport.model.po.BizADERPUserChange;
import com.braverel.erpsupport.model.po.CustARCCMail;
import com.braverel.erpsupport.model.po.CustARNote;
import com.braverel.erpsupport.model.po.CustArForcast;
import com.braverel.erpsupport.model.po.CustOverAR;
import com.braverel.erpsupport.model.po.CustOverARResult;
import com.braverel.erpsupport.service.ICustArForcastService;
import com.braverel.share.util.DateUtil;
import com.braverel.share.util.StringUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.util.ImportExcelUtil;
import com.braverel.util.ReadConfigFile;

import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts2.ServletActionContext;

public class CustArForcastAction extends AdminBaseAction {
	private static final long serialVersionUID = 1L;
	private ICustArForcastService	custArForcastService;
	private CustArForcast			custArForcast;
	private String[] 				weeklyNames;
	private Baddebt					baddebt;
	private CustOverAR				custOverAR;
	/**
	 * Holds totals for the overdue-receivable search; findARList sets it only when at least one
	 * row matches.
	 */
	private	CustOverAR				sumData;
	private CustARNote				custARNote;
	private	CustOverARResult		custOverARResult;
	private	CustARCCMail			custARCCMail;
	private BizADERPUserChange		userChange;
	@Override
	public String getNavTag() {
		return "erpsupport";
	}

	public String getSecondMenuTag() {
		return "CustArForcast";
	}

	/**
	 * Returns null so no result is rendered; the work is done by the named methods below.
	 */
	@Override
	public String execute() throws Exception {
		return null;
	}
	public String find() throws Exception {
		TUser user = (TUser)session.get("loginUser");
		
		// A six-character query date gets "01" appended as a day, widening it to eight characters
		// before the service sees it.
		if(custArForcast != null && !StringUtil.isEmpty(custArForcast.getQueryDate()) && 
				custArForcast.getQueryDate().length() == 6) {
			custArForcast.setQueryDate(custArForcast.getQueryDate()+"01");
		}
		
		// The service does the paging itself. The total row count is read from the first returned
		// row, so an empty or null list leaves the count unset.
		List<CustArForcast> list = custArForcastService.findForcast(custArForcast, user, 
				pageNo, pageSize);
		pages = new Pages();
		pages.setList(list);
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		if(list != null && list.size() > 0) {
			pages.setCount(list.get(0).getQueryCount());
			
		}
		return "show";
	}
	
	public String export() throws Exception{
		if(custArForcast != null && !StringUtil.isEmpty(custArForcast.getQueryDate()) && 
				custArForcast.getQueryDate().length() == 6) {
			// Applies the same six-character date widening as find before the template is filled.
			custArForcast.setQueryDate(custArForcast.getQueryDate()+"01");
		}
	    // The template folder is the webapp's real path plus the "template" entry of the config
	    // file. The service writes data into the loaded workbook, and downloadExcel sends it under
	    // the given file name.
	    String whichPath = ServletActionContext.getServletContext().getRealPath("") + "/" + new ReadConfigFile().getConfigFile("template");
	    HSSFWorkbook wb =ImportExcelUtil.getWorkbook(whichPath + "/custArForcast.xls");
	    
	    try{
	    	custArForcastService.export(custArForcast, wb);
	    }catch(Exception e){
	    	e.getMessage();
	    	throw e;
	    }
	    String fileName="回款预测及回款统计.xls";
	    ExportExcelUtil.downloadExcel(wb, fileName);
	    //返回null，响应已写出，不再跳转
		return null;
	}
	
	/**
	 * A null baddebt is passed to the service as is; only the trimming is skipped. When the count
	 * is zero no list is set, so pages carries just the count and paging values.
	 */
	public String findBaddebt() throws Exception {
		pages = new Pages();
		if(baddebt != null){
			baddebt.setCustCode(StringUtil.trim(baddebt.getCustCode()));
			baddebt.setDocNo(StringUtil.trim(baddebt.getDocNo()));
			baddebt.setLedger(StringUtil.trim(baddebt.getLedger()));
		}
		int count = custArForcastService.countBaddebt(baddebt);
		if(count > 0){
			List<Baddebt> list = custArForcastService.findBaddebt(baddebt, pageNo, pageSize);
			pages.setList(list);
		}
		pages.setCount(count);
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return "findBaddebt";
	}
	
	/**
	 * Requires baddebt from the request; the maintaining user's name comes from the session user,
	 * not from the form.
	 */
	public String addBaddebt() throws Exception{
		baddebt.setMaintUser(getSessionUser().getName());
		custArForcastService.addBaddebt(baddebt);
		return "tofindBaddebt";
	}
	
	public String delBaddebt() throws Exception {
		baddebt.setMaintUser(getSessionUser().getName());
		custArForcastService.delBaddebt(baddebt);
		// After deletion the bound baddebt is replaced by an empty one, so getBaddebt no longer
		// returns the deleted record's fields.
		baddebt = new Baddebt();
		return "tofindBaddebt";
	}
	
	public String findARNote() throws Exception {
		pages = new Pages();
		if(custARNote != null){
			// The business unit is upper-cased here and in addARNote, so filters and saved notes
			// use the same case. It must be non-null whenever custARNote is bound.
			custARNote.setBu(custARNote.getBu().toUpperCase());
			custARNote.setCustCode(StringUtil.trim(custARNote.getCustCode()));
			custARNote.setCustName(StringUtil.trim(custARNote.getCustName()));
		}
		int count = custArForcastService.countCustARNote(custARNote);
		if(count > 0){
			List<CustARNote> list = custArForcastService.findCustARNote(custARNote, pageNo, pageSize);
			pages.setList(list);
		}
		pages.setCount(count);
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return "findARNote";
	}
	
	public String addARNote() throws Exception{
		custARNote.setMaintUser(getSessionUser().getName());
		custARNote.setBu(custARNote.getBu().toUpperCase());
		custArForcastService.addCustARNote(custARNote);
		return "tofindARNote";
	}
	
	/**
	 * Prints "ok" once the service call succeeds. A record with isDelete 1 then returns
	 * "tofindARNote"; otherwise null ends the request with that text. Any exception prints "error"
	 * and the stack trace and returns null.
	 */
	public String updateARNote() throws Exception {
		try{
			custARNote.setMaintUser(getSessionUser().getName());
			custArForcastService.updateCustARNote(custARNote);
			response.getWriter().print("ok");
			if(custARNote.getIsDelete() == 1) return "tofindARNote";
		}catch(Exception ex){
			response.getWriter().print("error");
			ex.printStackTrace();
		}
		return null;
	}
	
	public String findARList() throws Exception  {
		pages = new Pages();
		if(custOverAR != null){
			custOverAR.setCusCode(StringUtil.trim(custOverAR.getCusCode()));
			custOverAR.setCusName(StringUtil.trim(custOverAR.getCusName()));
			custOverAR.setDocNO(StringUtil.trim(custOverAR.getDocNO()));
			custOverAR.setU8ledger(StringUtil.trim(custOverAR.getU8ledger()));
			// An empty or null input date defaults to DateUtil.getDate on the current time with
			// argument 4. When custOverAR itself is null nothing is queried and pages stays empty.
			if(custOverAR.getInputDate() == null || custOverAR.getInputDate().equals("")){
				custOverAR.setInputDate(DateUtil.getDate(new Date(), 4));
			}
			int count = custArForcastService.countCustOverAR(custOverAR);
			if(count > 0){
				List<CustOverAR> list = custArForcastService.findCustOverAR(custOverAR, pageNo, pageSize);
				pages.setList(list);
				// Totals are fetched with the same filter only when rows exist, so sumData keeps
				// its previous value when nothing matches.
				sumData = custArForcastService.sumCustOverAR(custOverAR);
			}
			pages.setCount(count);
			pages.setPageNo(pageNo);
			pages.setPageSize(pageSize);
		}
		return "findCustOverAR";
	}
	
	public String findCustOverARResult() throws Exception {
		pages = new Pages();
		if(custOverARResult != null){
			custOverARResult.setCusCode(StringUtil.trim(custOverARResult.getCusCode()));
			custOverARResult.setCusName(StringUtil.trim(custOverARResult.getCusName()));
			custOverARResult.setSalesName(StringUtil.trim(custOverARResult.getSalesName()));
			// Uses the same date default as findARList; a null custOverARResult skips the query
			// entirely.
			if(custOverARResult.getInputDate() == null || custOverARResult.getInputDate().equals("")){
				custOverARResult.setInputDate(DateUtil.getDate(new Date(), 4));
			}
			int count = custArForcastService.countCustOverARResult(custOverARResult);
			if(count > 0){
				List<CustOverARResult> list = custArForcastService.findCustOverARResult(custOverARResult, pageNo, pageSize);
				pages.setList(list);
			}
			pages.setCount(count);
			pages.setPageNo(pageNo);
			pages.setPageSize(pageSize);
		}
		return "findCustOverARResult";
	}
	
	public String exportCustOverARResult() throws Exception{
		// Nothing is exported when custOverARResult is null, yet the method still returns null.
		// Otherwise the filter is normalized exactly as in findCustOverARResult before the
		// workbook is filled.
		if(custOverARResult != null){
			custOverARResult.setCusCode(StringUtil.trim(custOverARResult.getCusCode()));
			custOverARResult.setCusName(StringUtil.trim(custOverARResult.getCusName()));
			custOverARResult.setSalesName(StringUtil.trim(custOverARResult.getSalesName()));
			if(custOverARResult.getInputDate() == null || custOverARResult.getInputDate().equals("")){
				custOverARResult.setInputDate(DateUtil.getDate(new Date(), 4));
			}
		    String whichPath = ServletActionContext.getServletContext().getRealPath("") + "/" + new ReadConfigFile().getConfigFile("template");
		    HSSFWorkbook wb =ImportExcelUtil.getWorkbook(whichPath + "/CustOverARResult.xls");
		    
		    try{
		    	custArForcastService.exportCustOverARResult(custOverARResult, wb);
		    }catch(Exception e){
		    	e.getMessage();
		    	throw e;
		    }
		    String fileName="客户超期超额"+custOverARResult.getInputDate()+".xls";
		    ExportExcelUtil.downloadExcel(wb, fileName);
		}
		//返回null，响应已写出，不再跳转
		return null;
	}
	
	public String findARCCMail() throws Exception {
		pages = new Pages();
		// Trims the sales address and CC list before counting; a null filter goes to the service
		// unchanged.
		if(custARCCMail != null){
			custARCCMail.setSalesEmail(StringUtil.trim(custARCCMail.getSalesEmail()));
			custARCCMail.setCcEmailList(StringUtil.trim(custARCCMail.getCcEmailList()));
		}
		int count = custArForcastService.countCustARCCMail(custARCCMail);
		if(count > 0){
			List<CustARCCMail> list = custArForcastService.findCustARCCMail(custARCCMail, pageNo, pageSize);
			pages.setList(list);
		}
		pages.setCount(count);
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return "findARCCMail";
	}
	
	public String addCustARCCMail() throws Exception {
		// The adding user is taken from the session, overriding any value sent with the form.
		custARCCMail.setAddUser(getSessionUser().getName());
		custArForcastService.addCustARCCMail(custARCCMail);
		return "tofindARCCMail";
	}
	
	/**
	 * Follows the same ok/error reply as updateARNote; only an isDelete value of 1 returns
	 * "tofindARCCMail".
	 */
	public String updateCustARCCMail() throws Exception {
		try{
			custARCCMail.setAddUser(getSessionUser().getName());
			custArForcastService.updateCustARCCMail(custARCCMail);
			response.getWriter().print("ok");
			if(custARCCMail.getIsDelete() == 1) return "tofindARCCMail";
		}catch(Exception ex){
			response.getWriter().print("error");
			ex.printStackTrace();
		}
		return null;
	}
	
	public String findUserChange() throws Exception {
		pages = new Pages();
		if (userChange != null) {
			userChange.setPersonName(StringUtil.trim(userChange.getPersonName()));
			userChange.setToADUserName(StringUtil.trim(userChange.getToADUserName()));
		}
		int count = custArForcastService.countCustARUserChange(userChange);
		if (count>0) {
			List<BizADERPUserChange> list = custArForcastService.findCustARUserChange(userChange, pageNo, pageSize);
			pages.setList(list);
		}
		pages.setCount(count);
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return "findUserChange";
	}
	
	public String addUserChange() throws Exception {
		// Looks for an existing match, using userChange as the filter with page 1 of size 1, and
		// adds the record only when none is found. A duplicate request therefore adds nothing and
		// still returns "tofindUserChange".
		List<BizADERPUserChange> list = custArForcastService.findCustARUserChange(userChange, 1, 1);
		if (list==null || (list!=null && list.size()==0)) {
			userChange.setMaintUser(getSessionUser().getName());
			custArForcastService.addCustARUserChange(userChange);
		}
		return "tofindUserChange";
	}
	
	/**
	 * Follows the same ok/error reply as updateARNote; only an isDelete value of 1 returns
	 * "tofindUserChange".
	 */
	public String updateUserChange() throws Exception {
		try{
			userChange.setMaintUser(getSessionUser().getName());
			custArForcastService.updateCustARUserChange(userChange);
			response.getWriter().print("ok");
			if(userChange.getIsDelete() == 1) return "tofindUserChange";
		}catch(Exception ex){
			response.getWriter().print("error");
			ex.printStackTrace();
		}
		return null;
	}
	
	public void setCustArForcastService(ICustArForcastService custArForcastService) {
		this.custArForcastService = custArForcastService;
	}
	
	public CustArForcast getCustArForcast() {
		return custArForcast;
	}
	
	public void setCustArForcast(CustArForcast custArForcast) {
		this.custArForcast = custArForcast;
	}

	public String[] getWeeklyNames() {
		return weeklyNames;
	}

	public void setWeeklyNames(String[] weeklyNames) {
		this.weeklyNames = weeklyNames;
	}

	public Baddebt getBaddebt() {
		return baddebt;
	}

	public void setBaddebt(Baddebt baddebt) {
		this.baddebt = baddebt;
	}

	public CustOverAR getCustOverAR() {
		return custOverAR;
	}

	public void setCustOverAR(CustOverAR custOverAR) {
		this.custOverAR = custOverAR;
	}

	public CustOverAR getSumData() {
		return sumData;
	}

	public void setSumData(CustOverAR sumData) {
		this.sumData = sumData;
	}

	public CustARNote getCustARNote() {
		return custARNote;
	}

	public void setCustARNote(CustARNote custARNote) {
		this.custARNote = custARNote;
	}
	public CustOverARResult getCustOverARResult() {
		return custOverARResult;
	}
	public void setCustOverARResult(CustOverARResult custOverARResult) {
		this.custOverARResult = custOverARResult;
	}
	public CustARCCMail getCustARCCMail() {
		return custARCCMail;
	}
	public void setCustARCCMail(CustARCCMail custARCCMail) {
		this.custARCCMail = custARCCMail;
	}

	public BizADERPUserChange getUserChange() {
		return userChange;
	}

	public void setUserChange(BizADERPUserChange userChange) {
		this.userChange = userChange;
	}
}
