/*
 * Manages sales order change requests: paged lookups of orders and changes, saving a new change
 * with its detail rows and its approval flow, writing approved changes back onto the original
 * order, and pushing records to the ERP ledger database and notification channels. saveSOApproval
 * is the main entry point. It normalises the detail rows, saves the change, builds the approval
 * steps through bulidFAP (from product-line routing, or a default-flow fallback, optionally cut
 * down by onlyPM), then stores attachments and pushes notifications. updateSOApproval later copies
 * the approved change back onto the original order's header and detail rows. ImportERP and
 * updateSOERP call ledger stored procedures on background threads, so their failures are only
 * logged.
 */
package com.braverel.approval.service.impl;

import com.appleframework.exception.ServiceException;
import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.SalesOrderChangeApprovalDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalConstants.AppType;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.po.SalesOrderChangeDetail;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.service.IDefaultApprovalFlowService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.ISalesOrderChangeApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.dao.U8LedgerDao;
import com.braverel.db.dao.UserDao;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TSerialType;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.ISerialService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;
import com.braverel.weixin.service.IWeixinApproPushService;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * Several collaborators are field-injected, while flowApprovalService, attachmentDao,
 * serialService and mailUtil rely on the setters below, so bean wiring must call those setters
 * before saveSOApproval, createSalesOrderNo or the mail methods are used.
 */
public class SalesOrderChangeApprovalServiceImpl implements ISalesOrderChangeApprovalService {

    private final Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private SalesOrderChangeApprovalDao salesOrderChangeApprovalDao;

    @Autowired
    private IFlowApprovalProcessService flowApprovalProcessService;

    /**
     * Used only by bulidFAP to resolve approval steps from an ApprovalNode; if it is not set,
     * saving a change fails.
     */
    private IFlowApprovalService flowApprovalService;

    private AttachmentDao attachmentDao;

    private ISerialService serialService;

    private MailUtils mailUtil;

    /**
     * Runs the background task that records a successful default-flow lookup, so that recording
     * does not hold up saveSOApproval.
     */
    @Resource
    private ThreadPoolTaskExecutor taskExecutor;

    @Resource
    private IDefaultApprovalFlowService defaultApprovalFlowService;

    @Resource
    private UserDao userDao;

    @Autowired
	private IWeixinApproPushService weixinApproPushService;

    public void setMailUtil(MailUtils mailUtil) {
        this.mailUtil = mailUtil;
    }

    public void setSerialService(ISerialService serialService) {
        this.serialService = serialService;
    }

    public void setAttachmentDao(AttachmentDao attachmentDao) {
        this.attachmentDao = attachmentDao;
    }

    public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
        this.flowApprovalService = flowApprovalService;
    }


    /**
     * Super managers and administrators of the ORDER module use the unrestricted queries; everyone
     * else uses the per-user queries. The list is fetched only when the count is positive, so an
     * empty result returns a Pages with count 0 and no list set.
     */
    @Override
    public Pages findPages(SalesOrder salesOrder, String status, TUser user, int pageNo, int pageSize) throws Exception {

        Pages pages = new Pages();

        Long count = new Long(0L);
        if(user.isSuperManager() || user.isModuleAdministrator(AppType.ORDER.getTypeCode())) {
            count = salesOrderChangeApprovalDao.findSupCount(salesOrder);

            if(count > 0){
                pages.setList(salesOrderChangeApprovalDao.findSupList(salesOrder, pageNo, pageSize));
            }
        } else {
            count = salesOrderChangeApprovalDao.findAllCount(salesOrder, user);

            if(count > 0){
                pages.setList(salesOrderChangeApprovalDao.findAllList(salesOrder, user, pageNo, pageSize));
            }
        }

        pages.setCount(count.intValue());
        pages.setPageNo(pageNo);
        pages.setPageSize(pageSize);

        return pages;
    }

    /**
     * Silently does nothing when either argument is null; otherwise it moves the change to the ERP
     * handler by clearing the submitting user id and recording the handler's name, then pushes a
     * record with type "02".
     */
    @Override
    public void updateSO(TUser user, Integer id) throws Exception {
        if(id == null || user == null){
            return ;
        }

        SalesOrderChange salesOrder = this.findByChangeId(id);

        // 清除提单业务员信息
        salesOrder.setErpUserId(null);
        // 设置ERP处理人
        salesOrder.setErpUserName(user.getName());

        salesOrderChangeApprovalDao.saveOrUpdate(salesOrder);

        // 转发数据 ->
        this.saveDataToWX(salesOrder, "02");
    }

    @Override
    public void ImportERP(Integer id)throws IllegalSqlParameterException, Exception{

         // The work runs on a separate thread, so the caller returns at once, and any exception,
         // including a failed connection or procedure call, is only logged.
         Runnable t = new Runnable() {
				@Override
				public void run() {
					try {
                        if (id != null) {
                        SalesOrder salesOrder = findById(id);

                        if (salesOrder != null && !StringUtil.isEmpty(salesOrder.getSalesOrderNo())) {
                            String ip = salesOrderChangeApprovalDao.getU8LedgerIP(salesOrder.getLedger());
                            Connection con = null;
                            CallableStatement ps = null;
                            ResultSet rs = null;

                            try {
                                con = U8LedgerDao.getConn(ip);

                                StringBuffer prepareCallStringBuffer = new StringBuffer();
                                // Only the sales order number is passed in; the two NVARCHAR
                                // output parameters are registered so the call matches the
                                // procedure's signature, but their values are never read.
                                prepareCallStringBuffer.append("{call SyncOrder_insert(?,?,?)}");

                                ps = con.prepareCall(prepareCallStringBuffer.toString());
                                ps.setObject(1, salesOrder.getSalesOrderNo());
                                ps.registerOutParameter(2, Types.NVARCHAR);
                                ps.registerOutParameter(3, Types.NVARCHAR);

                                ps.execute();

                            } finally {
                                // Closing in finally releases the ledger connection even when the
                                // call throws; rs is never assigned, so only the statement and
                                // connection are actually open.
                                U8LedgerDao.close(rs, ps, con);
                            }
                        }

                    }

				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
			}
		};
		// A fresh cached pool is created for every call and runs just this one task.
		ExecutorService exec = Executors.newCachedThreadPool();
		exec.execute(t);

    }

    /**
     * @throws Exception
     * @Description: 异步调用ERP存储过程同步订单变更
     */
    @Override
    public void updateSOERP(Integer id)
            throws Exception {
    	// The checks sit inside run(), so a null id or a change without a sales order number ends
    	// the background task quietly rather than raising in the caller.
    	Runnable t = new Runnable() {
				@Override
				public void run() {
					if (id == null){
						return ;
					}
					try {
						SalesOrderChange salesOrderChange = findByChangeId(id);

						if (salesOrderChange == null || StringUtil.isEmpty(salesOrderChange.getSalesOrderNo())){
							return ;
						}

						String ip = salesOrderChangeApprovalDao.getU8LedgerIP(salesOrderChange.getLedger());
						Connection con = null;
						PreparedStatement ps = null;
						ResultSet rs = null;

						try {
							con = U8LedgerDao.getConn(ip);

							StringBuffer prepareCallStringBuffer = new StringBuffer();
							prepareCallStringBuffer.append("{call msdb.dbo.SyncOrder_UpdateFromCogobuy(?,?,?)}");

							ps = con.prepareCall(prepareCallStringBuffer.toString());
							// Parameter order is change number, purchase order number, then sales
							// order number; reordering these lines changes what the procedure
							// receives.
							ps.setObject(1, salesOrderChange.getSalesOrderChangeNo());
							ps.setObject(2, salesOrderChange.getPurchaseOrderNo());
							ps.setObject(3, salesOrderChange.getSalesOrderNo());

							ps.execute();

						} catch (SQLException e) {
							e.printStackTrace();
							throw e;
		                }

					finally {
						U8LedgerDao.close(rs, ps, con);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

        ExecutorService exec = Executors.newCachedThreadPool();
        exec.execute(t);
    }

    /**
     * A non-empty status other than "P" runs a search, role-split like findPages; a null, empty or
     * "P" status returns the changes pending for this user. For example, status "P" and status
     * null both give the pending list.
     */
    @Override
    public Pages findChangePages(SalesOrderChange salesOrderchange, String status, TUser user, int pageNo, int pageSize) throws Exception {

        Pages pages = new Pages();

        Long count = new Long(0L);
        if (!StringUtil.isEmpty(status) && !status.equals("P")) {
            if(user.isSuperManager() || user.isModuleAdministrator(AppType.ORDER.getTypeCode())) {
                count = salesOrderChangeApprovalDao.findSupChangeCount(salesOrderchange);

                if(count > 0){
                    pages.setList(salesOrderChangeApprovalDao.findSupChangeList(salesOrderchange, pageNo, pageSize));
                }
            } else {
                count = salesOrderChangeApprovalDao.findAllChangeCount(salesOrderchange, user);

                if(count > 0){
                    pages.setList(salesOrderChangeApprovalDao.findAllChangeList(salesOrderchange, user, pageNo, pageSize));
                }
            }
        } else {
            count = salesOrderChangeApprovalDao.findPendingCount(user);
            if (count > 0){
              pages.setList(salesOrderChangeApprovalDao.findPendingList(user, pageNo, pageSize));
            }
        }

        pages.setCount(count.intValue());
        pages.setPageNo(pageNo);
        pages.setPageSize(pageSize);

        return pages;
    }

    /**
     * Returns null without writing anything when the change, its original order id, order number,
     * detail rows or user is missing. Otherwise it updates the original order header (oldId) with
     * the change's totals, the user's ERP name, create time and closed flag, then applies the
     * detail rows and returns the change's own id.
     */
    @Override
    public Integer updateSOApproval(SalesOrderChange salesOrder, TUser user) throws Exception {
        if (salesOrder == null || salesOrder.getOldId() == null
                || StringUtil.isEmpty(salesOrder.getSalesOrderNo())
                || salesOrder.getOrderDetails() == null || salesOrder.getOrderDetails().isEmpty()
                || user == null){
            return null;
        }

        salesOrderChangeApprovalDao.updateSOMainForChange(salesOrder.getOldId(), salesOrder.getTotalQuantity(),
                salesOrder.getTotalTaxSum(), salesOrder.getTotalSum(), user.getErpUserName(),
                "",salesOrder.getCreateTime(),salesOrder.getClosed());

        saveOrUpdateDetailForChange(salesOrder, user);

        return salesOrder.getId();
    }

    /**
     * Turns approved change rows into SalesOrderDetail rows under the original order, collecting
     * them in one list so they are saved in a single saveOrUpdateAll call. Rows of types "3"/"4"
     * are written directly instead of through that list.
     */
    private void saveOrUpdateDetailForChange(SalesOrderChange salesOrder, TUser user) throws Exception {
        List<SalesOrderDetail> detailList = new ArrayList<SalesOrderDetail>();
        SalesOrderDetail details = null;
        for (SalesOrderChangeDetail detail : salesOrder.getOrderDetails()) {
            if (detail == null || detail.getChangeType() == null) {
                continue;
            }
            details = new SalesOrderDetail();
            // Each change type is checked on its own. Rows without a change type are skipped.
            if (detail.getChangeType().equals("新增行") || detail.getChangeType().equals("新增型号")) {
                // The copied row gets a null id so it is inserted as a new row. Its sub_index is
                // item minus one, so item "3" gives sub_index 2, and item must parse as an integer
                // or the whole update throws.
                BeanUtils.copyProperties(detail, details);
                details.setId(null);
                details.setSub_index(Integer.parseInt(detail.getItem())-1);
                details.setSalesOrderId(salesOrder.getOldId());
                detailList.add(details);
            }
            // A replacement closes the original row and inserts the new one, and both are added to
            // the list. Position comes from the change's licensecode: licensecode "5" gives
            // sub_index 5 and item "6".
            if (detail.getChangeType().equals("新替换")) {
                SalesOrderDetail detailPause = salesOrderChangeApprovalDao.findDetailById(detail.getOldId());
                BeanUtils.copyProperties(detail, details);
                details.setId(null);
                details.setSub_index(Integer.parseInt(salesOrder.getLicensecode()));
                details.setItem(details.getSub_index()+1+"");
                details.setSalesOrderId(salesOrder.getOldId());
                details.setClosed(WebSiteDictionary.BYTE_NO);
                detailPause.setClosed(WebSiteDictionary.BYTE_YES);
                detailList.add(detailPause);
                detailList.add(details);
            }

            // These types update only the closing user and closed flag through the DAO, and only
            // when the change row has no closing user name yet; nothing is added to detailList for
            // them.
            if (detail.getChangeType().equals("3") || detail.getChangeType().equals("4")) {
                if (StringUtil.isEmpty(detail.getCloseUserName())) {
                    salesOrderChangeApprovalDao.updateSODetailForChange(detail.getOldId(),
                            user.getErpUserName(),detail.getClosed());
                }
            }

            if (detail.getChangeType().equals("内容变更") || detail.getChangeType().equals("关闭") || detail.getChangeType().equals("拆行")) {
                // The original row is loaded and only the listed fields are overwritten, so fields
                // not set here, such as product data, keep their stored values.
                SalesOrderDetail detail_find = salesOrderChangeApprovalDao.findDetailById(detail.getOldId());
                detail_find.setEuc(detail.getEuc());
                detail_find.setLicense(detail.getLicense());
                detail_find.setQuantity(detail.getQuantity());
                detail_find.setTaxSum(detail.getTaxSum());
                detail_find.setExpectDate(detail.getExpectDate());
                detail_find.setSum(detail.getSum());
                detail_find.setTax(detail.getTax());
                detail_find.setUpdateTime(detail.getUpdateTime());
                detail_find.setIsDelete(detail.getIsDelete());
                detail_find.setClosed(detail.getClosed());
                detail_find.setCloseUserName(detail.getCloseUserName());
                detail_find.setItem(detail.getItem());
                detailList.add(detail_find);

            }
        }
        // detailList is never null here; the check skips the DAO call when no row produced
        // anything to write.
        if (detailList == null || detailList.isEmpty()) {
            return;
        }
        salesOrderChangeApprovalDao.saveOrUpdateAll(detailList);
    }

    /**
     * Resolves the order number from the id and passes it to the DAO; a null id, an unknown order
     * or an order without a number does nothing.
     */
    @Override
    public void updateDispatchERP(Integer id) throws Exception {
        if (id == null) {
            return;
        }

        SalesOrder salesOrder = findById(id);

        if (salesOrder == null || StringUtil.isEmpty(salesOrder.getSalesOrderNo())){
            return ;
        }

        salesOrderChangeApprovalDao.updateDispatchERP(salesOrder.getSalesOrderNo());
    }

    @Override
    public SalesOrder findById(Integer id) throws Exception{
        return salesOrderChangeApprovalDao.findById(id);
    }

    @Override
    public SalesOrderChange findByChangeId(Integer id) throws Exception{
        return salesOrderChangeApprovalDao.findByChangeId(id);
    }

    /**
     * Steps must stay in this order. The details are normalised before the header is saved, the
     * header save assigns the id that saveOrUpdateDetail and bulidFAP use, and the flow,
     * attachments and pushes all refer to that saved id. A null user is rejected before anything
     * is written.
     */
    @Override
    public SalesOrderChange saveSOApproval(SalesOrderChange salesOrderChange, TUser user,
        List<Attachment> attachments) throws Exception {
        if(user == null){
        	throw new IllegalSqlParameterException("用户状态异常，请重新登录");
        }

        // 设置是否删除为否
        salesOrderChange.setIsDelete(WebSiteDictionary.BYTE_NO);

        salesOrderChange.setIsErp(WebSiteDictionary.BYTE_NO);
        salesOrderChange.setClosed(salesOrderChange.getClosed());
        // A closed value of 1 records the current user as the closing user of the whole change.
        if(salesOrderChange.getClosed() == 1) {
        	salesOrderChange.setCloseUserName(user.getName());
        }
        salesOrderChange.setCreateTime(new Date());
        salesOrderChange.setUpdateTime(salesOrderChange.getCreateTime());
        salesOrderChange.setErpUserId(user.getId());
        salesOrderChange.setErpUserName(user.getName());

        // 保存or更新销售详情
        saveOrUpdateDetailBefore(salesOrderChange, user);

        // 订单主信息入库
        salesOrderChangeApprovalDao.saveOrUpdate(salesOrderChange);
        // Called after the header save so that every detail row gets the saved change id,
        // replacing the id stamped before the save.
        this.saveOrUpdateDetail(salesOrderChange);

        // 更新 流程
        List<FlowApprovalProcess> fapList = null;
        // Change types were normalised earlier in this method, so rows reset to the "未变更" literal
        // are left out of the product-line list that drives routing.
        fapList = bulidFAP(salesOrderChange, user);
        flowApprovalProcessService.save(fapList);

        // 更新 附件
        attachmentDao.addAll(attachments, user, FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId());

        // 更新 微信流程
        weixinApproPushService.pushWeixinApprovalMsg(FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId());
        // 转发数据 ->
        this.saveDataToWX(salesOrderChange, "01");

        return salesOrderChange;
    }

	@Override
	public String createSalesOrderNo() throws Exception {

		// 生成销售订单号码
        StringBuffer so = new StringBuffer("SO");
        // The number is "SO" followed by whatever the serial service returns for the sales-order
        // serial type with the "yyyyMM" pattern and length 3; the service also records that the
        // serial was used.
        so.append(serialService.saveAndfindSerial(TSerialType.SALES_ORDER.getType(), "yyyyMM", 3));

        return so.toString();
	}

	/**
	 * Prepares incoming change rows before saving. Null rows are dropped, each row is linked to
	 * the change and its order number, marked not deleted and not closed, and its cost is cleared.
	 * "关闭" rows are then re-closed with the user as closer. Known types ("新增型号", "新增行", "新替换",
	 * "拆行", "内容变更") and null keep their value, and any other type becomes "未变更". For example, a
	 * row typed "3" becomes "未变更".
	 */
	private void saveOrUpdateDetailBefore(SalesOrderChange salesOrderChange, TUser user) throws Exception {

        // 判断订单详情是否为空
        if (salesOrderChange.getOrderDetails() == null || salesOrderChange.getOrderDetails().isEmpty()) {
            return ;
        }

        List<SalesOrderChangeDetail> detailList = new ArrayList<SalesOrderChangeDetail>();
        for (SalesOrderChangeDetail detail : salesOrderChange.getOrderDetails()){
            if(detail == null)
            {
                continue;
            }

            detail.setSalesOrderId(salesOrderChange.getId());
            detail.setSalesOrderNo(salesOrderChange.getSalesOrderNo());
            detail.setIsDelete(WebSiteDictionary.BYTE_NO);
            detail.setClosed(WebSiteDictionary.BYTE_NO);
            detail.setCost(null);
            String changeType = detail.getChangeType();
            System.out.println(changeType);
            if(changeType == null|| changeType.equals("新增型号") || changeType.equals("新增行")){
            }else if(changeType.equals("关闭")){
            	detail.setClosed(WebSiteDictionary.BYTE_YES);
            	detail.setCloseUserName(user.getName());
            }else if(changeType.equals("新替换") || changeType.equals("拆行") || changeType.equals("内容变更")){
            }else{
                detail.setChangeType("未变更");
            }

            detailList.add(detail);
        }

        // If every row was null, the list is empty and the change keeps its original detail list
        // unchanged.
        if (detailList == null || detailList.isEmpty()){
            return ;
        }

        // 详情放入订单信息中
        salesOrderChange.setOrderDetails(detailList);
    }

    private void saveOrUpdateDetail(SalesOrderChange salesOrderChange) throws Exception {

        // 判断订单详情是否为空
        if (salesOrderChange.getOrderDetails() == null || salesOrderChange.getOrderDetails().isEmpty()) {
            return ;
        }


        // Each row is saved one by one after its change id is set, so the rows reference the
        // header saved just before.
        for (SalesOrderChangeDetail salesOrderChangeDetail : salesOrderChange.getOrderDetails()){
            salesOrderChangeDetail.setSalesOrderId(salesOrderChange.getId());
            salesOrderChangeApprovalDao.saveO(salesOrderChangeDetail);
        }


    }

    /**
     * The type code tells the receiver what happened: within this class "01" is sent for a newly
     * saved change and "02" when updateSO hands a change to the ERP handler.
     */
    private void saveDataToWX(SalesOrderChange salesOrderChange, String dateType) throws Exception
    {
        salesOrderChangeApprovalDao.insertDataToWX(salesOrderChange, dateType);
    }

    /**
     * Returns null when there are no detail rows. Otherwise it collects the distinct product lines
     * of changed rows and asks flowApprovalService for steps through buildAN. When that yields
     * nothing, it falls back to the default sales order flow and records the lookup
     * asynchronously. Finally the steps are trimmed to PM nodes when the change is flagged "Yes"
     * for pm.
     */
    private List<FlowApprovalProcess> bulidFAP(SalesOrderChange salesOrderchange, TUser user) throws Exception
    {
        if (salesOrderchange == null || salesOrderchange.getOrderDetails() == null
                || salesOrderchange.getOrderDetails().isEmpty()) {
            return null;
        };

        List<String> plList = new ArrayList<String>();
        for (SalesOrderChangeDetail detail : salesOrderchange.getOrderDetails()) {
            if (detail == null || StringUtil.isEmpty(detail.getProductLineName()) || detail.getChangeType() == "未变更") {
                continue;
            }
            plList.add(detail.getProductLineName());
        }

        // The HashSet removes duplicate product lines, so a line shared by several rows routes
        // once, but the list order afterwards follows the set, not the detail rows.
        HashSet<String> h = new HashSet<String>(plList);
        plList.clear();
        plList.addAll(h);
        List<FlowApprovalProcess> fapList = null;

        fapList = flowApprovalService.findFap(this.buildAN(salesOrderchange.getPersonEmail().trim(), plList,
                salesOrderchange.getId(), user,
                salesOrderchange.getSupplyChainFinance(),salesOrderchange.getAgentPurchasing()));

        if (fapList == null || fapList.isEmpty()) {
        	 // Joins the product lines with commas, for example ["A", "B"] becomes "A,B"; an empty
        	 // list gives "".
        	 String pls = "";
             for (int i=0;i<plList.size();i++)
             {
                 pls = (pls.length()>0?(pls + ","): pls) + plList.get(i);
             }
             log.info(pls);
             String cust = salesOrderchange.getCustomerFullName();
             try {
                 fapList = defaultApprovalFlowService.findSalesOrderDefaultFlow(salesOrderchange.getId(),
                             user,salesOrderchange.getPersonEmail().trim(),
                             pls, cust);
					  // Default-flow steps are tagged with the CHANGEORDER parent name so they
					  // attach to this change rather than a plain order.
					  for(FlowApprovalProcess fap: fapList)
					  {
						  fap.setParent(AppType.CHANGEORDER.getParentName());
					  }
                 String par = "【SO变更】"
                         + "salesOrderChangeId:" + salesOrderchange.getId()
                         + ",personEmail:"+salesOrderchange.getPersonEmail().trim()
                         +",制单人:"+user.getName()
                         +",pls:"+pls
                         +",cust:"+cust;

                              // A copy is handed to the background task because onlyPM below
                              // removes entries from fapList in place; the record therefore keeps
                              // the full default flow.
                              final List<FlowApprovalProcess> fapList2 = new ArrayList<FlowApprovalProcess>(fapList);

                              taskExecutor.execute(new Runnable(){
									  @Override
									  public void run() {
										  try {
											  defaultApprovalFlowService.addSuccessFindRecord(par, "success",null, fapList2);
										  } catch (Exception e) {
                                                              log.error(e.getMessage(), e);
										  }
									  }
								  });

             } catch (ServiceException e) {
                 log.error(e.getCode() + "/" + e.getMessage());
                 throw e;
             } catch (Exception e) {
                 e.printStackTrace();
                 throw e;
             }
        }

        // Only the exact value "Yes" triggers the PM-only filter; null or any other value keeps
        // all steps.
        if (salesOrderchange.getPm()!=null && salesOrderchange.getPm().equals("Yes")){
        	fapList = onlyPM(fapList,salesOrderchange.getPersonEmail().trim());
        }
        return fapList;

    }


    /**
     * Filters the given list in place and returns it. Users of one specific branch keep every
     * step. For everyone else, only steps whose status is PM, SO_PM, START or DONE
     * (case-insensitive) remain, and those are renumbered from 1. For example, START, BU, PM, DONE
     * becomes START 1, PM 2, DONE 3.
     */
    @Override
    public List<FlowApprovalProcess> onlyPM(List<FlowApprovalProcess> fapList , String salesEmail){
    	TUser user = userDao.getUserInfoByEmail(salesEmail);
    	if("硬蛋".equals(user.getBranch())){
    		return fapList;
    	}
        // Walking backwards means removing index i-1 never shifts an entry that has not been
        // visited yet.
        for (int i = fapList.size(); i > 0; i--) {
            FlowApprovalProcess flowAP = fapList.get(i - 1);
        	String node = flowAP.getApprovalStatus().toUpperCase();
            if(node.equals("PM") || node.equals("SO_PM")
            || FlowApprovalConstants.AppDefNodes.START.getNodeCode().toUpperCase().equals(node) ||
            FlowApprovalConstants.AppDefNodes.DONE.getNodeCode().toUpperCase().equals(node))
              {
                continue;
             }
             fapList.remove(i - 1);
        }

        for (int i=fapList.size();i>0;i--)
        {
            FlowApprovalProcess flowAP = fapList.get(i-1);
            flowAP.setApprovalIndex(i);

         }
		return fapList;

    }

    /**
     * Returns null when the sales email is empty or there are no product lines. With a non-empty
     * condition6, routing uses condition6 alone, and the employee and product lines are not set;
     * otherwise it routes by employee and product lines. The type is the ORDER code while the
     * parent name marks the node as a change order.
     */
    @Override
	public ApprovalNode buildAN(String salesEmail, List<String> productLineList,
			Integer parentId, TUser createUser, String condition5,String condition6) throws Exception {

		if (StringUtil.isEmpty(salesEmail) || productLineList == null || productLineList.isEmpty()) {
            return null;
        }


		ApprovalNode an = new ApprovalNode();
        if(!StringUtil.isEmpty(condition6))
        {
            an.setCondition6(condition6);
        }
        else
        {
            an.setEmployee(salesEmail);
            an.setProductLineList(productLineList);
        }
        an.setCreateUser(createUser);
        an.setParentId(parentId);
        an.setParentName(FlowApprovalConstants.AppType.CHANGEORDER.getParentName());
        an.setType(AppType.ORDER.getTypeCode());
        an.setCondition5(condition5);
        return an;

	}

	@Override
	public void updateSOBAFroCreate(Integer id) throws Exception {
	}

    @Override
    public void updateOrderDetailsGross(Integer id) throws Exception {
        salesOrderChangeApprovalDao.updateOrderDetailsGross(id);
    }

    /**
     * Sends one mail to the change's salesperson with the given status in the title; nothing
     * happens without an email, and send failures are printed, never thrown to the caller.
     */
    @Override
    public void sendMailToPerson(SalesOrderChange salesOrderChange, String info) {
        if(StringUtil.isEmpty(salesOrderChange.getPersonEmail()))
            return;

        List<String> mails = new ArrayList<String>();
        mails.add(salesOrderChange.getPersonEmail());

        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("salesOrderChange", salesOrderChange);
        map.put("BYTEYES", WebSiteDictionary.BYTE_YES);
        CogoBuyMail cogoBuyMail = new CogoBuyMail();
        cogoBuyMail.setToMails(mails.toArray(new String[]{}));
        cogoBuyMail.setTitle("[订单变更审批] - 客户" + salesOrderChange.getCustomerFullName() + "有订单变更。订单状态：" + info);
        cogoBuyMail.setTemplate("salesOrderChange_toPerson.ftl");
        cogoBuyMail.setModel(map);

        try {
            mailUtil.sendMail(cogoBuyMail);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Notifies the listed approvers that the change needs handling, setting reply-to to the user's
     * mail when present; an empty list or null change sends nothing, and send failures are only
     * printed.
     */
    @Override
    public void sendMail(List<String> mails, SalesOrderChange salesOrderChange, TUser user) {

    	if(mails == null || mails.isEmpty() || salesOrderChange == null)
    		return ;

    	Map<Object, Object> map = new HashMap<Object, Object>();
    	map.put("salesOrderChange", salesOrderChange);

    	CogoBuyMail cogoBuyMail = new CogoBuyMail();
        cogoBuyMail.setToMails(mails.toArray(new String[] {}));
        cogoBuyMail.setTitle("[订单变更审批] - " + salesOrderChange.getPersonName() + "的订单变更需要您处理");
        cogoBuyMail.setTemplate("salesOrderChange_approval.ftl");
        cogoBuyMail.setModel(map);

        if(user != null && !StringUtil.isEmpty(user.getUserMail()))
        {
            cogoBuyMail.setReplyTo(user.getUserMail());
        }

        try
        {
        	mailUtil.sendMail(cogoBuyMail);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public List<SalesOrderChangeDetail> findDetailListBySoId(Integer id) throws Exception
    {
        return salesOrderChangeApprovalDao.findDetailListBySoId(id);
    }
}
