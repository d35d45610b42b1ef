/*
 * Serves admin requests for ERP purchase orders: paged listing by ledger, export of chosen orders,
 * a check of which suppliers have a known template, and ajax lists of ERP customers and users.
 * Request parameters arrive through the setters into the fields. Each action method reads those
 * fields and calls the injected services. It then leaves its results in pages, ledgerList,
 * orderInfoErps or ajaxResultMap for the view or JSON result to read. The private tempType
 * classifier is used by export, listing and validation, so editing its name lists changes all
 * three.
 */
package com.braverel.erpsupport.action;

import com.braverel.action.admin.AdminBaseAction;
import com.braverel.db.model.ErpCustomer;
import com.braverel.db.model.ErpLedger;
import com.braverel.db.po.Pages;
import com.braverel.erpsupport.model.po.ErpUser;
import com.braverel.erpsupport.model.po.OrderInfoErp;
import com.braverel.erpsupport.service.IErpSupportService;
import com.braverel.erpsupport.service.IOrderInfoErpService;
import com.braverel.service.IErpDataService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * ERP支持
 */
public class ErpSupportAction extends AdminBaseAction {

    private static final long serialVersionUID = 1L;
    @Autowired
    private IErpSupportService erpsupportService;

    @Autowired
    private IOrderInfoErpService orderInfoErpService;

    @Autowired
    private IErpDataService erpDataService;

    private String ledger;								//帐套
    private String orderNo;									//订单号
    private String suppliers;								//供应商简称
    private String startTime;								//开始时间
    private String endTime;									//结束时间
    /**
     * Copied onto every order row fetched in exportOrderInfo before the rows are handed to a
     * service.
     */
    private int templateType;
    private java.util.List<ErpLedger> ledgerList;
    /**
     * Used as per-order scratch inside exportOrderInfo and as the page content in
     * exportPurchaseOrder, so after an export it holds only the last order's rows.
     */
    private java.util.List<OrderInfoErp> orderInfoErps;

    /**
     * Each ajax method assigns a new map at its start, so keys left by an earlier call never carry
     * over.
     */
    private Map<String, Object> ajaxResultMap;					//ajax返回类型


    @Override
    public String getNavTag() {
        return "erpsupport";
    }

    public String getSecondMenuTag() {
        return "exprotPO";
    }

    /**
     * Function [exportOrderInfo 方法]
     *
     * @return String
     * @throws Exception
     */
    public String exportOrderInfo() throws Exception{
        try {
            // orderMap receives orders whose supplier classifies as 0 or 2, and orderMap2 those
            // classifying as 1. Both are keyed by order number, so a number repeated in the input
            // keeps only its last fetched list.
            Map<String, List<OrderInfoErp>> orderMap = new HashMap<String, List<OrderInfoErp>>();
            Map<String, List<OrderInfoErp>> orderMap2= new HashMap<String, List<OrderInfoErp>>();

            OrderInfoErp orderInfo = new OrderInfoErp();
            // orderNo is a comma-separated list: for "A1,,B2," split drops the trailing empty
            // piece and the check below skips the middle one, leaving A1 and B2.
            String [] order = orderNo.split(",");

            for(int i = 0;i<order.length;i++){
                if(!"".equals(order[i])){
                    // If the supplier lookup fails, the trace is printed and orderInfo is reset to
                    // an empty OrderInfoErp.
                    try {
                        orderInfo = orderInfoErpService.findSupplierByOrderNo(ledger, order[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        orderInfo = new OrderInfoErp();
                    }

                    // Rows are fetched per order within the startTime to endTime range,
                    // independently of the supplier lookup above.
                    orderInfoErps = orderInfoErpService.findOrderInfoByLedgerAndOrderNo(ledger, order[i], startTime, endTime);
                    for(OrderInfoErp orderInfoErp : orderInfoErps){
                        orderInfoErp.setTemplateType(templateType);
                    }
                    // After a failed lookup the empty OrderInfoErp gives a supplier name that
                    // tempType classifies as 0 (a literal's equals on null is false), so that
                    // order goes to orderMap.
                    if(tempType(orderInfo.getCvenAbbName()) == 1 ){
                        orderMap2.put(order[i], orderInfoErps);
                    }else{
                        orderMap.put(order[i], orderInfoErps);
                    }
                }
            }


            if(orderMap !=null  && orderMap.size()>0){
                // This group is passed to the service without the response stream, so it adds
                // nothing to the HTTP reply.
                orderInfoErpService.createwb(orderMap);
            }

            if(orderMap2 !=null  && orderMap2.size()>0){
                try {
                    // Headers must be set before getOutputStream is used; they mark the reply as a
                    // Word attachment named from the current time.
                    response.setHeader("Content-Transfer-Encoding", "binary");
                    response.setHeader("Cache-Control", "must-revalidate, post-check=0, pre-check=0");
                    response.setHeader("Pragma", "public");
                    response.setHeader("Content-Disposition", "attachment; filename=" + "Order_" + CommonUtil.getNowTime() + ".doc");
                    response.setHeader("Content-Type","application/msword");
                    OutputStream out = response.getOutputStream();
                    erpsupportService.createwb(orderMap2, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On an IOException the text "error" is written to the same stream, so the
                    // client receives it in place of the document.
                    response.getOutputStream().write("error".getBytes());
                }
            }


        } catch (Exception e) {
            throw e;
        }
        // Returning null makes Struts render no result, so the reply is whatever was written to
        // the stream.
        return null;
    }

    public void iotFindErp(){

    }

    public void export(List<OrderInfoErp> orderInfoErp) {
    }

    /**
     * Function [exportPurchaseOrder 方法]
     *
     * @return String
     * @throws Exception
     */
    public String exportPurchaseOrder() throws Exception {

        // A fresh Pages is built on every call, so with no ledger the view gets a page holding
        // only its number and size.
        pages = new Pages();
        Long count = null;

        if (!StringUtil.isEmpty(ledger)) {
            // Only reached with a non-empty ledger, and then orderNo and suppliers must be
            // non-null because they are trimmed without a check.
            orderNo = orderNo.trim();
            suppliers = suppliers.trim();
            // The count runs first, and the page query only runs when at least one match exists.
            count = orderInfoErpService.countPurchaseOrder(ledger, orderNo, suppliers, startTime, endTime);
            if (count > 0) {
                orderInfoErps
                        = orderInfoErpService.findPurchaseOrderByLedgerAndOrderNo(ledger, orderNo,
                        suppliers, startTime, endTime, pageNo, pageSize);
                for(OrderInfoErp orderInfo : orderInfoErps){
                    // Stores the tempType code (0, 1 or 2) so the view can tell which suppliers
                    // have a template.
                    orderInfo.setIsHaveTemp(tempType(orderInfo.getCvenAbbName()));
                }
                pages.setList(orderInfoErps);
                pages.setCount(count.intValue());
            }
        }
        // Paging values are set whether or not the query ran, so the pager keeps its position.
        pages.setPageNo(pageNo);
        pages.setPageSize(pageSize);
        // The ledger list is reloaded on every call to fill the ledger selector.
        ledgerList = erpsupportService.findLedger();

        return "show";
    }

    /**
     * Function [validateSupplier 方法]
     *
     * @return String
     * @throws Exception
     */
    public String validateSupplier() throws Exception {
        ajaxResultMap = new HashMap<>();
        response.setContentType("text/html;charset=UTF-8");
        response.setCharacterEncoding("UTF-8");
        // suppliers is comma-separated. Empty pieces are skipped and every name classifying as 0
        // is kept, duplicates included; for "X,,X" with X unknown the list becomes [X, X].
        String[] orderInfo = suppliers.split(",");
        List<String> suplierList = new ArrayList<String>();
        for(int i = 0; i < orderInfo.length; i++ ){
            if(!"".equals(orderInfo[i]) && tempType(orderInfo[i]) == 0){
                suplierList.add(orderInfo[i]);
            }
        }
        // The key is added only when an unknown supplier was found, so its absence tells the
        // client every supplier is known.
        if (suplierList != null && !suplierList.isEmpty()) {
            ajaxResultMap.put("orderInfoErpsAjax", suplierList);
        }
        return SUCCESS;
    }

    public String iotfindErpCus(){
        try {
            ajaxResultMap = new HashMap<>();
            response.setContentType("text/html;charset=UTF-8");
            response.setCharacterEncoding("UTF-8");
            // The search text is read straight from the "q" request parameter rather than from a
            // bound field, and passed through unchanged, null included.
            String condition  = request.getParameter("q");
            List<ErpCustomer> list = erpDataService.iotFindErpCustomer(condition);
            ajaxResultMap.put("erpCustomers", list);
        }catch (Exception e){
            e.printStackTrace();
            // The trace is printed and the failure is rethrown unchecked, so the ajax result is
            // never produced.
            throw new RuntimeException(e);
        }
        return SUCCESS;
    }

    public String iotfindErpUser(){
        try {
            ajaxResultMap = new HashMap<>();
            response.setContentType("text/html;charset=UTF-8");
            response.setCharacterEncoding("UTF-8");
            // Unlike the customer search, this takes no filter and returns the full user list.
            List<ErpUser> list = erpDataService.iotfindErpUser();
            ajaxResultMap.put("erpUsers", list);
        }catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return SUCCESS;
    }

    /**
     * Returns 1 for a name in the first fixed list, 2 for the second, and 0 for anything else,
     * null included. Matching is exact and case-sensitive with no trimming, so a name with a
     * trailing space yields 0. Only exportOrderInfo treats 1 differently; there 2 and 0 take the
     * same path.
     */
    private int tempType(String vendorAbbName){

        if("GIGADEVICE 芯技佳易".equals(vendorAbbName) || "HUAWEI 华为".equals(vendorAbbName)  || "华为终端".equals(vendorAbbName)|| "北京兆易".equals(vendorAbbName)) {
            return 1;
        } else if("Panasonic (Hong Kong)".equals(vendorAbbName) ||"Littelfuse".equals(vendorAbbName)||"深圳松下".equals(vendorAbbName)||"SG Micro Corp 圣邦微北京".equals(vendorAbbName)||"SG Micro(HK)".equals(vendorAbbName)||"Panasonic 松下电器(深圳)".equals(vendorAbbName)
                ||"Xilinx".equals(vendorAbbName)||"Linear Technology".equals(vendorAbbName)||"ATMEL".equals(vendorAbbName)||"Sandisk International".equals(vendorAbbName)
                ||"上海松下".equals(vendorAbbName)||"WPI 世平".equals(vendorAbbName)||"Adesto".equals(vendorAbbName)|| "WINBOND ELECTRONICS(H.K.)華邦電子（香港）".equals(vendorAbbName)) {
            return 2;
        } else {
            return 0;
        }
    }

    public java.util.List<ErpLedger> getLedgerList() {
        return ledgerList;
    }

    public void setLedgerList(java.util.List<ErpLedger> ledgerList) {
        this.ledgerList = ledgerList;
    }

    public Map<String, Object> getAjaxResultMap() {
        return ajaxResultMap;
    }

    public void setAjaxResultMap(Map<String, Object> ajaxResultMap) {
        this.ajaxResultMap = ajaxResultMap;
    }

    public String getLedger() {
        return ledger;
    }

    public void setLedger(String ledger) {
        this.ledger = ledger;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSuppliers() {
        return suppliers;
    }

    public void setSuppliers(String suppliers) {
        this.suppliers = suppliers;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public java.util.List<OrderInfoErp> getOrderInfoErps() {
        return orderInfoErps;
    }

    public void setOrderInfoErps(java.util.List<OrderInfoErp> orderInfoErps) {
        this.orderInfoErps = orderInfoErps;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

}
