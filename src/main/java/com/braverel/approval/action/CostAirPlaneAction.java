/*
 * Handles the airplane cost entries: add fills the entry form, create saves or updates a record,
 * delete removes one, index and detail show records, and downloadList exports a list as an Excel
 * file. The costAirPlane field is filled from the request and is often replaced by the stored
 * record that the service loads. create and delete print a plain "success" or "error" text to the
 * response instead of returning a view name. The export builds an in-memory Excel stream from a
 * template file, and the result is read back through getFileStream and getDownloadName.
 */
package com.braverel.approval.action;

import com.braverel.approval.po.TCostAirPlane;
import com.braverel.approval.service.ICostAirPlaneService;
import com.braverel.db.po.TBu;
import com.braverel.db.po.TDepartment;
import com.braverel.db.po.TSerialType;
import com.braverel.service.IDepartmentService;
import com.braverel.service.IMasterService;
import com.braverel.service.ISerialService;
import com.braverel.share.util.DateUtil;
import com.braverel.share.util.StringUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.util.ReadConfigFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 飞机费用录入表action
 */
public class CostAirPlaneAction extends ApprovalBaseAction {

	private static final long serialVersionUID = -2788018169974835577L;
	@Autowired
	private ICostAirPlaneService costAirPlaneService;
	@Autowired
	private IMasterService masterService;
	@Autowired
	private IDepartmentService departmentService;
	@Autowired
	private ISerialService serialService;
	
	private List<TBu> buList;
	private List<TDepartment> deptList;
	private List<String> companyList;
	private List<String> vendorList;
	private TCostAirPlane costAirPlane;
	
	//---------下载列表
	private InputStream fileStream=null;
	/**
	 * File name offered for the exported list; it is returned with fileStream.
	 */
	private String downloadName = "costAirPlaneList.xls";

	/**
	 * With an id, costAirPlane is replaced by the stored record so the form opens filled in;
	 * without one the form stays blank, and the lookup lists are loaded in both cases.
	 */
	public String add() throws Exception{
		if(costAirPlane!=null&&costAirPlane.getId()!=null){
			costAirPlane=costAirPlaneService.findAirPlane(costAirPlane);
		}
		buList=masterService.findBu();
		deptList=departmentService.findByBuIsNotNull();
		// Company and vendor choices are read from the ledgers named "TCentralized" and
		// "TTicketVendors".
		companyList=masterService.findListByLedger(null, "TCentralized", null);
		vendorList=masterService.findListByLedger(null, "TTicketVendors", null);
		return "add";
	}
	
	public void create() throws Exception{
		if(costAirPlane==null){
			response.getWriter().print("error");
			return;
		}else{
			try{
				// Update path: serial number, create time and delete flag are taken from the
				// stored record, so any posted values for these fields are overwritten.
				if(costAirPlane.getId()!=null){
					TCostAirPlane oldcostAirPlane=costAirPlaneService.findAirPlane(costAirPlane);
					costAirPlane.setSerialNumber(oldcostAirPlane.getSerialNumber());
					costAirPlane.setCreateTime(oldcostAirPlane.getCreateTime());
					costAirPlane.setIsDelete(oldcostAirPlane.getIsDelete());
					costAirPlaneService.updateCostCar(costAirPlane, getSessionUser());
					response.getWriter().print("success");
					return;
				}else{
					// New record: the serial number is "AF" followed by the value the serial
					// service returns for the COST_AIRPLANE type with the "yyyyMM" pattern.
					costAirPlane.setSerialNumber("AF"+serialService.saveAndfindSerial(TSerialType.COST_AIRPLANE.getType(), "yyyyMM", 3));
					costAirPlaneService.saveCostAirPlane(costAirPlane, getSessionUser());
					response.getWriter().print("success");
					return;
				}
			}catch(Exception e){
				// A failure in lookup, serial creation or save gives the client "error".
				e.printStackTrace();
				response.getWriter().print("error");
				return;
			}
		}
		
	}
	
	public void delete() throws Exception{
		if(costAirPlane==null){
			response.getWriter().print("error");
			return;
		}else{
			try{
				costAirPlaneService.deleteAirPlane(costAirPlane);
				response.getWriter().print("success");
				return;
			}catch(Exception e){
				e.printStackTrace();
				response.getWriter().print("error");
				return;
			}
		}
	}
	
	public String index() throws Exception{
		// A null filter is replaced by an empty entity, so findList always gets a non-null
		// criteria object.
		if(costAirPlane==null){
			costAirPlane=new TCostAirPlane();
		}
		buList=masterService.findBu();
		deptList=departmentService.findByBuIsNotNull();
		pages=costAirPlaneService.findList(costAirPlane, getSessionUser(), pageNo, pageSize);
		return "index";
	}
	
	public String detail(){
		// With no costAirPlane posted, the view gets null.
		if(costAirPlane!=null){
			costAirPlane=costAirPlaneService.findAirPlane(costAirPlane);
		}
		return "detail";
	}
	
	/**
	 * Uses the same pageNo and pageSize as index, so only the records of the requested page are
	 * exported; if that page is empty, fileStream stays null.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public String downloadList() throws Exception{
		// 得到导出用的查询条件
		pages = costAirPlaneService.findList(costAirPlane, getSessionUser(), pageNo, pageSize);
		fileStream=createDownloadFile((List) pages.getList());
		return "success";
	}
	
	@SuppressWarnings("deprecation")
	private InputStream createDownloadFile(List<TCostAirPlane> list) throws Exception {
		InputStream excelStream = null;
		if (list != null && !list.isEmpty()) {
			// Template folder is the web application's real path plus the configured "template"
			// entry.
			String templatePath=ServletActionContext.getServletContext().getRealPath("")+"/"+ new ReadConfigFile().getConfigFile("template");
			FileInputStream fis=new FileInputStream(templatePath+"/costAirPlaneList.xls");
			HSSFWorkbook wb = new HSSFWorkbook(new POIFSFileSystem(fis));
			fis.close();

			// Rows are written into the copy, and the original sheet is removed at the end so only
			// the filled copy is kept.
			HSSFSheet sheet = wb.cloneSheet(0);
			int col;
			TCostAirPlane costAirPlane = null;
			// 获取循环所需的逻辑样式
			HSSFCellStyle[] style = new HSSFCellStyle[15];
			// Row 1 of the template holds a sample cell for each of the 15 columns, and its styles
			// are reused for every data row.
			for (int i = 0; i < 15; i++) {
				style[i] = sheet.getRow(1).getCell(i).getCellStyle();
			}
			for (int i = 0; i < list.size(); i++) {
				// col starts at -1 and is raised before each cell, so the cells run from column 0
				// (serial number) to column 14 (remarks), matching the 15 styles.
				col = -1;
				// Rows 0 and 1 are the header and style rows, so record i goes to row i + 2; for
				// example, the first record lands in row 2.
				HSSFRow row = sheet.createRow(i + 2);
				// 设置每行的高度,渲染
				row.setHeight((short) 300);
				costAirPlane = list.get(i);
				// A null entry leaves an empty row that has only its height set.
				if (costAirPlane != null) {
					col++;
					ExportExcelUtil.createCell(row, col, costAirPlane.getSerialNumber(),style[col]);
					col++;
					ExportExcelUtil.createCell(row, col, DateUtil.getDate(costAirPlane.getTicketDate(),6),style[col]);
					col++;
					ExportExcelUtil.createCell(row, col, costAirPlane.getDeptName(),style[col]);
					col++;
					ExportExcelUtil.createCell(row, col, costAirPlane.getUserName(),style[col]);
					col++;
					ExportExcelUtil.createCell(row, col, costAirPlane.getCompanyName(),style[col]);
					col++;
					ExportExcelUtil.createCell(row, col, DateUtil.getDate(costAirPlane.getFlightDate(),6),style[col]);
					col++;
					// Start and end time share one cell, joined by " - "; the same is done for the
					// places below.
					ExportExcelUtil.createCell(row, col, costAirPlane.getStartTime()+" - "+costAirPlane.getEndTime(),style[col]);
					col++;
					// An isDomestic value of 0 prints 国内, and any other value prints 国际.
					ExportExcelUtil.createCell(row, col, costAirPlane.getIsDomestic().byteValue()==0?"国内":"国际",style[col]);
					col++;
					ExportExcelUtil.createCell(row, col, costAirPlane.getStartPlace()+" - "+costAirPlane.getEndPlace(),style[col]);
					col++;
					ExportExcelUtil.createCell(row, col, costAirPlane.getAirPlaneNo(),style[col]);
					col++;
					ExportExcelUtil.createCell(row, col, StringUtil.isEmpty(costAirPlane.getDiscount())?"":costAirPlane.getDiscount(),style[col]);
					col++;
					// A null amount is written as 0.
					ExportExcelUtil.createCell(row, col, costAirPlane.getMoney()==null?0d:costAirPlane.getMoney().doubleValue(),style[col]);
					col++;
					// An isReturn value of 0 prints 是, and any other value prints 否.
					ExportExcelUtil.createCell(row, col, costAirPlane.getIsReturn().byteValue()==0?"是":"否",style[col]);
					col++;
					ExportExcelUtil.createCell(row, col, costAirPlane.getReturnCost()==null?0d:costAirPlane.getReturnCost().doubleValue(),style[col]);
					col++;
					ExportExcelUtil.createCell(row, col, StringUtil.isEmpty(costAirPlane.getRemarks())?"":costAirPlane.getRemarks(),style[col]);
				}
			}
			wb.removeSheetAt(0);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			HSSFWorkbook hssWb=(HSSFWorkbook)wb;
			hssWb.write(out);

			// The bytes are copied into an input stream after the whole workbook has been written,
			// so the returned stream is complete.
			excelStream = new ByteArrayInputStream(out.toByteArray());
			out.close();
		}
		return excelStream;
	}
	
	public InputStream getFileStream() {
		return fileStream;
	}

	public void setFileStream(InputStream fileStream) {
		this.fileStream = fileStream;
	}

	public String getDownloadName() {
		return downloadName;
	}

	public void setDownloadName(String downloadName) {
		this.downloadName = downloadName;
	}

	public List<TBu> getBuList() {
		return buList;
	}

	public void setBuList(List<TBu> buList) {
		this.buList = buList;
	}

	public List<TDepartment> getDeptList() {
		return deptList;
	}

	public void setDeptList(List<TDepartment> deptList) {
		this.deptList = deptList;
	}

	public List<String> getCompanyList() {
		return companyList;
	}

	public void setCompanyList(List<String> companyList) {
		this.companyList = companyList;
	}

	public List<String> getVendorList() {
		return vendorList;
	}

	public void setVendorList(List<String> vendorList) {
		this.vendorList = vendorList;
	}

	public TCostAirPlane getCostAirPlane() {
		return costAirPlane;
	}

	public void setCostAirPlane(TCostAirPlane costAirPlane) {
		this.costAirPlane = costAirPlane;
	}
	
}
