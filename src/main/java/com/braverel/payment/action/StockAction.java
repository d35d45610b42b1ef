/*
 * Queries vendor stock records by invoice-date range and either shows them a page at a time or
 * exports them to Excel. index looks up by vendor id and runs the query only once the isQuery flag
 * is non-empty. vendor accepts an id or, failing that, a vendor name. exportVendor builds the same
 * filter, fills a workbook read from the configured template folder and sends it as a download.
 * The paged paths count first and fetch rows only when the count is positive, passing the paged
 * rows through a second findList overload before display; request parameters arrive through the
 * setters before the action method runs.
 */
package com.braverel.payment.action;

import com.braverel.action.admin.AdminBaseAction;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TVendor;
import com.braverel.db.po.VStock;
import com.braverel.service.IStockService;
import com.braverel.service.IVendorService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.util.ImportExcelUtil;
import com.braverel.util.ReadConfigFile;

import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;

public class StockAction extends AdminBaseAction {
	private String navTag;

	private static final long serialVersionUID = 1L;
	@Autowired
	private IStockService stockService;
	@Autowired
	private IVendorService vendorService;

	private Integer vendorId;
	private TVendor vendor;
	private Integer paymentId;
	private Date invoiceDate;
	private Date invoiceDateEnd;
	private String isQuery;
	private String vendorName;


	private String secondMenuTag;

	@Override
	public String getNavTag() {
		return navTag;
	}

	public String index() throws Exception {
		// Without a vendor id no new pages object is created, and the view gets whatever the base
		// action already holds.
		if (vendorId != null) {
			this.pages = new Pages();
			vendor = vendorService.find(vendorId);
			// The vendor is loaded for display even when isQuery is empty, so a first visit shows
			// the vendor with no search run.
			if (!StringUtil.isEmpty(isQuery)) {

				VStock stock = new VStock();
				stock.setVendorId(vendorId);
				stock.setInvoiceDate(invoiceDate);
				stock.setInvoiceDateEnd(invoiceDateEnd);
				Long count = stockService.findCount(stock);
				// With a zero count the list stays unset, but count, page number and page size are
				// still set so the view can show an empty result.
				if (count > 0) {
					List list = stockService.findList(stockService.findList(stock, this.pageNo, this.pageSize));
					this.pages.setList(list);
				}
				this.pages.setCount(count.intValue());
				this.pages.setPageNo(this.pageNo);
				this.pages.setPageSize(this.pageSize);
			}
		}
		this.navTag = "paymentApproval";
		return "index";
	}
    /**
     * 根据vendor_name获取VStock
     */
	public String vendor() {
		this.navTag = "stock";
		this.secondMenuTag = "vendorStock";
		if (vendorId != null || !StringUtil.isEmpty(vendorName)) {
			this.pages = new Pages();

			VStock stock = new VStock();
			// The id wins when both are given; the name is used only when there is no id.
			if (vendorId != null) {
				stock.setVendorId(vendorId);
			} else {
				stock.setVendorName(vendorName);
			}
			stock.setInvoiceDate(invoiceDate);
			stock.setInvoiceDateEnd(invoiceDateEnd);
			Long count = stockService.findCount(stock);
			if (count > 0) {
				List list = stockService.findList(stockService.findList(stock, this.pageNo, this.pageSize));
				this.pages.setList(list);
			}
			this.pages.setCount(count.intValue());
			this.pages.setPageNo(this.pageNo);
			this.pages.setPageSize(this.pageSize);
		}
		
		return "vendor";
	}

	public void exportVendor() throws Exception {
		if (vendorId != null || !StringUtil.isEmpty(vendorName)) {
			this.pages = new Pages();

			VStock stock = new VStock();
			if (vendorId != null) {
				stock.setVendorId(vendorId);
			} else {
				stock.setVendorName(vendorName);
			}
			stock.setInvoiceDate(invoiceDate);
			stock.setInvoiceDateEnd(invoiceDateEnd);
			List list = stockService.findList(stockService.findList(stock, -1, this.pageSize));
			
			// The template path is the web app's real root, then "/", then the folder named by the
			// "template" config key, and finally "/vendor_stock.xls".
			String whichPath = ServletActionContext.getServletContext().getRealPath("") + "/" + new ReadConfigFile().getConfigFile("template");
			HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath + "/vendor_stock.xls");
			stockService.createwb(vendorName, invoiceDate, invoiceDateEnd, list, wb);
			
			String fileName = "vendor_stock" + vendorName + ".xls";
			ExportExcelUtil.downloadExcel(wb, fileName);
		}
	}

	public String getSecondMenuTag() {
		return secondMenuTag;
	}

	public Integer getVendorId() {
		return vendorId;
	}

	public void setVendorId(Integer vendorId) {
		this.vendorId = vendorId;
	}

	public Integer getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(Integer paymentId) {
		this.paymentId = paymentId;
	}

	public TVendor getVendor() {
		return vendor;
	}

	public Date getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public Date getInvoiceDateEnd() {
		return invoiceDateEnd;
	}

	public void setInvoiceDateEnd(Date invoiceDateEnd) {
		this.invoiceDateEnd = invoiceDateEnd;
	}

	public String getIsQuery() {
		return isQuery;
	}

	public void setIsQuery(String isQuery) {
		this.isQuery = isQuery;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}



}
