/*
 * Drives the direct-purchase admin actions as a signed-in admin: code search, detail, export to an
 * .xls sheet, import of .xls and .xlsx workbooks built on the fly, edit, delete, and order search
 * by company. codes() runs the search and reduces the page to the list of codes, so each later
 * step checks the stored state after a change. excel() writes rows into a temporary workbook and
 * importFile() passes that file to the upload action together with a file name.
 */
package com.braverel.weixin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import com.braverel.db.po.Pages;
import com.braverel.weixin.model.po.DirectPurchaseInvCode;
import com.braverel.weixin.model.po.DirectPurchaseOrder;

/** Direct-purchase codes are listed, shown, edited, deleted, exported and imported (bad rows reported); orders are listed. */
public class DirectPurchaseActionTest extends MobileActionTestCase {

	/**
	 * Parameters are name/value pairs passed straight to the search; with none, every listed code
	 * comes back.
	 */
	private List<String> codes(String... params) throws Exception {
		call("/weixin/directPurchase_findInvCode", params);
		assertEquals("/WEB-INF/jsp/weixin/directPurchase/invCodeList.jsp", response.getForwardedUrl());
		List<String> codes = new ArrayList<String>();
		Pages pages = (Pages) value("pages");
		// The page's list is null when nothing matches, so an empty list stands in to keep the
		// loop and callers simple.
		for (Object row : pages.getList() == null ? new ArrayList<Object>() : pages.getList()) {
			codes.add(((DirectPurchaseInvCode) row).getInvCode());
		}
		return codes;
	}

	/** A workbook of the import's columns: brand, code, price, currency, stock, ..., "是" to deactivate. */
	private File excel(Workbook wb, String suffix, Object[]... rows) throws Exception {
		Sheet sheet = wb.createSheet();
		// Row 0 holds a header, so the data rows written below start at row 1 and the import's row
		// numbers count from there.
		sheet.createRow(0).createCell(0).setCellValue("品牌");
		for (int i = 0; i < rows.length; i++) {
			Row row = sheet.createRow(i + 1);
			for (int c = 0; c < rows[i].length; c++) {
				// Numbers become numeric cells and null leaves the cell missing, which is how a
				// row without a price is built.
				if (rows[i][c] instanceof Number) {
					row.createCell(c).setCellValue(((Number) rows[i][c]).doubleValue());
				} else if (rows[i][c] != null) {
					row.createCell(c).setCellValue((String) rows[i][c]);
				}
			}
		}
		// The suffix only names the file; the workbook type passed in decides whether the bytes
		// are .xls or .xlsx.
		File file = File.createTempFile("invcode", suffix);
		try (FileOutputStream out = new FileOutputStream(file)) {
			wb.write(out);
		}
		return file;
	}

	private String importFile(File file, String fileName) throws Exception {
		// The callback sets the file on the action before it runs, since a file cannot travel as a
		// request parameter.
		return run("/weixin/directPurchase_upload", action -> ((DirectPurchaseAction) action).setExcel(file), "fileName", fileName);
	}

	@Test
	public void codesAreListedEditedDeletedExportedAndImported() throws Exception {
		signIn("admin@corp.example");
		// The padded fragment " LM358 " still finds exactly one code, LM358DR.
		assertEquals("[LM358DR]", codes("invCode", " LM358 ").toString());
		assertTrue(codes().containsAll(java.util.Arrays.asList("LM358DR", "XC7A35T-1CSG324C")));
		assertTrue(!codes().contains("AD9361BBCZ"));

		codes("invCode", "LM358DR");
		DirectPurchaseInvCode lm358 = (DirectPurchaseInvCode) ((Pages) value("pages")).getList().get(0);
		call("/weixin/directPurchase_InvCodeDetail", "id", lm358.getId().toString());
		assertEquals("/WEB-INF/jsp/weixin/directPurchase/invCodeDetail.jsp", response.getForwardedUrl());
		assertEquals("TI", ((DirectPurchaseInvCode) value("dpInvCode")).getBrand());

		call("/weixin/directPurchase_export", "invCode", "");
		// The export is read back as an .xls workbook; row 0 is the header and column 1 holds the
		// code.
		HSSFSheet exported = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
		List<String> exportedCodes = new ArrayList<String>();
		for (int i = 1; i <= exported.getLastRowNum(); i++) {
			exportedCodes.add(exported.getRow(i).getCell(1).getStringCellValue());
		}
		assertTrue(exportedCodes.toString(), exportedCodes.contains("LM358DR") && exportedCodes.contains("XC7A35T-1CSG324C"));

		// Four rows: OPA2333AIDR has no price and is reported as row 3 and skipped, TPS7A4700RGWR
		// appears twice and the later price 2.3 is kept, so one code is added and LM358DR is the
		// one changed.
		String answer = importFile(excel(new HSSFWorkbook(), ".xls", new Object[] { "TI", "TPS7A4700RGWR", 2.35, "USD", 800 },
				new Object[] { "TI", "LM358DR", 0.11, "USD", 30000 }, new Object[] { "TI", "OPA2333AIDR", null, "USD", 100 },
				new Object[] { "TI", "TPS7A4700RGWR", 2.3, "USD", 900 }), "codes.xls");
		assertTrue(answer, answer.contains("第3行OPA2333AIDR的价格为空或者不是数字；"));
		assertTrue(answer, answer.contains("TPS7A4700RGWR上传时有重复记录，以排在后面的为准；"));
		assertTrue(answer, answer.endsWith("新增1个型号，修改1个型号。\r"));
		assertEquals("[TPS7A4700RGWR]", codes("invCode", "TPS7A4700").toString());
		assertEquals(Float.valueOf(2.3f), ((DirectPurchaseInvCode) ((Pages) value("pages")).getList().get(0)).getPrice());
		assertTrue(codes("invCode", "OPA2333").isEmpty());

		// Column 12 set to "是" marks the row inactive: it still counts as one new code, but the
		// search below no longer lists it.
		answer = importFile(excel(new XSSFWorkbook(), ".xlsx", new Object[] { "ADI", "ADM3053BRWZ", 5.5, "USD", 60, null, null, null, null,
				null, null, null, "是" }), "codes.xlsx");
		assertTrue(answer, answer.endsWith("新增1个型号，修改0个型号。\r"));
		assertTrue(codes("invCode", "ADM3053").isEmpty());
		// A .csv name is refused before any file is read, so a null file is enough.
		assertEquals("文件类型不对；", importFile(null, "codes.csv"));

		// The code and currency are sent padded with spaces; the lines below show the currency is
		// stored trimmed as "CNY".
		run("/weixin/directPurchase_InvCodeUpdate", action -> { }, "dpInvCode.id", lm358.getId().toString(), "dpInvCode.invCode", " LM358DR ", "dpInvCode.brand", "TI",
				"dpInvCode.price", "0.1", "dpInvCode.currency", "CNY ", "dpInvCode.stock", "5000", "dpInvCode.isActive", "true");
		assertEquals("/weixin/directPurchase_findInvCode.action", response.getRedirectedUrl());
		codes("invCode", "LM358DR");
		DirectPurchaseInvCode edited = (DirectPurchaseInvCode) ((Pages) value("pages")).getList().get(0);
		assertEquals("CNY", edited.getCurrency());
		assertEquals(Float.valueOf(5000f), edited.getStock());

		run("/weixin/directPurchase_InvCodeDelete", action -> { }, "id", lm358.getId().toString());
		assertTrue(codes("invCode", "LM358DR").isEmpty());
		// After the delete the search finds nothing and the page's list is null, the case codes()
		// guards against.
		assertNull(value("pages.list"));

		call("/weixin/directPurchase_findOrder", "order.company", "上海某某科技有限公司");
		assertEquals("/WEB-INF/jsp/weixin/directPurchase/orderList.jsp", response.getForwardedUrl());
		Pages orders = (Pages) value("pages");
		assertEquals(1, orders.getCount());
		assertEquals("XC7A35T-1CSG324C", ((DirectPurchaseOrder) orders.getList().get(0)).getInvCode());
	}
}
