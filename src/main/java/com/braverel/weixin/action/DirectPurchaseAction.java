/*
 * Back-office action for direct-purchase inventory codes and orders. It searches codes with
 * paging, shows, edits and deactivates a single code, exports codes looked up by invCode into an
 * .xls template, and imports codes from an uploaded .xls or .xlsx sheet. findInvCode, findOrder
 * and the single-code methods start from a new inherited pages holder and return a result name.
 * upload() instead prints a message text to the response, and export() streams a file. All data
 * access goes through directPurchaseService, which is set through its setter.
 */
package com.braverel.weixin.action;

import com.braverel.action.admin.AdminBaseAction;
import com.braverel.db.po.Pages;
import com.braverel.share.util.StringUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.util.ImportExcelUtil;
import com.braverel.util.ReadConfigFile;
import com.braverel.weixin.model.po.DirectPurchaseInvCode;
import com.braverel.weixin.model.po.DirectPurchaseOrder;
import com.braverel.weixin.service.IDirectPurchaseService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.OfficeXmlFileException;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.struts2.ServletActionContext;

public class DirectPurchaseAction extends AdminBaseAction {

	private static final long serialVersionUID = 1L;

	private String weixinId;
	private String invCode;
	private Integer id;
	private DirectPurchaseOrder order;
	private DirectPurchaseInvCode dpInvCode;
	private String msg;
	private IDirectPurchaseService directPurchaseService;
	/**
	 * Uploaded workbook file. fileName holds its client-side name, which is checked for an Excel
	 * type before any parsing.
	 */
	private File excel;	
	private String fileName;	
	/**
	 * Optional bounds on the update time used as a filter by findInvCode.
	 */
	public Date startDate;    //时间
	public Date endDate;
	
	@Override
	public String execute() throws Exception{
		return findInvCode();
	}

	/**
	 * 根据参数进行查询
	 */
	public String findInvCode() throws Exception {
		pages = new Pages();
		// The code filter is trimmed so stray spaces from the search box still match; a null
		// filter stays null.
		if(invCode!=null){
			invCode = invCode.trim();
		}
		DirectPurchaseInvCode dpic = new DirectPurchaseInvCode();
		dpic.setInvCode(invCode);
		dpic.setUpdateTime(startDate);
		dpic.setUpdateTimeEnd(endDate);
		// The count runs first, so the list query is skipped when nothing matches and pages then
		// carries only the count. A pageNo of 0 is treated as page 1, and pages hold 20 rows each.
		int count = directPurchaseService.findInvCodeCount(dpic);
		pages.setCount(count);
		if (pageNo == 0)
			pageNo = 1;
		if (count > 0) {
			List<DirectPurchaseInvCode> list = directPurchaseService.findInvCode(dpic, pageNo, 20);
			pages.setList(list);
			pages.setPageNo(pageNo);
			pages.setPageSize(20);
		}
		return "findInvCode";
	}
	
	// 单条记录
	public String InvCodeDetail() throws Exception{
		pages = new Pages();
		// A missing row leaves dpInvCode null for the "InvCodeDetail" view.
		dpInvCode = directPurchaseService.findInvCodeById(id);
		return "InvCodeDetail";
	}
	
	// 更新产品信息
	public String InvCodeUpdate() throws Exception{
		pages = new Pages();		
		// The edited record is bound from the form. Its code and currency are trimmed, so both
		// must be present, and the update time is stamped with the current time before saving.
		if(dpInvCode != null){
			dpInvCode.setInvCode(dpInvCode.getInvCode().trim());
			dpInvCode.setCurrency(dpInvCode.getCurrency().trim());
			dpInvCode.setUpdateTime(new Date());
			directPurchaseService.InvCodeUpdate(dpInvCode);//修改				
		}		
		return "toFindInvCode";
	}
	
	//删除产品信息
	public String InvCodeDelete() throws Exception{
		pages = new Pages();
		dpInvCode = directPurchaseService.findInvCodeById(id);
		if(dpInvCode != null){
			// Deletion is soft: the row is saved with isActive false rather than removed.
			dpInvCode.setIsActive(false);
			directPurchaseService.InvCodeUpdate(dpInvCode);//修改	
			dpInvCode.setInvCode("");
		}
		return "toFindInvCode";
	}
	
	public String export() throws Exception {
		// Uses the overload keyed by the raw invCode string, which is not trimmed here as it is in
		// findInvCode.
		List<DirectPurchaseInvCode> list= directPurchaseService.findInvCode(invCode,11, -1);
		// The template is read from the web app's real path plus the folder named by the
		// "template" config entry, and the service fills it with the list.
		String whichPath = ServletActionContext.getServletContext().getRealPath(
				"")
				+ "/" + new ReadConfigFile().getConfigFile("template");
		HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath
				+ "/DirectPurchaseInvCode.xls");
		directPurchaseService.createwb(list, wb);
		String fileName = "现货直购产品列表.xls";
		ExportExcelUtil.downloadExcel(wb, fileName);
		// Returning null tells Struts to render no view, because the workbook has already been
		// written to the response.
		return null;
	}
	
	public void upload() throws IOException{
		StringBuffer msg=new StringBuffer();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		// A wrong file type skips parsing, and the reply is just the type message.
		if(!ImportExcelUtil.isExcelType(fileName)){
			msg.append("文件类型不对；");
		}else{
			List<DirectPurchaseInvCode> dList=new ArrayList<DirectPurchaseInvCode>();
			HSSFRow row=null;
			XSSFRow row2=null;
			DirectPurchaseInvCode ic=null;		
			try {
				// The file is first opened as a legacy .xls workbook. POI throws
				// OfficeXmlFileException for an .xlsx file, which sends the same parsing to the
				// XSSF branch below.
				HSSFWorkbook wb = ImportExcelUtil.getWorkbook(excel);
				HSSFSheet sheet=wb.getSheetAt(0);
				// getLastRowNum is zero-based, so adding 1 gives the row count. The loop starts at
				// 1 to skip the header row, and empty rows come back null and are passed over.
				int rowCount=sheet.getLastRowNum()+1;
				HSSFCell cell=null;
				for(int i=1;i<rowCount;i++){
					row =sheet.getRow(i);
					if(row!=null){
						ic=new DirectPurchaseInvCode();
						// Column positions are fixed, so a sheet with reordered or inserted
						// columns puts values into the wrong fields.
						cell=row.getCell(0);//品牌
						ic.setBrand(ImportExcelUtil.getCellValueStrTrim(cell));
						cell=row.getCell(1);//物料编号
						ic.setInvCode(ImportExcelUtil.getCellValueStrTrim(cell));	
						cell=row.getCell(2);//参考单价
						// A null from getCellValueDou leaves the price unset, which later rejects
						// the row with the "empty or not a number" message.
						if(ImportExcelUtil.getCellValueDou(cell) != null){
							ic.setPrice(ImportExcelUtil.getCellValueDou(cell).floatValue());
						}
						cell=row.getCell(3);//币种
						ic.setCurrency(ImportExcelUtil.getCellValueStrTrim(cell));
						cell=row.getCell(4);//库存
						if(ImportExcelUtil.getCellValueDou(cell) != null){
							ic.setStock(ImportExcelUtil.getCellValueDou(cell).floatValue());
						}
						cell=row.getCell(5);//Mpq
						if(ImportExcelUtil.getCellValueDou(cell) != null){
							ic.setMpq(ImportExcelUtil.getCellValueDou(cell).floatValue());
						}
						cell=row.getCell(6);//Moq
						if(ImportExcelUtil.getCellValueDou(cell) != null){
							ic.setMoq(ImportExcelUtil.getCellValueDou(cell).floatValue());
						}
						cell=row.getCell(7);//packing
						ic.setPacking(ImportExcelUtil.getCellValueStrTrim(cell));
						cell=row.getCell(8);//Package
						ic.setIcPackage(ImportExcelUtil.getCellValueStrTrim(cell));
						cell=row.getCell(9);//订货周期
						if(ImportExcelUtil.getCellValueDou(cell) != null){
							// intValue truncates, so 2.9 in the lead-time column is stored as 2.
							ic.setOrderLeadWeek(ImportExcelUtil.getCellValueDou(cell).intValue());
						}
						cell=row.getCell(10);//有效期
						ic.setExpiryDate(ImportExcelUtil.getCellValueDate(cell));
						cell=row.getCell(11);//备注
						ic.setRemark(ImportExcelUtil.getCellValueStrTrim(cell));
						cell=row.getCell(12);//为“是”时置为无效
						// Only the exact text "是" after trimming deactivates the row; an empty
						// cell or any other value marks it active.
						if((ImportExcelUtil.getCellValueStrTrim(cell) != null)&&(ImportExcelUtil.getCellValueStrTrim(cell).equals("是"))){
							ic.setIsActive(false);
						}else{
							ic.setIsActive(true);
						}
						//型号/参考单价(数字)/币种/库存(数字)为必填项 
				      if((StringUtil.isEmpty(ic.getInvCode()) == false) && (null != ic.getStock()) && (null != ic.getPrice())&&(!StringUtil.isEmpty(ic.getCurrency()))){
							// A row is kept only when code, price, stock and currency are all
							// present. A row without a code is dropped silently, and a row with a
							// code but missing fields adds one message per missing field.
							dList.add(ic);
						}else if(StringUtil.isEmpty(ic.getInvCode()) == false){
					      if(ic.getPrice()== null){
					        // The reported row number is the zero-based sheet index i, so the
					        // first data row below the header is reported as row 1.
					        msg.append("第"+i+"行"+ic.getInvCode()+"的价格为空或者不是数字；"+"\r");
					      }	
					      if(ic.getStock()== null){
					        msg.append("第"+i+"行"+ic.getInvCode()+"的库存为空或者不是数字；"+"\r");
					      }
					      if(ic.getCurrency()== null){
						    msg.append("第"+i+"行"+ic.getInvCode()+"的币种为空；"+"\r");
						  }
					    }
					}
				}  
			} catch (OfficeXmlFileException e){
				//Excel版本是2007
				try {
					// The .xlsx retry reopens the file by its absolute path and repeats the same
					// column mapping and checks; only the row and cell types differ.
					XSSFWorkbook wb = ImportExcelUtil.getWorkbook2007(excel.getAbsolutePath());
					XSSFSheet sheet=wb.getSheetAt(0);
					int rowCount=sheet.getLastRowNum() + 1;
					XSSFCell cell=null;
					for(int i=1;i<rowCount;i++){
						row2 =sheet.getRow(i);
						if(row2 !=null){
							ic=new DirectPurchaseInvCode();
							cell=row2.getCell(0);//品牌
							ic.setBrand(ImportExcelUtil.getCellValueStrTrim(cell));
							cell=row2.getCell(1);//物料编号
							ic.setInvCode(ImportExcelUtil.getCellValueStrTrim(cell));	
							cell=row2.getCell(2);//参考单价
							if(ImportExcelUtil.getCellValueDou(cell) != null){
								ic.setPrice(ImportExcelUtil.getCellValueDou(cell).floatValue());
							}
							cell=row2.getCell(3);//币种
							ic.setCurrency(ImportExcelUtil.getCellValueStrTrim(cell));
							cell=row2.getCell(4);//库存
							if(ImportExcelUtil.getCellValueDou(cell) != null){
								ic.setStock(ImportExcelUtil.getCellValueDou(cell).floatValue());
							}
							cell=row2.getCell(5);//Mpq
							if(ImportExcelUtil.getCellValueDou(cell) != null){
								ic.setMpq(ImportExcelUtil.getCellValueDou(cell).floatValue());
							}
							cell=row2.getCell(6);//Moq
							if(ImportExcelUtil.getCellValueDou(cell) != null){
								ic.setMoq(ImportExcelUtil.getCellValueDou(cell).floatValue());
							}
							cell=row2.getCell(7);//packing
							ic.setPacking(ImportExcelUtil.getCellValueStrTrim(cell));
							cell=row2.getCell(8);//Package
							ic.setIcPackage(ImportExcelUtil.getCellValueStrTrim(cell));
							cell=row2.getCell(9);//订货周期
							if(ImportExcelUtil.getCellValueDou(cell) != null){
								ic.setOrderLeadWeek(ImportExcelUtil.getCellValueDou(cell).intValue());
							}
							cell=row2.getCell(10);//有效期
							ic.setExpiryDate(ImportExcelUtil.getCellValueDate(cell));
							cell=row2.getCell(11);//备注
							ic.setRemark(ImportExcelUtil.getCellValueStrTrim(cell));
							cell=row2.getCell(12);//为“是”时置为无效
							if((ImportExcelUtil.getCellValueStrTrim(cell) != null)&&(ImportExcelUtil.getCellValueStrTrim(cell).equals("是"))){
								ic.setIsActive(false);
							}else{
								ic.setIsActive(true);
							}
							//型号/参考单价(数字)/币种/库存(数字)为必填项 
							if((StringUtil.isEmpty(ic.getInvCode()) == false) && (null != ic.getStock()) && (null != ic.getPrice())&&(!StringUtil.isEmpty(ic.getCurrency()))){
								dList.add(ic);
							}else if(StringUtil.isEmpty(ic.getInvCode()) == false){
						      if(ic.getPrice()== null){
						        msg.append("第"+i+"行"+ic.getInvCode()+"的价格为空或者不是数字；"+"\r");
						      }	
						      if(ic.getStock()== null){
						        msg.append("第"+i+"行"+ic.getInvCode()+"的库存为空或者不是数字；"+"\r");
						      }
						      if(ic.getCurrency()== null){
							    msg.append("第"+i+"行"+ic.getInvCode()+"的币种为空；"+"\r");
							  }
						    }
						}
					}  
				} catch (Exception e1) {
					// A failure during the retry is reported the same way as one in the first
					// attempt.
					e1.printStackTrace();
					dList=null;
					msg.append("文件解析出错，未导入；"+"\r");
				}					
				} catch (Exception e) {
				e.printStackTrace();
				dList=null;
				msg.append("文件解析出错，未导入；"+"\r");
			}
			// Rows are uploaded only when parsing completes. If parsing stops on an exception part
			// way through, nothing is uploaded and the error is reported in msg.
			if(dList!=null){
				try {
					// The service's result text is appended after any row messages. If the service
					// throws, the error is only printed, and the reply carries just the messages
					// gathered so far.
					msg.append(directPurchaseService.upload(dList));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}		
		// The collected text is printed on both branches, including the wrong-type case.
		response.getWriter().print(msg);
	}
	
	/*
	 * 查询订单信息
	 */
	public String findOrder() throws Exception{
		pages = new Pages();
		// The order filter is bound from the request and passed on as is. Counting, the page-1
		// default and the 20-row page size follow findInvCode.
		int count = directPurchaseService.findOrderCount(order);
		pages.setCount(count);
		if (pageNo == 0)
			pageNo = 1;
		if (count > 0) {
			List<DirectPurchaseOrder> list = directPurchaseService.findOrder(order, pageNo, 20);
			pages.setPageNo(pageNo);
			pages.setList(list);
			pages.setPageSize(20);
		}
		return "order";
	}

	public String getWeixinId() {
		return weixinId;
	}

	public void setWeixinId(String weixinId) {
		this.weixinId = weixinId;
	}

	public String getInvCode() {
		return invCode;
	}

	public void setInvCode(String invCode) {
		this.invCode = invCode;
	}

	public DirectPurchaseOrder getOrder() {
		return order;
	}

	public void setOrder(DirectPurchaseOrder order) {
		this.order = order;
	}

	public DirectPurchaseInvCode getDpInvCode() {
		return dpInvCode;
	}

	public void setDpInvCode(DirectPurchaseInvCode dpInvCode) {
		this.dpInvCode = dpInvCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setDirectPurchaseService(
			IDirectPurchaseService directPurchaseService) {
		this.directPurchaseService = directPurchaseService;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public File getExcel() {
		return excel;
	}

	public void setExcel(File excel) {
		this.excel = excel;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

}
