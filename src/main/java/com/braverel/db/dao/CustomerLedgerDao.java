/*
 * Reads customer ledger rows through Hibernate queries built as HQL strings, each method opening a
 * session from BaseDao, binding named parameters and releasing the session before returning. Some
 * methods read active ledgers of one customer by code or id, eagerly fetching their associations.
 * Others count or page "total" ledgers (ledger number set) by customer name, and the count and
 * list methods share the same name filter so they can be called together for paging. One method
 * finds ledgers with no ledger number for a customer, and another checks whether a customer id and
 * ledger number pair is already taken.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TCustomer;
import com.braverel.db.po.TCustomerLedger;
import com.braverel.share.util.StringUtil;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class CustomerLedgerDao extends BaseDao {
	/**
	 * 根据编号查询客户台账信息列表 
	 * @param code
	 * @return List<TCustomerLedger>
	 */
	@SuppressWarnings("unchecked")
	public List<TCustomerLedger> findByCode(String code) throws Exception {
		// An empty or null code returns null rather than an empty list, so callers must handle
		// both.
		if(StringUtil.isEmpty(code)){
			return null;
		}
		//定义查询语句
		StringBuffer sb = new StringBuffer();
		sb.append(" from TCustomerLedger cl ");
		// Fetch joins load the pay condition and currency in the same query, so they can be read
		// after the session is released.
		sb.append(" left join fetch cl.TPayCondition ");  //付款条件
		sb.append(" left join fetch cl.TCurrency ");      //币别      
		// The always-true "1<>2" is a fixed anchor so every later condition can start with " and";
		// only rows whose isDelete is null are treated as active.
		sb.append(" where 1<>2 and cl.isDelete is null ");
		sb.append(" and cl.customerCode= :customerCode");
		sb.append(" order by cl.ledger desc");
		//创建会话
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("customerCode",code);
		List<TCustomerLedger> result = query.list();
		releaseSession(session);
		return result;
	}
	/**
	 * 根据id查找客户台账
	 * @param id
	 * @return TCustomerLedger
	 * @throws Exception
	 */
	public TCustomerLedger findById(Integer id) throws Exception {
		
		// Loads by primary key through the Hibernate template; get returns null when no row has
		// this id.
		return  (TCustomerLedger)getHibernateTemplate().get(TCustomerLedger.class, id);
		
	}
	
	/**
	 * 根据客户查找所有台账信息
	 * @param customer
	 * @return
	 * @throws Exception
	 */
	public List<TCustomerLedger> findByCustomer(TCustomer customer) throws Exception{
		if(customer != null){
			StringBuffer sb = new StringBuffer();
			//查询临时台账信息
			sb.append("from TCustomerLedger as cl where cl.ledger is null");
			sb.append(" and cl.TCustomer.id = :id");
			sb.append(" order by cl.id desc");
			
			Session session = this.getSession();
			Query query = session.createQuery(sb.toString());
			//设置查询参数(外联客户id)
			query.setParameter("id", customer.getId());
			List<TCustomerLedger> list = query.list();
			this.releaseSession(session);
			
			return list;
		}
		
		// A null customer gives null, not an empty list.
		return null;
	}
	
	/**
	 * 根据客户名称查找总台账信息
	 * @param customerName
	 * @return
	 */
	public Long findCountByCustomerName(String customerName) throws Exception{
		StringBuffer sb = new StringBuffer();
		//查询总台账信息
		sb.append("select count(*) from TCustomerLedger as cl");
		// Only ledgers that already have a ledger number are counted; this filter must stay in
		// step with findByCustomerName so page counts match the listed rows.
		sb.append(" where cl.ledger is not null");
		if(!StringUtil.isEmpty(customerName)){
			sb.append(" and (cl.TCustomer.fullName like :fullName" 
					+ " or cl.TCustomer.shortName like :shortName)");
		}
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		//设置查询参数
		if(!StringUtil.isEmpty(customerName)){
			// The same text is matched as a substring of either the full or the short name; for
			// "abc" both parameters become "%abc%".
			query.setParameter("fullName", "%"+customerName+"%");
			query.setParameter("shortName", "%"+customerName+"%");
		}
		Long size = (Long)query.uniqueResult();
		this.releaseSession(session);
		
		return size;
	}
	
	/**
	 * 根据客户名称查找总台账列表信息
	 * @param customerName
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<TCustomerLedger> findByCustomerName(String customerName,
			int pageNo, int pageSize) throws Exception{
		StringBuffer sb = new StringBuffer();
		//查询总台账信息
		sb.append("from TCustomerLedger as cl left join fetch");
		// The left join fetch loads each ledger's customer with it and names it c so the name
		// filter below can use it.
		sb.append(" cl.TCustomer as c where cl.ledger is not null");
		if(!StringUtil.isEmpty(customerName)){
			sb.append(" and (c.fullName like :fullName" 
					+ " or c.shortName like :shortName)");
		}
		sb.append(" order by cl.id desc");
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		//设置查询参数
		if(!StringUtil.isEmpty(customerName)){
			query.setParameter("fullName", "%"+customerName+"%");
			query.setParameter("shortName", "%"+customerName+"%");
		}
		//分页信息
		if(pageNo != -1 && pageSize != -1){
			// pageNo is 1-based: pageNo 3 with pageSize 20 skips 40 rows and returns at most 20;
			// passing -1 for either value returns all rows.
			query.setFirstResult(pageSize*(pageNo - 1));
			query.setMaxResults(pageSize);
		}
		List<TCustomerLedger> result = query.list();
		this.releaseSession(session);
		
		return result;
	}
	
	/**
	 * 唯一性约束 根据客户ID和台账号查找客户台账信息
	 * @param customerLedger  客户台账信息
	 * @return TCustomerLedger 客户台账信息
	 */
	public TCustomerLedger findByCustomerLedger(TCustomerLedger customerLedger){
		// Both the customer id and the ledger number are required; otherwise no lookup is made and
		// null is returned.
		if(customerLedger == null || customerLedger.getCustomerId() == null 
				|| StringUtil.isEmpty(customerLedger.getLedger())){
			return null;
		}
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("from TCustomerLedger")
		.append(" where customerId = :customerId and ledger = :ledger and (isDelete is null or isDelete != 1)");
		
		//创建会话
		Session session = this.getSession();
		Query query = session.createQuery(sBuffer.toString());
		query.setParameter("customerId", customerLedger.getCustomerId());
		query.setParameter("ledger", customerLedger.getLedger());
		// uniqueResult yields null when nothing matches and throws if more than one row matches.
		TCustomerLedger cl = (TCustomerLedger)query.uniqueResult();
		
		this.releaseSession(session);
		return cl;
	}
	/**
	 * 根据客户名称和台账号筛选客户台账信息 
	 * @param customerLedger
	 * @return
	 */
	public Long findCountByCustomerLedger(TCustomerLedger customerLedger) {
		if(customerLedger != null){
			StringBuffer sBuffer = new StringBuffer();
			// Each filter is added only when its value is present; with neither a full name nor a
			// ledger number every ledger row is counted. The full name must match exactly, not as
			// a substring.
			sBuffer.append("select count(*) from TCustomerLedger a where 1 <> 2");
			if(customerLedger.getTCustomer() != null && !StringUtil.isEmpty(customerLedger.getTCustomer().getFullName())){
				sBuffer.append(" and a.TCustomer.fullName = :fullName");
			}
			if(!StringUtil.isEmpty(customerLedger.getLedger())){
				sBuffer.append(" and a.ledger = :ledger");
			}
			
			//创建会话
			Session session = this.getSession();
			Query query = session.createQuery(sBuffer.toString());
			// Parameters are bound under the same conditions used to build the query, so every
			// named placeholder gets a value.
			if(customerLedger.getTCustomer() != null && !StringUtil.isEmpty(customerLedger.getTCustomer().getFullName())){
				query.setParameter("fullName", customerLedger.getTCustomer().getFullName());
			}
			if(!StringUtil.isEmpty(customerLedger.getLedger())){
				query.setParameter("ledger", customerLedger.getLedger());
			}
			Long size = (Long)query.uniqueResult();
			this.releaseSession(session);
			
			return size;
		}
		return null;
	}
	
	/**
	 * 根据客户ID号 、权查找客户台账信息列表 
	 * @param custLedger 客户台账查询条件
	 * @return List<TCustomerLedger>
	 */
	@SuppressWarnings("unchecked")
	public List<TCustomerLedger> findCustomerLedgerList(TCustomerLedger custLedger,
			int pageNo, int pageSize) {
		//定义查询语句
		StringBuffer sb = new StringBuffer();
		sb.append(" from TCustomerLedger cl ");
		sb.append(" left join fetch cl.TPayCondition  ");    //付款条件
		sb.append(" left join fetch cl.TShippingType  ");    //运输方式   
		sb.append(" left join fetch cl.TPerson  ");          //跟单员
		sb.append(" left join fetch cl.TCurrency  ");        //币别
		sb.append(" where 1<>2 and cl.isDelete is null ");
		
		// A null query object or null fields leave only the isDelete filter, returning all active
		// ledgers.
		if(custLedger != null){
			if(custLedger.getCustomerId() != null){
				sb.append(" and cl.customerId= :customerId");
			}
			if(custLedger.getId() != null){
				sb.append(" and cl.id= :id");
			}
		}
		sb.append(" order by cl.id desc");
		//创建会话
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		if(custLedger != null){
			if(custLedger.getCustomerId() != null){
				query.setParameter("customerId",custLedger.getCustomerId());
			}
			if(custLedger.getId() != null){
				query.setParameter("id",custLedger.getId());
			}
		}
		// Same 1-based paging as findByCustomerName; -1 disables it.
		if(pageNo != -1 && pageSize != -1){
			query.setFirstResult(pageSize*(pageNo - 1));
			query.setMaxResults(pageSize);
		}
		
		List<TCustomerLedger> result = query.list();
		this.releaseSession(session);
		return result;
	}
}
