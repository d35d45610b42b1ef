/*
 * Writes a one-row workbook in both the binary and the XML format to a temporary folder, opens it
 * again through ImportExcelUtil's workbook loaders, and checks the same cell readers on both. The
 * file name passed to the loader selects the format, so a valid workbook under a .csv name gives
 * null. The last test sets the allowed-type property only for its own run and clears it
 * afterwards.
 */
package com.braverel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImportExcelUtilTest {

	/**
	 * The folder and every file made in it are deleted after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Date day;

	public ImportExcelUtilTest() throws Exception {
		// Built once per test instance; getCellValueDate must give back this exact minute.
		day = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2011-10-12 15:30");
	}

	/** 第一行：文本、数字、日期、空白、负小数、只有空格的文本 */
	private File write(Workbook wb, String name) throws IOException {
		Row row = wb.createSheet("s").createRow(0);
		row.createCell(0).setCellValue("  abc  ");
		row.createCell(1).setCellValue(12.50);
		CellStyle dateStyle = wb.createCellStyle();
		// The date is stored as a number, and this format is what marks it as a date; the
		// formatted reader later shows only its day part.
		dateStyle.setDataFormat(wb.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd hh:mm"));
		row.createCell(2).setCellValue(day);
		row.getCell(2).setCellStyle(dateStyle);
		// Created with no value, so it is a blank cell rather than an absent one.
		row.createCell(3);
		row.createCell(4).setCellValue(-3.9);
		row.createCell(5).setCellValue("   ");
		File f = tmp.newFile(name);
		FileOutputStream out = new FileOutputStream(f);
		wb.write(out);
		// The stream is closed before the file is read back.
		out.close();
		return f;
	}

	private void assertCells(Row row) {
		// Text is trimmed, and text of only spaces becomes null rather than "".
		assertEquals("abc", ImportExcelUtil.getCellValueStrTrim(row.getCell(0)));
		assertNull(ImportExcelUtil.getCellValueStrTrim(row.getCell(5)));
		// The typed readers answer null for a cell of another type: the string reader on a number,
		// the double reader on text.
		assertNull(ImportExcelUtil.getCellValueStr(row.getCell(1)));
		assertEquals(12.5, ImportExcelUtil.getCellValueDou(row.getCell(1)), 0);
		assertNull(ImportExcelUtil.getCellValueDou(row.getCell(0)));
		// The int reader truncates toward zero, so -3.9 becomes -3, not -4, and a null cell gives
		// 0.
		assertEquals(-3, ImportExcelUtil.getCellValueInt(row.getCell(4)));
		assertEquals(0, ImportExcelUtil.getCellValueInt(null));
		assertEquals(day, ImportExcelUtil.getCellValueDate(row.getCell(2)));
		// The formatted reader drops a trailing zero (12.50 becomes "12.5"), shows the date cell
		// as its day only, leaves text untrimmed, shows a blank cell as one space and null as
		// empty.
		assertEquals("12.5", ImportExcelUtil.getCellFormatValue(row.getCell(1)));
		assertEquals("-3.9", ImportExcelUtil.getCellFormatValue(row.getCell(4)));
		assertEquals("2011-10-12", ImportExcelUtil.getCellFormatValue(row.getCell(2)));
		assertEquals("  abc  ", ImportExcelUtil.getCellFormatValue(row.getCell(0)));
		assertEquals(" ", ImportExcelUtil.getCellFormatValue(row.getCell(3)));
		assertEquals("", ImportExcelUtil.getCellFormatValue(null));
	}

	@Test
	public void readsXls() throws Exception {
		File f = write(new HSSFWorkbook(), "in.xls");
		// The upper-case .XLS in the name still selects the binary format.
		Object wb = ImportExcelUtil.getWorkbook(f, "报表.XLS");
		assertTrue(wb instanceof HSSFWorkbook);
		assertCells(((HSSFWorkbook) wb).getSheetAt(0).getRow(0));
		// The File and path overloads read the same cells.
		assertCells(ImportExcelUtil.getWorkbook(f).getSheetAt(0).getRow(0));
		assertCells(ImportExcelUtil.getWorkbook(f.getPath()).getSheetAt(0).getRow(0));
	}

	@Test
	public void readsXlsx() throws Exception {
		File f = write(new XSSFWorkbook(), "in.xlsx");
		Object wb = ImportExcelUtil.getWorkbook(f, "in.xlsx");
		assertTrue(wb instanceof XSSFWorkbook);
		assertCells(((XSSFWorkbook) wb).getSheetAt(0).getRow(0));
		// getWorkbook2007 opens the XML file by path.
		assertCells(ImportExcelUtil.getWorkbook2007(f.getPath()).getSheetAt(0).getRow(0));
	}

	@Test
	public void otherTypeGivesNullAndMissingFileFails() throws Exception {
		File f = write(new HSSFWorkbook(), "in.xls");
		// A .csv name, or a name without an extension, gives null even though the file is a valid
		// workbook.
		assertNull(ImportExcelUtil.getWorkbook(f, "in.csv"));
		assertNull(ImportExcelUtil.getWorkbook(f, "noextension"));
		try {
			// A file that doesn't exist fails with an IOException carrying this message rather
			// than giving null.
			ImportExcelUtil.getWorkbook(new File(tmp.getRoot(), "none.xls"));
			fail();
		} catch (IOException e) {
			assertEquals("获取文件出错", e.getMessage());
		}
	}

	@Test
	public void excelTypeFollowsSetting() {
		// The allowed extensions come from this system property: only the last extension counts
		// and case is ignored, so a.b.XLSX passes and a.xls.txt doesn't.
		System.setProperty("upload.excel.file.type", "xls,xlsx");
		try {
			assertTrue(ImportExcelUtil.isExcelType("a.b.XLSX"));
			assertFalse(ImportExcelUtil.isExcelType("a.xls.txt"));
			assertFalse(ImportExcelUtil.isExcelType(""));
		} finally {
			// Cleared in finally so that the setting can't reach other tests.
			System.clearProperty("upload.excel.file.type");
		}
	}
}
