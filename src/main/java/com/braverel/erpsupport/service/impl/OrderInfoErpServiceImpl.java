/*
 * Answers purchase-order lookups by passing ledger, order number, supplier and time-range filters
 * straight to OrderInfoErpDao, and builds one downloadable Excel workbook from grouped orders.
 * createwb walks each key of the map and loads a supplier-specific .xls template from the template
 * folder under the web root. It then calls a PurchaseOrder method chosen by name through
 * reflection, which writes into one shared workbook. That workbook is sent to the client under a
 * default or supplier-specific file name, and whichPath keeps the folder of the last export.
 */
package com.braverel.erpsupport.service.impl;

import com.braverel.erpsupport.dao.OrderInfoErpDao;
import com.braverel.erpsupport.model.po.OrderInfoErp;
import com.braverel.erpsupport.report.PurchaseOrder;
import com.braverel.erpsupport.service.IOrderInfoErpService;
import com.braverel.util.CommonUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.util.ImportExcelUtil;
import com.braverel.util.ReadConfigFile;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts2.ServletActionContext;

public class OrderInfoErpServiceImpl implements IOrderInfoErpService {
	
	/**
	 * Injected through the setter; every query method here delegates to it.
	 */
	private OrderInfoErpDao orderInfoErpDao;
	
	private String whichPath;

	public void setOrderInfoErpDao(OrderInfoErpDao orderInfoErpDao) {
		this.orderInfoErpDao = orderInfoErpDao;
	}

	@Override
	public OrderInfoErp findSupplierByOrderNo(String ledger, String orderNo) throws Exception {
		return orderInfoErpDao.findSupplierByOrderNo(ledger, orderNo);
	}

	@Override
	public List<OrderInfoErp> findPurchaseOrderByLedgerAndOrderNo(String ledger, String orderNo, String suppliers,
			String startTime, String endTime, Integer pageNo, Integer pageSize) throws Exception {
		return orderInfoErpDao.findPurchaseOrderByLedgerAndOrderNo(ledger, orderNo, suppliers, startTime, endTime, pageNo, pageSize);
	}
	
	@Override
	public List<OrderInfoErp> findOrderInfoByLedgerAndOrderNo(String ledger, String orderNo, String startTime,
			String endTime) {
		return orderInfoErpDao.findOrderInfoByLedgerAndOrderNo(ledger, orderNo, startTime, endTime);
	}

	@Override
	public void createwb(Map<String, List<OrderInfoErp>>  orderMap) {
		// The template folder is the web app's real root path plus the "template" entry read by
		// ReadConfigFile, so an active Struts request context is needed.
		this.whichPath = ServletActionContext.getServletContext().getRealPath("") + "/" + new ReadConfigFile().getConfigFile("template");
		// Default download name, kept unless one of the supplier branches below replaces it.
		String fileName = "Order_" + CommonUtil.getNowTime() + ".xls";
		HSSFWorkbook wb = null;
		Set<String> orderSetAll = orderMap.keySet();  //所有供应商的订单
		PurchaseOrder psOrderAll = new PurchaseOrder(); //订单生成的类
		// Every PurchaseOrder method receives this same workbook, so the output for all keys lands
		// in one file.
		HSSFWorkbook wbCreateAll = new HSSFWorkbook(); //新建一个格式表
		for (String orderNo : orderSetAll) {
			List<OrderInfoErp> orderInfoErps = orderMap.get(orderNo);//当前供应商的订单
			// Only the first entry decides the supplier code and template type for the whole list,
			// and the list must not be empty because this read sits outside the try.
			OrderInfoErp orderInfoErp = orderInfoErps.get(0);
			Class c;
			try {
				// Type 0 adds no suffix and any other type n adds "_n", so code ABC with type 2
				// gives ABC_2.
				String secondTemplate = (orderInfoErp.getTemplateType() != 0) ? "_" + orderInfoErp.getTemplateType() : ""; //不为0时带“_”使用对应的模板
				String methodName =  orderInfoErp.getCvenCode() + secondTemplate;
				// Parentheses are stripped so the code can form both a file name and a method
				// name, e.g. "AB(1)" becomes "AB1".
				methodName = methodName.replaceAll("\\(", "");
				methodName = methodName.replaceAll("\\)", "");
				wb = ImportExcelUtil.getWorkbook(whichPath + "/" + methodName + ".xls");
				c = psOrderAll.getClass();
				// The target must be a public PurchaseOrder method named createwb plus the
				// stripped code, taking (Map, HSSFWorkbook, String, HSSFWorkbook); if none exists,
				// the exception is caught and this key is skipped.
				Method method = c.getMethod("createwb" + methodName, Map.class, HSSFWorkbook.class,  String.class, HSSFWorkbook.class);
				// The whole map is passed, not just this key's list, together with the loaded
				// template, the template folder and the shared output workbook.
				method.invoke(psOrderAll, orderMap, wb, whichPath, wbCreateAll);
				
				// For these codes the file is named after the order's cpoid; with several matching
				// keys, the last one in iteration order sets the name.
				if("SHSX24".equals(orderInfoErp.getCvenCode())) {
					fileName = orderInfoErp.getCpoid() + "(147模板SHSX24).xls";
				} 
				if("MEWHK9".equals(orderInfoErp.getCvenCode()) && 2 ==  orderInfoErp.getTemplateType()) {
					fileName = orderInfoErp.getCpoid() + "(522模板MEWHK9).xls";
				}
				
			} catch (Exception e) {
				// A failure for one key is printed and the loop continues, so the download may
				// lack that key's output.
				e.printStackTrace();
			}
		}
		try {
			// Sent even when every key failed, in which case the workbook is the one created empty
			// above.
			ExportExcelUtil.downloadExcel(wbCreateAll, fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public String getWhichPath() {
		return whichPath;
	}

	public void setWhichPath(String whichPath) {
		this.whichPath = whichPath;
	}

	@Override
	public Long countPurchaseOrder(String ledger, String orderNo, String suppliers, String startTime, String endTime) throws Exception {
		return orderInfoErpDao.countPurchaseOrder(ledger, orderNo, suppliers, startTime, endTime);
	}
}
