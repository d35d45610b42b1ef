/*
 * Static iText helpers for PDF output: metadata, a fixed-width table, a 10-point STSong-Light font
 * for Chinese text, and cells built by one private method that sets spans, alignment, vertical
 * centering and a 22-point minimum height. The public cell methods differ only in horizontal
 * alignment and border.
 */
package com.braverel.payment.service.impl;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import java.io.IOException;

/**
 * 付款通知书 PDF 的表格、单元格和中文字体（iText）
 */
public class PdfUtil {

	public static void addMetaData(Document document, String title, String subject) {
		document.addTitle(title);
		document.addSubject(subject);
		document.addCreator("付款审批");
	}

	public static PdfPTable createTable(int cols, float width) throws DocumentException {
		PdfPTable table = new PdfPTable(cols);
		table.setTotalWidth(width);
		// Locking the width makes iText use the total width in points instead of a percentage of
		// the page.
		table.setLockedWidth(true);
		return table;
	}

	/**
	 * 宋体（iTextAsian 的 STSong-Light）
	 */
	public static Font getTextFont() throws DocumentException {
		try {
			// NOT_EMBEDDED leaves the font out of the PDF, so the viewer must supply it; the
			// IOException is wrapped so callers handle only DocumentException.
			return new Font(BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED), 10);
		} catch (IOException e) {
			throw new DocumentException(e);
		}
	}

	/**
	 * align：Element.ALIGN_LEFT(0)、ALIGN_CENTER(1)
	 */
	public static PdfPCell createCellNoBorder(String text, Font font, int colspan, int rowspan, int align) {
		// Builds the normal cell first and then drops its border, keeping the same spans,
		// alignment and minimum height.
		PdfPCell cell = createCell(text, font, colspan, rowspan, align);
		cell.setBorder(Rectangle.NO_BORDER);
		return cell;
	}

	public static PdfPCell createCell(String text, Font font, int colspan, int rowspan) {
		return createCell(text, font, colspan, rowspan, Element.ALIGN_CENTER);
	}

	public static PdfPCell createCellLeft(String text, Font font, int colspan, int rowspan) {
		return createCell(text, font, colspan, rowspan, Element.ALIGN_LEFT);
	}

	private static PdfPCell createCell(String text, Font font, int colspan, int rowspan, int align) {
		PdfPCell cell = new PdfPCell(new Phrase(text, font));
		cell.setColspan(colspan);
		cell.setRowspan(rowspan);
		cell.setHorizontalAlignment(align);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setMinimumHeight(22f);
		return cell;
	}
}
