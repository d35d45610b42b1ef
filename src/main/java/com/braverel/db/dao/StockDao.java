/*
 * Builds and runs HQL queries over stock views and stock rows. findList and findCount both pass
 * the same VStock filter through setFindListFunction, so a page and its total are computed under
 * identical conditions. countStock(Stock) and findAllStockCount add up the net quantity (quantity
 * plus inQuantity and transInQuantity, minus outQuantity and transOutQuantity), grouped by
 * inventory code or for one inventory class. countStock(List) instead sums only the raw quantity,
 * split by inventory code and warehouse name.
 */
package com.braverel.db.dao;

import com.braverel.approval.po.Stock;
import com.braverel.db.po.VStock;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

/**
* 名称：各工厂的现有库存量
*/
@SuppressWarnings("all")
public class StockDao extends BaseDao {
    /*****************************************开票现有量********************************************/    
    // 获取查询的分页列表
    public List<VStock> findList(VStock stock, int pageNo, int pageSize) {
        StringBuffer sb = new StringBuffer();
        HashMap<String, Object> map = new HashMap<String, Object>();

        // The always-true "1<>2" lets every optional filter begin with " and", whichever of them
        // end up being set.
        sb.append("select distinct t from VStock t").append(" where 1<>2");

        setFindListFunction(stock, sb, map);

        // Sorts by newest invoiceDate first, then by batch, inventory code and warehouse name.
        sb.append(" order by t.invoiceDate desc, t.batchNo, t.inventoryCode, t.warehouseName");

        return queryList(sb, map, pageNo, pageSize);
    }

    /**
     * For each field that is set, appends one clause and puts its named parameter in the map; a
     * null stock adds no filter at all. For example, a vendorName of "ab" is bound as "%ab%" and
     * matches any name containing ab. invoiceDate and invoiceDateEnd bound an inclusive range.
     */
    private void setFindListFunction(VStock stock, StringBuffer sb, HashMap<String, Object> map) {
        if (stock != null) {
            if (stock.getVendorId() != null) {
                sb.append(" and t.vendorId = :vendorId");
                map.put("vendorId", stock.getVendorId());
            }
            if (!StringUtil.isEmpty(stock.getVendorName())) {
                sb.append(" and t.vendorName like :vendorName");
                map.put("vendorName", "%" + stock.getVendorName() + "%");
            }
            if (stock.getInvoiceDate() != null) {
                sb.append(" and t.invoiceDate >= :invoiceDate");
                map.put("invoiceDate", stock.getInvoiceDate());
            }
            if (stock.getInvoiceDateEnd() != null) {
                sb.append(" and t.invoiceDate <= :invoiceDateEnd");
                map.put("invoiceDateEnd", stock.getInvoiceDateEnd());
            }
        }
    }
    //获取满足条件记录总数
    public Long findCount(VStock stock) {
        StringBuffer sb = new StringBuffer();
        HashMap<String, Object> map = new HashMap<String, Object>();

        // count(distinct t) matches the "select distinct t" in findList, so the total agrees with
        // the rows that findList lists.
        sb.append("select count(distinct t) from VStock t where 1<>2");

        setFindListFunction(stock, sb, map);

        return queryCount(sb, map);
    }
  
    /*********************************************其他库存量********************************************/  
    // 根据物料编码，获取库存量
    /**
     * 1.直接用物料编码，获取仓库中的库存量，并将其总和返回
     * 2.Stock中只需要设定inventoryCodeList即可
     */
    public List<Object[]> countStock(Stock stock) {
        StringBuffer sb = new StringBuffer();
        HashMap<String, Object> map = new HashMap<String, Object>();

        // Net stock per row: quantity 10, inQuantity 5, transInQuantity 2, outQuantity 3 and
        // transOutQuantity 1 give 10+5+2-3-1 = 13. Because the query groups by inventoryCode,
        // max(inventoryCode) is simply that group's code, so each row is [sum, code].
        sb.append("select sum(quantity + inQuantity + transInQuantity - outQuantity - transOutQuantity)")
            .append(", max(inventoryCode)").append(" from Stock").append(" where 1<>2");

        // With no codes the method returns null rather than an empty list, so callers must check
        // for null; the guard also keeps an empty "in ()" list out of the query.
        if (stock == null || stock.getInventoryCodeList() == null || stock.getInventoryCodeList().isEmpty()) {
            return null;
        }

        sb.append(" and inventoryCode in (:inventoryCodeList)");
        map.put("inventoryCodeList", stock.getInventoryCodeList());

        sb.append(" group by inventoryCode");

        return queryList(sb, map, -1, -1);
    }  

    // 根据类型编码获取库存
    public Double findAllStockCount(Integer inventoryClassId) {
    	
    	// A null class returns 0.0 without touching the database.
    	if(inventoryClassId == null) {
    		return new Double(0);
    	}
    	
    	StringBuffer sb = new StringBuffer();
        HashMap<String, Object> map = new HashMap<String, Object>();

        sb.append("select sum(t.quantity + t.inQuantity + t.transInQuantity - t.outQuantity - t.transOutQuantity)")
            .append(" from Stock t left join t.inventory i where i.inventoryClassId = :inventoryClassId");
        
        map.put("inventoryClassId", inventoryClassId);
        
        // The session is released in finally, so it is also freed when the query throws. A class
        // with no matching stock yields a null sum, because SQL sum over zero rows is null.
        Session session = getSession();
        Double count;
        try {
        
        Query query = session.createQuery(sb.toString());
        setQueryParaments(query, map);
        
            count = (Double)query.uniqueResult();
        
        } finally {
            releaseSession(session);
        }
        
        return count;

    }
    
    // 统计库存量,以及表示工厂
    public List<Object[]> countStock(List<String> inventoryCodeList) {
    	// Same null contract as the other countStock: null or empty input gives null, not an empty
    	// list.
    	if(inventoryCodeList == null || inventoryCodeList.isEmpty()) {
    		return null;
    	}
    	
    	StringBuffer sb = new StringBuffer();
        HashMap<String, Object> map = new HashMap<String, Object>();

        // Sums only s.quantity, not the net formula used above. Grouping by code and warehouse
        // name gives one [sum, code, warehouseName] row per pair, so a code held in two warehouses
        // yields two rows. The left join keeps stock with no warehouse, and its name comes back
        // null.
        sb.append("select sum(s.quantity)")
        	.append(", max(s.inventoryCode)")
        	.append(", max(w.name)")
            .append(" from Stock s left join s.warehouse w")
            .append(" where s.inventoryCode in (:inventoryCodeList)")
            .append(" group by s.inventoryCode, w.name");
        
        map.put("inventoryCodeList", inventoryCodeList);
        
       return queryList(sb, map, -1, -1);
    }
}
