/*
 * Reads order-delivery data for customers, parts and manufacturers through Hibernate. Most methods
 * use HQL on the TBacklogForCustomer, TAggregateBacklogGroup and TBacklog entities. The native SQL
 * methods work on the T_ tables and keep a part only when it appears in a latest backlog row or in
 * a customer backlog row. Each query method builds its statement in a StringBuffer, adds an
 * optional filter only when the matching argument is non-empty, binds the same conditions, runs
 * the query and calls releaseSession before returning. Count and page methods come in pairs that
 * share one WHERE clause, so a caller can get a total and then a slice; two methods delete
 * edit-record history in bulk instead of reading.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TAggregateBacklogGroup;
import com.braverel.db.po.TBacklog;
import com.braverel.db.po.TBacklogForCustomer;
import com.braverel.db.po.TCurrentStock;
import com.braverel.db.po.TCustomer;
import com.braverel.db.po.TManufactoryInfo;
import com.braverel.db.po.TManufactoryPartRelation;
import com.braverel.share.util.StringUtil;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 订购交货明细表
 */
public class OrderDeliverScheduleDao extends BaseDao {

	/**
	 * 获取所有订购交货明细数据
	 * 
	 * @return
	 */
	public List findProductNos() {
		// Loads every TBacklogForCustomer entity with no filter or ordering, so the result holds
		// whole entities, not bare part numbers.
		StringBuffer hql = new StringBuffer();
		hql.append("from TBacklogForCustomer");
		Query query = getSession().createQuery(hql.toString());
		List list = query.list();
		this.releaseSession(getSession());
		return list;
	}

	/**
	 * 根据客户代码查询订购交货明细数据
	 * @param cCusCode
	 * @return
	 */
	public List<TBacklogForCustomer> queryProNoByCustomerId(final String cCusCode) {

		StringBuffer hql = new StringBuffer();
		hql.append("from TBacklogForCustomer bfc ");
		// Exact match on the customer code; a null cCusCode binds null, and an = comparison with
		// null matches no rows in SQL.
		hql.append(" where bfc.cusCode=:cCusCode ");
		Query query = getSession().createQuery(hql.toString());
		query.setParameter("cCusCode", cCusCode);
		List<TBacklogForCustomer> bacList = query.list();
		releaseSession(getSession());
		return bacList;
	}


	/**
	 * 订购交货明细表
	 * @return
	 */
	public List<TAggregateBacklogGroup> querySchuleTable(String cusCode){

		StringBuffer hql = new StringBuffer();
		hql.append("from TAggregateBacklogGroup abg ");
		// Exact match on cusCode; every group row for that customer is returned, in no stated
		// order.
		hql.append("where abg.cusCode=:cusCode");
		Query query = getSession().createQuery(hql.toString());
		query.setParameter("cusCode", cusCode);
		List<TAggregateBacklogGroup> taglist = query.list();
		this.releaseSession(getSession());
		return taglist;
	}

	

	/**
     * 
     * 用途：根据厂部ID得到产品编号
     * @param manuId
     * @param partNo
     * @return
     */
	 public List<String> findProduceNosByManuId(Integer manuId,String partNo){
		 StringBuffer hql = new StringBuffer();
		 // Native SQL, so these are table and column names, not entity properties. The correlated
		 // EXISTS keeps a part only if it appears in a T_Backlog row with isLatest=1 or in any
		 // T_BacklogForCustomer row, and UNION merges both sources. The outer distinct returns
		 // each part number once even when the relation table maps it several times.
		 hql.append("select distinct t.partNo  from T_ManufactoryPartRelation t where exists ");
		 hql.append(" (select distinct tbl.partNo from T_Backlog tbl where tbl.isLatest=1 and tbl.partNo=t.partNo ");
		 hql.append(" union select distinct tbfc.partNo from T_BacklogForCustomer tbfc where tbfc.partNo=t.partNo)");
		 // partNo!='' drops blank part numbers, and the manufacturer filter always applies here,
		 // unlike getPartNoCount, where it depends on obj.
		 hql.append(" and t.manuId=:manuId and t.partNo!=''");
		 // The clause and its binding are guarded by the same isEmpty test, so the placeholder is
		 // never left unbound; a partNo of "12" becomes %12% and matches anywhere in the part
		 // number.
		 if(!StringUtil.isEmpty(partNo)){
			 hql.append(" and t.partNo like :partNo");
		 }
		 Query query = getSession().createSQLQuery(hql.toString());
		 query.setParameter("manuId", manuId);
		 if(!StringUtil.isEmpty(partNo)){
			 query.setParameter("partNo", "%"+partNo+"%");
		 }
		 List<String> list = query.list();
		 releaseSession(getSession());
	     return list;
	 }
	
	/**
	 * 
	 *@param orderNo
	 *@return
	 * 订购交货明细表数据查询
	 */
	public List<TBacklogForCustomer>  findOrderDeliverTableByOrderNo(String orderNo){

		StringBuffer hql = new StringBuffer();
		// Exact match on the sales order number that returns the entities alone;
		// findRequestDeliverTableByOrderNo loads the same rows together with their details.
		hql.append("from TBacklogForCustomer bfc where bfc.sellOrderNo=:orderNo");
		Query query = getSession().createQuery(hql.toString());
		query.setParameter("orderNo", orderNo);
		List<TBacklogForCustomer> bfcList = query.list();
		this.releaseSession(getSession());
		return bfcList;
	
		
	}
	
	/**
	 * 
	 * @param orderNo
	 * @return  查询销售订单条目表的数据
	 */
	public List<TBacklogForCustomer> findRequestDeliverTableByOrderNo(String orderNo){
		StringBuffer hql = new StringBuffer();
		// left join fetch fills the TBacklogForCustomerDetails collection in the same query.
		// Without distinct, a record with three details comes back three times, and one with no
		// details comes back once.
		hql.append("from  TBacklogForCustomer bfc left join fetch bfc.TBacklogForCustomerDetails bfd ");
		hql.append(" where bfc.sellOrderNo = :sellOrderNo");
		Query query = getSession().createQuery(hql.toString());
		query.setParameter("sellOrderNo", orderNo);
		List<TBacklogForCustomer> list = query.list();
		this.releaseSession(getSession());
		return list;
	}


	/**
     * 
     * 用途：得到订单号列表
     * @param orderNo orderNo
     * @return
     */
    @SuppressWarnings("unchecked")
	public List<TBacklogForCustomer> findOrderList(String orderNo){
    	StringBuffer hql = new StringBuffer();
        // 1<>2 is always true; it only gives the optional filters a WHERE to follow with "and", so
        // the unfiltered case returns every row.
        hql.append(" from TBacklogForCustomer a where 1<>2");
        if(!StringUtil.isEmpty(orderNo)){
        	hql.append(" and a.sellOrderNo like :orderNo");
        }
        // Rows are ordered by customer code even though the filter is on the order number.
        hql.append(" order by a.cusCode");
        Query query = getSession().createQuery(hql.toString());
        if(!StringUtil.isEmpty(orderNo)){
        	// Prefix match: "SO12" becomes SO12% and matches SO1201 but not XSO12, unlike the
        	// contains-style %x% used by the cusCode lookups further down.
        	query.setParameter("orderNo", orderNo+"%");
        }
        List<TBacklogForCustomer> result = query.list();
        this.releaseSession(getSession());
        return result;
    }
    
    
    /**
     * 
     * 用途：客户列表
     * @param cusCode
     * @return
     */
    public List<TBacklogForCustomer> findCusCodeList(String cusCode){
    	StringBuffer hql = new StringBuffer();
        hql.append(" from TBacklogForCustomer a where 1<>2");
        if(!StringUtil.isEmpty(cusCode)){
        	hql.append(" and a.cusCode like :cusCode");
        }
        hql.append(" order by a.cusCode");
        Query query = getSession().createQuery(hql.toString());
        if(!StringUtil.isEmpty(cusCode)){
        	// Prefix match as in findOrderList: a cusCode of "C0" finds C001 and C0XY but not AC0.
        	query.setParameter("cusCode", cusCode+"%");
        }
        List<TBacklogForCustomer> result = query.list();
        this.releaseSession(getSession());
        return result;
    }
    

	/**
	 * 
	 * @param partNo
	 * @return 通过料号partNo，返回订单表的数据
	 */
	public List<TBacklog> queryOrderTableByPartNo(String partNo) {

		StringBuffer hql = new StringBuffer();
		// Keeps only rows flagged isLatest = 1, the same flag the native part-number queries test
		// when deciding whether a part has backlog.
		hql.append("from TBacklog bg where bg.partNo = :partNo and bg.isLatest = 1");
		Query query = getSession().createQuery(hql.toString());
		query.setParameter("partNo", partNo);
		List<TBacklog> tbLogList = query.list();
		this.releaseSession(getSession());
		return tbLogList;
	}

	

	/**
	 * 通过料号查询客户请求来料的数据
	 */
	public List<TBacklogForCustomer> queryRequestTableByPartNo(String partNo) {

		StringBuffer hql = new StringBuffer();
		// Fetch-joins the detail collection as in findRequestDeliverTableByOrderNo, so a parent
		// repeats once per detail row here too.
		hql.append("from TBacklogForCustomer bfc left join fetch ");
		hql.append(" bfc.TBacklogForCustomerDetails bfd where bfc.partNo=:partNo");
		Query query = getSession().createQuery(hql.toString());
		query.setParameter("partNo", partNo);
		List<TBacklogForCustomer> bflist = query.list();
		this.releaseSession(getSession());
		return bflist;
	}

	/**
	 * 通过料号查询备货计划表数据
	 */
	public List<TAggregateBacklogGroup> queryReadyTableByPartNo(String partNo) {

		StringBuffer hql = new StringBuffer();
		hql.append("from TAggregateBacklogGroup abg  ");
		// Exact match on partNo; group rows of every customer for that part are returned.
		hql.append(" where abg.partNo=:partNo");
		Query query = getSession().createQuery(hql.toString());
		query.setParameter("partNo", partNo);
		List<TAggregateBacklogGroup> abglist = query.list();
		this.releaseSession(getSession());
		return abglist;
	}

	/**
	 * 通过partNo查询当前库存
	 */
	@SuppressWarnings("unchecked")
	public List<TCurrentStock> queryCurrentBlock(String partNo) {
		StringBuffer hql = new StringBuffer();
		// An inner join fetch, so a TCurrentStock is returned only when it has a TInventory whose
		// partNo matches; stock rows without that link never appear.
		hql.append("from TCurrentStock cs join fetch cs.TInventory ti where ti.partNo=:partNo");
		Query query = getSession().createQuery(hql.toString());
		query.setParameter("partNo", partNo);
		List<TCurrentStock> csList = query.list();
		this.releaseSession(getSession());
		return csList;
	}
	
	
	/**
	 * 
	 * 用途：检测产品编号是否存在，有则返回对象列表，否则返回空列表
	 * @param partNo partNo
	 * @return
	 */
	public List<TBacklogForCustomer> isExistPartNo(String partNo){
		StringBuffer hql = new StringBuffer();
		// Existence is shown by a non-empty list; Query.list() returns an empty list, not null,
		// when nothing matches.
		hql.append("from TBacklogForCustomer bfc where bfc.partNo=:partNo");
		Query query = getSession().createQuery(hql.toString());
		query.setParameter("partNo", partNo);
		List<TBacklogForCustomer> list = query.list();
		this.releaseSession(getSession());
		return list;
	}
	
	
	/**
	 * 
	 * 用途：根据产品编号和订单号查询出部分数据
	 * @param orderNo orderNo
	 * @param partNo partNo
	 * @return
	 */
	public List<TBacklogForCustomer> queryTBlogForCusInfo(final String orderNo, String partNo){
		StringBuffer hql = new StringBuffer();
		// Both the part number and the order number must match exactly; the parameters are named,
		// so their binding order does not matter.
		hql.append("from TBacklogForCustomer bfc where bfc.partNo=:partNo and bfc.sellOrderNo=:orderNo");
		Query query = getSession().createQuery(hql.toString());
		query.setParameter("partNo", partNo);
		query.setParameter("orderNo", orderNo);
		List<TBacklogForCustomer> list = query.list();
		this.releaseSession(getSession());
		return list;
	}
	
	/**
	* 用途：删除所有关联订单交货明细表修改记录历史
	 * @param backlogForCustomerId backlogForCustomerId
	 */
	public void delTBlogForCusEditRecordById(final Integer backlogForCustomerId){
	    // Bulk HQL delete through HibernateTemplate with a positional ? parameter. It removes
	    // every edit record whose TBacklogForCustomer has this id in one statement, without
	    // loading the entities, and discards the returned row count.
	    getHibernateTemplate().bulkUpdate(
	    		"delete from TBacklogForCustomerEditRecord c where c.TBacklogForCustomer.id=?",backlogForCustomerId);
	  }

	/**
	 * 
	 * 用途：根据客户代码，得到客户对象
	 * @param cusCode cusCode
	 * @return
	 */
	public TCustomer findCustomerById(String cusCode){
		StringBuffer hql = new StringBuffer();
		hql.append("from TCustomer tc where tc.customerCode=:cusCode");
		// The session is kept in a local, so the session that ran the query is the one released;
		// the other methods pass a new getSession() result to releaseSession.
		Session session = getSession();
		Query query = session.createQuery(hql.toString());
		query.setParameter("cusCode", cusCode);
		// uniqueResult gives null when no customer has this code and throws when more than one
		// does, so customerCode has to be unique.
		TCustomer customer = (TCustomer) query.uniqueResult();
		this.releaseSession(session);
		return customer;
	}
	
	/**
	 * 
	 * 用途：根据产品编号和客户代码，查询订购交货明细表
	 * @param partNo partNo
	 * @param cusCode cusCode
	 */
	public List<TAggregateBacklogGroup> findTAgBacklogGroupInfo(String partNo, String cusCode){
		StringBuffer hql = new StringBuffer();
		// Fetch-joins the TAggregateBacklogs collection, so a group repeats once per child row;
		// both the part number and the customer code must match.
		hql.append("from TAggregateBacklogGroup tag  left join fetch tag.TAggregateBacklogs ta");
		hql.append(" where tag.partNo=:partNo and tag.cusCode=:cusCode");
		Query query = getSession().createQuery(hql.toString());
		query.setParameter("partNo", partNo);
		query.setParameter("cusCode", cusCode);
		List<TAggregateBacklogGroup> list = query.list();
		this.releaseSession(getSession());
		return list;
	}
	
	/**
	 * 
	 * 
	 * 用途：删除所有交货订单明细表修改记录历史
	 * @param backlogGroupId backlogGroupId
	 */
	public void delTBacklogEditRecordById(final Integer backlogGroupId){
	    // Same bulk-delete pattern as delTBlogForCusEditRecordById, here for the
	    // TAggregateEditRecord rows of one TAggregateBacklogGroup.
	    getHibernateTemplate().bulkUpdate(
	    		"delete from TAggregateEditRecord ted where ted.TAggregateBacklogGroup.id=?",backlogGroupId);
	  }

	/**
	 * 
	 * 用途：得到客户代码的集合
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<String> getCusCodeList(String cusCode){
		StringBuffer hql = new StringBuffer();
		// The WHERE is added only when there is a filter, so an empty cusCode returns every
		// distinct customer code; "01" becomes %01% and matches codes containing it anywhere.
		hql.append("select distinct t.cusCode from TBacklogForCustomer t ");
		if(!StringUtil.isEmpty(cusCode)){
			hql.append(" where t.cusCode like :cusCode");
		}
		Query query = getSession().createQuery(hql.toString());
		if(!StringUtil.isEmpty(cusCode)){
			query.setParameter("cusCode", "%"+cusCode+"%");
		}
		List<String> list = query.list();
		this.releaseSession(getSession());
		return list;
		
	}
	
	
	 /**
     * 用途：根据客户代码，得到对象集合
     * @param cusCodes
     * @return
     */
    @SuppressWarnings("unchecked")
	public List<TBacklogForCustomer> queryBlgCustomer(List<String> cusCodes){
        StringBuffer hql = new StringBuffer();
        hql.append("from TBacklogForCustomer t where t.cusCode in (:cusCodes)");
        Query query = getSession().createQuery(hql.toString());
        // The list is bound as an array through setParameterList, which expands the IN clause to
        // one placeholder per code.
        query.setParameterList("cusCodes", cusCodes.toArray());
        List<TBacklogForCustomer> list = query.list();
        this.releaseSession(getSession());
        return list;
    }
    
    /**
     * 用途：查询符合制定的partNo中cusCode的信息。
     * @param partNos
     * @return
     */
    @SuppressWarnings("unchecked")
	public List<String> getCusCode(List<String> partNos){
    	StringBuffer hql = new StringBuffer();
        // Returns each customer code once if that customer has a backlog row for any of the given
        // parts.
        hql.append("select distinct t.cusCode from TBacklogForCustomer t where t.partNo in (:partNos) ");
        Query query = getSession().createQuery(hql.toString());
        query.setParameterList("partNos", partNos.toArray());
        List<String> list = query.list();
        this.releaseSession(getSession());
        return list;
    }

	/**
	 * 
	 * 用途：得到客户代码的个数
	 * @return
	 */
	public Long getCustomerCount(String cusCode){
		StringBuffer sql = new StringBuffer();
		// count(distinct cusCode) uses the same contains match as findCusPageList, so the total
		// agrees with the pages it backs; HQL count yields a Long, hence the cast below.
		sql.append("select count(distinct cusCode) from TBacklogForCustomer where 1<>2 ");
		if(!StringUtil.isEmpty(cusCode)){
			sql.append(" and cusCode like :cusCode");
		}
		Query query = getSession().createQuery(sql.toString());
		if(!StringUtil.isEmpty(cusCode)){
			query.setParameter("cusCode", "%"+cusCode+"%");
		}
		Long count = (Long) query.uniqueResult();
		this.releaseSession(getSession());
		return count;
	}
	
	/**
	 * 
	 * 用途：查询分页的客户代码
	 * @param cusCode cusCode
	 * @param pageNo pageNo
	 * @param pageSize pageSize
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<String> findCusPageList(String cusCode, Integer pageNo, Integer pageSize){
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct t.cusCode from TBacklogForCustomer t where 1<>2");
		if(!StringUtil.isEmpty(cusCode)){
			hql.append(" and t.cusCode like :cusCode");
		}
		Query query = getSession().createQuery(hql.toString());
		if(!StringUtil.isEmpty(cusCode)){
			query.setParameter("cusCode", "%"+cusCode+"%");
		}
		// A value of -1 in either argument turns paging off and returns all codes. Otherwise the
		// offset is pageSize*(pageNo-1): page 3 of size 20 skips 40 rows and returns up to 20, so
		// pageNo counts from 1.
		if(pageNo!=-1 && pageSize!=-1){
			query.setFirstResult(pageSize *(pageNo -1));
			query.setMaxResults(pageSize);
		}
		List<String> list = query.list();
		this.releaseSession(getSession());
		return list;
		
	}
	
	
	/**
     * 
     * 用途：根据条件得到产品编号的个数
     * @param obj obj
     * @return
     */
	public Integer getPartNoCount(TManufactoryPartRelation obj){
	 	StringBuffer hql = new StringBuffer();
        hql.append("select count(distinct t.partNo)  from T_ManufactoryPartRelation t where exists ");
        hql.append(" (select distinct tbl.partNo from T_Backlog tbl where tbl.isLatest=1 and tbl.partNo=t.partNo ");
        hql.append(" union select distinct tbfc.partNo from T_BacklogForCustomer tbfc where tbfc.partNo=t.partNo)");
        hql.append(" and t.partNo!='' ");
        // A null obj drops both the manufacturer filter and the part filter and counts qualifying
        // parts across all manufacturers; with obj given, manuId is always applied and partNo only
        // when non-empty.
        if(null!=obj){
        	hql.append(" and t.manuId=:manuId ");
        	if(!StringUtil.isEmpty(obj.getPartNo())){
        		hql.append(" and t.partNo like :partNo");
        	}
        }
		Query query = getSession().createSQLQuery(hql.toString());
		if(null!=obj){
			query.setParameter("manuId", obj.getManuId());
			if(!StringUtil.isEmpty(obj.getPartNo())){
				query.setParameter("partNo", "%"+obj.getPartNo()+"%");
			}
		}
		Integer count = (Integer) query.uniqueResult();
		this.releaseSession(getSession());
		return count;
	}
	
	/**
     * 
     * 用途：根据条件，得到产品编号list
     * @param obj
     * @param pageNo
     * @param pageSize
     * @return
     */
	 @SuppressWarnings("unchecked")
	public List<String> findPartNosList(TManufactoryPartRelation obj, Integer pageNo, Integer pageSize){
		 StringBuffer sql = new StringBuffer();
		 // Builds the same WHERE as getPartNoCount, so that count and these pages cover the same
		 // part numbers.
		 sql.append("select distinct t.partNo  from T_ManufactoryPartRelation t where exists ");
		 sql.append(" (select distinct tbl.partNo from T_Backlog tbl where tbl.isLatest=1 and tbl.partNo=t.partNo ");
		 sql.append(" union select distinct tbfc.partNo from T_BacklogForCustomer tbfc where tbfc.partNo=t.partNo)");
		 sql.append(" and t.partNo!='' ");
	        if(null!=obj){
	        	sql.append(" and t.manuId=:manuId ");
	        	if(!StringUtil.isEmpty(obj.getPartNo())){
	        		sql.append(" and t.partNo like :partNo");
	        	}
	        }
		 Query query = getSession().createSQLQuery(sql.toString());
		 if(null!=obj){
			 query.setParameter("manuId", obj.getManuId());
			 if(!StringUtil.isEmpty(obj.getPartNo())){
				 query.setParameter("partNo", "%"+obj.getPartNo()+"%");
			 }
		 }
		 // Same paging rule as findCusPageList; the query has no ORDER BY, so the database decides
		 // which part numbers land on each page.
		 if(pageNo!=-1 && pageSize!=-1){
			 query.setFirstResult(pageSize*(pageNo-1));
			 query.setMaxResults(pageSize);
		 }
		 List<String> list = query.list();
		 this.releaseSession(getSession());
		return list;
	 }
	 
	 
	 /**
	 * 
	 * 用途：得到有订单数据的厂家个数
	 * @param manuName
	 * @return
	 */
	public Integer getFactoryCount(String manuName){
		 StringBuffer sql = new StringBuffer();
		 // Builds a derived table tm of manufacturer ids that have at least one part with backlog,
		 // using the same EXISTS/UNION test as the part queries, then counts the T_ManufactoryInfo
		 // rows whose id appears in tm.
		 sql.append("select count(*) from T_ManufactoryInfo tf where exists ");
		 sql.append(" (select tm.manuId from");
		 sql.append(" (select distinct t.manuId  from T_ManufactoryPartRelation t where exists ");
		 sql.append(" (select distinct tbl.partNo from T_Backlog tbl where tbl.isLatest=1 and tbl.partNo=t.partNo ");
		 sql.append(" union select distinct tbfc.partNo from T_BacklogForCustomer tbfc where tbfc.partNo=t.partNo))");
		 sql.append("tm where tm.manuId=tf.id) ");
		 // Optional contains match on manuNameCH, bound as %manuName% below.
		 if(!StringUtil.isEmpty(manuName)){
			 sql.append(" and tf.manuNameCH like :manuName");
		 }
		 Query query = getSession().createSQLQuery(sql.toString());
		 if(!StringUtil.isEmpty(manuName)){
			 query.setParameter("manuName", "%"+manuName+"%");
		 }
		 Integer num = (Integer) query.uniqueResult();
		 this.releaseSession(getSession());
        return num;
	 }
	 
	 /**
	 * 
	 * 用途：分页查询有订单数据的厂家信息
	 * @param manuName
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	 @SuppressWarnings("unchecked")
	public List<TManufactoryInfo> findFactoryInfos(String manuName, Integer pageNo, Integer pageSize){
		 StringBuffer sql = new StringBuffer();
		 // Same filter as getFactoryCount, so the count and the pages agree; tf.* is mapped back
		 // to TManufactoryInfo through addEntity with the alias tf.
		 sql.append("select tf.* from T_ManufactoryInfo tf where exists ");
		 sql.append(" (select tm.manuId from");
		 sql.append(" (select distinct t.manuId  from T_ManufactoryPartRelation t where exists ");
		 sql.append(" (select distinct tbl.partNo from T_Backlog tbl where tbl.isLatest=1 and tbl.partNo=t.partNo ");
		 sql.append(" union select distinct tbfc.partNo from T_BacklogForCustomer tbfc where tbfc.partNo=t.partNo))");
		 sql.append("tm where tm.manuId=tf.id) ");
		 if(!StringUtil.isEmpty(manuName)){
			 sql.append(" and tf.manuNameCH like :manuName");
		 }
		 Query query = getSession().createSQLQuery(sql.toString()).addEntity("tf", TManufactoryInfo.class);
		 if(!StringUtil.isEmpty(manuName)){
			 query.setParameter("manuName", "%"+manuName+"%");
		 }
		 // Paging as elsewhere: -1 disables it; otherwise the query returns up to pageSize rows
		 // starting at pageSize*(pageNo-1).
		 if(pageNo!=-1 && pageSize!=-1){
			 query.setFirstResult(pageSize*(pageNo-1));
			 query.setMaxResults(pageSize);
		 }
		 List<TManufactoryInfo> list = query.list();
		 this.releaseSession(getSession());
	        return list;
	 }
	 
}
