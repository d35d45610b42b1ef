/*
 * Serves spreadsheet downloads as a Struts action: a generic download of a named file from a
 * configured folder, single-record exports (order, dispatch, invoice, quotation, VAT) that fill a
 * template through a service, and bulk list exports that write rows directly. Each export resolves
 * the template folder as the web app's real path plus the value ReadConfigFile gives for
 * "template", loads an .xls through ImportExcelUtil, fills it, then streams it with
 * ExportExcelUtil.downloadExcel. Customer variants build their criteria from the session's
 * "loginVipUser"; admin variants use "loginUser" with verify flags and its customer and
 * inventory-class lists. Inputs arrive through the setters, and every export overwrites the shared
 * whichPath field.
 */
package com.braverel.action;

import com.braverel.db.po.TCurrency;
import com.braverel.db.po.TCustomer;
import com.braverel.db.po.TDispatch;
import com.braverel.db.po.TDispatchDetail;
import com.braverel.db.po.TOrder;
import com.braverel.db.po.TOrderDetail;
import com.braverel.db.po.TQuotation;
import com.braverel.db.po.TUser;
import com.braverel.db.po.TVat;
import com.braverel.db.po.TVipUser;
import com.braverel.service.IDispatchService;
import com.braverel.service.IOrderService;
import com.braverel.service.IQuotationService;
import com.braverel.service.IVatService;
import com.braverel.share.util.DateUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.util.ImportExcelUtil;
import com.braverel.util.ReadConfigFile;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.struts2.ServletActionContext;

public class ExportExcelAction extends BaseAction {

	/**
	 * Kept because the action is Serializable through BaseAction; the static getter below only
	 * returns it.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 文件路径
	 */
	private String whichPath;

	/**
	 * 文件名称
	 */
	private String fileName;

	/**
	 * 显示的文件名称
	 */
	private String downloadFileName;

	/**
	 * saleOrderNo
	 */
	private String saleOrderNo;

	/**
	 * 导出excel，下载Excel
	 */
	@Override
	public String execute() throws Exception {
		// On entry whichPath holds a config key, not a path; it is replaced by the resolved
		// folder. For example, key "files" mapped to "upload" gives "<real path>/upload".
		whichPath = ServletActionContext.getServletContext().getRealPath("")
				+ "/" + new ReadConfigFile().getConfigFile(whichPath);
		try {
			// Rejects a missing name or one that resolves outside the folder, such as
			// "../WEB-INF/web.xml". The thrown IOException is caught below, so the client gets the
			// same "error" text as for an unreadable file.
			if (!isInsideFolder(whichPath, fileName)) {
				throw new IOException("file not found: " + fileName);
			}
			Workbook wb = ImportExcelUtil.getWorkbook(whichPath + "/"
					+ fileName);
			ExportExcelUtil.downloadExcel(wb, downloadFileName);
		} catch (IOException e) {
			response.getWriter().print("error");
		}
		// Returning null tells Struts not to render a result, since the response has already been
		// written.
		return null;
	}

	/**
	 * Canonical paths resolve "..", "." and symbolic links before comparing, so only the real
	 * location counts. Example: folder "/app/files" and name "../x.xls" give target "/app/x.xls",
	 * which lacks the prefix "/app/files/", so the method returns false. A null name returns false
	 * without touching the file system.
	 */
	private static boolean isInsideFolder(String folder, String name)
			throws IOException {
		if (name == null) {
			return false;
		}
		File base = new File(folder).getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		// A trailing separator is ensured so a sibling such as "/app/files2/a.xls" does not pass
		// as inside "/app/files". A root folder like "/" already ends with one and is used as is.
		String prefix = base.getPath().endsWith(File.separator) ? base
				.getPath() : base.getPath() + File.separator;
		return target.getPath().startsWith(prefix);
	}

	/**
	 * Set through setOrderService; used by the order detail and order list exports.
	 */
	private IOrderService orderService;

	/**
	 * orderId
	 */
	private Integer orderId;

	/**
	 * 导出订单详细Excel
	 * 
	 * @throws Exception
	 * 
	 */
	public String exportOrderDetail() throws Exception {
		// With no orderId nothing is written and the action returns null, leaving an empty
		// response.
		if (orderId != null) {
			TVipUser vipUser = (TVipUser) session.get("loginVipUser");
			TOrder order = new TOrder();
			// The session's VIP user is placed in the criteria together with the id, so
			// findOrderInfo receives the customer's identity along with the order id.
			order.setTVipUser(vipUser);
			order.setId(orderId);
			order = orderService.findOrderInfo(order);
			// A null result means no matching order; nothing is streamed.
			if (order != null) {
				Set<TOrderDetail> orderDetailList = order.getTOrderDetails();
				whichPath = ServletActionContext.getServletContext()
						.getRealPath("")
						+ "/"
						+ new ReadConfigFile().getConfigFile("template");
				HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath
						+ "/customerOrder.xls");
				// createwb fills the loaded template in place, so it must run after loading and
				// before downloadExcel.
				orderService.createwb(order, orderDetailList, wb);
				// For sale order number "SO100" the download is named "OrderSO100.xls".
				String fileName = "Order" + order.getSaleOrderNo() + ".xls";
				ExportExcelUtil.downloadExcel(wb, fileName);
			}
		}
		return null;
	}

	/**
	 * 管理员导出订单详细Excel
	 * 
	 * @throws Exception
	 * 
	 */
	public String exportOrderDetailAdmin() throws Exception {
		if (orderId != null) {
			TOrder order = new TOrder();
			order.setId(orderId);

			// Requires an admin in the session under "loginUser"; its lists are read directly.
			TUser user = (TUser) session.get("loginUser");
			// The verify flag and the admin's customer and inventory-class lists are passed in the
			// criteria instead of a VIP user.
			order.setVerify(true);
			order.setCustomerIdList(user.getCustomerList());
			order.setInventoryClassIdList(user.getInventoryClassList());

			order = orderService.findOrderInfo(order);
			if (order != null) {
				Set<TOrderDetail> orderDetailList = order.getTOrderDetails();
				whichPath = ServletActionContext.getServletContext()
						.getRealPath("")
						+ "/"
						+ new ReadConfigFile().getConfigFile("template");
				HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath
						+ "/customerOrder.xls");
				orderService.createwb(order, orderDetailList, wb);
				String fileName = "Order" + order.getSaleOrderNo() + ".xls";
				ExportExcelUtil.downloadExcel(wb, fileName);
			}
		}
		return null;
	}

	/**
	 * dispatchNumber
	 */
	private String dispatchNumber;

	/**
	 * dispatchService
	 */
	private IDispatchService dispatchService;

	/**
	 * 导出出货指示Excel（客户导出）
	 * 
	 * @throws Exception
	 */
	public String exportDispatchDetail() throws Exception {
		// Both null and empty dispatch numbers skip the export.
		if (dispatchNumber != null && !dispatchNumber.equals("")) {
			TVipUser vipUser = (TVipUser) session.get("loginVipUser");
			TDispatch dispatch = new TDispatch();
			// Without a VIP user no customer id is set, so the criteria hold only the dispatch
			// number.
			if (vipUser != null) {
				TCustomer customer = vipUser.getTCustomer();
				dispatch.setCustomerId(customer.getId());
			}
			dispatch.setDispatchNumber(dispatchNumber);
			dispatch = dispatchService.findDispatch(dispatch);
			if (dispatch != null) {
				exportDispatchExcel(dispatch);
			}
		}
		return null;
	}

	/**
	 * 导出出货指示Excel（管理员导出）
	 * 
	 * @throws Exception
	 */
	public String exportDispatchDetailAdmin() throws Exception {
		// Admin counterpart of exportDispatchDetail: same lookup, but with the admin's verify flag
		// and id lists in place of a customer id.
		if (dispatchNumber != null && !dispatchNumber.equals("")) {
			TDispatch dispatch = new TDispatch();
			dispatch.setDispatchNumber(dispatchNumber);

			TUser user = (TUser) session.get("loginUser");
			dispatch.setVerify(true);
			dispatch.setCustomerIdList(user.getCustomerList());
			dispatch.setInventoryClassIdList(user.getInventoryClassList());

			dispatch = dispatchService.findDispatch(dispatch);
			if (dispatch != null) {
				exportDispatchExcel(dispatch);
			}
		}
		return null;
	}

	/**
	 * 导出发票Excel（客户导出）
	 * 
	 * @throws Exception
	 */
	public String exportInvoiceDetail() throws Exception {
		// Same lookup as exportDispatchDetail; only the template filled afterwards differs.
		if (dispatchNumber != null && !dispatchNumber.equals("")) {
			TVipUser vipUser = (TVipUser) session.get("loginVipUser");
			TDispatch dispatch = new TDispatch();
			if (vipUser != null) {
				TCustomer customer = vipUser.getTCustomer();
				dispatch.setCustomerId(customer.getId());
			}
			dispatch.setDispatchNumber(dispatchNumber);
			dispatch = dispatchService.findDispatch(dispatch);
			if (dispatch != null) {
				exportInvoiceExcel(dispatch);
			}
		}
		return null;
	}

	/**
	 * 导出发票Excel（管理员导出）
	 * 
	 * @throws Exception
	 */
	public String exportInvoiceDetailAdmin() throws Exception {
		// Admin lookup as in exportDispatchDetailAdmin, followed by the invoice template.
		if (dispatchNumber != null && !dispatchNumber.equals("")) {
			TDispatch dispatch = new TDispatch();
			dispatch.setDispatchNumber(dispatchNumber);

			TUser user = (TUser) session.get("loginUser");
			dispatch.setVerify(true);
			dispatch.setCustomerIdList(user.getCustomerList());
			dispatch.setInventoryClassIdList(user.getInventoryClassList());

			dispatch = dispatchService.findDispatch(dispatch);
			if (dispatch != null) {
				exportInvoiceExcel(dispatch);
			}
		}
		return null;
	}

	/**
	 * 导出发票出货指示Excel
	 * 
	 * @param dispatch
	 * @throws Exception
	 */
	private void exportInvoiceExcel(TDispatch dispatch) throws Exception {
		// Fills "Commercial Invoice.xls" through createwbInvoice; dispatch number "D7" yields
		// "InvoiceD7.xls".
		if (dispatch != null) {
			whichPath = ServletActionContext.getServletContext()
					.getRealPath("")
					+ "/"
					+ new ReadConfigFile().getConfigFile("template");
			HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath
					+ "/Commercial Invoice.xls");
			dispatchService.createwbInvoice(dispatch, wb);
			String fileName = "Invoice" + dispatch.getDispatchNumber() + ".xls";
			ExportExcelUtil.downloadExcel(wb, fileName);
		}

	}

	/**
	 * 导出出货指示Excel
	 * 
	 * @param dispatch
	 * @throws Exception
	 */
	private void exportDispatchExcel(TDispatch dispatch) throws Exception {
		// Same flow as the invoice export but with "dispatch.xls" and createwb; dispatch number
		// "D7" yields "ShipD7.xls".
		if (dispatch != null) {
			whichPath = ServletActionContext.getServletContext()
					.getRealPath("")
					+ "/"
					+ new ReadConfigFile().getConfigFile("template");
			HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath
					+ "/dispatch.xls");
			dispatchService.createwb(dispatch, wb);
			String fileName = "Ship" + dispatch.getDispatchNumber() + ".xls";
			ExportExcelUtil.downloadExcel(wb, fileName);
		}

	}

	/**
	 * quotationService
	 */
	private IQuotationService quotationService;

	/**
	 * vatService
	 */
	private IVatService vatService;

	/**
	 * shipStatus
	 */
	private Byte shipStatus = -1;

	/**
	 * invoiceDate
	 */
	private Date invoiceDate;

	/**
	 * invoiceDateEnd
	 */
	private Date invoiceDateEnd;

	/**
	 * inventoryCode
	 */
	private String inventoryCode;

	/**
	 * customerCode
	 */
	private String customerCode;

	/**
	 * status
	 */
	private Byte status;

	/**
	 * expectDate
	 */
	private Date expectDate;

	/**
	 * expectDateEnd
	 */
	private Date expectDateEnd;

	/**
	 * 临时客户导出订单
	 * 
	 * @throws Exception
	 */
	public void exportOrderListByVipUser() throws Exception {
		// Criteria come from the session's VIP user plus the order number, invoice date range and
		// inventory code inputs; any of these may be null.
		TVipUser vipUser = (TVipUser) session.get("loginVipUser");
		TOrder order = new TOrder();
		order.setTVipUser(vipUser);
		order.setSaleOrderNo(saleOrderNo);
		order.setInvoiceDate(invoiceDate);
		order.setInvoiceDateEnd(invoiceDateEnd);
		order.setInventoryCode(inventoryCode);
		List<TOrder> orderList = orderService.findOrderList(order, -1, -1,
				false, null);
		exportOrderListExcel(orderList);
	}

	/**
	 * 管理员导出订单
	 * 
	 * @throws Exception
	 */
	public void exportOrderListByAdmin() throws Exception {
		// Admin criteria add the currency and expected-date range; the currency object is built
		// even when currencyId is null.
		TOrder order = new TOrder();
		order.setInvoiceDate(invoiceDate);
		order.setInvoiceDateEnd(invoiceDateEnd);
		order.setInventoryCode(inventoryCode);

		TCurrency currency = new TCurrency();
		currency.setId(currencyId);
		order.setTCurrency(currency);

		order.setExpectDate(expectDate);
		order.setExpectDateEnd(expectDateEnd);

		order.setSaleOrderNo(saleOrderNo);

		TUser user = (TUser) session.get("loginUser");
		order.setVerify(true);
		order.setCustomerIdList(user.getCustomerList());
		order.setInventoryClassIdList(user.getInventoryClassList());
		// Besides the id lists, the admin user itself and both list-verify flags go into the
		// criteria.
		order.setAdminLoginUser(user);
		order.setVerifyCusList(true);
		order.setVerifyICList(true);

		List<TOrder> orderList = orderService.findOrderList(order, -1, -1,
				false, null);
		exportOrderListExcel(orderList);
	}

	/**
	 * 导出订单
	 * 
	 * @param orderList
	 */
	private void exportOrderListExcel(List<TOrder> orderList) {
		// A null or empty list writes nothing, so the client gets an empty response.
		if (orderList != null && !orderList.isEmpty()) {
			whichPath = ServletActionContext.getServletContext()
					.getRealPath("")
					+ "/"
					+ new ReadConfigFile().getConfigFile("template");
			try {
				HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath
						+ "/bulkExportOrderTemplate.xls");
				// Row 0 is left as the template has it; data starts at row 1. Each order detail
				// gets its own row, so two orders with 3 and 2 details fill rows 1 to 5, and
				// orders without details add none.
				int rowIndex = 1;
				int len = orderList.size();
				HSSFSheet sheet = wb.getSheetAt(0);
				for (int i = 0; i < len; i++) {
					TOrder order = orderList.get(i);
					Set<TOrderDetail> orderDetailList = order
							.getTOrderDetails();
					if (null != orderDetailList && !orderDetailList.isEmpty()) {
						for (TOrderDetail orderDetail : orderDetailList) {
							if (orderDetail != null) {
								HSSFRow row = sheet.createRow(rowIndex);
								// Columns 1 and 5 are never written and keep the template's
								// content; column 7 is written as an empty string.
								ExportExcelUtil.createCell(row, 0, order
										.getSaleOrderNo());
								ExportExcelUtil.createCell(wb, row, 2, order
										.getInvoiceDate());
								ExportExcelUtil.createCell(row, 3, orderDetail
										.getPartNo());
								ExportExcelUtil.createCell(row, 4, orderDetail
										.getPartName());
								// Quantity is read without a null check, so every detail must
								// carry one.
								ExportExcelUtil.createCell(row, 6, orderDetail
										.getQuantity().doubleValue());
								ExportExcelUtil.createCell(row, 7, "");
								// Price and sum cells are only created when present, leaving those
								// cells absent otherwise.
								if (orderDetail.getTaxUnitPrice() != null) {
									ExportExcelUtil.createCell(row, 8,
											orderDetail.getTaxUnitPrice()
													.doubleValue());
								}
								if (orderDetail.getTaxSum() != null) {
									ExportExcelUtil.createCell(row, 9,
											orderDetail.getTaxSum()
													.doubleValue());
								}
								ExportExcelUtil.createCell(wb, row, 10,
										orderDetail.getExpectDate());
								rowIndex++;
							}
						}
					}
				}

				// The name is "orderList" plus today's date in DateUtil format 7.
				String fileName = "orderList"
						+ DateUtil.getDate(new Date(), 7) + ".xls";
				ExportExcelUtil.downloadExcel(wb, fileName);
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * dispatchDate
	 */
	private Date dispatchDate;

	/**
	 * dispatchDateEnd
	 */
	private Date dispatchDateEnd;

	/**
	 * 临时客户导出出货指示书
	 * 
	 * @throws Exception
	 */
	public void exportDispatchListByVipUser() throws Exception {
		// Unlike the detail exports, this requires a VIP user in the session and a customer on it.
		TVipUser vipUser = (TVipUser) session.get("loginVipUser");
		TCustomer customer = vipUser.getTCustomer();
		TDispatch dispatch = new TDispatch();
		dispatch.setDispatchNumber(dispatchNumber);
		dispatch.setCustomerId(customer.getId());
		dispatch.setStatus(status);
		dispatch.setDispatchDate(dispatchDate);
		dispatch.setDispatchDateEnd(dispatchDateEnd);
		dispatch.setInventoryCode(inventoryCode);
		List<TDispatch> dispatchList = dispatchService.findDispatchList(
				dispatch, -1, -1);
		exportDispatchListExcel(dispatchList);
	}

	/**
	 * 
	 * 管理员导出出货指示书
	 * 
	 * @throws Exception
	 */
	public void exportDispatchListByAdmin() throws Exception {
		TDispatch dispatch = new TDispatch();

		// The single customerCode input is copied into full name, code and short name, so one
		// search text is offered for all three fields.
		TCustomer customer = new TCustomer();
		customer.setFullName(customerCode);
		customer.setCustomerCode(customerCode);
		customer.setShortName(customerCode);

		dispatch = new TDispatch();
		dispatch.setDispatchNumber(dispatchNumber);
		dispatch.setTCustomer(customer);
		dispatch.setDispatchDate(dispatchDate);
		dispatch.setDispatchDateEnd(dispatchDateEnd);
		dispatch.setStatus(status);
		dispatch.setInventoryCode(inventoryCode);
		dispatch.setInventoryClassName(inventoryClassName);

		TCurrency currency = new TCurrency();
		currency.setId(currencyId);
		dispatch.setTCurrency(currency);

		// Requires an admin in the session; its lists are read directly.
		TUser user = (TUser) session.get("loginUser");
		dispatch.setVerify(true);
		dispatch.setCustomerIdList(user.getCustomerList());
		dispatch.setInventoryClassIdList(user.getInventoryClassList());
		List<TDispatch> dispatchList = dispatchService.findDispatchList(
				dispatch, -1, -1);
		exportDispatchListExcel(dispatchList);
	}

	/**
	 * 导出出货指示书（管理员及临时客户共用）
	 * 
	 * @param dispatchList
	 */
	private void exportDispatchListExcel(List<TDispatch> dispatchList) {
		if (dispatchList != null && !dispatchList.isEmpty()) {
			whichPath = ServletActionContext.getServletContext()
					.getRealPath("")
					+ "/"
					+ new ReadConfigFile().getConfigFile("template");
			try {
				HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath
						+ "/bulkExportDispatchTemplate.xls");
				// Same row layout rule as the order list: row 0 stays as the template has it and
				// each dispatch detail adds one row.
				int rowIndex = 1;
				int len = dispatchList.size();
				HSSFSheet sheet = wb.getSheetAt(0);
				for (int i = 0; i < len; i++) {
					TDispatch dispatch = dispatchList.get(i);
					Set<TDispatchDetail> dispatchDetailList = dispatch
							.getTDispatchDetails();
					if (null != dispatchDetailList
							&& !dispatchDetailList.isEmpty()) {
						for (TDispatchDetail dispatchDetail : dispatchDetailList) {
							if (dispatchDetail != null) {
								HSSFRow row = sheet.createRow(rowIndex);
								ExportExcelUtil.createCell(row, 0, dispatch
										.getDispatchNumber());
								// Customer, currency, quantity, unit price, sum and payment are
								// all dereferenced without checks, so each must be non-null for
								// every detail.
								ExportExcelUtil.createCell(row, 1, dispatch
										.getTCustomer().getShortName());
								ExportExcelUtil.createCell(wb, row, 2, dispatch
										.getDispatchDate());
								ExportExcelUtil.createCell(row, 3,
										dispatchDetail.getOrderNo());
								ExportExcelUtil.createCell(row, 4,
										dispatchDetail.getInventoryCode());
								ExportExcelUtil.createCell(row, 5,
										dispatchDetail.getInventoryName());
								ExportExcelUtil.createCell(row, 6, dispatch
										.getTCurrency().getCurrencyName());
								// Quantity is written as an int, so a value like 2.5 becomes 2.
								ExportExcelUtil.createCell(row, 7,
										dispatchDetail.getQuantity().intValue());
								ExportExcelUtil.createCell(row, 8,
										dispatchDetail.getTaxUnitPrice()
												.doubleValue());
								ExportExcelUtil.createCell(row, 9,
										dispatchDetail.getTaxSum()
												.doubleValue());
								ExportExcelUtil.createCell(row, 10,
										dispatchDetail.getPayment()
												.doubleValue());
								rowIndex++;
							}
						}
					}
				}

				// The name is "dispatchList" plus today's date in DateUtil format 7.
				String fileName = "dispatchList"
						+ DateUtil.getDate(new Date(), 7) + ".xls";
				ExportExcelUtil.downloadExcel(wb, fileName);
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * inventoryClassName
	 */
	private String inventoryClassName;

	/**
	 * currencyId
	 */
	private Integer currencyId;

	/**
	 * quotationId
	 */
	private Integer quotationId;

	/**
	 * 管理员导出报价单
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exportQuotationDetailAdmin() throws Exception {
		// Admin quotation lookup with the verify flag and the admin's customer and inventory-class
		// lists.
		if (quotationId != null) {
			TQuotation quotation = new TQuotation();
			quotation.setId(quotationId);

			TUser user = (TUser) session.get("loginUser");
			quotation.setVerify(true);
			quotation.setCustomerIdList(user.getCustomerList());
			quotation.setInventoryClassIdList(user.getInventoryClassList());

			quotation = quotationService.findQuotation(quotation);
			if (quotation != null) {
				exportQuotationExcel(quotation);
			}
		}
		return null;
	}

	/**
	 * 客户导出报价单
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exportQuotationDetail() throws Exception {
		if (quotationId != null) {
			TVipUser vipUser = (TVipUser) session.get("loginVipUser");
			TQuotation quotation = new TQuotation();
			// Without a VIP user the criteria hold only the quotation id.
			if (vipUser != null) {
				quotation.setTVipUser(vipUser);
			}
			quotation.setId(quotationId);
			quotation = quotationService.findQuotation(quotation);
			if (quotation != null) {
				exportQuotationExcel(quotation);
			}
		}

		return null;
	}

	/**
	 * 导出报价单Excel
	 * 
	 * @param quotation
	 * @throws Exception
	 */
	private void exportQuotationExcel(TQuotation quotation) throws Exception {
		// Fills "quotation.xls"; code "Q9" yields "QuotationQ9.xls".
		if (quotation != null) {
			whichPath = ServletActionContext.getServletContext()
					.getRealPath("")
					+ "/"
					+ new ReadConfigFile().getConfigFile("template");
			HSSFWorkbook wb = null;
			wb = ImportExcelUtil.getWorkbook(whichPath + "/quotation.xls");
			quotationService.createwb(quotation, wb);
			String fileName = "Quotation" + quotation.getCode() + ".xls";
			ExportExcelUtil.downloadExcel(wb, fileName);
		}
	}

	/**
	 * vatId
	 */
	private Integer vatId;

	/**
	 * 导出增值税管理Excel(客户)
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exportVatDetail() throws Exception {
		// Loads the VAT record by id first, then exports it only when its customer id equals the
		// session VIP user's customer id. A missing user, missing record or different customer
		// writes nothing.
		if (vatId != null) {
			TVat vat = vatService.getVat(vatId);
			TVipUser vipUser = (TVipUser) session.get("loginVipUser");
			if (vipUser != null && vat != null) {
				// Ids are compared with equals, so matching values count as equal even when they
				// are distinct boxed objects.
				if (vat.getTCustomer() != null && vat.getTCustomer().getId().equals(vipUser.getTCustomer().getId())) {
					exportVatExcel(vat);
				}
			}
		}
		return null;
	}

	/**
	 * 导出增值税管理Excel(管理员)
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exportVatDetailAdmin() throws Exception {
		// Admin VAT lookup passes only the customer list, not the inventory-class list used by the
		// other admin exports.
		if (vatId != null) {
			TVat vat = new TVat();
			vat.setId(vatId);
			TUser user = (TUser) session.get("loginUser");
			vat.setVerify(true);
			vat.setCustomerIdList(user.getCustomerList());
			vat = vatService.findVat(vat);
			if (vat != null) {
				exportVatExcel(vat);
			}
		}
		return null;
	}

	/**
	 * 导出增值税管理Excel
	 * 
	 * @param vat
	 * @throws Exception
	 */
	private void exportVatExcel(TVat vat) throws Exception {
		// Fills "vatInvoiceInfo.xls"; invoice number "123" yields "VAT123.xls".
		if (vat != null) {
			whichPath = ServletActionContext.getServletContext()
					.getRealPath("")
					+ "/"
					+ new ReadConfigFile().getConfigFile("template");
			HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath
					+ "/vatInvoiceInfo.xls");
			vatService.createwb(vat, wb);
			String fileName = "VAT" + vat.getInvoiceNo() + ".xls";
			ExportExcelUtil.downloadExcel(wb, fileName);
		}
	}

	public String getWhichPath() {
		return whichPath;
	}

	/**
	 * For execute this value is a config key that gets resolved to a folder; every export
	 * overwrites the field with the resolved template folder.
	 */
	public void setWhichPath(String whichPath) {
		this.whichPath = whichPath;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * Resolved relative to the configured folder in execute and checked there by isInsideFolder.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDownloadFileName() {
		return downloadFileName;
	}

	/**
	 * The name offered to the client for the file streamed by execute, independent of fileName on
	 * disk.
	 */
	public void setDownloadFileName(String downloadFileName) {
		this.downloadFileName = downloadFileName;
	}

	public String getSaleOrderNo() {
		return saleOrderNo;
	}

	public void setSaleOrderNo(String saleOrderNo) {
		this.saleOrderNo = saleOrderNo;
	}

	public IOrderService getOrderService() {
		return orderService;
	}

	public void setOrderService(IOrderService orderService) {
		this.orderService = orderService;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getDispatchNumber() {
		return dispatchNumber;
	}

	public void setDispatchNumber(String dispatchNumber) {
		this.dispatchNumber = dispatchNumber;
	}

	public void setDispatchService(IDispatchService dispatchService) {
		this.dispatchService = dispatchService;
	}

	public void setQuotationService(IQuotationService quotationService) {
		this.quotationService = quotationService;
	}

	public Byte getShipStatus() {
		return shipStatus;
	}

	public void setShipStatus(Byte shipStatus) {
		this.shipStatus = shipStatus;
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

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public Date getDispatchDate() {
		return dispatchDate;
	}

	public void setDispatchDate(Date dispatchDate) {
		this.dispatchDate = dispatchDate;
	}

	public Date getDispatchDateEnd() {
		return dispatchDateEnd;
	}

	public void setDispatchDateEnd(Date dispatchDateEnd) {
		this.dispatchDateEnd = dispatchDateEnd;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public String getInventoryClassName() {
		return inventoryClassName;
	}

	public void setInventoryClassName(String inventoryClassName) {
		this.inventoryClassName = inventoryClassName;
	}

	public Integer getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Integer currencyId) {
		this.currencyId = currencyId;
	}

	public Date getExpectDate() {
		return expectDate;
	}

	public void setExpectDate(Date expectDate) {
		this.expectDate = expectDate;
	}

	public Date getExpectDateEnd() {
		return expectDateEnd;
	}

	public void setExpectDateEnd(Date expectDateEnd) {
		this.expectDateEnd = expectDateEnd;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public Integer getQuotationId() {
		return quotationId;
	}

	public void setQuotationId(Integer quotationId) {
		this.quotationId = quotationId;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Integer getVatId() {
		return vatId;
	}

	public void setVatId(Integer vatId) {
		this.vatId = vatId;
	}

	public void setVatService(IVatService vatService) {
		this.vatService = vatService;
	}

}
