/*
 * Builds purchase-order sheets in an HSSF workbook from ERP order lines grouped by order. Each
 * public createwb method walks every group, keeps only orders for its supplier code (and template
 * type), skips an order already present as a sheet in out, copies the template's first sheet under
 * the order number, then fills header cells from the first line, one row per line from row index
 * 7, and a closing totals row. copySheet and fill are the shared helpers.
 */
package com.braverel.erpsupport.report;

import com.braverel.erpsupport.model.po.OrderInfoErp;
import com.braverel.util.ExportExcelUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;

/**
 * 采购订单Excel：每个供应商模板一个 createwb&lt;供应商编码&gt;[_模板类型] 方法（OrderInfoErpServiceImpl 按名字调用）。
 * 每张订单在 out 中生成一个以订单号命名的工作表：先复制模板第一个工作表，再填表头与明细。
 */
public class PurchaseOrder {

	/** 147账套 上海松下（SHSX24）：模板第8行起为明细 */
	public void createwbSHSX24(Map<String, List<OrderInfoErp>> orderMap, HSSFWorkbook template, String whichPath, HSSFWorkbook out) {
		for (List<OrderInfoErp> lines : orderMap.values()) {
			// lines.get(0) throws IndexOutOfBoundsException on an empty list, so each map value
			// must hold at least one line.
			OrderInfoErp head = lines.get(0);
			// The sheet-name check makes repeated calls on the same out skip orders already
			// written; HSSFWorkbook.createSheet would throw on a duplicate name.
			if (!"SHSX24".equals(head.getCvenCode()) || out.getSheet(head.getCpoid()) != null) {
				continue;
			}
			HSSFSheet sheet = copySheet(template, out, head.getCpoid());
			// The template's first sheet must contain rows 2 to 4, because they are fetched with
			// getRow and written into rather than created.
			fill(out, sheet.getRow(2), 1, head.getCpoid(), 5, head.getDpodate());
			fill(out, sheet.getRow(3), 1, head.getCvenAbbName(), 5, head.getCexchName());
			fill(out, sheet.getRow(4), 1, head.getCpersonName(), 5, head.getCmaker());
			double qty = 0, sum = 0;
			for (int i = 0; i < lines.size(); i++) {
				OrderInfoErp line = lines.get(i);
				// Rows are created, not fetched, at index 7+i, replacing any template row there;
				// three lines fill indexes 7, 8 and 9, and the total goes to 10.
				fill(out, sheet.createRow(7 + i), 0, i + 1, 1, line.getCinvcode(), 2, line.getCinvName(), 3, line.getIquantity(),
						4, line.getIunitPrice(), 5, line.getIsum(), 6, line.getDarriveDate(), 7, line.getCmemo());
				qty += line.getIquantity();
				sum += line.getIsum();
			}
			fill(out, sheet.createRow(7 + lines.size()), 0, "合计", 3, qty, 5, sum);
		}
	}

	/** 522账套 Panasonic (Hong Kong)（MEWHK9）模板2：含客户料号、含税单价，第8行起为明细 */
	public void createwbMEWHK9_2(Map<String, List<OrderInfoErp>> orderMap, HSSFWorkbook template, String whichPath, HSSFWorkbook out) {
		for (List<OrderInfoErp> lines : orderMap.values()) {
			OrderInfoErp head = lines.get(0);
			if (!"MEWHK9".equals(head.getCvenCode()) || head.getTemplateType() != 2 || out.getSheet(head.getCpoid()) != null) {
				continue;
			}
			HSSFSheet sheet = copySheet(template, out, head.getCpoid());
			fill(out, sheet.getRow(2), 1, head.getCpoid(), 5, head.getDpodate());
			fill(out, sheet.getRow(3), 1, head.getCvenAbbName(), 5, head.getCexchCode());
			double sum = 0;
			for (int i = 0; i < lines.size(); i++) {
				OrderInfoErp line = lines.get(i);
				fill(out, sheet.createRow(7 + i), 0, i + 1, 1, line.getCinvcode(), 2, line.getCinvAddCode(), 3, line.getCinvName(),
						4, line.getIquantity(), 5, line.getItaxPrice(), 6, line.getIsum(), 7, line.getDarriveDate(), 8, line.getCdefine22());
				sum += line.getIsum();
			}
			fill(out, sheet.createRow(7 + lines.size()), 0, "TOTAL", 6, sum);
		}
	}

	/** 复制模板第一个工作表（值、样式、列宽、合并单元格）为 out 中名为 name 的工作表 */
	private HSSFSheet copySheet(HSSFWorkbook template, HSSFWorkbook out, String name) {
		HSSFSheet from = template.getSheetAt(0);
		HSSFSheet to = out.createSheet(name);
		// Caches one cloned style per source style index, so each distinct style is created in out
		// only once; without it every cell would add a style and could exceed the HSSF style
		// limit.
		Map<Short, HSSFCellStyle> styles = new HashMap<Short, HSSFCellStyle>();
		for (int r = 0; r <= from.getLastRowNum(); r++) {
			HSSFRow src = from.getRow(r);
			if (src == null) {
				continue;
			}
			HSSFRow dst = to.createRow(r);
			dst.setHeight(src.getHeight());
			for (Cell cell : src) {
				HSSFCell copy = dst.createCell(cell.getColumnIndex());
				HSSFCellStyle style = styles.get(cell.getCellStyle().getIndex());
				if (style == null) {
					style = out.createCellStyle();
					style.cloneStyleFrom(cell.getCellStyle());
					styles.put(cell.getCellStyle().getIndex(), style);
				}
				copy.setCellStyle(style);
				// Only string and numeric values are copied; formula, boolean and blank cells keep
				// just their style.
				if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
					copy.setCellValue(cell.getStringCellValue());
				} else if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
					copy.setCellValue(cell.getNumericCellValue());
				}
			}
		}
		for (int c = 0; c < 10; c++) {
			to.setColumnWidth(c, from.getColumnWidth(c));
		}
		for (int i = 0; i < from.getNumMergedRegions(); i++) {
			to.addMergedRegion(from.getMergedRegion(i));
		}
		return to;
	}

	/** 按（列号, 值）成对写入一行：文字、数字或日期 */
	private void fill(HSSFWorkbook out, HSSFRow row, Object... columnValues) {
		for (int i = 0; i < columnValues.length; i += 2) {
			// Even positions must be Integer column indexes and each needs a value after it,
			// otherwise this throws; a null value leaves that cell unwritten.
			int column = (Integer) columnValues[i];
			Object value = columnValues[i + 1];
			if (value instanceof Number) {
				ExportExcelUtil.createCell(row, column, ((Number) value).doubleValue());
			} else if (value instanceof Date) {
				ExportExcelUtil.createCell(out, row, column, (Date) value);
			} else if (value != null) {
				ExportExcelUtil.createCell(row, column, value.toString());
			}
		}
	}
}
