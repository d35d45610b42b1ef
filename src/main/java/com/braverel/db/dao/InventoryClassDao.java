/*
 * Reads inventory class ledger entries through Hibernate: either a list filtered by a ledger
 * substring and sorted by name, or a single entry by id.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TInventoryClassLedger;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 *
 * 简要描述
 *  物料数据库操作
 */
public class InventoryClassDao extends BaseDao {
    /**
     * 简单描述
     *  所有分类信息
     * @param ledger
     * @return
     * List<TInventoryClassLedger>
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public List<TInventoryClassLedger> find(String ledger) throws Exception {
        List<TInventoryClassLedger> list= null;
        StringBuffer sb = new StringBuffer();
        // distinct stops a class from repeating once per fetched plIcSet element; 1<>2 is always
        // true, so each later condition can start with "and".
        sb.append("select distinct c from TInventoryClassLedger as c left join fetch c.plIcSet where 1<>2");
        HashMap<String,Object> map= new HashMap<String,Object>();
        // An empty ledger returns every class; otherwise ledgers containing the text match, so "A"
        // matches "LA1".
        if(!StringUtil.isEmpty(ledger)) {          //ledger not null
            sb.append(" and c.ledger like :ledger");
            map.put("ledger", "%"+ledger+"%");
        }
        sb.append(" order by c.name asc");
        Session session = this.getSession();
        Query query= session.createQuery(sb.toString());
        this.setQueryParaments(query,map);
        list= query.list();
        this.releaseSession(session);
        return list;
    }

    /**
     * 简单描述
     *  根据id查询分类信息
     * @param id
     * @return
     * TInventoryClassLedger
     * @throws Exception
     */
    public TInventoryClassLedger find(Integer id) throws Exception {
        TInventoryClassLedger result= null;
        // Returns null when no entry has this id.
        result =(TInventoryClassLedger)this.getHibernateTemplate().get(TInventoryClassLedger.class, id);
        return result;
    }
}
