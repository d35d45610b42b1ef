/*
 * Contract for paging CRM daily reports and turning raw result maps into CrmDailyReport objects;
 * pageNo arrives as a String.
 */
package com.braverel.erpsupport.service;

import com.braverel.erpsupport.model.CrmDailyReport;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * CRM日报
 */
public interface ICrmService {

	/**
	 * 查询CRM日报，返回 totalcount（总数）、res（当前页日报）、ok、error
	 */
	Map<String, Object> getCrmReportList(String uid, String pageNo, String sales, Date startDate, Date endDate) throws Exception;

	List<CrmDailyReport> reportMapToClass(List<Map<String, Object>> resList);
}
