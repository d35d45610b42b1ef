/*
 * Serves the paged CRM daily report list for the logged-in user. Each request first rebuilds the
 * month-range choices stored on crmDailyReport. It then passes the user's uid, the page number as
 * a string, and the sales, startDate and endDate filters to the service. The service's result map
 * supplies the row count, the raw rows and ok/error values for the log. The raw rows are turned
 * into report objects by the service and wrapped with paging data in pages for the "crmReportList"
 * view.
 */
package com.braverel.erpsupport.action;

import com.braverel.action.admin.AdminBaseAction;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.erpsupport.model.CrmDailyReport;
import com.braverel.erpsupport.model.CrmDailyTimeForSearch;
import com.braverel.erpsupport.service.ICrmService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CrmAction extends AdminBaseAction {

	private static final long serialVersionUID = 1L;
	
	/**
	 * These filters are set through the setters and passed unchanged to getCrmReportList.
	 */
	private String sales = "";   //销售代表
	private Date startDate = null;   //开始日期
	private Date endDate = null;    //结束日期
	
	private ICrmService crmService;
	private CrmDailyReport crmDailyReport = new CrmDailyReport();
	
	private static final Logger log = Logger.getLogger(CrmAction.class);
	
	/**
	 * Expects a TUser under the session key "loginUser" and an Integer under "totalcount" in the
	 * service result, since both are cast without checks.
	 */
	@Override
	public String execute() throws Exception {
		TUser user = (TUser)session.get("loginUser");
		showSearchTime();//时间段显示
		Map<String, Object> result = crmService.getCrmReportList(user.getUid(), String.valueOf(pageNo), sales, startDate, endDate);
		
		int totalcount = (Integer)result.get("totalcount");
		List<Map<String, Object>> resList = (List<Map<String, Object>>)result.get("res");
		
		log.info("日报信息获取 >>> ok: "+result.get("ok")+" >>> "
				+ "error: "+result.get("error")+" >>> "
						+ "totalcount: "+result.get("totalcount"));
		
		pages = new Pages();
		pages.setList(crmService.reportMapToClass(resList));
		pages.setPageNo(pageNo);
		pages.setCount(totalcount);
		pages.setPageSize(pageSize);
		return "crmReportList";
	}
	/**
	 * 时间段显示与选择
	 * @throws ParseException
	 */
	private void showSearchTime() throws ParseException {
		// Calendar.MONTH is zero-based, so month + 1 is the current calendar month, and month - i,
		// with i starting at 0, walks back through the earlier months of the same year.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR); //年
		int month = cal.get(Calendar.MONTH); //月
		int day = cal.get(Calendar.DAY_OF_MONTH); //日
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		List<CrmDailyTimeForSearch> timeForSearchList = new ArrayList<CrmDailyTimeForSearch>();
		CrmDailyTimeForSearch oneTime = new CrmDailyTimeForSearch();
		
		//全部列表
		oneTime.setShowTimeList("全部");
		oneTime.setStartDate(null);
		oneTime.setEndDate(null);
		timeForSearchList.add(oneTime);
		
		//当月
		CrmDailyTimeForSearch oneTime1 = new CrmDailyTimeForSearch();
		// The current month runs from its first day up to today, not to its last day. Month
		// numbers are written without zero padding, which the yyyy-MM-dd parser still accepts.
		String strStartDate = String.valueOf(year)+"-"+String.valueOf(month + 1)+"-01";
		String strEndDate = String.valueOf(year)+"-"+String.valueOf(month + 1)+"-"+String.valueOf(day);
		oneTime1.setShowTimeList(String.valueOf(year)+"年"+String.valueOf(month+1)+"月");
		oneTime1.setStartDate(sdf.parse(strStartDate));
		oneTime1.setEndDate(sdf.parse(strEndDate));
		timeForSearchList.add(oneTime1);
		
		// Adds at most five earlier months of the current year; for example, when month is 3
		// (April) it adds months 3, 2 and 1.
		for (int i=0; i<month && i<5; i++) {
			CrmDailyTimeForSearch oneTime2 = new CrmDailyTimeForSearch();
			strStartDate = String.valueOf(year)+"-"+String.valueOf(month-i)+"-01";
			cal.setTime(sdf.parse(strStartDate));
			// getActualMaximum on the parsed first day gives that month's real length, so February
			// gets 28 or 29 days.
			int num = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			strEndDate = String.valueOf(year)+"-"+String.valueOf(month-i)+"-"+String.valueOf(num);
			oneTime2.setShowTimeList(String.valueOf(year)+"年"+String.valueOf(month-i)+"月");
			oneTime2.setStartDate(sdf.parse(strStartDate));
			oneTime2.setEndDate(sdf.parse(strEndDate));
			timeForSearchList.add(oneTime2);
		}
		// When month is below 5, the list is topped up from December of the previous year downward
		// with 6 - month entries; in the April example that adds 12, 11 and 10. Months 0 to 4
		// therefore get six earlier months in all, while later months get five.
		if (month < 5) {
			for (int i=0; i<6-month; i++) {
				CrmDailyTimeForSearch oneTime2 = new CrmDailyTimeForSearch();
				strStartDate = String.valueOf(year-1)+"-"+String.valueOf(12-i)+"-01";
				cal.setTime(sdf.parse(strStartDate));
				int num = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
				strEndDate = String.valueOf(year-1)+"-"+String.valueOf(12-i)+"-"+String.valueOf(num);
				oneTime2.setShowTimeList(String.valueOf(year-1)+"年"+String.valueOf(12-i)+"月");
				oneTime2.setStartDate(sdf.parse(strStartDate));
				oneTime2.setEndDate(sdf.parse(strEndDate));
				timeForSearchList.add(oneTime2);
			}
		}
		// The new list replaces any earlier choices on crmDailyReport, which the view reads
		// through getCrmDailyReport.
		crmDailyReport.setTimeForSearch(timeForSearchList);
	}
	
	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}
	public void setCrmService(ICrmService crmService) {
		this.crmService = crmService;
	}
	public CrmDailyReport getCrmDailyReport() {
		return crmDailyReport;
	}
	public void setCrmDailyReport(CrmDailyReport crmDailyReport) {
		this.crmDailyReport = crmDailyReport;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
