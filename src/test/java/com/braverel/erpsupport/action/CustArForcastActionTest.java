/*
 * Drives the receivables pages of CustArForcastAction as the admin account, signed in before each
 * test. Each test sets request parameters, runs an action path and inspects the returned action's
 * pages or the response body; download runs an export path and parses the response bytes as an xls
 * workbook, answering its first sheet. Parameters stay on the shared request between runs, so the
 * tests call removeAllParameters wherever the next run must not see earlier fields.
 */
package com.braverel.erpsupport.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

import com.braverel.erpsupport.model.po.BizADERPUserChange;
import com.braverel.erpsupport.model.po.CustARCCMail;
import com.braverel.erpsupport.model.po.CustARNote;
import com.braverel.erpsupport.model.po.CustArForcast;

/** Receivables forecast and its Excel, bad debts, AR notes, overdue AR, CC-mail lists, owner changes. */
public class CustArForcastActionTest extends ErpSupportTestCase {

	@Before
	public void signInAdmin() {
		signIn("admin@corp.example");
	}

	private HSSFSheet download(String path) throws Exception {
		// run replaces the response with a fresh one, so the bytes parsed here belong only to this
		// export.
		run(path);
		return new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
	}

	@Test
	public void forecastListAndExport() throws Exception {
		// The bu filter leaves two customers in the forecast.
		request.setParameter("custArForcast.bu", "IS");
		CustArForcastAction action = run("/erpsupport/custArForcast_find");
		assertEquals(2, action.getPages().getCount());
		CustArForcast first = (CustArForcast) action.getPages().getList().get(0);
		assertEquals("C001", first.getCustCode());
		assertEquals(110000, first.getArAmount(), 0.001);
		assertEquals(60000, first.getOverdueAmount(), 0.001);
		assertEquals(40000, first.getReceivedAmount(), 0.001);

		// The export runs with the bu parameter still on the request, so it covers the same
		// filter.
		HSSFSheet sheet = download("/erpsupport/custArForcast_export");
		// Rows are zero-based: index 3 is the fourth row, and a null row 4 means nothing is
		// written below it.
		assertEquals("苏州光明科技", sheet.getRow(3).getCell(2).getStringCellValue());
		assertEquals(80000, sheet.getRow(3).getCell(5).getNumericCellValue(), 0.001);
		assertNull(sheet.getRow(4));
	}

	@Test
	public void badDebtsAreAddedForErpCustomersOnlyAndSoftDeleted() throws Exception {
		request.setParameter("baddebt.ledger", "147");
		// Counts the bad debts of the ledger before adding, so the test does not depend on how
		// many exist already.
		int before = ((CustArForcastAction) run("/erpsupport/custArForcast_findBaddebt")).getPages().getCount();
		request.setParameter("baddebt.custCode", "C002");
		request.setParameter("baddebt.docNo", "INV0003");
		request.setParameter("baddebt.docNoType", "1");
		run("/erpsupport/custArForcast_addBaddebt");
		request.setParameter("baddebt.custCode", "NOSUCH");
		// Only custCode changes here, every other field is still set; the count rises by one, not
		// two, so the unknown customer is not added.
		run("/erpsupport/custArForcast_addBaddebt");
		// Clears the add fields so the list is filtered by ledger alone.
		request.removeAllParameters();
		request.setParameter("baddebt.ledger", "147");
		CustArForcastAction list = run("/erpsupport/custArForcast_findBaddebt");
		assertEquals(before + 1, list.getPages().getCount());

		// Deletes the first listed entry; Baddebt is named in full because it is not imported.
		request.setParameter("baddebt.autoid", String.valueOf(((com.braverel.erpsupport.model.po.Baddebt) list.getPages().getList().get(0)).getAutoid()));
		run("/erpsupport/custArForcast_delBaddebt");
		// After the delete the count is back to its earlier value, so deleted entries are left out
		// of the list.
		assertEquals(before, ((CustArForcastAction) run("/erpsupport/custArForcast_findBaddebt")).getPages().getCount());
	}
	@Test
	public void overdueListWithTotalsAndTheSummaryExport() throws Exception {
		request.setParameter("custOverAR.u8ledger", "147");
		CustArForcastAction action = run("/erpsupport/custArForcast_findARList");
		// Three overdue rows, whose remaining amounts add up to 190000 in sumData.
		assertEquals(3, action.getPages().getCount());
		assertEquals(190000, action.getSumData().getRemainAmt(), 0.001);

		// The ledger parameter is still set, so the summary export is filtered by both ledger and
		// sales name.
		request.setParameter("custOverARResult.salesName", "李四");
		HSSFSheet sheet = download("/erpsupport/custArForcast_exportCustOverARResult");
		// Row 2 holds the one matching customer and row 3 is null, so the export has a single data
		// row.
		assertEquals("C002", sheet.getRow(2).getCell(2).getStringCellValue());
		assertNull(sheet.getRow(3));
	}

	@Test
	public void noteIsSavedOverAndDeleted() throws Exception {
		request.setParameter("custARNote.bu", "is");
		request.setParameter("custARNote.custCode", "C001");
		request.setParameter("custARNote.note", "已发催款函");
		run("/erpsupport/custArForcast_addARNote");
		// A second note for the same bu and customer replaces the first: the find below counts
		// one, holding the later text.
		request.setParameter("custARNote.note", "客户下周付款");
		run("/erpsupport/custArForcast_addARNote");
		CustArForcastAction list = run("/erpsupport/custArForcast_findARNote");
		assertEquals(1, list.getPages().getCount());
		CustARNote note = (CustARNote) list.getPages().getList().get(0);
		assertEquals("客户下周付款", note.getNote());

		request.removeAllParameters();
		request.setParameter("custARNote.autoId", note.getAutoId().toString());
		// isDelete set to 1 marks the note deleted; the handler answers the body "ok".
		request.setParameter("custARNote.isDelete", "1");
		run("/erpsupport/custArForcast_updateARNote");
		assertEquals("ok", response.getContentAsString());
		request.removeAllParameters();
		request.setParameter("custARNote.bu", "IS");
		request.setParameter("custARNote.custCode", "C001");
		// After the delete the same customer has no notes listed.
		assertEquals(0, ((CustArForcastAction) run("/erpsupport/custArForcast_findARNote")).getPages().getCount());
	}

	/** The update handlers answer "ok" and stay on the page (they read the note of another form before). */
	@Test
	public void ccMailListAndOwnerChangeUpdatesAnswerOk() throws Exception {
		request.setParameter("custARCCMail.salesEmail", "zhangsan@corp.example");
		// Takes the first CC-mail entry for the sales email and updates it by its autoId.
		CustARCCMail mail = (CustARCCMail) ((CustArForcastAction) run("/erpsupport/custArForcast_findARCCMail")).getPages().getList().get(0);
		request.removeAllParameters();
		request.setParameter("custARCCMail.autoId", mail.getAutoId().toString());
		// The CC list is one string with addresses separated by ";".
		request.setParameter("custARCCMail.ccEmailList", "manager@corp.example;finance@corp.example");
		run("/erpsupport/custArForcast_updateCustARCCMail");
		assertEquals("ok", response.getContentAsString());

		BizADERPUserChange change = (BizADERPUserChange) ((CustArForcastAction) run("/erpsupport/custArForcast_findUserChange")).getPages().getList().get(0);
		request.removeAllParameters();
		// Every field of the found change is sent back so the update keeps them and changes only
		// the target AD user id and name.
		request.setParameter("userChange.autoId", change.getAutoId().toString());
		request.setParameter("userChange.bu", change.getBu());
		request.setParameter("userChange.ledger", change.getLedger());
		request.setParameter("userChange.personCode", change.getPersonCode());
		request.setParameter("userChange.personName", change.getPersonName());
		request.setParameter("userChange.custCode", change.getCustCode());
		request.setParameter("userChange.custName", change.getCustName());
		request.setParameter("userChange.toADUserId", "wangwu");
		request.setParameter("userChange.toADUserName", "王五");
		run("/erpsupport/custArForcast_updateUserChange");
		assertEquals("ok", response.getContentAsString());
		request.removeAllParameters();
		request.setParameter("userChange.toADUserName", "王五");
		// Exactly one change now carries the new target name.
		assertEquals(1, ((CustArForcastAction) run("/erpsupport/custArForcast_findUserChange")).getPages().getCount());
	}
}
