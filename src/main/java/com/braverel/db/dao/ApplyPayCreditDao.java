/*
 * Reads TApplyPayCredit credit applications, either by primary key or through a search on customer
 * name and approval status that has a count method and a paged list method. The count and list
 * methods build identical where conditions, so a change to one must be copied to the other to keep
 * page totals correct.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TApplyPayCredit;
import com.braverel.share.util.StringUtil;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class ApplyPayCreditDao extends BaseDao {

	/**
	 * 根据主键查询
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public TApplyPayCredit findById(Integer id) throws Exception {
		// Returns null when no row has this id.
		return (TApplyPayCredit)getHibernateTemplate().get(TApplyPayCredit.class, id);
	}

	/**
	 * 根据客户名获取总记录数
	 * @param customerName // 临时客户名
	 * @param status // 状态,为空或3的获取全部,不为空且不为3的获取对应状态
	 * @throws Exception 
	 */
	public Long findCountByCustomerName(String customerName, Integer status) throws Exception {
		StringBuffer sb = new StringBuffer();
		// 1<>2 is always true; it only lets every optional condition begin with "and".
		sb.append("select count(*) from TApplyPayCredit as apc  where 1<>2");
		if(!StringUtil.isEmpty(customerName)){
			// One input is matched against both the full and the short name as a contains pattern;
			// unlike the invoice and receipt searches, it is not trimmed or escaped.
			sb.append(" and (apc.TCustomer.fullName like :fullName or apc.TCustomer.shortName like :shortName )");
		}
		// 状态为空或3时搜索全部状态,其他按对应状态搜索
		if(status != null && status != 3){
			// 3 means all statuses: status 2 adds approveStatus = 2, while null or 3 adds no
			// clause.
			sb.append(" and apc.approveStatus = :status");
		}
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		if(!StringUtil.isEmpty(customerName)){
			query.setParameter("fullName", "%"+customerName+"%");
			query.setParameter("shortName", "%"+customerName+"%");
		}
		// Parameters are bound under exactly the conditions that added their placeholders, because
		// Hibernate rejects binding a name that the query does not contain.
		if(status != null && status != 3){
			query.setParameter("status", status);
		}
		Long size = (Long) query.uniqueResult();
		releaseSession(session);
		return size;
	}

	/**
	 * 根据客户名获取列表
	 * @param customerName
	 * @param status
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<TApplyPayCredit> findByCustomerName(String customerName, Integer status, int pageNo, int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		// The fetch joins load the customer, its details, its ledgers with their pay conditions,
		// and the application's own pay condition in one query; distinct keeps each application
		// once when the joins repeat its row.
		sb.append("select distinct apc from TApplyPayCredit as apc ")
		.append("left join fetch apc.TCustomer as c left join fetch c.TCustomerDetails")
		.append(" left join fetch c.TCustomerLedgers as cl left join fetch cl.TPayCondition left join fetch apc.TPayCondition where 1<>2");
		if(!StringUtil.isEmpty(customerName)){
			sb.append(" and (apc.TCustomer.fullName like :fullName or apc.TCustomer.shortName like :shortName )");
		}
		// 状态为空或3时搜索全部状态,其他按对应状态搜索
		if(status != null && status != 3){
			sb.append(" and apc.approveStatus = :status");
		}
		sb.append(" order by apc.id desc");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		if(!StringUtil.isEmpty(customerName)){
			query.setParameter("fullName", "%"+customerName+"%");
			query.setParameter("shortName", "%"+customerName+"%");
		}
		if(status != null && status != 3){
			query.setParameter("status", status);
		}
		// -1 turns paging off; pageNo is 1-based, so pageNo 2 with pageSize 10 starts at row 10.
		if(pageNo != -1 && pageSize != -1){
			query.setFirstResult(pageSize*(pageNo-1));
			query.setMaxResults(pageSize);
		}
		List<TApplyPayCredit> result = query.list();
        releaseSession(session);
		return result;
	}
	
}
