/*
 * Tests purchase requisitions against the web actions, the PR service and the database behind
 * them. Helpers build the PR form as a list of name/value pairs. pr gives the header and one block
 * of fields per line, with fills or replaces one field, and the list-taking call appends extra
 * pairs before posting. Each test signs in as the role whose step comes next. A PR flows from the
 * requester through PM and CT to the SCT, who forwards it to the CSR, whose import writes purchase
 * order rows that poLines counts straight from the order tables.
 */
package com.braverel.approval.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockServletContext;

import com.braverel.approval.po.TPrApprovalDetail;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.approval.service.IPrApprovalService;
import com.braverel.db.model.CPRPurchaseRequisition;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.opensymphony.xwork2.ActionContext;

/**
 * A PR is made from the purchase plan, submitted, approved by PM and CT, sent on to CSR by the SCT
 * (desktop and phone) and imported into the U8 ledger as a purchase order; voided; several PRs' lines
 * imported by the CSR as one purchase order; its lines edited and split; the import's ledger rules.
 */
public class PrApprovalActionTest extends ApprovalActionTestCase {

	private static final String PARENT = "T_PrApprovalMain";

	@Resource
	private IPrApprovalService prApprovalService;
	@Resource
	private DataSource dataSource;

	/** The web application's folder, for the plan's export template. */
	@Override
	protected void initServletMockObjects() {
		// The parent sets up the mocks first; only the servlet context is then replaced, so
		// resources resolve under src/main/webapp.
		super.initServletMockObjects();
		servletContext = new MockServletContext("file:src/main/webapp", resourceLoader);
	}

	/** Each request on a new value stack, as in the server. */
	@Override
	protected String call(String path, String... params) throws Exception {
		// Clearing the context before each call keeps values left by the previous action out of
		// the next one.
		ActionContext.setContext(null);
		return super.call(path, params);
	}

	private String call(String path, List<String> params, String... more) throws Exception {
		// The list is copied, so the extra pairs never change the caller's form.
		List<String> all = new ArrayList<String>(params);
		all.addAll(Arrays.asList(more));
		return call(path, all.toArray(new String[0]));
	}

	/** The PR form in USD for the signed-in user's BU, with the PL-C lines (item code, quantity, price). */
	private List<String> pr(TUser user, String... details) {
		List<String> p = new ArrayList<String>(Arrays.asList("prMain.buId", user.getBu().getId().toString(),
				"prMain.currencyCode", "USD", "prMain.currencyName", "美元", "prMain.productLineName", "PL-C"));
		// Totals are summed as doubles and posted in their string form, so 1000 at 1.5 and 200 at
		// 3 give line sums 1500.0 and 600.0, totalQuantity 1200.0 and totalSum 2100.0.
		double qty = 0, sum = 0;
		// details comes in triples of item code, quantity and price, one row per triple; with
		// none, only the header and zero totals are posted.
		for (int i = 0; i * 3 < details.length; i++) {
			String row = "prMain.details[" + i + "].";
			double q = Double.parseDouble(details[i * 3 + 1]), s = q * Double.parseDouble(details[i * 3 + 2]);
			qty += q;
			sum += s;
			// Row 0 gets item 10, rowNo 1 and sub_index 0; row 1 gets item 20, rowNo 2 and
			// sub_index 1.
			p.addAll(Arrays.asList(row + "inventoryCode", details[i * 3], row + "productLineName", "PL-C", row + "quantity", details[i * 3 + 1],
					row + "taxUnitPrice", details[i * 3 + 2], row + "sum", s + "", row + "expectDate", "2027-03-01", row + "item", (i + 1) * 10 + "",
					row + "rowNo", (i + 1) + "", row + "sub_index", i + ""));
		}
		p.addAll(Arrays.asList("prMain.totalQuantity", qty + "", "prMain.totalSum", sum + ""));
		return p;
	}

	/** The form with the field set to the value. */
	private List<String> with(List<String> form, String name, String value) {
		// The value sits right after its name, so a name found at i has its value at i + 1.
		int i = form.indexOf(name);
		if (i < 0) {
			// A field not yet in the form is appended as a new pair.
			form.addAll(Arrays.asList(name, value));
		} else {
			form.set(i + 1, value);
		}
		return form;
	}

	private Integer submit(List<String> form, String mail) throws Exception {
		String answer = call("/approval/pr_create", form, "mails", mail);
		assertTrue(answer, answer.startsWith("success_"));
		return Integer.valueOf(answer.substring(8));
	}

	private String mail() {
		return "pr-" + System.nanoTime() + "@corp.example";
	}

	private String approve(String approver, Integer id) throws Exception {
		signIn(approver);
		// Answers with the action's result string and sends the notice to a fresh address.
		return call("/approval/flowApproval_approval", "parent", PARENT, "parentId", id.toString(), "mails", mail());
	}

	/** The CSR's ERP fields for ledger 522. */
	private List<String> erp(String vendor) {
		return Arrays.asList("ledger", "522", "erpPersonCode", "S101", "erpPersonName", "钱七", "erpVendorCode", vendor,
				"erpVendorName", "Analog Devices (Hong Kong) Ltd", "shippingTypeCode", "01", "shippingTypeName", "快递", "maker", "钱七",
				"procurementType", "普通采购");
	}

	private int poLines(String poNo) {
		// Counts purchase order detail rows whose order header has this order number in ledger
		// 522.
		return new JdbcTemplate(dataSource).queryForObject("select count(*) from PO_Podetails d join PO_Pomain m on m.POID = d.POID"
				+ " where m.cPOID = ? and m.u8ledger = '522'", Integer.class, poNo);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void prFromThePlanIsApprovedSentToCsrImportedIntoU8AndListed() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		call("/approval/pr_plan", "brandFactory", "ADI", "inventory", "PL-C");
		List<CPRPurchaseRequisition> plan = (List<CPRPurchaseRequisition>) value("cprprList");
		// The plan for this brand and product line lists these two items first.
		assertEquals(Arrays.asList("AD8628ARTZ", "ADUM1201ARZ"), Arrays.asList(plan.get(0).getInvCode(), plan.get(1).getInvCode()));
		call("/approval/pr_exportPlan", "brandFactory", "ADI", "inventory", "PL-C", "selectStatus", "0");
		// The export comes back as xls bytes in the response, so it is read with POI from those
		// bytes.
		HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()));
		assertEquals("ADP3338AKCZ", wb.getSheetAt(0).getRow(4).getCell(0).getStringCellValue());
		// Each planString is item, product line and plan value joined by |@|; as asserted below,
		// -1200.0 becomes a quantity of 1200.0 and 4000.0 becomes 0.0.
		call("/approval/pr_index", "planString", "AD8628ARTZ|@|PL-C|@|-1200.0", "planString", "ADP3338AKCZ|@|PL-C|@|4000.0");
		assertEquals("/WEB-INF/jsp/approval/pr/create.jsp", response.getForwardedUrl());
		List<TPrApprovalDetail> planned = ((TPrApprovalMain) value("prMain")).getDetails();
		assertEquals(Arrays.asList(1200.0, 0.0), Arrays.asList(planned.get(0).getQuantity(), planned.get(1).getQuantity()));

		// A form without a BU is refused with the BU-required message.
		assertEquals("BU项不能为空", call("/approval/pr_create", "prMain.currencyCode", "USD", "prMain.details[0].inventoryCode", "AD8628ARTZ"));
		call("/approval/pr_showConfirmMail", pr(zhangsan));
		assertTrue(((Map<?, ?>) value("userMails")).keySet().containsAll(Arrays.asList("pm.a@corp.example", "ct.a@corp.example",
				"sct.a@corp.example", "vp.sz@corp.example", "csr.a@corp.example")));
		String toPm = mail();
		Integer id = submit(pr(zhangsan, "AD8628ARTZ", "1200", "1.6", "ADUM1201ARZ", "500", "3.3"), toPm);
		TPrApprovalMain saved = prApprovalService.findById(id);
		assertTrue(mailsTo(toPm).contains("张三的PR单" + saved.getPrNo() + "需要您处理"));
		// A PR without the office flag is type N.
		assertEquals("N", saved.getPrType());
		assertEquals(800.0, saved.getDetails().get(0).getAllStock(), 0);
		assertEquals(1.09, saved.getDetails().get(0).getStockSaleRatio(), 0);

		assertEquals("success", approve("pm.a@corp.example", id));
		assertEquals("success", approve("ct.a@corp.example", id));
		signIn("sct.a@corp.example");
		call("/weixinApproval/prApproval_show", "prMain.id", id.toString());
		assertEquals("/WEB-INF/jsp/weixin/prApproval.jsp", response.getForwardedUrl());
		// At the SCT's step the phone show page exposes ctSelect and sctCheck as true and ctCheck
		// as false.
		assertEquals(Arrays.asList(true, true, false), Arrays.asList(value("ctSelect"), value("sctCheck"), value("ctCheck")));
		assertEquals("success", call("/approval/pr_approvalToCsr", "prId", id.toString(), "mails", mail()));
		// Forwarding mails the CSR account with the PR number.
		assertTrue(mailsTo("csr.a@corp.example").contains(saved.getPrNo()));

		signIn("csr.a@corp.example");
		call("/approval/pr_penddingCsrApproval");
		assertTrue(((List<TPrApprovalMain>) value("prList")).stream().anyMatch(p -> p.getId().equals(id)));
		call("/approval/pr_show", "prMain.id", id.toString());
		assertNotNull(value("ledgerList"));
		// A vendor code unknown in ledger 522 is refused with the vendor-not-found message.
		assertEquals("供应商在对应账套中不存在", call("/approval/pr_erpApproval", erp("NOPE"), "prId", id.toString()));
		String toCreator = mail();
		assertEquals("success", call("/approval/pr_erpApproval", erp("ADIHK1"), "prId", id.toString(), "mails", toCreator));
		TPrApprovalMain done = prApprovalService.findById(id);
		assertEquals("B", done.getStatus());
		assertTrue(mailsTo(toCreator).contains("PR单" + done.getPrNo() + "已审批完成"));
		// The order carrying the first line's order number has two detail rows, matching the two
		// PR lines.
		assertEquals(2, poLines(done.getDetails().get(0).getCogobuyPoNo()));

		signIn("zhangsan@corp.example");
		call("/approval/pr_allApproval");
		assertTrue(((Pages) value("pages")).getList().stream().anyMatch(p -> ((TPrApprovalMain) p).getId().equals(id)
				&& "B".equals(((TPrApprovalMain) p).getStatus())));
	}

	@Test
	public void officePrGoesStraightToCsrAndIsVoided() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		Integer id = submit(pr(zhangsan, "ADP3338AKCZ", "100", "1.2"), mail());
		// Setting prMain.office to Y makes the PR type NI.
		Integer inner = submit(with(pr(zhangsan, "ADP3338AKCZ", "50", "1.2"), "prMain.office", "Y"), mail());
		assertEquals("NI", prApprovalService.findById(inner).getPrType());

		signIn("csr.a@corp.example");
		call("/approval/pr_show", "prMain.id", inner.toString());
		// The office PR is at the CSR's step right away while the plain PR is not, so only the
		// first grants authority.
		assertEquals(Boolean.TRUE, value("haveAuthority"));
		call("/approval/pr_show", "prMain.id", id.toString());
		assertEquals(Boolean.FALSE, value("haveAuthority"));

		signIn("zhangsan@corp.example");
		String toPm = "pm.a@corp.example";
		// Voiding mails the given address and sets status D.
		assertEquals("success", call("/approval/flowApproval_invalid", "parent", PARENT, "parentId", id.toString(), "mails", toPm));
		assertTrue(mailsTo(toPm).contains("张三作废了张三的PR单" + prApprovalService.findById(id).getPrNo()));
		assertEquals("D", prApprovalService.findById(id).getStatus());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void csrImportsLinesOfSeveralPrsAsOnePurchaseOrderOfOneCurrency() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		List<Integer> lines = new ArrayList<Integer>();
		// Three office PRs go straight to the CSR, two in USD and one in HKD, and the first line
		// of each is kept.
		for (String currency : new String[] { "USD", "USD", "HKD" }) {
			List<String> office = with(with(pr(zhangsan, "ADUM1201ARZ", "100", "3.3"), "prMain.office", "Y"), "prMain.currencyCode", currency);
			lines.add(prApprovalService.findById(submit(office, mail())).getDetails().get(0).getId());
		}
		signIn("csr.a@corp.example");
		call("/approval/pr_showCsrEdit", "detailIdList", lines.get(0).toString(), "detailIdList", lines.get(2).toString());
		// Lines of different currencies are rejected with the currencyIsDif code.
		assertEquals("currencyIsDif", value("errorCode"));
		call("/approval/pr_showCsrEdit", "detailIdList", lines.get(0).toString(), "detailIdList", lines.get(1).toString());
		assertEquals(2, ((List<?>) value("details")).size());

		List<String> form = new ArrayList<String>(erp("ARWHK2"));
		for (int i = 0; i < 2; i++) {
			TPrApprovalDetail d = ((List<TPrApprovalDetail>) value("details")).get(i);
			// Each line is posted with its own id and PR id, at the quantity of 100 and price of
			// 3.3 it was submitted with.
			form.addAll(Arrays.asList("details[" + i + "].id", d.getId().toString(), "details[" + i + "].prId", d.getPrId().toString(),
					"details[" + i + "].changeQuantity", "100", "details[" + i + "].taxUnitPrice", "3.3"));
		}
		assertEquals("success", call("/approval/pr_csrImportErp", form.toArray(new String[0])));
		List<TPrApprovalDetail> imported = prApprovalService.findDetailByIds(lines.subList(0, 2));
		// Lines of two PRs imported together share one order number, whose order has two detail
		// rows.
		assertEquals(imported.get(0).getCogobuyPoNo(), imported.get(1).getCogobuyPoNo());
		assertEquals(2, poLines(imported.get(0).getCogobuyPoNo()));
		assertEquals("B", prApprovalService.findById(imported.get(1).getPrId()).getStatus());
	}

	@Test
	public void linesAreEditedAndSplitWithTheirTotalsAndRecords() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		Integer id = submit(pr(zhangsan, "AD8628ARTZ", "1000", "1.5", "ADUM1201ARZ", "200", "3"), mail());
		List<TPrApprovalDetail> d = prApprovalService.findById(id).getDetails();
		signIn("ct.a@corp.example");
		// The totals are posted at their pre-edit values; the stored ones are recomputed from the
		// edited line.
		assertEquals("success", call("/approval/pr_updateNumAndPrice", "prId", id.toString(), "totalSum", "2100", "totalChangeQuantity", "1200",
				"details[0].id", d.get(0).getId().toString(), "details[0].inventoryCode", "AD8628ARTZ", "details[0].changeQuantity", "1000.0",
				"details[0].changeQuantityUpdate", "800.0", "details[0].taxUnitPrice", "1.5", "details[0].taxUnitPriceUpdate", "1.5",
				"details[0].expectDate", "2027-03-01", "details[0].expectDateUpdate", "2027-03-01"));
		TPrApprovalMain edited = prApprovalService.findById(id);
		assertEquals(1000.0, edited.getTotalChangeQuantity(), 0);
		assertEquals(1800.0, edited.getTotalSum().doubleValue(), 0);
		assertEquals(1200.0, edited.getDetails().get(0).getSum().doubleValue(), 0);

		// A split request without the totals is answered with error.
		assertEquals("error", call("/approval/pr_addUpdateRow", "prId", id.toString(), "detailId", d.get(0).getId().toString(),
				"details[0].changeQuantity", "800", "details[0].expectDate", "2027-03-01"));
		assertEquals("success", call("/approval/pr_addUpdateRow", "prId", id.toString(), "detailId", d.get(0).getId().toString(),
				"totalSum", "1800", "totalChangeQuantity", "1000", "details[0].changeQuantity", "300", "details[0].expectDate", "2027-03-01",
				"details[1].changeQuantity", "500", "details[1].expectDate", "2027-04-01"));
		List<TPrApprovalDetail> split = prApprovalService.findById(id).getDetails();
		// The split rows take items 10-1 and 10-2 while the untouched line keeps 20, and rowNo is
		// renumbered 1 to 3.
		assertEquals(Arrays.asList("10-1", "10-2", "20"), Arrays.asList(split.get(0).getItem(), split.get(1).getItem(), split.get(2).getItem()));
		assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(split.get(0).getRowNo(), split.get(1).getRowNo(), split.get(2).getRowNo()));
		// The second part is 500 at 1.5, so 750.0, and the total stays 1800.0 because 300 + 500
		// equals the 800 that was split.
		assertEquals(750.0, split.get(1).getSum().doubleValue(), 0);
		assertEquals(1800.0, prApprovalService.findById(id).getTotalSum().doubleValue(), 0);
		// The edit and the split leave two update records for this PR.
		assertEquals(Integer.valueOf(2), new JdbcTemplate(dataSource).queryForObject("select count(*) from T_PrUpdateRecord where prId = ?",
				Integer.class, id));
	}

	@Test
	public void importIntoLedger825WithVendorBrcmx4NeedsTheItemsChipsetsSetInEdp() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		Integer id = submit(pr(zhangsan, "BCM5461A1KPFG", "10", "5", "BCM53125SKMMLG", "10", "6"), mail());
		// For ledger 825 with vendor BRCMX4 each item needs its chipset set, and the refusal names
		// the first item that lacks it.
		assertEquals("【型号BCM5461A1KPFG】未在EDP设置单套片，请设置后再提交申请", call("/approval/pr_erpApproval", "prId", id.toString(),
				"ledger", "825", "erpPersonCode", "S101", "erpPersonName", "钱七", "erpVendorCode", "BRCMX4", "erpVendorName", "Broadcom",
				"maker", "钱七", "procurementType", "普通采购"));
		// With ledger 522 these item codes are refused as absent from the target ledger.
		assertEquals("PartNo：[BCM5461A1KPFG]在目标帐套中不存在", call("/approval/pr_erpApproval", erp("ADIHK1"), "prId", id.toString()));
	}
}
