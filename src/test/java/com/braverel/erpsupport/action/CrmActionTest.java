/*
 * Runs /erpsupport/crmReport as different signed-in users and checks the page of CRM daily
 * reports. One account sees five reports and can narrow them by the sales and startDate
 * parameters; another sees only three.
 */
package com.braverel.erpsupport.action;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import com.braverel.erpsupport.model.CrmDailyReport;

/** A user's CRM daily reports from the CRM (stand-in), by sales rep and period. */
public class CrmActionTest extends ErpSupportTestCase {

	@Test
	public void aLeaderSeesHisRepsReportsFilteredBySalesRep() throws Exception {
		signIn("lisi@corp.example");
		CrmAction all = run("/erpsupport/crmReport");
		assertEquals(5, all.getPages().getCount());
		assertEquals("李四", ((CrmDailyReport) all.getPages().getList().get(1)).getSales());
		// The first option of the time search is "全部" (all).
		assertEquals("全部", all.getCrmDailyReport().getTimeForSearch().get(0).getShowTimeList());

		request.setParameter("sales", "张三");
		// startDate is ten days back in ISO form (yyyy-MM-dd), so only recent reports remain.
		request.setParameter("startDate", java.time.LocalDate.now().minusDays(10).toString());
		// The parameters stay on the shared request for this second run, which yields two reports.
		List<?> reports = ((CrmAction) run("/erpsupport/crmReport")).getPages().getList();
		assertEquals(2, reports.size());
		assertEquals("上海华星电子", ((CrmDailyReport) reports.get(0)).getCustomer());
	}

	@Test
	public void aRepSeesOnlyHisOwnReports() throws Exception {
		signIn("zhangsan@corp.example");
		assertEquals(3, ((CrmAction) run("/erpsupport/crmReport")).getPages().getCount());
	}
}
