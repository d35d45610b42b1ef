/*
 * Writes values into POI rows and streams a finished workbook to the current Struts response as a
 * download. The createCell overloads make a new cell at a column and can apply a style. setCell
 * writes into a template's existing cell. The date overload fetches or builds one yyyy-MM-dd style
 * per workbook from DATE_STYLES. downloadExcel must run on a request thread, since it takes the
 * response from ServletActionContext.
 */
package com.braverel.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.struts2.ServletActionContext;

/**
 * 导出 Excel：写单元格，把工作簿作为下载写到当前响应
 */
public class ExportExcelUtil {

	/** 每个工作簿共用一个日期样式（xls 的样式数有上限） */
	private static final Map<Workbook, CellStyle> DATE_STYLES = new WeakHashMap<Workbook, CellStyle>();

	/** 把工作簿写到当前响应，作为名为 fileName 的附件下载 */
	public static void downloadExcel(Workbook wb, String fileName) throws IOException {
		// ServletActionContext supplies the response bound to the current Struts request.
		HttpServletResponse response = ServletActionContext.getResponse();
		response.setContentType("application/vnd.ms-excel");
		response.setHeader("Content-Disposition",
				"attachment;filename=" + new String(fileName.getBytes("UTF-8"), "ISO-8859-1"));
		OutputStream out = response.getOutputStream();
		wb.write(out);
		out.flush();
		// Closing the stream ends the response body, so nothing more can be written to the
		// response after this call.
		out.close();
	}

	public static Cell createCell(Row row, int column, String value) {
		Cell cell = row.createCell(column);
		cell.setCellValue(value);
		return cell;
	}

	public static Cell createCell(Row row, int column, double value) {
		Cell cell = row.createCell(column);
		cell.setCellValue(value);
		return cell;
	}

	public static Cell createCell(Row row, int column, String value, CellStyle style) {
		Cell cell = createCell(row, column, value);
		cell.setCellStyle(style);
		return cell;
	}

	public static Cell createCell(Row row, int column, double value, CellStyle style) {
		Cell cell = createCell(row, column, value);
		cell.setCellStyle(style);
		return cell;
	}

	public static Cell createCell(Row row, int column, Date value, CellStyle style) {
		Cell cell = row.createCell(column);
		cell.setCellValue(value);
		cell.setCellStyle(style);
		return cell;
	}

	/** 日期单元格，格式 yyyy-MM-dd；日期为空时留空 */
	public static Cell createCell(Workbook wb, Row row, int column, Date value) {
		Cell cell = row.createCell(column);
		// A null date leaves an empty, unstyled cell at the column.
		if (value != null) {
			CellStyle style;
			synchronized (DATE_STYLES) {
				// Weak keys let a workbook's entry disappear once the workbook is garbage
				// collected, and the lock is needed because WeakHashMap is not thread-safe.
				style = DATE_STYLES.get(wb);
				if (style == null) {
					style = wb.createCellStyle();
					// Built at most once per workbook; later dates in the same workbook reuse this
					// style object.
					style.setDataFormat(wb.getCreationHelper().createDataFormat().getFormat("yyyy-MM-dd"));
					DATE_STYLES.put(wb, style);
				}
			}
			cell.setCellStyle(style);
			cell.setCellValue(value);
		}
		return cell;
	}

	/** 往模板已有的单元格写值，保留其样式 */
	public static void setCell(Row row, int column, String value) {
		Cell cell = row.getCell(column);
		// When the template has no cell at that column, a new cell is created, and it has default
		// formatting.
		if (cell == null) {
			cell = row.createCell(column);
		}
		cell.setCellValue(value);
	}
}
