/*
 * Builds HQL queries for purchase material codes and purchase orders. Each search has a count
 * method and a list method that apply the same optional filters, so a count matches the rows its
 * list returns. Material-code searches only see rows with isActive=1 and match the code as a
 * substring. Order searches match id, company and invCode exactly. List methods return every
 * matching row when pageNo and pageSize are both -1, and otherwise pass the paging values to the
 * base class.
 */
package com.braverel.weixin.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.share.util.StringUtil;
import com.braverel.weixin.model.po.DirectPurchaseInvCode;
import com.braverel.weixin.model.po.DirectPurchaseOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class DirectPurchaseDao extends BaseDao
{
	/**
	 * Lists active material codes whose code contains the trimmed input, highest code first; for
	 * input " A1 " the named parameter becomes "%A1%". A null or empty code leaves the filter out,
	 * so every active code is listed.
	 */
	@SuppressWarnings("unchecked")
	public List<DirectPurchaseInvCode> findInvCode(String invCode, int pageNo, int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from DirectPurchaseInvCode t where isActive=1 ");
		if (!StringUtil.isEmpty(invCode)) {
			sb.append("   and t.invCode like :invCode");
			map.put("invCode", "%"+invCode.trim()+"%");
		}
		sb.append(" order by invCode desc");
		List<DirectPurchaseInvCode> list = (List<DirectPurchaseInvCode>)queryList(sb, map, pageNo, pageSize);
		return list;
	}

	/**
	 * Counts the rows findInvCode(String,int,int) would list by repeating its active and substring
	 * conditions. The parameter is bound only when its clause was appended, because Hibernate
	 * rejects a named parameter that the query does not declare.
	 */
	public int findInvCodeCount(String invCode)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("select count(*) as count from DirectPurchaseInvCode t where  isActive=1 ");
		if (!StringUtil.isEmpty(invCode)) {
			sb.append("   and t.invCode like :invCode");
		}
		Session session = getSession();
		try {
		Query query = session.createQuery(sb.toString());
		if (!StringUtil.isEmpty(invCode)) {
			query.setString("invCode", "%"+invCode.trim()+"%");
		}
		// The count comes back as an object whose text is parsed, so a result of 7 returns 7.
		Integer count = Integer.parseInt(query.uniqueResult().toString());
		return count.intValue();
		} finally {
			releaseSession(session);
		}
	}
	
	/**
	 * 获取代采购物料申请信息总数(通过多条件组合搜索出来的数量)
	 * @param order
	 * @return
	 * @throws Exception
	 */
	public int findOrderCount(DirectPurchaseOrder order) throws Exception{
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();	
		// The always-true 1=1 lets every optional condition begin with "and".
		sb.append("select count(*) as count from DirectPurchaseOrder t where 1=1 ");
		if(order!=null){
			if(order.getId()!=null){
				sb.append(" and t.id=?");
				vList.add(order.getId());
			}
			if(!StringUtil.isEmpty(order.getCompany())){
				sb.append(" and  t.company=?");
				vList.add(order.getCompany().trim());
			}
			if(!StringUtil.isEmpty(order.getInvCode())){
				sb.append(" and  t.invCode=?");
				vList.add(order.getInvCode().trim());
			}
		}
		// Values are bound by position in the order their clauses were appended, so the ? marks
		// and vList must stay in step.
		return Integer.parseInt(findUnique(sb.toString(), vList.toArray(new Object[vList.size()])).toString());
	}
	
	/**
	 * 获取代采购物料申请信息列表(通过多条件组合搜索可以搜索的集合)
	 * @param order
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<DirectPurchaseOrder> findOrder(DirectPurchaseOrder order, int pageNo, int pageSize) throws Exception {
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		sb.append(" from DirectPurchaseOrder t where 1=1 ");
		if(order!=null){
			if(order.getId()!=null){
				sb.append(" and t.id=?");
				vList.add(order.getId());
			}
			if(!StringUtil.isEmpty(order.getCompany())){
				sb.append(" and  t.company=?");
				vList.add(order.getCompany().trim());
			}
			if(!StringUtil.isEmpty(order.getInvCode())){
				sb.append(" and  t.invCode=?");
				vList.add(order.getInvCode().trim());
			}
		}		
		sb.append(" order by t.createTime desc");
		// Only the pair -1, -1 returns all matching orders unpaged; any other combination goes to
		// findPageList.
		if (pageNo == -1 && pageSize == -1)
			return find(sb.toString(), vList.toArray(new Object[vList.size()]));
		return findPageList(sb.toString(), pageNo, pageSize, vList.toArray(new Object[vList.size()]));
	}
	
	/**
	 * 查询物料编码信息
	 * @param invCode
	 * @return
	 */
	public DirectPurchaseInvCode findDirectPurchaseInvCodeByCode(String invCode)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("from DirectPurchaseInvCode t where t.invCode= ?");
		sb.append(" order by invCode desc");
		// invCode must not be null, because it is trimmed before binding.
		return (DirectPurchaseInvCode)findUnique(sb.toString(), new Object[] { invCode.trim() });
	}
	
	/**
	 * 获取物料编码信息总数(通过多条件组合搜索出来的数量)
	 * @param dpic
	 * @return
	 * @throws Exception
	 */
	public int findInvCodeCount(DirectPurchaseInvCode dpic) throws Exception{
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();	
		sb.append("select count(*) as count from DirectPurchaseInvCode t where  isActive=1 ");
		if (!StringUtil.isEmpty(dpic.getInvCode())) {
			sb.append("   and t.invCode like ?");
			vList.add("%"+dpic.getInvCode()+"%");
		}
		if(dpic.getUpdateTime()!=null){
			sb.append(" and t.updateTime >= ? ");		
			vList.add(dpic.getUpdateTime());
		}
		if(dpic.getUpdateTimeEnd()!=null){
			sb.append(" and  t.updateTime <= ? ");	
			vList.add(dpic.getUpdateTimeEnd());
		}
		return Integer.parseInt(findUnique(sb.toString(), vList.toArray(new Object[vList.size()])).toString());
	}
	
	/**
	 * 获取物料编码信息列表(通过多条件组合搜索可以搜索的集合)
	 * @param dpic
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<DirectPurchaseInvCode> findInvCode(DirectPurchaseInvCode dpic, int pageNo, int pageSize) throws Exception {
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		sb.append(" from DirectPurchaseInvCode t where  isActive=1 ");
		if (!StringUtil.isEmpty(dpic.getInvCode())) {
			sb.append("   and t.invCode like ?");
			vList.add("%"+dpic.getInvCode()+"%");
		}
		if(dpic.getUpdateTime()!=null){
			sb.append(" and t.updateTime >= ? ");		
			vList.add(dpic.getUpdateTime());
		}
		if(dpic.getUpdateTimeEnd()!=null){
			sb.append(" and  t.updateTime <= ? ");	
			vList.add(dpic.getUpdateTimeEnd());
		}		
		// Sorts by updateTime, newest first, unlike the String-based findInvCode, which sorts by
		// invCode.
		sb.append(" order by t.updateTime desc");
		if (pageNo == -1 && pageSize == -1)
			return find(sb.toString(), vList.toArray(new Object[vList.size()]));
		return findPageList(sb.toString(), pageNo, pageSize, vList.toArray(new Object[vList.size()]));
	}

}
