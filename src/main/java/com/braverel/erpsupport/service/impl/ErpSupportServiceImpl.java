/*
 * Renders a Word purchase-order document from FreeMarker templates and lists ERP ledgers. createwb
 * loads templates from a folder under the web application root, named by the configuration key
 * template. It renders each order group into one shared buffer, then wraps that buffer in the
 * outer template and writes it as UTF-8 to the given stream. It needs a Struts action context to
 * find the web application root.
 */
package com.braverel.erpsupport.service.impl;

import com.braverel.db.dao.ErpDataDao;
import com.braverel.db.model.ErpLedger;
import com.braverel.erpsupport.model.po.OrderInfoErp;
import com.braverel.erpsupport.report.PurchaseOrderWord;
import com.braverel.erpsupport.service.IErpSupportService;
import com.braverel.util.ReadConfigFile;

import java.io.File;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts2.ServletActionContext;

import freemarker.template.Configuration;

public class ErpSupportServiceImpl implements IErpSupportService {

	private ErpDataDao erpDataDao;

	public void setErpDataDao(ErpDataDao erpDataDao) {
		this.erpDataDao = erpDataDao;
	}

	/**
	 * Word订单：每张订单按供应商编码（去掉括号）取 PurchaseOrderWord.get&lt;编码&gt; 填数据、
	 * 模板 &lt;编码&gt;.ftl 生成正文，所有订单的正文放进 PurchaseOrderWord.ftl 成一个文档
	 */
	@Override
	public void createwb(Map<String, List<OrderInfoErp>> orderMap, OutputStream out) throws Exception {
		String whichPath = ServletActionContext.getServletContext().getRealPath("") + "/" + new ReadConfigFile().getConfigFile("template");
		Configuration cfg = new Configuration(Configuration.VERSION_2_3_23);
		cfg.setDirectoryForTemplateLoading(new File(whichPath));
		cfg.setDefaultEncoding("UTF-8");
		StringWriter body = new StringWriter();
		for (List<OrderInfoErp> orderInfoErps : orderMap.values()) {
			// Each group's first order gives the vendor code with parentheses stripped, so "(V01)"
			// becomes "V01" and selects method getV01 and template V01.ftl; an empty group would
			// fail at get(0).
			String vendorCode = orderInfoErps.get(0).getCvenCode().replaceAll("[()]", "");
			Map<Object, Object> dataMap = new HashMap<Object, Object>();
			// A vendor with no matching get method makes getMethod throw NoSuchMethodException,
			// which aborts the whole document.
			PurchaseOrderWord.class.getMethod("get" + vendorCode, Map.class, List.class)
					.invoke(new PurchaseOrderWord(), dataMap, orderInfoErps);
			cfg.getTemplate(vendorCode + ".ftl").process(dataMap, body);
		}
		Map<String, Object> document = new HashMap<String, Object>();
		document.put("body", body.toString());
		// The writer is flushed below but never closed, so the caller's stream stays open; without
		// the flush, text still buffered in the writer would never reach out.
		Writer writer = new OutputStreamWriter(out, "UTF-8");
		cfg.getTemplate("PurchaseOrderWord.ftl").process(document, writer);
		writer.flush();
	}

	@Override
	public List<ErpLedger> findLedger() throws Exception {
		return erpDataDao.findLedgerList();
	}
}
