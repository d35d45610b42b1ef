/*
 * Builds and runs Hibernate HQL queries over TApplyInvoice rows for two lists: rows still waiting
 * for an invoice application (status null or the "no" flag) and rows already applied for (the
 * "yes" flag). Each public list or count method starts from the same base clause, then hands the
 * query text and a parameter map to converSqlByApply or converSqlByYet, which append filters and
 * fill the map; setQueryParaments from BaseDao then binds the map. Every method opens its own
 * session with getSession and returns it with releaseSession. The applied-for filter also looks up
 * the logged-in user's role types to decide whether to show only invoiced rows.
 */
package com.braverel.db.dao;

import com.braverel.db.po.RoleType;
import com.braverel.db.po.TApplyInvoice;
import com.braverel.service.IApplyInvoiceService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class ApplyInvoiceDao extends BaseDao{
	
	/**
	 * 通过主键id获取
	 * @param id
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public TApplyInvoice find(Integer id) throws Exception{
		// A null id returns null without opening a session.
		if(id == null){
			return null;
		}
		Session session = getSession();
		TApplyInvoice ai = null;
		Query query = session.createQuery("from TApplyInvoice as ai where ai.id =:id");
        query.setParameter("id", id);
        // id is the primary key, so at most one row can match; uniqueResult gives null when none
        // does.
        ai = (TApplyInvoice) query.uniqueResult();
        releaseSession(session);
    	return ai;
	}
	
	/**
	 * 获取待申请发票列表
	 * @param applyInvoice
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<TApplyInvoice> findListByApply(TApplyInvoice applyInvoice, int pageNo, int pageSize) throws Exception{
		// Null criteria return null rather than an empty list, so callers must check for null.
		if(applyInvoice == null){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String , Object> map = new HashMap<String, Object>();
		sb.append("from TApplyInvoice as ai where ai.erpLicensecode is not null");
		// Passing true makes the helper append the dispatch-date ordering; the count variant
		// passes false.
		converSqlByApply(applyInvoice, sb, map, true);
		Session session = getSession();
		// The finally block returns the session even when building or running the query throws.
		try {
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		// -1 in either argument turns paging off and returns every match. pageNo is 1-based:
		// pageNo 3 with pageSize 20 skips 40 rows and returns up to 20.
		if(pageNo != -1 && pageSize != -1){
			query.setFirstResult(pageSize*(pageNo-1));
			query.setMaxResults(pageSize);
		}
		List<TApplyInvoice> list = query.list();
		return list;
		} finally {
			releaseSession(session);
		}
	}
	
	/**
	 * 获取待申请发票总记录数
	 * @param applyInvoice
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Long findCountByApply(TApplyInvoice applyInvoice) throws Exception{
		if(applyInvoice == null){
			// Null criteria give a count of 0 here, while the matching list method returns null
			// for the same input.
			return 0L;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String , Object> map = new HashMap<String, Object>();
		sb.append("select count(*) from TApplyInvoice as ai where ai.erpLicensecode is not null");
		// Must get the same criteria as findListByApply so the total agrees with the pages; false
		// leaves out the order by, which a count does not need.
		converSqlByApply(applyInvoice, sb, map, false);
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		Long size = (Long)query.uniqueResult();
		releaseSession(session);
		return size;
	}
	
	/**
	 * 待申请发票查询条件处理
	 * @param applyInvoice // 查询条件实体
	 * @param sb
	 * @param map
	 * @param searchList // 列表查询
	 */
	private void converSqlByApply(
			TApplyInvoice applyInvoice, StringBuffer sb, HashMap<String , Object> map, boolean searchList){
		// 获取未处理状态的数据
		sb.append(" and (ai.status is null or ai.status =:status)");
		// Status is bound before any optional filter, so the map always holds at least this
		// parameter.
		map.put("status", WebSiteDictionary.BYTE_NO);
		// 账户类型条件判断
		if(applyInvoice.getSaleTypeNames() != null && !applyInvoice.getSaleTypeNames().isEmpty()){
			// Sale-type names and tax rates are bound as whole collections into in (...) lists; a
			// null or empty collection adds no clause, so it means no filter rather than matching
			// nothing.
			sb.append(" and ai.erpSaleTypeName in (:erpSaleTypeName)");
			map.put("erpSaleTypeName", applyInvoice.getSaleTypeNames());
		}
		// 实体发票票据
		if(applyInvoice.getTaxRates() != null && !applyInvoice.getTaxRates().isEmpty()){
			sb.append(" and ai.taxRate in (:taxRates)");
			map.put("taxRates", applyInvoice.getTaxRates());
		}
		// 账套条件判断
		if(!StringUtil.isEmpty(applyInvoice.getLedger())){
			sb.append(" and ai.ledger = :ledger");
			map.put("ledger", applyInvoice.getLedger());
		}
		// 开始时间
		if(applyInvoice.getStartDate() != null){
			sb.append(" and ai.dispatchDate >= :startDate");
			map.put("startDate", applyInvoice.getStartDate());
		}
		// 结束时间(在查询的结束时间上加上一天)
		if(applyInvoice.getEndDate() != null){
			sb.append(" and ai.dispatchDate < :endDate");
			// The end bound is strict, so rows dated on the shifted date itself are excluded; with
			// the inclusive start this gives a half-open range.
			map.put("endDate", CommonUtil.getDateByCon(applyInvoice.getEndDate(), 1));
		}
		// 客户名称查询
		if(!StringUtil.isEmpty(applyInvoice.getCustomerName())){
			sb.append(" and ai.erpCustomerName like :erpCustomerName  escape '@'");
			// The trimmed input is wrapped in '%' for a contains match; the clause names '@' as
			// the escape character for the pattern that replaceString returns. The like filters
			// below build their patterns the same way.
			map.put("erpCustomerName", "%"+replaceString(applyInvoice.getCustomerName().trim())+"%");
		}
		// 运单号查询
		if(!StringUtil.isEmpty(applyInvoice.getDispatchNumber())){
			sb.append(" and ai.dispatchNumber like :dispatchNumber  escape '@'");
			map.put("dispatchNumber", "%"+replaceString(applyInvoice.getDispatchNumber().trim())+"%");
		}
		// 顾问姓名查询
		if(!StringUtil.isEmpty(applyInvoice.getOrderPerson())){
			sb.append(" and ai.orderPerson like :orderPerson  escape '@'");
			map.put("orderPerson", "%"+replaceString(applyInvoice.getOrderPerson().trim())+"%");
		}
		// 发票名称查询
		if(!StringUtil.isEmpty(applyInvoice.getPersonName())){
			sb.append(" and ai.erpPersonName like :erpPersonName  escape '@'");
			map.put("erpPersonName", "%"+replaceString(applyInvoice.getPersonName().trim())+"%");
		}
		// The order by has to come last in the HQL, so it is appended after every where condition.
		if(searchList){
			// 排序
			sb.append(" order by ai.dispatchDate desc");
		}
	}
	
	/**
	 * 获取已申请发票列表(TApplyInvoice适配,去除重复serial的小票)
	 * @param applyInvoice
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<TApplyInvoice> findListByYet(TApplyInvoice applyInvoice, int pageNo, int pageSize) throws Exception{
		// Same null and paging rules as findListByApply; passing true twice gives ordering by
		// serial and one row per serial.
		if(applyInvoice == null){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String , Object> map = new HashMap<String, Object>();
		sb.append("from TApplyInvoice as ai where ai.erpLicensecode is not null");
		converSqlByYet(applyInvoice, sb, map, true, true);
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		if(pageNo != -1 && pageSize != -1){
			query.setFirstResult(pageSize*(pageNo-1));
			query.setMaxResults(pageSize);
		}
		List<TApplyInvoice> list = query.list();
		releaseSession(session);
		return list;
	}
	
	/**
	 * 获取已申请发票总记录数(TApplyInvoice适配,去除重复serial的小票)
	 * @param applyInvoice
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Long findCountByYet(TApplyInvoice applyInvoice) throws Exception{
		if(applyInvoice == null){
			return 0L;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String , Object> map = new HashMap<String, Object>();
		sb.append("select count(*) from TApplyInvoice as ai where ai.erpLicensecode is not null");
		// Both this and findListByYet pass singlSerial true, so the total counts one row per
		// serial, as the pages do.
		converSqlByYet(applyInvoice, sb, map, false, true);
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		Long size = (Long)query.uniqueResult();
		releaseSession(session);
		return size;
	}
	
	/**
	 * 获取与参数匹配的所有已申请发票信息
	 * @param applyInvoice
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<TApplyInvoice> findAllListByYet(TApplyInvoice applyInvoice) throws Exception{
		if(applyInvoice == null){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String , Object> map = new HashMap<String, Object>();
		sb.append("from TApplyInvoice as ai where ai.erpLicensecode is not null");
		// Unlike the paged list, this returns every match, still reduced to one row per serial.
		converSqlByYet(applyInvoice, sb, map, true, true);
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		List<TApplyInvoice> list = query.list();
		releaseSession(session);
		return list;
	}
	
	/**
	 * 已申请发票查询条件处理
	 * @param applyInvoice // 查询条件实体
	 * @param sb
	 * @param map
	 * @param searchList // 列表查询
	 * @throws Exception 
	 */
	private void converSqlByYet(
			TApplyInvoice applyInvoice, StringBuffer sb, HashMap<String , Object> map, boolean searchList, boolean singlSerial) throws Exception{
		// 获取正常状态的数据
		sb.append(" and ai.status =:status");
		// Only rows with the "yes" status flag count as applied for; unlike the pending filter, a
		// null status does not match.
		map.put("status", WebSiteDictionary.BYTE_YES);
		// 账套条件判断
		if(!StringUtil.isEmpty(applyInvoice.getLedger())){
			sb.append(" and ai.ledger = :ledger");
			map.put("ledger", applyInvoice.getLedger());
		}
		// 开始时间
		if(applyInvoice.getStartDate() != null){
			// Applied-for rows are filtered by applyDate, not by the dispatch date used for
			// pending rows.
			sb.append(" and ai.applyDate >= :startDate");
			map.put("startDate", applyInvoice.getStartDate());
		}
		// 结束时间(在查询的结束时间上加上一天)
		if(applyInvoice.getEndDate() != null){
			sb.append(" and ai.applyDate < :endDate");
			map.put("endDate", CommonUtil.getDateByCon(applyInvoice.getEndDate(), 1));
		}
		// 客户名称查询
		if(!StringUtil.isEmpty(applyInvoice.getCustomerName())){
			sb.append(" and ai.erpCustomerName like :erpCustomerName  escape '@'");
			map.put("erpCustomerName", "%"+replaceString(applyInvoice.getCustomerName().trim())+"%");
		}
		// 批次号查询
		if(!StringUtil.isEmpty(applyInvoice.getDispatchNumber())){
			sb.append(" and ai.dispatchNumber like :dispatchNumber escape '@'");
			map.put("dispatchNumber", "%"+replaceString(applyInvoice.getDispatchNumber().trim())+"%");
		}
		// 申请人查询
		if(!StringUtil.isEmpty(applyInvoice.getProposer())){
			sb.append(" and ai.proposer like :proposer escape '@'");
			map.put("proposer", "%"+replaceString(applyInvoice.getProposer().trim())+"%");
		}
		// 对账日期等于,大于打印日期的,为正常,否则紧急
		if(applyInvoice.getReconciliation() != null){
			// reconciliation is compared with the day of the month of soaDate through the SQL
			// Server datepart function. With soaDate on the 15th, a reconciliation of 20 counts as
			// normal and 10 as urgent. Any non-null value other than NORMAL takes the urgent
			// branch.
			if(IApplyInvoiceService.NORMAL.equals(applyInvoice.getReconciliation())){
				sb.append(" and ai.reconciliation >= datepart(dd,ai.soaDate)");
			} else {
				sb.append(" and ai.reconciliation < datepart(dd,ai.soaDate)");
			}
		}
		
		// 只有AR角色的用户获取只有开票信息的发票
		if(applyInvoice.getLoginUser() != null && applyInvoice.getLoginUser().getId() != null){
			// A login user with an id triggers a role lookup; if that user holds only AR roles, or
			// no roles at all, only invoiced rows are returned.
			List<String> roleTypeList = findRoleTypeByUser(applyInvoice.getLoginUser().getId());
			if(testRoleType(roleTypeList)){
				// yetStatus 2 below can add the same clause again, which does not change the
				// result.
				sb.append(" and ai.invoice = 1");
			}
		}
		
		// 加入发票选择情况过滤
		if(applyInvoice.getYetStatus() != null && applyInvoice.getYetStatus() == 2){
			// 在列表页面已开票按钮搜索时只查询已开票的信息
			sb.append(" and ai.invoice = 1");
		} else if(applyInvoice.getYetStatus() != null && applyInvoice.getYetStatus() == 3){
			// 在列表页待开票情况
			sb.append(" and (ai.invoice is null or ai.invoice = 0)");
		}
		// serial不能为空
		sb.append(" and ai.serial is not null");
		
		// The subquery keeps the highest id of each serial across the whole table, without the
		// outer filters. A serial whose newest row fails the outer conditions therefore drops out
		// completely instead of falling back to an older row.
		if(singlSerial){
			// 只获取serial重复中最后的那条数据
			sb.append(" and ai.id in(select MAX(yetAi.id) FROM TApplyInvoice as yetAi group by yetAi.serial)");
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
		// A null id returns null, which testRoleType treats the same as an empty list.
		if(userId == null){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		// Role types are read through the user-role link; distinct collapses a type held through
		// several roles into one entry.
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
		// A null or empty list returns true, so a user with no roles is filtered like an AR-only
		// user.
		if(typeList == null || typeList.isEmpty()){
			return test;
		}
		// 遍历每个角色类型,如果发现为非ar角色,则不是只有AR角色了
		for (String type : typeList) {
			// The loop does not stop at a mismatch; any one non-AR type makes the result false.
			// For example, [AR] gives true and [AR, X] gives false.
			if(!RoleType.AR.getType().equals(type)){
				test = false;
			}
		}
		return test;
	}
	
	/**
	 * 获取与小票号匹配的所有申请发票信息(只查询已申请信息)
	 * @param inputLotCode
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<TApplyInvoice> findBySerial(String inputLotCode) throws Exception{
		// An empty serial returns null without querying.
		if(StringUtil.isEmpty(inputLotCode)){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String , Object> map = new HashMap<String, Object>();
		// The fetch join fills soaCompany in this same query instead of loading it lazily later.
		sb.append("from TApplyInvoice as ai left join fetch ai.soaCompany as soa");
		// Unlike the applied-for list, this returns every applied row for the serial, older
		// duplicates included, newest id first; status is matched against the literal 1.
		sb.append("  where ai.serial =:serial and ai.status = 1 order by ai.id desc");
		map.put("serial", inputLotCode);
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		List<TApplyInvoice> list = query.list();
		releaseSession(session);
		return list;
	}
}
