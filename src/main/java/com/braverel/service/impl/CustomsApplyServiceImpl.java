/*
 * Carries out the customs workflow on one injected CustomsApplyDao. Applications and lines are
 * saved through saveApply, pending lines go out in an export sheet, readExcel reads that sheet
 * back into unsaved lines, and addCustomsOrder attaches lines to a new order. A line's declared
 * state is the group isCustoms (0 pending, 1 declared), customsOrderId, customsTime and
 * customsAmount; addCustomsOrder sets all four and delCancel clears all four. Deletions only set
 * isDelete.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.CustomsApplyDao;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TCompany;
import com.braverel.db.po.TCustomsApply;
import com.braverel.db.po.TCustomsApplyDetail;
import com.braverel.db.po.TCustomsBroker;
import com.braverel.db.po.TCustomsExchange;
import com.braverel.db.po.TCustomsImportExport;
import com.braverel.db.po.TCustomsOrder;
import com.braverel.db.po.TCustomsPrice;
import com.braverel.db.po.TInventoryCustoms;
import com.braverel.db.po.TRole;
import com.braverel.db.po.TUser;
import com.braverel.service.ICustomsApplyService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.util.ImportExcelUtil;
import com.braverel.util.WebSiteDictionary;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;

public class CustomsApplyServiceImpl implements ICustomsApplyService {

	/**
	 * Every query and write in this class goes through this DAO, so setCustomsApplyDao must run
	 * before any method is called.
	 */
	private CustomsApplyDao customsApplyDao;

	public void setCustomsApplyDao(CustomsApplyDao customsApplyDao) {
		this.customsApplyDao = customsApplyDao;
	}

	@Override
	public List<TCustomsImportExport> findImportExport(String ledger) throws Exception {
		return customsApplyDao.findImportExport(ledger);
	}

	@Override
	public void addCustomsApply(TCustomsApply customsApply, List<TCustomsApplyDetail> details, TUser user) throws Exception {
		saveApply(customsApply, details, user);
	}

	@Override
	public void addCustomsHas(TCustomsApply customsApply, List<TCustomsApplyDetail> details, TUser user) throws Exception {
		saveApply(customsApply, details, user);
	}

	/**
	 * 保存申请和明细：明细带上账套、申请人、进出口公司名称、报关资料，未填单价时取该物料上次的报关单价
	 */
	private void saveApply(TCustomsApply customsApply, List<TCustomsApplyDetail> details, TUser user) throws Exception {
		// The header is filled in and saved before the loop so that each line can point at it.
		customsApply.setCreateUser(user);
		customsApply.setCreateTime(new Date());
		customsApply.setIsDelete(WebSiteDictionary.BYTE_NO);
		customsApplyDao.save(customsApply);
		for (TCustomsApplyDetail detail : details) {
			// 表单中删掉的行为空
			if (detail == null || StringUtil.isEmpty(detail.getInventoryCode())) {
				continue;
			}
			detail.setCustomsApply(customsApply);
			// Each line takes the header's ledger, which overwrites any ledger bound on the line
			// itself.
			detail.setLedger(customsApply.getLedger());
			detail.setCreateUserName(user.getName());
			// Only a company id arrives from the form; findCompany swaps it for the loaded entity
			// or null, and the names are then copied onto the line.
			detail.setImportCompany(findCompany(detail.getImportCompany()));
			detail.setExportCompany(findCompany(detail.getExportCompany()));
			detail.setImportCompanyName(detail.getImportCompany() == null ? null : detail.getImportCompany().getName());
			detail.setExportCompanyName(detail.getExportCompany() == null ? null : detail.getExportCompany().getName());
			// New lines always start as pending, not deleted, and with the price unconfirmed.
			detail.setIsCustoms(0);
			detail.setIsDelete(WebSiteDictionary.BYTE_NO);
			detail.setIsPriceConfirm(WebSiteDictionary.BYTE_NO);
			// An empty product line falls back to the brand; for example, brand X with no product
			// line is stored with product line X.
			if (StringUtil.isEmpty(detail.getProductLine())) {
				detail.setProductLine(detail.getBrand());
			}
			// When customs data exists for the material and ledger, it always sets
			// customsProductLine, but customsCode only fills a blank, so a code typed on the form
			// is kept.
			TInventoryCustoms inventoryCustoms = customsApplyDao.findInventoryCustoms(detail.getInventoryCode(), customsApply.getLedger());
			if (inventoryCustoms != null) {
				detail.setCustomsProductLine(inventoryCustoms.getProductLine());
				if (StringUtil.isEmpty(detail.getCustomsCode())) {
					detail.setCustomsCode(inventoryCustoms.getCustomsCode());
				}
			}
			// Only a null price is filled from the material's last price; a zero price is kept as
			// entered.
			if (detail.getUnitPrice() == null) {
				detail.setUnitPrice(customsApplyDao.findLastPrice(detail.getInventoryCode()));
			}
			customsApplyDao.save(detail);
		}
	}

	/**
	 * A null company, or one without an id, gives null, so the copied name is null too; otherwise
	 * the company is reloaded by its id.
	 */
	private TCompany findCompany(TCompany company) {
		return company == null || company.getId() == null ? null : (TCompany) customsApplyDao.get(TCompany.class, company.getId());
	}

	@Override
	public Pages findCustomsHasList(int pageNo, String transferNo, String ledger, Date startDate, Date endDate) throws Exception {
		Pages pages = new Pages();
		pages.setPageNo(pageNo);
		List<TCustomsApply> list = customsApplyDao.findCustomsHasList(pageNo, pages.getPageSize(), transferNo, ledger, startDate, endDate);
		pages.setList(list);
		// 总数只在本次查询成功时可信
		if (list != null) {
			// getCount takes no filter, so it is read right after the list it counts; when the
			// list is null the count stays unset.
			pages.setCount(customsApplyDao.getCount());
		}
		return pages;
	}

	@Override
	public List<TCustomsApplyDetail> customsHasIndex(TCustomsApply customsApply) throws Exception {
		return customsApplyDao.findHasDetails(customsApply.getLedger(), customsApply.getTransferNo(), customsApply.getWarehouse());
	}

	@Override
	public List<TCustomsApply> findCustomsHasListForCTB(int pageNo, String docNo, String docType, Date startDate, Date endDate) throws Exception {
		return customsApplyDao.findCustomsHasListForCTB(pageNo, docNo, docType, startDate, endDate);
	}

	@Override
	public List<TCustomsApplyDetail> customsHasIndexForCTB(TCustomsApply customsApply) throws Exception {
		// CTB lines are keyed by transferNo and personName only; the header's ledger and warehouse
		// are ignored.
		return customsApplyDao.findHasDetailsForCTB(customsApply.getTransferNo(), customsApply.getPersonName());
	}

	@Override
	public Pages findCustomsApplyList(TCustomsApply customsApply, List<TRole> roleList, TUser user, int pageNo, int pageSize) throws Exception {
		Long count = customsApplyDao.findCustomsApplyListCount(customsApply, roleList, user);
		List<TCustomsApply> list = customsApplyDao.findCustomsApplyList(customsApply, roleList, user, pageNo, pageSize);
		return new Pages(pageNo, pageSize, count.intValue(), list);
	}

	@Override
	public List<TCustomsApplyDetail> customApplyDetailList(Integer customsApplyId) throws Exception {
		return customsApplyDao.customApplyDetailList(customsApplyId);
	}

	@Override
	public List<TCustomsApplyDetail> customApplyPriceComfirmList(String productLine, String service) throws Exception {
		return customsApplyDao.customApplyPriceComfirmList(productLine, service, null, null);
	}

	@Override
	public void updateIsPriceConfirm(Integer customsApplyDetailId) throws Exception {
		// Marks the line confirmed, then saves a per-material price: the first TCustomsPrice found
		// for the code is reused, otherwise a new one is created. For example, confirming code A
		// at 1.20 replaces an earlier 1.10.
		TCustomsApplyDetail detail = customsApplyDao.findCustomsApplyDetail(customsApplyDetailId);
		detail.setIsPriceConfirm(WebSiteDictionary.BYTE_YES);
		customsApplyDao.update(detail);
		List<?> prices = customsApplyDao.find("from TCustomsPrice where inventoryCode = ?", new Object[] { detail.getInventoryCode() });
		TCustomsPrice price = prices.isEmpty() ? new TCustomsPrice() : (TCustomsPrice) prices.get(0);
		price.setInventoryCode(detail.getInventoryCode());
		price.setPrice(detail.getUnitPrice());
		customsApplyDao.saveOrUpdate(price);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TCompany> findCompanyListForCustoms(byte isCustoms) throws Exception {
		return customsApplyDao.find("from TCompany where isCustoms = ? order by id", new Object[] { isCustoms });
	}

	@Override
	public List<TCustomsApplyDetail> customApplyCollectList(TCustomsApply customsApply, TCustomsApplyDetail customsApplyDetail) throws Exception {
		return customsApplyDao.customApplyCollectList(customsApply, customsApplyDetail);
	}

	/**
	 * 第2行：汇率、报关行；第4行起每条明细一行，报关单号、海关编码两列留给报关员填写后上传
	 */
	@Override
	public void export(List<TCustomsApplyDetail> details, List<TCustomsBroker> brokerList, TCustomsExchange exchange, HSSFWorkbook wb) throws Exception {
		HSSFSheet sheet = wb.getSheetAt(0);
		// Without an exchange record the rate is null, which leaves the rate cell and every
		// converted value in column 13 blank instead of failing.
		BigDecimal rate = exchange == null ? null : exchange.getRate();
		cell(sheet.getRow(1), 1, rate);
		// Broker names are joined with slashes, so A, B and C give A/B/C; an empty list writes
		// empty text.
		StringBuffer brokers = new StringBuffer();
		for (TCustomsBroker broker : brokerList) {
			brokers.append(brokers.length() > 0 ? "/" : "").append(broker.getName());
		}
		cell(sheet.getRow(1), 3, brokers.toString());
		int i = 3;
		for (TCustomsApplyDetail d : details) {
			// The amount is computed once and used for columns 12 and 13; for example, 100 units
			// at 2.5 give 250, and at rate 7 that becomes 1750.
			BigDecimal amount = amount(d);
			// These column positions are the ones readExcel reads back: id in 0, unit price in 11,
			// column 16 left empty for the customs number, and customs code in 17.
			cells(sheet.createRow(i++), d.getId(), d.getLedger(), d.getCustomsApply() == null ? null : d.getCustomsApply().getTransferNo(),
					d.getCreateUserName(), d.getImportCompanyName(), d.getExportCompanyName(), d.getInventoryCode(), d.getInventoryName(),
					d.getProductInfo() == null ? null : d.getProductInfo().getCustomsName(), d.getBrand(), d.getQuantity(), d.getUnitPrice(),
					amount, amount == null || rate == null ? null : amount.multiply(rate), control(d), d.getEccn(), null, d.getCustomsCode());
		}
	}

	@Override
	public void readExcel(File excel, Map<String, Object> ajaxResultMap) throws Exception {
		List<TCustomsApplyDetail> list = new ArrayList<TCustomsApplyDetail>();
		try {
			HSSFSheet sheet = ImportExcelUtil.getWorkbook(excel).getSheetAt(0);
			// Index 3 is the first row that export writes, and the loop runs to the last physical
			// row.
			for (int i = 3; i <= sheet.getLastRowNum(); i++) {
				Row row = sheet.getRow(i);
				// Absent rows and rows with a blank id are skipped, so blank and trailing rows do
				// no harm.
				String id = row == null ? "" : ImportExcelUtil.getCellFormatValue(row.getCell(0)).trim();
				if (id.length() == 0) {
					continue;
				}
				// A non-numeric id makes Integer.valueOf throw, and the catch below turns that
				// into a message.
				TCustomsApplyDetail saved = customsApplyDao.findCustomsApplyDetail(Integer.valueOf(id));
				String price = ImportExcelUtil.getCellFormatValue(row.getCell(11)).trim();
				String customsNo = ImportExcelUtil.getCellFormatValue(row.getCell(16)).trim();
				// The first bad row ends the read with a one-based row number (index 5 reports row
				// 6) and puts no list in the map; isCustoms equal to 1 marks a line that is
				// already declared.
				if (saved == null || Integer.valueOf(1).equals(saved.getIsCustoms()) || price.length() == 0 || customsNo.length() == 0) {
					ajaxResultMap.put("msg", "第" + (i + 1) + "行：明细不存在或已报关，或未填报关单价、报关单号");
					return;
				}
				// The unsaved copy carries the stored id, code and quantity plus the price and
				// code from the sheet; nothing is written to the database here.
				TCustomsApplyDetail detail = new TCustomsApplyDetail();
				detail.setId(saved.getId());
				detail.setInventoryCode(saved.getInventoryCode());
				detail.setQuantity(saved.getQuantity());
				detail.setUnitPrice(new BigDecimal(price));
				detail.setCustomsCode(ImportExcelUtil.getCellFormatValue(row.getCell(17)).trim());
				TCustomsOrder order = new TCustomsOrder();
				order.setCustomsNo(customsNo);
				detail.setCustomsOrder(order);
				list.add(detail);
			}
		} catch (Exception e) {
			// Every failure, including price or id parse errors, becomes a message instead of
			// propagating, and no list is put in the map.
			ajaxResultMap.put("msg", "读取Excel出错：" + e.getMessage());
			return;
		}
		// msg is success only when at least one row was read, and the list is put even when it is
		// empty.
		ajaxResultMap.put("msg", list.isEmpty() ? "没有可报关的明细" : "success");
		ajaxResultMap.put("list", list);
	}

	@Override
	public Integer addCustomsOrder(TCustomsOrder customsOrder, List<TCustomsApplyDetail> details, TUser user) throws Exception {
		// The order is saved first so that its id and create time exist before any line refers to
		// them.
		customsOrder.setCreateUser(user);
		customsOrder.setCreateTime(new Date());
		customsApplyDao.save(customsOrder);
		for (TCustomsApplyDetail d : details) {
			// Entries without an id are skipped; each remaining line is reloaded, so only price
			// and code come from the input.
			if (d == null || d.getId() == null) {
				continue;
			}
			TCustomsApplyDetail detail = customsApplyDao.findCustomsApplyDetail(d.getId());
			// Price and code overwrite the stored values only when they are supplied; blanks keep
			// what was saved.
			if (d.getUnitPrice() != null) {
				detail.setUnitPrice(d.getUnitPrice());
			}
			if (!StringUtil.isEmpty(d.getCustomsCode())) {
				detail.setCustomsCode(d.getCustomsCode());
			}
			detail.setCustomsOrderId(customsOrder.getId());
			detail.setIsCustoms(1);
			detail.setCustomsTime(customsOrder.getCreateTime());
			// The amount is computed after any new price, so quantity 10 at 3.5 stores 35.0; a
			// missing price or quantity stores null.
			detail.setCustomsAmount(amount(detail));
			customsApplyDao.update(detail);
		}
		return customsOrder.getId();
	}

	@Override
	public Long findCustomsOrderListCount(String customsNo, Date startDate, Date endDate) throws Exception {
		return customsApplyDao.findCustomsOrderListCount(customsNo, startDate, endDate);
	}

	@Override
	public List<TCustomsOrder> findCustomsOrderList(String customsNo, Date startDate, Date endDate, int pageNo, int pageSize) throws Exception {
		return customsApplyDao.findCustomsOrderList(customsNo, startDate, endDate, pageNo, pageSize);
	}

	@Override
	public TCustomsOrder findCustomsOrder(TCustomsOrder customsOrder) throws Exception {
		return customsApplyDao.findCustomsOrder(customsOrder);
	}

	/**
	 * 第2行：报关单号、日期；第4行起明细（按进口公司、出口公司、账套排列），最后一行合计
	 */
	@Override
	public void createwb(TCustomsOrder customsOrder, HSSFWorkbook wb) throws Exception {
		HSSFSheet sheet = wb.getSheetAt(0);
		// Row 1 is fetched with getRow rather than created, so it comes from the template.
		cell(sheet.getRow(1), 1, customsOrder.getCustomsNo());
		cell(sheet.getRow(1), 3, CommonUtil.getDateString(customsOrder.getCreateTime()));
		int i = 3;
		BigDecimal total = BigDecimal.ZERO;
		for (TCustomsApplyDetail d : customsApplyDao.customOrderDetailList(customsOrder.getId())) {
			// Column 4 shows the customs name when product info exists, and the inventory name
			// otherwise.
			cells(sheet.createRow(i++), d.getImportCompanyName(), d.getExportCompanyName(), d.getLedger(), d.getInventoryCode(),
					d.getProductInfo() == null ? d.getInventoryName() : d.getProductInfo().getCustomsName(), d.getBrand(), d.getQuantity(),
					d.getUnitPrice(), d.getCustomsAmount(), d.getCustomsCode(), control(d), d.getEccn());
			// Null amounts are left out of the total, so 35, null and 15 give 50.
			total = d.getCustomsAmount() == null ? total : total.add(d.getCustomsAmount());
		}
		// The total goes in column 8, under the amounts; with no lines it lands on row index 3 and
		// shows 0.
		cells(sheet.createRow(i), "合计", null, null, null, null, null, null, null, total);
	}

	@Override
	public List<TCustomsApplyDetail> customOrderDetailList(Integer customsOrderId) throws Exception {
		return customsApplyDao.customOrderDetailList(customsOrderId);
	}

	@Override
	public void delCancel(Integer customsApplyDetailId, Integer customsOrderId) throws Exception {
		TCustomsApplyDetail detail = customsApplyDao.findCustomsApplyDetail(customsApplyDetailId);
		// Refuses a missing line or one that belongs to another order; customsOrderId must not be
		// null.
		if (detail == null || !customsOrderId.equals(detail.getCustomsOrderId())) {
			throw new Exception("明细不在该报关单中");
		}
		// Clears exactly what addCustomsOrder set and returns the line to pending; the price and
		// customs code it received stay in place.
		detail.setCustomsOrderId(null);
		detail.setIsCustoms(0);
		detail.setCustomsTime(null);
		detail.setCustomsAmount(null);
		customsApplyDao.update(detail);
	}

	@Override
	public void updateApplyDetail(TCustomsApplyDetail customsApplyDetail) throws Exception {
		TCustomsApplyDetail detail = customsApplyDao.findCustomsApplyDetail(customsApplyDetail.getId());
		// Values are copied as given, nulls included, and customsAmount is left as it was.
		detail.setQuantity(customsApplyDetail.getQuantity());
		detail.setUnitPrice(customsApplyDetail.getUnitPrice());
		detail.setRemark(customsApplyDetail.getRemark());
		customsApplyDao.update(detail);
	}

	@Override
	public void deleteApply(Integer customsApplyId) throws Exception {
		TCustomsApply select = new TCustomsApply();
		select.setId(customsApplyId);
		TCustomsApply customsApply = customsApplyDao.findCustomsApply(select);
		customsApply.setIsDelete(WebSiteDictionary.BYTE_YES);
		// Lines are flagged on the loaded collection, and then only the header is passed to
		// update.
		for (TCustomsApplyDetail detail : customsApply.getTCustomsApplyDetails()) {
			detail.setIsDelete(WebSiteDictionary.BYTE_YES);
		}
		customsApplyDao.update(customsApply);
	}

	@Override
	public void deleteApplyDetail(Integer customsApplyDetailId) throws Exception {
		TCustomsApplyDetail detail = customsApplyDao.findCustomsApplyDetail(customsApplyDetailId);
		detail.setIsDelete(WebSiteDictionary.BYTE_YES);
		customsApplyDao.update(detail);
	}

	@Deprecated
	@Override
	public void updateCustomPrice(TCustomsApplyDetail customsApplyDetail) throws Exception {
		TCustomsApplyDetail detail = customsApplyDao.findCustomsApplyDetail(customsApplyDetail.getId());
		detail.setUnitPrice(customsApplyDetail.getUnitPrice());
		customsApplyDao.update(detail);
	}

	@Override
	public void updateCustomsPrice(TCustomsApplyDetail customsApplyDetail) throws Exception {
		customsApplyDao.updateCustomsPrice(customsApplyDetail);
	}

	@Override
	public Pages findCollect(int pageNo, int pageSize) throws Exception {
		List<TCustomsOrder> list = customsApplyDao.findCollectList(pageNo, pageSize);
		// One extra query per listed date fills hasControl, so a page of n dates takes n plus 2
		// queries.
		for (TCustomsOrder order : list) {
			order.setHasControl(customsApplyDao.findHasControl(order.getCollectDate()));
		}
		return new Pages(pageNo, pageSize, customsApplyDao.findCollectCount(), list);
	}

	@Override
	public List<TCustomsApplyDetail> customCollectList(String date) throws Exception {
		// The second argument is null here and BYTE_YES in customCollectControlList; that is the
		// only difference between the two lists.
		return customsApplyDao.customCollectList(date, null);
	}

	@Override
	public List<TCustomsApplyDetail> customCollectControlList(String date) throws Exception {
		return customsApplyDao.customCollectList(date, WebSiteDictionary.BYTE_YES);
	}

	/** 第3行起：报关单号、物料编码、名称、品牌、数量、批号、进口公司、出口公司、备注 */
	@Override
	public void createStockwb(List<TCustomsApplyDetail> details, HSSFWorkbook wb) throws Exception {
		int i = 2;
		for (TCustomsApplyDetail d : details) {
			cells(wb.getSheetAt(0).createRow(i++), d.getCustomsOrder() == null ? null : d.getCustomsOrder().getCustomsNo(), d.getInventoryCode(),
					d.getInventoryName(), d.getBrand(), d.getQuantity(), d.getCrno(), d.getImportCompanyName(), d.getExportCompanyName(), d.getRemark());
		}
	}

	/** 第3行起：报关单号、物料编码、名称、品牌、ECCN、数量、报关单价、报关金额、进口公司 */
	@Override
	public void createControlwb(List<TCustomsApplyDetail> details, HSSFWorkbook wb) throws Exception {
		int i = 2;
		for (TCustomsApplyDetail d : details) {
			// The stored customsAmount is written rather than price times quantity, so a null
			// amount leaves that cell empty.
			cells(wb.getSheetAt(0).createRow(i++), d.getCustomsOrder() == null ? null : d.getCustomsOrder().getCustomsNo(), d.getInventoryCode(),
					d.getInventoryName(), d.getBrand(), d.getEccn(), d.getQuantity(), d.getUnitPrice(), d.getCustomsAmount(), d.getImportCompanyName());
		}
	}

	/** 报关金额 = 报关单价 × 数量 */
	private static BigDecimal amount(TCustomsApplyDetail d) {
		// Returns null when either factor is missing; BigDecimal keeps the summed scale, so 3.5 ×
		// 10 = 35.0.
		return d.getUnitPrice() == null || d.getQuantity() == null ? null : d.getUnitPrice().multiply(d.getQuantity());
	}

	private static String control(TCustomsApplyDetail d) {
		// Any value other than BYTE_YES, null included, prints 否.
		return WebSiteDictionary.BYTE_YES.equals(d.getIsControl()) ? "是" : "否";
	}

	private static void cells(Row row, Object... values) {
		// The argument position is the column index, so an explicit null keeps later values in
		// their own columns.
		for (int i = 0; i < values.length; i++) {
			cell(row, i, values[i]);
		}
	}

	/** 数值写成数字单元格，其余写文本，空值留空 */
	private static void cell(Row row, int column, Object value) {
		// Numbers are written as double, so digits beyond about 15 significant ones are rounded; a
		// null value creates no cell.
		if (value instanceof Number) {
			ExportExcelUtil.createCell(row, column, ((Number) value).doubleValue());
		} else if (value != null) {
			ExportExcelUtil.createCell(row, column, value.toString());
		}
	}
}
