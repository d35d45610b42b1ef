/*
 * Looks up supplier information and supplier–ledger relations. findList binds positional
 * parameters itself and opens and releases its own session. findSupplierList builds a list query
 * and a count query in step so that a single value list binds both. The two findLedgerList
 * overloads return non-deleted ledger relations, either for one supplier or for one
 * supplier–ledger pair.
 */
package com.braverel.db.dao;

import com.braverel.db.po.Pages;
import com.braverel.db.po.TReSupplierLedger;
import com.braverel.db.po.TSupplierInfo;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class SupplierDao extends BaseDao{

    /**
     * 供应商查询
     * @param supplierInfo
     * @param pageNo
     * @param pageSize
     * @return
     * @throws Exception
     */
    public List<TSupplierInfo> findList(TSupplierInfo supplierInfo, int pageNo,
            int pageSize) throws Exception {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("select distinct t from TSupplierInfo t")
                .append(" left join fetch t.TReSupplierLedgers r")
                .append(" left join fetch r.ledger")
                .append(" where 1 <> 2");
        // vList must follow the order of the "?" marks; fullName is added twice because it fills
        // two placeholders.
        List<Object> vList = new ArrayList<Object>();
        if (supplierInfo != null) {
            if (supplierInfo.getId() != null) {
                sBuffer.append(" and t.id=?");
                vList.add(supplierInfo.getId());
            }
            if (!StringUtil.isEmpty(supplierInfo.getFullName())) {
                // The one input matches either the full name or the short name.
                sBuffer.append(" and (t.fullName like ? or t.shortName like ? )");
                vList.add("%" + supplierInfo.getFullName() + "%");
                vList.add("%" + supplierInfo.getFullName() + "%");
            }
        }
        Session session = getSession();
        Query query = session.createQuery(sBuffer.toString());
        for (int i = 0; i < vList.size(); i++) {
            // Positional parameters here are bound by zero-based index, matching vList order.
            query.setParameter(i, vList.get(i));
        }
        // Paging applies only when neither value is -1. The first row is pageSize*(pageNo-1):
        // pageNo 3 with pageSize 20 skips 40 rows and returns rows 41 to 60.
        if (pageSize != -1 && pageNo != -1) {
            query.setFirstResult(pageSize * (pageNo - 1));
            query.setMaxResults(pageSize);
        }
        List<TSupplierInfo> list=query.list();
        releaseSession(session);
        return list;
    }
    
    /**
     * 按每页条数查询供应商
     * @param supplierInfo
     * @param pageNo
     * @param pageSize
     * @return
     */
    public Pages findSupplierList(TSupplierInfo supplierInfo, int pageNo,
            int pageSize){
        List<Object> vList=new ArrayList<Object>();       
        // The list query fetch-joins details. The count query has no join, so it counts suppliers
        // rather than joined rows.
        StringBuffer sb = new StringBuffer(" from TSupplierInfo t left join fetch t.TSupplierDetails ");
        sb.append(" where 1<>2 ");
        
        StringBuffer countBuffer = new StringBuffer(" select count(*) from TSupplierInfo t where 1<>2  "); 
        
        if(supplierInfo!=null){
            if(supplierInfo.getId()!=null){
                sb.append(" and t.id=?");
                // Each condition is appended to both buffers in the same order, so the one vList
                // binds both queries.
                countBuffer.append(" and t.id=?");
                vList.add(supplierInfo.getId());
            }
            if(!StringUtil.isEmpty(supplierInfo.getFullName())){
                sb.append(" and (t.fullName like ? or t.shortName like ? )");
                countBuffer.append(" and (t.fullName like ? or t.shortName like ? )");
                vList.add("%" + supplierInfo.getFullName()+ "%");
                vList.add("%" + supplierInfo.getFullName()+ "%");
            }
        }
        int count = findInt(countBuffer.toString(), vList.toArray(new Object[vList.size()]));
        Pages page = new Pages();
        // When the count is 0, an empty Pages is returned and the list query never runs.
        if (count != 0) {
            page = findByPage(pageNo, pageSize, sb.toString(), vList.toArray(new Object[vList.size()]));
            page.setCount(count);
        }
        return page;   
    }
    
    /**
     * 根据供应商id查询供应商
     * @param id
     * @return
     */
    public TSupplierInfo findSupplierById(Integer id){
        StringBuffer hql = new StringBuffer(" from TSupplierInfo t ");
        hql.append(" left join fetch t.TSupplierDetails  ");
        hql.append(" where  t.id=" + id);
        return (TSupplierInfo) findUnique(hql.toString());
    }
    
    /**
     * 查询供应商对应的账户
     * @param info
     * @param pageNo
     * @param pageSize
     * @return
     * @throws Exception
     */
    public List<TReSupplierLedger> findLedgerList(TSupplierInfo info, int pageNo,
            int pageSize) throws Exception{
        StringBuffer hql = new StringBuffer(" from TReSupplierLedger t ");
        hql.append(" left join fetch t.ledger  ");
        // info must not be null; only relations whose isDelete is 0 are returned, with each ledger
        // fetched.
        hql.append(" where t.isDelete=0 and t.supplierId=" + info.getId());
        return this.find(hql.toString());
    }
    
    /**
     * 供应商与账户的对应关系
     * @param supplierId
     * @param ledgerId
     * @return
     * @throws Exception
     */
    public List<TReSupplierLedger> findLedgerList(Integer supplierId,
            Integer ledgerId) throws Exception {
        // If either id is null the method returns null, not an empty list.
        if (supplierId != null && ledgerId != null) {
            StringBuffer hql = new StringBuffer(" from TReSupplierLedger t ");
            hql.append(" where t.isDelete=0 and t.supplierId=" + supplierId);
            hql.append(" and t.ledger.id=" + ledgerId);
            return this.find(hql.toString());
        }else{
            return null;
        }
    }
}
