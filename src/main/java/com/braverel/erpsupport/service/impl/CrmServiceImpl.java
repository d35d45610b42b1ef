/*
 * Queries a CRM daily-report service and turns its answer into report objects. getCrmReportList
 * posts a form-encoded query to the URL stored under the configuration key crm.report.url and
 * parses the JSON reply into a map. The caller then passes the report list from that map to
 * reportMapToClass, which builds one CrmDailyReport per entry.
 */
package com.braverel.erpsupport.service.impl;

import com.braverel.erpsupport.model.CrmDailyReport;
import com.braverel.erpsupport.service.ICrmService;
import com.braverel.util.CommonUtil;
import com.braverel.util.HttpUtils;
import com.braverel.util.JsonHelper;
import com.braverel.util.ReadConfigFile;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * CRM日报：调用CRM的日报接口（地址为配置项 crm.report.url）
 */
public class CrmServiceImpl implements ICrmService {

	/**
	 * 接口按 uid（CRM用户）、页码、销售代表、起止日期（yyyy-MM-dd）查询，
	 * 返回 JSON：ok、error、totalcount、res（日报列表）
	 */
	@Override
	public Map<String, Object> getCrmReportList(String uid, String pageNo, String sales, Date startDate, Date endDate) throws Exception {
		// uid and sales are URL-encoded as UTF-8, with null sent as an empty value and sales
		// trimmed first; pageNo and the two dates are appended unencoded, so they must already be
		// URL-safe.
		StringBuffer param = new StringBuffer();
		param.append("uid=").append(URLEncoder.encode(uid == null ? "" : uid, "UTF-8"));
		param.append("&pageNo=").append(pageNo);
		param.append("&sales=").append(URLEncoder.encode(sales == null ? "" : sales.trim(), "UTF-8"));
		param.append("&startDate=").append(CommonUtil.getDateString(startDate));
		param.append("&endDate=").append(CommonUtil.getDateString(endDate));
		String result = HttpUtils.sendPost(new ReadConfigFile().getConfigFile("crm.report.url"), param.toString());
		// The reply must be a JSON object: text that json-lib cannot parse makes fromObject throw
		// instead of returning a map.
		return JsonHelper.toMap(JSONObject.fromObject(result));
	}

	@Override
	public List<CrmDailyReport> reportMapToClass(List<Map<String, Object>> resList) {
		List<CrmDailyReport> list = new ArrayList<CrmDailyReport>();
		// A null list gives an empty list rather than null.
		if (resList == null) {
			return list;
		}
		for (Map<String, Object> map : resList) {
			CrmDailyReport report = new CrmDailyReport();
			report.setReportDate(text(map.get("reportDate")));
			report.setSales(text(map.get("sales")));
			report.setCustomer(text(map.get("customer")));
			report.setContact(text(map.get("contact")));
			report.setContent(text(map.get("content")));
			report.setPlan(text(map.get("plan")));
			list.add(report);
		}
		return list;
	}

	/**
	 * Turns a missing field into an empty string and any other value into its toString form, so a
	 * number 3 becomes "3".
	 */
	private String text(Object value) {
		return value == null ? "" : value.toString();
	}
}
