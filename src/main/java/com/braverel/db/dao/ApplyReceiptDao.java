/*
 * Builds and runs Hibernate HQL queries over TApplyReceipt rows for two lists: rows still waiting
 * for a receipt application (status null or the "no" flag) and rows already applied for (the "yes"
 * flag). Each public list or count method starts from a shared base clause and lets
 * converSqlByApply or converSqlByYet append filters and fill a parameter map, which
 * setQueryParaments then binds. Each method opens its own session and returns it with
 * releaseSession. For applied rows, the logged-in user's role types decide whether only rows with
 * the receipt flag set are shown.
 */
package com.braverel.db.dao;

import com.braverel.db.po.RoleType;
import com.braverel.db.po.TApplyReceipt;
import com.braverel.service.IApplyReceiptService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class ApplyReceiptDao extends BaseDao{
	
	/**
	 * 通过主键id获取
	 * @param id
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public TApplyReceipt find(Integer id) throws Exception{
		// A null id returns null without opening a session.
		if(id == null){
			return null;
		}
		Session session = getSession();
		TApplyReceipt ar = null;
        Query query = session.createQuery("from TApplyReceipt as ai where ai.id =:id");
        query.setParameter("id", id);
        // id is the primary key, so at most one row matches; uniqueResult gives null when none
        // does.
        ar = (TApplyReceipt) query.uniqueResult();   
        releaseSession(session);
    	return ar;
	}
	
	/**
	 * 获取待申请回单列表
	 * @param applyReceipt
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<TApplyReceipt> findListByApply(TApplyReceipt applyReceipt, int pageNo, int pageSize) throws Exception{
		// Null criteria return null rather than an empty list.
		if(applyReceipt == null){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String , Object> map = new HashMap<String, Object>();
		sb.append("from TApplyReceipt as ai where ai.erpLicensecode is not null");
		// Passing true makes the helper append ordering by dispatch number.
		converSqlByApply(applyReceipt, sb, map, true);
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		// -1 in either argument returns every match; pageNo is 1-based, so pageNo 2 with pageSize
		// 15 skips 15 rows.
		if(pageNo != -1 && pageSize != -1){
			query.setFirstResult(pageSize*(pageNo-1));
			query.setMaxResults(pageSize);
		}
		List<TApplyReceipt> list = query.list();
		releaseSession(session);
		return list;
	}
	
	/**
	 * 获取待申请回单总记录数
	 * @param applyReceipt
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Long findCountByApply(TApplyReceipt applyReceipt) throws Exception{
		if(applyReceipt == null){
			// Null criteria give 0 here, while the list method returns null.
			return 0L;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String , Object> map = new HashMap<String, Object>();
		sb.append("select count(*) from TApplyReceipt as ai where ai.erpLicensecode is not null");
		// Uses the same criteria as findListByApply so the total agrees with the pages; false
		// leaves out the order by.
		converSqlByApply(applyReceipt, sb, map, false);
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		Long size = (Long)query.uniqueResult();
		releaseSession(session);
		return size;
	}
	
	/**
	 * 待申请回单查询条件处理
	 * @param applyReceipt // 查询条件实体
	 * @param sb
	 * @param map
	 * @param searchList // 列表查询
	 */
	private void converSqlByApply(
			TApplyReceipt applyReceipt, StringBuffer sb, HashMap<String , Object> map, boolean searchList){
		// 获取未处理状态的数据
		sb.append(" and (ai.status is null or ai.status =:status)");
		// Status is always bound, so the map is never empty.
		map.put("status", WebSiteDictionary.BYTE_NO);
		// 账套条件判断
		if(!StringUtil.isEmpty(applyReceipt.getLedger())){
			sb.append(" and ai.ledger = :ledger");
			map.put("ledger", applyReceipt.getLedger());
		}
		// 账户类型条件判断
		if(applyReceipt.getSaleTypeNames() != null && !applyReceipt.getSaleTypeNames().isEmpty()){
			// 过滤到掉账户类型
			sb.append(" and ai.erpSaleTypeName not in (:erpSaleTypeNames)");
			// The listed sale types are excluded with not in, not included; a null or empty list
			// adds no clause, so nothing is excluded.
			map.put("erpSaleTypeNames", applyReceipt.getSaleTypeNames());
		}
		// 开始时间
		if(applyReceipt.getStartDate() != null){
			sb.append(" and ai.dispatchDate >= :startDate");
			map.put("startDate", applyReceipt.getStartDate());
		}
		// 结束时间(在查询的结束时间上加上一天)
		if(applyReceipt.getEndDate() != null){
			sb.append(" and ai.dispatchDate < :endDate");
			// The end bound is strict, giving a half-open range together with the inclusive start
			// date.
			map.put("endDate", CommonUtil.getDateByCon(applyReceipt.getEndDate(), 1));
		}
		// 客户名称查询
		if(!StringUtil.isEmpty(applyReceipt.getCustomerName())){
			sb.append(" and ai.erpCustomerName like :erpCustomerName  escape '@'");
			// The trimmed input is wrapped in '%' for a contains match, with '@' declared as the
			// escape character for the pattern from replaceString.
			map.put("erpCustomerName", "%"+replaceString(applyReceipt.getCustomerName().trim())+"%");
		}
		// 运单号查询
		if(!StringUtil.isEmpty(applyReceipt.getDispatchNumber())){
			sb.append(" and ai.dispatchNumber like :dispatchNumber escape '@'");
			map.put("dispatchNumber", "%"+replaceString(applyReceipt.getDispatchNumber().trim())+"%");
		}
		// The order by must come after every where condition, so it is appended last.
		if(searchList){
			// 排序
			sb.append(" order by ai.dispatchNumber desc");
		}
	}
	
	/**
	 * 获取已申请回单列表(TApplyReceipt适配,去除重复serial的小票)
	 * @param applyReceipt
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<TApplyReceipt> findListByYet(TApplyReceipt applyReceipt, int pageNo, int pageSize) throws Exception{
		if(applyReceipt == null){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String , Object> map = new HashMap<String, Object>();
		sb.append("from TApplyReceipt as ai where ai.erpLicensecode is not null");
		// true, true gives ordering by serial and only the newest row of each serial.
		converSqlByYet(applyReceipt, sb, map, true, true);
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		if(pageNo != -1 && pageSize != -1){
			query.setFirstResult(pageSize*(pageNo-1));
			query.setMaxResults(pageSize);
		}
		List<TApplyReceipt> list = query.list();
		releaseSession(session);
		return list;
	}
	
	/**
	 * 获取已申请回单总记录数(TApplyReceipt适配,去除重复serial的小票)
	 * @param applyReceipt
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Long findCountByYet(TApplyReceipt applyReceipt) throws Exception{
		if(applyReceipt == null){
			return 0L;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String , Object> map = new HashMap<String, Object>();
		sb.append("select count(*) from TApplyReceipt as ai where ai.erpLicensecode is not null");
		// Passes singlSerial true like findListByYet, so the total counts one row per serial.
		converSqlByYet(applyReceipt, sb, map, false, true);
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		Long size = (Long)query.uniqueResult();
		releaseSession(session);
		return size;
	}
	
	/**
	 * 获取与参数匹配的所有已申请回单信息
	 * @param applyReceipt
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<TApplyReceipt> findAllListByYet(TApplyReceipt applyReceipt) throws Exception{
		if(applyReceipt == null){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String , Object> map = new HashMap<String, Object>();
		sb.append("from TApplyReceipt as ai where ai.erpLicensecode is not null");
		// singlSerial is false here, so every applied row is returned, older rows sharing a serial
		// included; the result can be longer than findCountByYet reports.
		converSqlByYet(applyReceipt, sb, map, true, false);
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		List<TApplyReceipt> list = query.list();
		releaseSession(session);
		return list;
	}
	
	/**
	 * 已申请回单查询条件处理
	 * @param applyReceipt // 查询条件实体
	 * @param sb
	 * @param map
	 * @param searchList // 是否列表查询
	 * @param singlSerial // 是否只查询每个serial最后一条
	 * @throws Exception 
	 */
	private void converSqlByYet(
			TApplyReceipt applyReceipt, StringBuffer sb, HashMap<String , Object> map, boolean searchList, boolean singlSerial) throws Exception{
		// 获取正常状态的数据
		sb.append(" and ai.status =:status");
		// Only the "yes" status matches here; null does not. There is no ledger filter in this
		// branch, unlike the pending one.
		map.put("status", WebSiteDictionary.BYTE_YES);
		// 开始时间
		if(applyReceipt.getStartDate() != null){
			// Applied rows are filtered by applyDate, not dispatch date.
			sb.append(" and ai.applyDate >= :startDate");
			map.put("startDate", applyReceipt.getStartDate());
		}
		// 结束时间(在查询的结束时间上加上一天)
		if(applyReceipt.getEndDate() != null){
			sb.append(" and ai.applyDate < :endDate");
			map.put("endDate", CommonUtil.getDateByCon(applyReceipt.getEndDate(), 1));
		}
		// 客户名称查询
		if(!StringUtil.isEmpty(applyReceipt.getCustomerName())){
			sb.append(" and ai.erpCustomerName like :erpCustomerName  escape '@'");
			map.put("erpCustomerName", "%"+replaceString(applyReceipt.getCustomerName().trim())+"%");
		}
		// 批次号查询
		if(!StringUtil.isEmpty(applyReceipt.getDispatchNumber())){
			sb.append(" and ai.dispatchNumber like :dispatchNumber escape '@'");
			map.put("dispatchNumber", "%"+replaceString(applyReceipt.getDispatchNumber().trim())+"%");
		}
		// 申请人查询
		if(!StringUtil.isEmpty(applyReceipt.getProposer())){
			sb.append(" and ai.proposer like :proposer escape '@'");
			map.put("proposer", "%"+replaceString(applyReceipt.getProposer().trim())+"%");
		}
		// 对账日期等于,大于打印日期的,为正常,否则紧急
		if(applyReceipt.getReconciliation() != null){
			// reconciliation is compared with the day of the month of soaDate through SQL Server
			// datepart: with soaDate on the 10th, 12 is normal and 5 urgent. Any non-null value
			// other than NORMAL takes the urgent branch.
			if(IApplyReceiptService.NORMAL.equals(applyReceipt.getReconciliation())){
				sb.append(" and ai.reconciliation >= datepart(dd,ai.soaDate)");
			} else {
				sb.append(" and ai.reconciliation < datepart(dd,ai.soaDate)");
			}
		}
		// 只有AR角色的用户获取只有开票信息发票
		if(applyReceipt.getLoginUser() != null && applyReceipt.getLoginUser().getId() != null){
			// If the user holds only AR roles, or none, only rows with receipt = 1 are returned;
			// yetStatus 2 below may add the same clause again without changing the result.
			List<String> roleTypeList = findRoleTypeByUser(applyReceipt.getLoginUser().getId());
			if(testRoleType(roleTypeList)){
				sb.append(" and ai.receipt = 1");
			}
		}
				
		// 加入发票选择情况过滤
		if(applyReceipt.getYetStatus() != null && applyReceipt.getYetStatus() == 2){
			// 在列表页面已开票按钮搜索时只查询已开票的信息
			sb.append(" and ai.receipt = 1");
		} else if(applyReceipt.getYetStatus() != null && applyReceipt.getYetStatus() == 3){
			// 在列表页待开票情况
			sb.append(" and (ai.receipt is null or ai.receipt = 0)");
		}
		// serial不能为空
		sb.append(" and ai.serial is not null");
		
		// The subquery takes the highest id of each serial across the whole table, without the
		// outer filters, so a serial whose newest row fails those filters is not listed at all.
		if(singlSerial){
			// 只获取serial重复中最后的那条数据
			sb.append(" and ai.id in(select MAX(yetAi.id) FROM TApplyReceipt as yetAi group by yetAi.serial)");
		}
		
		if(searchList){
			// 排序
			sb.append(" order by ai.serial desc");
		}
	}
	
	/**
	 * 获取用户对应的角色类型
	 * @param userId
	 * @return
	 * @throws Exception 
	 */
	@SuppressWarnings("unchecked")
	private List<String> findRoleTypeByUser(Integer userId) throws Exception {
		// A null id returns null, which testRoleType treats as no roles.
		if(userId == null){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		// distinct gives each role type once, even when the user reaches it through several roles.
		sb.append("select distinct rf.TRole.roleType from TReUserRole rf left join rf.TRole where rf.TUser.id =:userId");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("userId", userId);
		List<String> result = query.list();
		releaseSession(session);
		return result;
	}
	
	/**
	 * 测试该用户是否是AR角色,或者说测试该用户是AR角色还是其他角色,角色不能混合
	 * @param typeList
	 * @return
	 */
	private boolean testRoleType(List<String> typeList) {
		// 如果typeList为空,则用户没有任何角色,test = true
		boolean test = true;
		// A null or empty list returns true, so a user without roles is filtered like an AR-only
		// user.
		if(typeList == null || typeList.isEmpty()){
			return test;
		}
		// 遍历每个角色类型,如果发现为非ar角色,则不是只有AR角色了
		for (String type : typeList) {
			// Any non-AR type makes the result false: [AR] gives true, [AR, X] gives false.
			if(!RoleType.AR.getType().equals(type)){
				test = false;
			}
		}
		return test;
	}
	
	/**
	 * 获取与小票号匹配的所有申请回单信息(只查询已申请信息)
	 * @param inputLotCode
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<TApplyReceipt> findBySerial(String inputLotCode) throws Exception{
		// An empty serial returns null without querying.
		if(StringUtil.isEmpty(inputLotCode)){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String , Object> map = new HashMap<String, Object>();
		// The fetch join fills soaCompany within this query; every applied row for the serial is
		// returned, not just the newest.
		sb.append("from TApplyReceipt as ai left join fetch ai.soaCompany as soa");
		sb.append(" where ai.serial =:serial and ai.status = 1");
		// Rows here are ordered by dispatch number, not by id.
		sb.append(" order by ai.dispatchNumber desc");
		map.put("serial", inputLotCode);
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		List<TApplyReceipt> list = query.list();
		releaseSession(session);
		return list;
	}
}
