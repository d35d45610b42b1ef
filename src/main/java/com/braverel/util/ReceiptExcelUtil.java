/*
 * Builds Excel downloads from lists of TApplyReceipt records, each returned as an InputStream. The
 * statement export turns the records into SoaDetailPo entries and hands them to SoaExcelUtil. The
 * other three exports load a .xls template from the configured template folder under the web
 * application root, fill sheet 0 through a private generator, and write the workbook into memory.
 * Each generator reads cell styles from a sample row of the template before overwriting that row
 * with data, so it relies on the fixed row and column layout of its template. The template path
 * comes from ServletActionContext, so these exports need the Struts servlet context.
 */
package com.braverel.util;

import com.braverel.db.po.SoaDetailPo;
import com.braverel.db.po.SoaUtilPo;
import com.braverel.db.po.TApplyReceipt;
import com.braverel.share.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.util.Region;
import org.apache.struts2.ServletActionContext;

/**
 * Has no fields, so every call builds its own workbook and one instance can be reused.
 */
public class ReceiptExcelUtil {
	public ReceiptExcelUtil(){}
	
	/**
	 * 生成对账单的Excel的InputStream
	 * @param list
	 * @return
	 * @throws Exception
	 */
	public InputStream getExcelISForSoa(List<TApplyReceipt> list)  throws Exception {
		InputStream excelStream = null;
		// A null or empty list gives null, not an empty workbook. The company of the first record
		// is used as the statement company for the whole list.
		if(list!=null && !list.isEmpty()){
			SoaUtilPo sup = new SoaUtilPo();
			sup.setSoaCompany(list.get(0).getSoaCompany());
			List<SoaDetailPo> soaList = new ArrayList<SoaDetailPo>();
			for(TApplyReceipt ar: list){
				// Each record becomes one detail entry, in list order.
				soaList.add(new SoaDetailPo(ar));
			}
			sup.setSoaList(soaList);
			
			SoaExcelUtil seu = new SoaExcelUtil();
			excelStream = seu.getExcelISForSoa(sup);
		}
		return excelStream;
	}

	/**
	 * 生成申请单的Excel的InputStream
	 * @param list
	 * @return
	 * @throws Exception
	 */
	public InputStream getExcelISForRec(List<TApplyReceipt> list)  throws Exception {
		InputStream excelStream = null;
		// The web root's real path plus the configured "template" folder; the template file name
		// is added on the next line.
		String whichPath = ServletActionContext.getServletContext().getRealPath("")+"/"
		+ new ReadConfigFile().getConfigFile("template");
		FileInputStream fis = new FileInputStream(whichPath+"/applyReceipt.xls");
		// The whole workbook is read into memory, so the file can be closed right after.
		HSSFWorkbook wb = new HSSFWorkbook(new POIFSFileSystem(fis));
		fis.close();
		// For a null or empty list this writes nothing, and the template is returned unchanged.
		generateExcel(list, wb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		HSSFWorkbook hssWb = wb;
		hssWb.write(out);
		// The bytes are copied into a new in-memory stream, so closing out afterwards does not
		// affect what the caller reads.
		excelStream = new ByteArrayInputStream(out.toByteArray());
		out.close();
		return excelStream;
	}
	
	/**
	 * 生成申请单的Excel文件
	 * @param list
	 * @param wb
	 * @throws Exception
	 */
	private void generateExcel(List<TApplyReceipt> list, HSSFWorkbook wb) throws Exception{
		if(list == null || list.isEmpty()){
			return;
		}
		
		// Header values come only from the first record. If that record is null, all four stay
		// null and are written as empty strings.
		String deptName = null;
		String customerName = null;
		String proposer = null;
		String serial = null;
		if(list.get(0)!=null){
			deptName = list.get(0).getErpDeptName();
			customerName = list.get(0).getErpCustomerName();
			proposer = list.get(0).getProposer();
			serial = list.get(0).getSerial();
		}		
		HSSFSheet sheet = wb.getSheetAt(0);
		// Row 5 is both the template's sample row and the first detail row, and writeDetail's
		// createRow(5) replaces it. The styles must therefore be taken here first. Cell 3 styles
		// quantity and tax sum, cell 5 unit price, cell 0 plain text and cell 1 the foot labels.
		HSSFCellStyle doubleStyle = sheet.getRow(5).getCell(3).getCellStyle();
		HSSFCellStyle priceStyle = sheet.getRow(5).getCell(5).getCellStyle();
		HSSFCellStyle charStyle = sheet.getRow(5).getCell(0).getCellStyle();
		HSSFCellStyle boldStyle = sheet.getRow(5).getCell(1).getCellStyle();
		//写title
		writeTitel(deptName, proposer, customerName, serial,sheet);
		//写detail
		Double sumLower = writeDetail(sheet, list, doubleStyle, charStyle, priceStyle);
		//写foot
		writeFoot(sumLower, list.get(0),  Trans2RMB.converDouble(sumLower), list.size()+4, 
				doubleStyle, charStyle, boldStyle, sheet);
	}

	/**
	 * 写入大头数据
	 * @param deptName
	 * @param userName
	 * @param customerName
	 * @param serial
	 * @param sheet
	 */
	private void writeTitel(String deptName, String userName, String customerName,String serial, HSSFSheet sheet){		
		// The header cells sit at fixed positions: row 1 col 6, row 2 cols 1, 4 and 7, and row 3
		// col 1. POI's getRow returns null for a row the template does not define.
		HSSFRow one = sheet.getRow(1);
		ExportExcelUtil.setCell(one, 6, StringUtil.isEmpty(serial)?"":serial.trim());
		
		HSSFRow two = sheet.getRow(2);
		ExportExcelUtil.setCell(two, 1, StringUtil.isEmpty(deptName)?"":deptName.trim());
		ExportExcelUtil.setCell(two, 4, StringUtil.isEmpty(userName)?"":userName.trim());
		// Written with the export time, not a value from the records.
		ExportExcelUtil.setCell(two, 7, CommonUtil.getDateString(new Date()));//制表日期
		
		HSSFRow three = sheet.getRow(3);
		ExportExcelUtil.setCell(three, 1, StringUtil.isEmpty(customerName)?"":customerName.trim());//单位
	}
	
	/**
	 * 写入Foot数据
	 * @param sumLower 金额合计（小写）
	 * @param ar
	 * @param sumUpper 金额合计（大写）
	 * @param rowNum
	 * @param doubleStyle 添加合并单元格时用的样式
	 * @param charStyle 添加合并单元格时用的样式
	 * @param boldStyle 添加合并单元格时用的样式
	 * @param sheet
	 */
	private void writeFoot(Double sumLower, TApplyReceipt ar,  String sumUpper, int rowNum,
			HSSFCellStyle doubleStyle, HSSFCellStyle charStyle, HSSFCellStyle boldStyle, HSSFSheet sheet){
		//金额
		HSSFRow one = sheet.createRow(rowNum+1);
		// Every one of the eight columns gets an empty charStyle cell before merging, so cells
		// that no label overwrites still carry that style.
		processRow(one, charStyle);
		//合并合计（小写）和它的值
		sheet.addMergedRegion(new Region(rowNum+1, (short)1,
                rowNum+1, (short)2));
		sheet.addMergedRegion(new Region(rowNum+1, (short)4,
                rowNum+1, (short)7));
		ExportExcelUtil.createCell(one, 0, "金额合计（小写）", boldStyle);
		ExportExcelUtil.createCell(one, 1, sumLower.doubleValue(),    doubleStyle);
		ExportExcelUtil.createCell(one, 3, "金额合计（大写）", boldStyle);
		ExportExcelUtil.createCell(one, 4, StringUtil.isEmpty(sumUpper)?"":sumUpper.trim(),  charStyle);
		//有无增值税票
		HSSFRow two = sheet.createRow(rowNum+2);
		processRow(two, charStyle);
		//合并后面的框
		sheet.addMergedRegion(new Region(rowNum+2, (short)1,
                rowNum+2, (short)7));
		ExportExcelUtil.createCell(two, 0, "　　业务类别", boldStyle);
		
		String vat = "是否开具增值税票      √是     □否";
		// Only an exact BYTE_NO switches the mark to "no". A null record or any other vat value
		// keeps "yes" ticked.
		if(ar != null && WebSiteDictionary.BYTE_NO.equals(ar.getVat())){
			vat = "是否开具增值税票      □是    √否";
		}
		ExportExcelUtil.createCell(two, 1, vat, boldStyle);
		//收款类别
		HSSFRow three = sheet.createRow(rowNum+3);
		processRow(three, charStyle);
		//合并后面的框
		sheet.addMergedRegion(new Region(rowNum+3, (short)1,
                rowNum+3, (short)7));
		ExportExcelUtil.createCell(three, 0, "　　业务类别", boldStyle);

		String receiptType = "收款类型　　　　      √支票   □现金    □转账银行账户";
		String type = ar != null ? ar.getReceiptType() : null;
		// Only the exact strings "cash" and "bank" change the tick. Null or any other value shows
		// cheque.
		if("cash".equals(type)){
			receiptType = "收款类型　　　　      □支票   √现金    □转账银行账户";
		}else if("bank".equals(type)){
			receiptType = "收款类型　　　　      □支票   □现金    √转账银行账户";
		}
		ExportExcelUtil.createCell(three, 1, receiptType, boldStyle);
		//合并业务类别，标题那一格
		sheet.addMergedRegion(new Region(rowNum+2, (short)0,
                rowNum+3, (short)0));
		//申请选择
		HSSFRow four = sheet.createRow(rowNum+4);
		processRow(four, charStyle);
		//合并申请人选择
		sheet.addMergedRegion(new Region(rowNum+4, (short)1,
                rowNum+4, (short)2));
		sheet.addMergedRegion(new Region(rowNum+4, (short)3,
                rowNum+4, (short)4));
		sheet.addMergedRegion(new Region(rowNum+4, (short)5,
                rowNum+4, (short)6));
		ExportExcelUtil.createCell(four, 0, "　 申请人选择", boldStyle);
		ExportExcelUtil.createCell(four, 1, "(1) □国际财务专用章",    boldStyle);
		ExportExcelUtil.createCell(four, 3, "(2) □通途财务专用章",    boldStyle);
		ExportExcelUtil.createCell(four, 5, "(3) □香港科通财务专用章",    boldStyle);
	}
	
	/**
	 * 调用ExportExcelUtil.createCell写入每个空值(CHar)
	 * @param row
	 * @param style 
	 */
	private void processRow(HSSFRow row, HSSFCellStyle style){
		// The fixed width of 8 columns (0–7) matches the eight detail columns.
		for(int i=0; i<8; i++){
			ExportExcelUtil.createCell(row, i, "", style);
		}
	}
	
	/**
	 * 
	 * @param sheet
	 * @param list
	 * @param doubleStyle 数量时用的样式
	 * @param charStyle 一般字符时用的样式
	 * @param priceStyle 价格时用的样式
	 * @return 得到所有detail里的金额合计
	 */
	private Double writeDetail(HSSFSheet sheet, List<TApplyReceipt> list, 
			HSSFCellStyle doubleStyle, HSSFCellStyle charStyle, HSSFCellStyle priceStyle){
		// A null tax sum counts as 0, so the returned total is never null, and an empty list
		// returns 0.0.
		Double sum = 0.0;
		if(list == null || list.isEmpty()){
			return sum;
		}
		
		for(int i=0;i<list.size();i++){
			TApplyReceipt ar = list.get(i);
			// A null record is skipped but the index still advances, so row 5+i is left unwritten.
			// The foot position uses list.size(), so it still lands below every row index.
			if(ar == null){
				continue;
			}
			HSSFRow row = sheet.createRow(5+i);
			ExportExcelUtil.createCell(row, 0, ar.getOrderNo(),  charStyle);
			ExportExcelUtil.createCell(row, 1, ar.getInventoryCode(),  charStyle);
			ExportExcelUtil.createCell(row, 2, ar.getCogobuyInventoryName(),  charStyle);
			
			// Quantity is truncated to an int, and null becomes 0.
			ExportExcelUtil.createCell(row, 3, ar.getQuantity()!=null?ar.getQuantity().intValue():0,  doubleStyle );
			ExportExcelUtil.createCell(row, 4, ar.getErpCurrencyName(),  charStyle);
			ExportExcelUtil.createCell(row, 5, ar.getTaxUnitPrice()!=null?ar.getTaxUnitPrice().doubleValue():0,  priceStyle);
			ExportExcelUtil.createCell(row, 6, ar.getTaxSum()!=null?ar.getTaxSum().doubleValue():0,  doubleStyle);
			ExportExcelUtil.createCell(row, 7, ar.getDispatchNumber(),  charStyle);
			
			// Totals are accumulated through BaseCalculate.add rather than plain +, with the same
			// null-as-0 rule as the cell.
			sum = BaseCalculate.add(sum, ar.getTaxSum()!=null?ar.getTaxSum().doubleValue():0);
		}

		return sum;
	}
	
	/**
	 * 生成申请单查询的Excel的InputStream
	 * @param list
	 * @return
	 * @throws Exception
	 */
	public InputStream getExcelISForApply(List<TApplyReceipt> list) throws Exception {
		InputStream excelStream = null;
		String templatePath = ServletActionContext.getServletContext().getRealPath("")+"/"
		+ new ReadConfigFile().getConfigFile("template");
		// Loaded the same way as getExcelISForRec, but from a different template file.
		FileInputStream fis = new FileInputStream(templatePath+"/applyReceiptForApply.xls");
		HSSFWorkbook wb = new HSSFWorkbook(new POIFSFileSystem(fis));
		fis.close();
		generateExcelForApply(list, wb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		HSSFWorkbook hssWb = wb;
		hssWb.write(out);
		excelStream = new ByteArrayInputStream(out.toByteArray());
		out.close();
		return excelStream;
	}

	/**
	 * 生成查询Excel文件
	 * @param receiptList
	 * @param wb
	 * @throws Exception
	 */
	private void generateExcelForApply(List<TApplyReceipt> receiptList, HSSFWorkbook wb) throws Exception{
		// A null or empty list leaves the template unchanged.
		if(receiptList == null || receiptList.isEmpty()){
			return;
		}
		
		HSSFSheet sheet = wb.getSheetAt(0);
		
		// Row 3 is the sample row and is replaced by the first data row, so the styles are read
		// first. Col 0 styles text, col 7 quantity, col 9 unit price and col 10 tax sum.
		HSSFCellStyle detail9 = sheet.getRow(3).getCell(0).getCellStyle();
		HSSFCellStyle number9 = sheet.getRow(3).getCell(7).getCellStyle();
		HSSFCellStyle price9 = sheet.getRow(3).getCell(9).getCellStyle();
		HSSFCellStyle sum9 = sheet.getRow(3).getCell(10).getCellStyle();
		
		HSSFRow row1 = sheet.getRow(0);
		// The ledger is taken from the first record only.
		ExportExcelUtil.setCell(row1, 8, receiptList.get(0).getLedger());//账套
		HSSFRow row2 = sheet.getRow(1);
		ExportExcelUtil.setCell(row2, 8, CommonUtil.getDateString(new Date()));//下载日期
		
		for(int i=0; i< receiptList.size(); i++){
			TApplyReceipt ar = receiptList.get(i);
			if(ar == null){
				continue;
			}
			// Data starts at row 3. Skipped null records leave their row unwritten.
			HSSFRow rowi = sheet.createRow(i+3);
			ExportExcelUtil.createCell(rowi, 0, StringUtil.isEmpty(ar.getDispatchNumber())?"":ar.getDispatchNumber(),  detail9);//发货单号
			ExportExcelUtil.createCell(rowi, 1, ar.getDispatchDate()!=null?CommonUtil.getDateString(ar.getDispatchDate()):"",  detail9);//派工日期
			ExportExcelUtil.createCell(rowi, 2, StringUtil.isEmpty(ar.getOrderNo())?"":ar.getOrderNo(),  detail9);//订单编号
			ExportExcelUtil.createCell(rowi, 3, StringUtil.isEmpty(ar.getErpCustomerName())?"":ar.getErpCustomerName(),  detail9);//客户名称
			ExportExcelUtil.createCell(rowi, 4, StringUtil.isEmpty(ar.getErpCustomerCode())?"":ar.getErpCustomerCode(),  detail9);//客户编号
			ExportExcelUtil.createCell(rowi, 5, StringUtil.isEmpty(ar.getInventoryCode())?"":ar.getInventoryCode(),  detail9);//存货编号
			ExportExcelUtil.createCell(rowi, 6, StringUtil.isEmpty(ar.getCogobuyInventoryName())?"":ar.getCogobuyInventoryName(),  detail9);//存货名称
			ExportExcelUtil.createCell(rowi, 7, ar.getQuantity()!=null?ar.getQuantity().intValue():0,  number9);//数量
			ExportExcelUtil.createCell(rowi, 8, StringUtil.isEmpty(ar.getErpCurrencyName())?"":ar.getErpCurrencyName(),  detail9);//币种
			ExportExcelUtil.createCell(rowi, 9, ar.getTaxUnitPrice()!=null?ar.getTaxUnitPrice().doubleValue():0,  price9);//含税单价
			ExportExcelUtil.createCell(rowi, 10, ar.getTaxSum()!=null?ar.getTaxSum().doubleValue():0,  sum9);//价税合计
		}
	}

	
	/*
	 * 生成未完成收款的Excel的InputStream
	 */
	public InputStream getExcelISForYet(List<TApplyReceipt> list) throws Exception {
		InputStream excelStream = null;
		String templatePath = ServletActionContext.getServletContext().getRealPath("")+"/"
		+ new ReadConfigFile().getConfigFile("template");
		// Same loading steps as the other template exports, using the unfinished-receipt template.
		FileInputStream fis = new FileInputStream(templatePath+"/applyReceiptForYet.xls");
		HSSFWorkbook wb = new HSSFWorkbook(new POIFSFileSystem(fis));
		fis.close();
		generateExcelForYet(list, wb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		HSSFWorkbook hssWb = wb;
		hssWb.write(out);
		excelStream = new ByteArrayInputStream(out.toByteArray());
		out.close();
		return excelStream;
	}

	private void generateExcelForYet(List<TApplyReceipt> receiptList, HSSFWorkbook wb) throws Exception{
		if(receiptList == null || receiptList.isEmpty()){
			return;
		}
		
		HSSFSheet sheet = wb.getSheetAt(0);
		
		// Row 2 is the sample row, later replaced by the first data row. Col 0 styles text and col
		// 3 the tax sum.
		HSSFCellStyle detail11 = sheet.getRow(2).getCell(0).getCellStyle();
		HSSFCellStyle sum11 = sheet.getRow(2).getCell(3).getCellStyle();
		
		HSSFRow row1 = sheet.getRow(0);
		// Unlike the query export, the download date here goes in row 0, col 8.
		ExportExcelUtil.setCell(row1, 8, CommonUtil.getDateString(new Date()));//下载日期
		
		for(int i=0; i< receiptList.size(); i++){
			TApplyReceipt ar = receiptList.get(i);
			if(ar == null){
				continue;
			}
			//计算对账状态的显示型字符串
			String soaStatus = "";
			// The status is filled only when the flag equals BYTE_YES; otherwise it stays empty.
			// With the flag set but either the SOA date or the reconciliation value missing, it
			// reads 无立账日. When both are present, the reconciliation value is compared with
			// CommonUtil.getDayByDate of the SOA date. For example, 25 against 20 gives 正常(…/25号),
			// and 15 against 20 gives 超期(…/15号).
			if(WebSiteDictionary.BYTE_YES.equals(ar.getStatementOfAccount())){
				soaStatus = "无立账日";
				if(ar.getSoaDate()!=null && ar.getReconciliation()!=null){
					if(ar.getReconciliation()>=CommonUtil.getDayByDate(ar.getSoaDate())){
						soaStatus = "正常(" + CommonUtil.getDateMDString(ar.getSoaDate()) +"/" +ar.getReconciliation() +"号)";
					}else{
						soaStatus = "超期(" + CommonUtil.getDateMDString(ar.getSoaDate()) +"/" +ar.getReconciliation() +"号)";
					}				
				}
			}
			
			// Data starts at row 2. Skipped null records leave their row unwritten.
			HSSFRow rowi = sheet.createRow(i+2);
			ExportExcelUtil.createCell(rowi, 0, ar.getSerial(),  detail11);//申请单号
			ExportExcelUtil.createCell(rowi, 1, StringUtil.isEmpty(ar.getErpCustomerName())?"":ar.getErpCustomerName(),  detail11);//客户名称
			ExportExcelUtil.createCell(rowi, 2, StringUtil.isEmpty(ar.getErpCurrencyName())?"":ar.getErpCurrencyName(),  detail11);//币种
			ExportExcelUtil.createCell(rowi, 3, ar.getTaxSum()!=null?ar.getTaxSum().doubleValue():0,  sum11);//价税合计
			ExportExcelUtil.createCell(rowi, 4, StringUtil.isEmpty(ar.getProposer())?"":ar.getProposer(),  detail11);//创建人
			ExportExcelUtil.createCell(rowi, 5, StringUtil.isEmpty(ar.getRemark())?"":ar.getRemark(),  detail11);//备注
			ExportExcelUtil.createCell(rowi, 6, ar.getSoaDate()!=null?CommonUtil.getDateString(ar.getSoaDate()):"",  detail11);//对账日
			// The reconciliation value is written as text, not as a number.
			ExportExcelUtil.createCell(rowi, 7, ar.getReconciliation()!=null?(ar.getReconciliation()+""):"",  detail11);//对账日
			ExportExcelUtil.createCell(rowi, 8, soaStatus,  detail11);//对账状态的显示型字符串
			ExportExcelUtil.createCell(rowi, 9, StringUtil.isEmpty(ar.getBillsnumber()) ? "" : ar.getBillsnumber(),  detail11);
		}
	}
}
