/*
 * Looks up the stock cost of a material in an ERP ledger and shows it converted into RMB, HKD and
 * USD, and exports a price sheet to Excel. execute loads the ledgers for the selector.
 * findCbathAndWarehouse returns the distinct batches and warehouse names of a material through
 * ajaxResultMap. searchPriceByCinvCode takes the first matching row and converts its cost, first
 * with localPrice into the ledger's currency and then with otherExch into each target. searchPrice
 * fills an .xls template and streams it as a download.
 */
package com.braverel.erpsupport.action;

import com.braverel.action.admin.AdminBaseAction;
import com.braverel.db.model.ErpLedger;
import com.braverel.erpsupport.model.po.Exch;
import com.braverel.erpsupport.model.po.MaterialPrice;
import com.braverel.erpsupport.service.IMaterialPriceService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.util.ImportExcelUtil;
import com.braverel.util.ReadConfigFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts2.ServletActionContext;

public class MaterialpriceAction extends AdminBaseAction {

    private static final long serialVersionUID = 1L;

    private String ledger;								//帐套
    private String cinvCode;							//物料编码
    private String cbatch;								//批号

    private String cwhCode;								//仓库编码
    /**
     * Overwritten by searchPrice with the template directory, so any bound value is replaced
     * there.
     */
    private String whichPath;								//物理文件路径
    /**
     * URL-decoded twice in searchPrice before it reaches the service.
     */
    private String cdlcode;
    /**
     * Passed unchanged to every findMaterialPrice call.
     */
    private int isQuickQuery;
    private MaterialPrice materialPrice;
    private IMaterialPriceService materialPriceService;

    private java.util.List<ErpLedger> ledgerList;

    private Map<String, Object> ajaxResultMap;					//ajax返回类型

    @Override
    public String execute() throws Exception {
        ledgerList = materialPriceService.findLedger();
        return "show";
    }

    @SuppressWarnings("unchecked")
	public String findCbathAndWarehouse() throws Exception {
        ajaxResultMap = new HashMap<String, Object>();
        response.setContentType("text/html;charset=UTF-8");
        response.setCharacterEncoding("UTF-8");
        // Both ledger and material code are required; otherwise an empty map is returned.
        if (!StringUtil.isEmpty(ledger) && !StringUtil.isEmpty(cinvCode)) {
            //查询list  取出批次和仓库
            java.util.List<MaterialPrice> list = materialPriceService.findMaterialPrice(ledger, StringUtil.trim(cinvCode), cbatch, cwhCode, isQuickQuery);
            java.util.List<String> warehouseList = new ArrayList<String>();
            java.util.List<String> cbatchList = new ArrayList<String>();
            // Each batch is wrapped in a new MaterialPrice that carries only the batch, and
            // cbatchList tracks the values already seen. Both lists keep first-appearance order
            // and skip null values.
            java.util.List<MaterialPrice> cbatchLists = new ArrayList();
            for (MaterialPrice item : list) {
                if (null != item.getCbatch() && !cbatchList.contains(item.getCbatch())) {
                    MaterialPrice mp = new MaterialPrice();
                    mp.setCbatch(item.getCbatch());
                    cbatchList.add(item.getCbatch());
                    cbatchLists.add(mp);
                }
                if (null != item.getCwhName() && !warehouseList.contains(item.getCwhName())) {
                    warehouseList.add(item.getCwhName());
                }
            }

            // Keys are added only when non-empty, so the client treats a missing key as no data.
            if (null != cbatchLists && cbatchLists.size() > 0) {
                ajaxResultMap.put("cbatchLists", cbatchLists);
            }
            if (null != warehouseList && warehouseList.size() > 0) {
                ajaxResultMap.put("warehouseList", warehouseList);
            }
        }
        return SUCCESS;
    }

    /**
     * Function [searchPriceByCinvCode 方法]
     *
     * @return String
     * @throws Exception
     */
    public String searchPriceByCinvCode() throws Exception {
        // Uses the same query as the ajax lookup; only its first row is priced.
        java.util.List<MaterialPrice> list = materialPriceService.findMaterialPrice(ledger, StringUtil.trim(cinvCode), cbatch, cwhCode, isQuickQuery);
        if (list != null && list.size() > 0) {
            materialPrice = list.get(0);
            // The exchange list is requested with a null month.
            String month = null;
            java.util.List<Exch> exchList = materialPriceService.findExchList(materialPrice.getLedger(), month);

            if (materialPrice != null) {
                // The row's own currency is preferred; the ledger's currency is the fallback.
                String exchName = !StringUtil.isEmpty(materialPrice.getCexchName()) ? materialPrice.getCexchName() : materialPrice.getLedgerCexchName();
                // The original cost is used when present, else the unit cost, which must then be
                // non-null.
                double unitCost = materialPrice.getIoriCost() != null? materialPrice.getIoriCost().doubleValue() : materialPrice.getIunitCost().doubleValue();
                materialPrice.setPrice(unitCost);
                if (!StringUtil.isEmpty(exchName)) {
                    String localExchName = materialPrice.getLedgerCexchName();
                    // The cost is first converted into the ledger's currency, the common base for
                    // the three conversions below.
                    double localPrice = localPrice(exchList,unitCost,localExchName,exchName);

                    // Each returned map holds one entry, rate to price. A null map means the
                    // target currency is missing from the list, and the matching fields stay
                    // unset.
                    Map<Double, Double> map  = otherExch(exchList,localPrice,localExchName,"RMB");
                    if(null != map && map.size()>0){
                        Iterator<Double> it = map.keySet().iterator();
                         while (it.hasNext()) {
                             Double key = it.next();
                             materialPrice.setRmbExch(key);
                             materialPrice.setRmbPrice(map.get(key));  //放入RMB价格

                        }
                    }
                    map  = otherExch(exchList,localPrice,localExchName,"HKD");
                    if(null != map && map.size()>0){
                        Iterator<Double> it = map.keySet().iterator();
                         while (it.hasNext()) {
                             Double key = it.next();
                             materialPrice.setHkdExch(key);
                             materialPrice.setHkdPrice(map.get(key));  //放入HKD价格

                        }
                    }
                    map  = otherExch(exchList,localPrice,localExchName,"USD");
                    if(null != map && map.size()>0){
                        Iterator<Double> it = map.keySet().iterator();
                         while (it.hasNext()) {
                             Double key = it.next();
                             materialPrice.setUsdExch(key);
                             materialPrice.setUsdPrice(map.get(key));  //放入USD价格

                        }
                    }
                    materialPrice.setCexchName(exchName);
                }
            }
            return "materialPriceRow";
        }
        // With no matching row the same view is shown and materialPrice stays as bound.
        return "materialPriceRow";
    }

    //查找汇率
    public Map<Double, Double> otherExch(java.util.List<Exch> exchList,double localUnitCost,String localExchName,String tagExchName){
        Map<Double, Double> map = new HashMap<Double, Double>();
        if(localExchName.equals(tagExchName)){
            map.put(1.0, CommonUtil.round(localUnitCost, 6));
            return map;
        }else{
        for(Exch exch : exchList){
            if(tagExchName.equals(exch.getCode())){  //符合目标币种
                map.put(exch.getNflat() ,CommonUtil.round((exch.getBcal()?localUnitCost/exch.getNflat():localUnitCost*exch.getNflat()),6));
                return map;
            }
        }
        }
        return null;
    }

    //获取本位币
    public double localPrice(java.util.List<Exch> exchList,double unitCost,String localExchName,String tagExchName){
        if(localExchName.equals(tagExchName)){
            return unitCost;
        }else{
        for(Exch exch : exchList){
            if(tagExchName.equals(exch.getCode())){
                return (!exch.getBcal()?unitCost/exch.getNflat(): unitCost * exch.getNflat());
            }
        }
        }
        return 0;
    }



    /**
     * @throws Exception
     * Function [searchPrice 方法]
     *
     * @return String
     */
    public String searchPrice() throws Exception {
        // Nothing is generated when cdlcode is empty, and the method still returns null.
        if (!StringUtil.isEmpty(cdlcode)) {

            String t = java.net.URLDecoder.decode(cdlcode, "UTF-8");
            // Decoded twice, so a doubly encoded value such as "%2541" becomes "%41" and then "A".
            t =java.net.URLDecoder.decode(t, "UTF-8");
            // The template directory comes from the "template" configuration key, resolved under
            // the web application root.
            whichPath = ServletActionContext.getServletContext().getRealPath("") + "/" + new ReadConfigFile().getConfigFile("template");
            // The MaterialPrice.xls template is loaded and filled by the service with rows for the
            // decoded codes.
            HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath + "/MaterialPrice.xls");
            try {
                materialPriceService.createwbSearchPrice(t, wb);
            } catch (Exception e) {
                e.getMessage();
                throw e;
            }


            String fileName = "物料价格.xls";
            // The workbook is streamed as a download; returning null then skips any Struts view.
            ExportExcelUtil.downloadExcel(wb, fileName);
        }
        return null;
    }

    public String getLedger() {
        return ledger;
    }

    public void setLedger(String ledger) {
        this.ledger = ledger;
    }

    public String getCinvCode() {
        return cinvCode;
    }

    public void setCinvCode(String cinvCode) {
        this.cinvCode = cinvCode;
    }

    public String getCbatch() {
        return cbatch;
    }

    public void setCbatch(String cbatch) {
        this.cbatch = cbatch;
    }

    public String getCwhCode() {
        return cwhCode;
    }

    public void setCwhCode(String cwhCode) {
        this.cwhCode = cwhCode;
    }

    public MaterialPrice getMaterialPrice() {
        return materialPrice;
    }

    public void setMaterialPrice(MaterialPrice materialPrice) {
        this.materialPrice = materialPrice;
    }

    public java.util.List<ErpLedger> getLedgerList() {
        return ledgerList;
    }

    public void setLedgerList(java.util.List<ErpLedger> ledgerList) {
        this.ledgerList = ledgerList;
    }

    public IMaterialPriceService getMaterialPriceService() {
        return materialPriceService;
    }

    public void setMaterialPriceService(IMaterialPriceService materialPriceService) {
        this.materialPriceService = materialPriceService;
    }

    public Map<String, Object> getAjaxResultMap() {
        return ajaxResultMap;
    }

    public void setAjaxResultMap(Map<String, Object> ajaxResultMap) {
        this.ajaxResultMap = ajaxResultMap;
    }

    public String getWhichPath() {
        return whichPath;
    }

    public void setWhichPath(String whichPath) {
        this.whichPath = whichPath;
    }

    public String getCdlcode() {
        return cdlcode;
    }

    public void setCdlcode(String cdlcode) {
        this.cdlcode = cdlcode;
    }

    public int getIsQuickQuery() {
        return isQuickQuery;
    }

    public void setIsQuickQuery(int isQuickQuery) {
        this.isQuickQuery = isQuickQuery;
    }
}
