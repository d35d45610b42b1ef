/*
 * Declares the customs workflow that CustomsApplyServiceImpl carries out. Applications and their
 * lines are saved from manual entry, ERP transfer vouchers or CTB documents. Pending lines are
 * exported to an Excel summary, the filled sheet is read back, and the lines it names are attached
 * to a customs order. Orders can be exported, can have lines moved back to pending, and can be
 * summarised by customs date. Every method declares Exception, so callers must handle a checked
 * failure on each call.
 */
package com.braverel.service;

import com.braverel.db.po.Pages;
import com.braverel.db.po.TCompany;
import com.braverel.db.po.TCustomsApply;
import com.braverel.db.po.TCustomsApplyDetail;
import com.braverel.db.po.TCustomsBroker;
import com.braverel.db.po.TCustomsExchange;
import com.braverel.db.po.TCustomsImportExport;
import com.braverel.db.po.TCustomsOrder;
import com.braverel.db.po.TRole;
import com.braverel.db.po.TUser;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 报关申请、价格确认、报关单（复核单）与报关Excel
 */
public interface ICustomsApplyService {

	/** 账套的进出口公司组合，账套为空时全部 */
	List<TCustomsImportExport> findImportExport(String ledger) throws Exception;

	/** 新建报关申请 */
	void addCustomsApply(TCustomsApply customsApply, List<TCustomsApplyDetail> details, TUser user) throws Exception;

	/** ERP转账凭证（分页） */
	Pages findCustomsHasList(int pageNo, String transferNo, String ledger, Date startDate, Date endDate) throws Exception;

	/** 转账凭证的明细 */
	List<TCustomsApplyDetail> customsHasIndex(TCustomsApply customsApply) throws Exception;

	/** CTB单据（分页，每行带总数 queryCount） */
	List<TCustomsApply> findCustomsHasListForCTB(int pageNo, String docNo, String docType, Date startDate, Date endDate) throws Exception;

	/** CTB单据的明细 */
	List<TCustomsApplyDetail> customsHasIndexForCTB(TCustomsApply customsApply) throws Exception;

	/** 由转账凭证或CTB单据生成报关申请 */
	void addCustomsHas(TCustomsApply customsApply, List<TCustomsApplyDetail> details, TUser user) throws Exception;

	/** 报关申请列表：CS带下属角色和超级管理员看全部，其他人看自己的 */
	Pages findCustomsApplyList(TCustomsApply customsApply, List<TRole> roleList, TUser user, int pageNo, int pageSize) throws Exception;

	/**
	 * Passes the application id to the DAO; all filtering of the returned lines is left to that
	 * query.
	 */
	List<TCustomsApplyDetail> customApplyDetailList(Integer customsApplyId) throws Exception;

	/** 待报关明细及其确认价格，按产品线、申请人过滤 */
	List<TCustomsApplyDetail> customApplyPriceComfirmList(String productLine, String service) throws Exception;

	/** 确认明细的报关单价，记为该物料的报关价格 */
	void updateIsPriceConfirm(Integer customsApplyDetailId) throws Exception;

	/** 报关公司（isCustoms 为给定值） */
	List<TCompany> findCompanyListForCustoms(byte isCustoms) throws Exception;

	/** 待报关明细汇总 */
	List<TCustomsApplyDetail> customApplyCollectList(TCustomsApply customsApply, TCustomsApplyDetail customsApplyDetail) throws Exception;

	/** 汇总写入模板 CoustomsApply.xls */
	void export(List<TCustomsApplyDetail> details, List<TCustomsBroker> brokerList, TCustomsExchange exchange, HSSFWorkbook wb) throws Exception;

	/** 读上传的报关汇总表（填了报关单号、报关单价）：结果放入 msg 和 list */
	void readExcel(File excel, Map<String, Object> ajaxResultMap) throws Exception;

	/** 生成报关单，明细记为已报关；返回报关单id */
	Integer addCustomsOrder(TCustomsOrder customsOrder, List<TCustomsApplyDetail> details, TUser user) throws Exception;

	/**
	 * Row total for the order list; pass it the same number and date range as
	 * findCustomsOrderList.
	 */
	Long findCustomsOrderListCount(String customsNo, Date startDate, Date endDate) throws Exception;

	/**
	 * One page of customs orders, filtered by customs number and a date range.
	 */
	List<TCustomsOrder> findCustomsOrderList(String customsNo, Date startDate, Date endDate, int pageNo, int pageSize) throws Exception;

	/**
	 * The implementation's createwb reads the id, customsNo and createTime of the order it is
	 * given.
	 */
	TCustomsOrder findCustomsOrder(TCustomsOrder customsOrder) throws Exception;

	/** 报关单写入模板 CustomsOrder.xls */
	void createwb(TCustomsOrder customsOrder, HSSFWorkbook wb) throws Exception;

	/**
	 * Lines attached to one customs order; createwb reads the same DAO list when it fills its
	 * sheet.
	 */
	List<TCustomsApplyDetail> customOrderDetailList(Integer customsOrderId) throws Exception;

	/** 把明细移出报关单，回到待报关 */
	void delCancel(Integer customsApplyDetailId, Integer customsOrderId) throws Exception;

	/** 修改已提交的明细：数量、报关单价、备注 */
	void updateApplyDetail(TCustomsApplyDetail customsApplyDetail) throws Exception;

	/**
	 * Soft-deletes the application and every line in its detail collection by setting isDelete,
	 * without removing any rows.
	 */
	void deleteApply(Integer customsApplyId) throws Exception;

	/**
	 * Soft-deletes a single line and leaves its application unchanged.
	 */
	void deleteApplyDetail(Integer customsApplyDetailId) throws Exception;

	/**
	 * Overwrites only the unit price of the loaded line, whereas updateCustomsPrice hands the
	 * whole object to the DAO.
	 */
	@Deprecated
	void updateCustomPrice(TCustomsApplyDetail customsApplyDetail) throws Exception;

	/**
	 * Delegates the price change entirely to the DAO.
	 */
	void updateCustomsPrice(TCustomsApplyDetail customsApplyDetail) throws Exception;

	/** 按报关日期汇总（分页） */
	Pages findCollect(int pageNo, int pageSize) throws Exception;

	/** 某日（yyyy-MM-dd）报关的明细 */
	List<TCustomsApplyDetail> customCollectList(String date) throws Exception;

	/** 某日报关的管制物品明细 */
	List<TCustomsApplyDetail> customCollectControlList(String date) throws Exception;

	/** 备货清单写入模板 CustomsStock.xls */
	void createStockwb(List<TCustomsApplyDetail> details, HSSFWorkbook wb) throws Exception;

	/** 管制物品清单写入模板 CustomsControl.xls */
	void createControlwb(List<TCustomsApplyDetail> details, HSSFWorkbook wb) throws Exception;
}
