/*
 * Data access for customs-declaration applications, their detail lines, review orders, monthly
 * counters, brokers and import/export pairs. Most methods build a query in a StringBuffer
 * alongside a HashMap of named parameters, then either hand both to the inherited queryCount or
 * queryList helpers or bind them with setQueryParaments on a session taken from getSession and
 * returned with releaseSession. The native SQL methods map several joined tables with addEntity
 * and then attach the associated entities to each detail by array position. Two methods call edp
 * stored procedures over plain JDBC through edpDs, while others go through getProcedureData on
 * cogobuyDs. findCustomsHasList stores the procedure's total in the count field, so getCount is
 * only meaningful after that call and is shared by every caller of this instance.
 */
package com.braverel.db.dao;

import com.braverel.db.po.Pages;
import com.braverel.db.po.RoleType;
import com.braverel.db.po.TCompany;
import com.braverel.db.po.TCustomsApply;
import com.braverel.db.po.TCustomsApplyDetail;
import com.braverel.db.po.TCustomsBroker;
import com.braverel.db.po.TCustomsCount;
import com.braverel.db.po.TCustomsImportExport;
import com.braverel.db.po.TCustomsOrder;
import com.braverel.db.po.TCustomsPrice;
import com.braverel.db.po.TCustomsProductsInfo;
import com.braverel.db.po.TInventoryCustoms;
import com.braverel.db.po.TRole;
import com.braverel.db.po.TUser;
import com.braverel.share.util.DateUtil;
import com.braverel.share.util.StringUtil;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

public class CustomsApplyDao extends BaseDao {
	
	/**
	 * Pool for the edp stored procedures that findCustomsHasList and findHasDetails call directly
	 * over JDBC.
	 */
	private BasicDataSource edpDs;
	/**
	 * Pool passed to getProcedureData for the inventory lookup and the two ForCTB procedures.
	 */
	private BasicDataSource cogobuyDs;
	
	/**
	 * Total written from output parameter 7 of findCustomsHasList; it stays null until that call
	 * succeeds and then holds the latest result for any caller.
	 */
	private Integer count;
	
	/**
	 * Passes inventory code and then ledger as positional procedure arguments. Returns the row
	 * only when exactly one comes back, so zero or two matching rows both give null.
	 */
	@SuppressWarnings("unchecked")
	public TInventoryCustoms findInventoryCustoms(String inventoryCode,String ledger) throws Exception{
		List<Object> parList = new ArrayList<Object>();
		parList.add(inventoryCode);
		parList.add(ledger);
		List<TInventoryCustoms> list = (List)getProcedureData("CustomsApplyGetInventoryCustoms", parList, TInventoryCustoms.class, cogobuyDs);
		if(list != null && list.size() == 1){
			return list.get(0);
		}
		return null;
	}
	
	/**
	 * 判断是否为空
	 * @param object
	 * @return
	 */
	public boolean judgeString(Object object){
		// True only for a non-null, non-empty string, so a blank " " counts as filled. A non-null
		// argument that is not a String fails the cast.
		if(object != null && !"".equals((String)object)){
			return true;
		}
		return false;
	}
	
	/**
	 * 根据报关明细表统计报关完成日期不同的个数
	 */
	public Integer findCollectCount(){
		// Counts distinct days among completed, non-deleted details. Style 120 truncated to 10
		// characters keeps only the year-month-day part, so detail rows spread over three distinct
		// days yield 3.
		StringBuffer sb = new StringBuffer();
		sb.append("select count(date) as count from");
		sb.append("(select CONVERT(VARCHAR(10),customsTime,120) as date from T_CustomsApplyDetail where isCustoms=1 and isDelete=0 group by CONVERT(VARCHAR(10),customsTime,120)) as a");
		Session session = this.getSession();
		// The count is read as a STRING so the cast below holds; Integer.valueOf then parses it.
		SQLQuery query= (SQLQuery) session.createSQLQuery(sb.toString()).addScalar("count",Hibernate.STRING);
		String count=(String) query.uniqueResult();
		this.releaseSession(session);
		return Integer.valueOf(count);
	}
	/**
	 * 按照报关完成日期分页
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public List<TCustomsOrder> findCollectList(int pageNo, int pageSize) {
		// Pages by day using TOP with NOT IN. The subquery lists the first pageSize*(pageNo-1)
		// days, newest first, and the outer query takes the next pageSize days with their summed
		// customsAmount. For example, pageNo=3 and pageSize=10 skips the 20 most recent days and
		// returns days 21 to 30. pageNo must be at least 1, and pageNo=1 gives TOP (0), so nothing
		// is excluded.
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT TOP " + pageSize + " CONVERT(varchar(10), customsTime, 120) as date,SUM(customsAmount) as sum");
		sb.append(" FROM T_CustomsApplyDetail");
		sb.append(" WHERE  isCustoms =1 and isDelete=0 and CONVERT(varchar(10), customsTime, 120)NOT IN");
		sb.append(" (SELECT TOP (" + pageSize + "*(" + pageNo
				+ "-1)) CONVERT(varchar(10), customsTime, 120) FROM T_CustomsApplyDetail where isCustoms =1 and isDelete=0 group by CONVERT(varchar(10), customsTime, 120)  order by CONVERT(varchar(10), customsTime, 120) desc)");
		sb.append(" group by CONVERT(varchar(10), customsTime, 120)");
		sb.append(" order BY CONVERT(varchar(10), customsTime, 120) desc");
		Session session = this.getSession();
		// Both columns come back as strings: the day becomes collectDate and the sum is parsed
		// into a BigDecimal below.
		SQLQuery query= (SQLQuery) session.createSQLQuery(sb.toString()).addScalar("date",Hibernate.STRING).addScalar("sum",Hibernate.STRING);
		ArrayList<Object[]> list=(ArrayList<Object[]>) query.list();
		if (list == null) {
			this.releaseSession(session);
			return null;
		}
		
		List<TCustomsOrder> orderlist=new ArrayList<TCustomsOrder>();
		for(Object[] objects : list){
			TCustomsOrder order = new TCustomsOrder();
			order.setCollectDate(objects[0].toString());
			order.setSum(new BigDecimal((String) objects[1]));
			orderlist.add(order);
		}
		this.releaseSession(session);
		return orderlist;
	}
	
	
	/**
	 * 判断当日是否有控区货未报关
	 * @param date
	 * @return
	 */
	public Integer findHasControl(String date){
		// The date must be in the same yyyy-mm-dd form that the style-120 conversion yields, or
		// nothing matches. An empty date returns null rather than 0.
		if(StringUtil.isEmpty(date)){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();
		sb.append("" +
				" select COUNT(*) from TCustomsApplyDetail where CONVERT(varchar(10), customsTime, 120)=:date and isControl=1");
		map.put("date", date);
		return this.queryCount(sb, map).intValue();
	} 
	
	/**
	 * 根据货品编码获取上次报关价格
	 * 
	 * @param inventoryCode
	 * @return
	 */
	public BigDecimal findLastPrice(String inventoryCode){
		// Newest price first by customsTime. Asking queryList for page 1 of size 1 keeps only that
		// row. The code is trimmed before binding, so surrounding spaces do not prevent a match.
		if(StringUtil.isEmpty(inventoryCode)){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();
		sb.append("select unitPrice from TCustomsApplyDetail where inventoryCode  = :inventoryCode "); 
		sb.append(" order by customsTime desc"); 
		map.put("inventoryCode", inventoryCode.trim());
		List<BigDecimal> pricelist = this.queryList(sb, map, 1, 1);
		if(pricelist==null || pricelist.size()<=0){
			return null;
		}else{
			return pricelist.get(0);
		}
	}
	/**
	 * 查询报关申请数量
	 * @param customsApply
	 * @param roleList
	 * @param user
	 * @return
	 */
	public Long findCustomsApplyListCount(TCustomsApply customsApply,List<TRole> roleList,TUser user){
		// Applies the same filters as findCustomsApplyList so that the total and the pages agree.
		// Any change to one should be mirrored in the other.
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();
		sb.append("select count(*) from TCustomsApply a where a.isDelete=0  ");
		if(customsApply != null){
			if(!StringUtil.isEmpty(customsApply.getLedger())){
				sb.append(" and a.ledger= :ledger");
				map.put("ledger", customsApply.getLedger());
			}
			if(customsApply.getStartDate() != null){
				sb.append(" and a.createTime>= :sdate");
				map.put("sdate", customsApply.getStartDate());
			}
			if(customsApply.getEndDate() != null){
				sb.append(" and a.createTime<= :edate");
				// Moves the end date forward one day so the whole end day is included: an end of
				// day D at midnight binds D+1 at midnight, which admits rows created during D.
				Calendar c = new GregorianCalendar();
				c.setTime(customsApply.getEndDate());
				c.add(Calendar.DATE, 1);
				map.put("edate", c.getTime());
			}
			if(!StringUtil.isEmpty(customsApply.getTransferNo())){
				sb.append(" and a.transferNo like :transferNo");
				// The trimmed number goes through replaceString and is wrapped in % for a
				// substring match.
				map.put("transferNo", '%'+replaceString(customsApply.getTransferNo().trim())+'%');
			}
		}
		// roleList and user must be non-null. A role of the RoleType.CS type with hasLowLevelRole
		// "1", or a super manager, sees every application; anyone else is restricted to those they
		// created.
		boolean hasLowlevelRole = false;
		for(TRole role :roleList){
			if(RoleType.CS.getType().equals(role.getRoleType()) && "1".equals(role.getHasLowLevelRole())){
				hasLowlevelRole = true;
				break;
			}
		}
		if(!hasLowlevelRole && !user.isSuperManager()){
			sb.append(" and a.createUser.id = :userId");
			map.put("userId", user.getId());
		}
		
		return this.queryCount(sb, map);
	}
	
	/**
	 * 根据条件查询报关列表
	 * @param customsApply
	 * @param roleList
	 * @param user
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public List<TCustomsApply> findCustomsApplyList(TCustomsApply customsApply,List<TRole> roleList,TUser user,int pageNo,int pageSize){
		// The fetch join loads each application's details in one query, and distinct keeps one
		// entry per application despite the repeated joined rows. Results are sorted newest first
		// and paged through queryList.
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();
		sb.append("select distinct a from TCustomsApply a left join fetch a.TCustomsApplyDetails d where  a.isDelete=0  ");
		if(customsApply != null){
			if(!StringUtil.isEmpty(customsApply.getLedger())){
				sb.append(" and a.ledger= :ledger");
				map.put("ledger", customsApply.getLedger());
			}
			if(customsApply.getStartDate() != null){
				sb.append(" and a.createTime>= :sdate");
				map.put("sdate", customsApply.getStartDate());
			}
			if(customsApply.getEndDate() != null){
				sb.append(" and a.createTime<= :edate");
				Calendar c = new GregorianCalendar();
				c.setTime(customsApply.getEndDate());
				c.add(Calendar.DATE, 1);
				map.put("edate", c.getTime());
			}
			if(!StringUtil.isEmpty(customsApply.getTransferNo())){
				sb.append(" and a.transferNo like :transferNo");
				map.put("transferNo", '%'+replaceString(customsApply.getTransferNo().trim())+'%');
			}
		}
		boolean hasLowlevelRole = false;
		for(TRole role :roleList){
			if(RoleType.CS.getType().equals(role.getRoleType()) && "1".equals(role.getHasLowLevelRole())){
				hasLowlevelRole = true;
				break;
			}
		}
		if(!hasLowlevelRole && !user.isSuperManager()){
			sb.append(" and a.createUser.id = :userId");
			map.put("userId", user.getId());
		}
		sb.append(" order by a.createTime desc");
		List<TCustomsApply> customsApplyList = this.queryList(sb, map, pageNo, pageSize);
		return customsApplyList;
		
	}
	
	/**
	 * 获取最近一次添加报关的日期
	 */
	public Date findNearestDate(){
		// Takes the latest createTime across the whole table, with no isDelete condition. Because
		// max over no rows is null, an empty table returns null.
		StringBuffer sb = new StringBuffer();
		sb.append("select max(createTime) from TCustomsApply ");
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		Date date = (Date)query.uniqueResult();
		this.releaseSession(session);
		return date;
	}
	
	/**
	 * 根据条件查询报关订单量
	 * @param customsNo
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public Long findCustomsOrderListCount(String customsNo,Date startDate,Date endDate){
		// Uses the same filters as findCustomsOrderList. Here the end date is bound as given,
		// without the extra day that the application queries add.
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();
		// 1=1 lets each optional condition begin with "and".
		sb.append("select count(*) from TCustomsOrder a where 1=1 ");
		if(!StringUtil.isEmpty(customsNo)){
			sb.append(" and a.customsNo like :customsNo");
			map.put("customsNo", '%'+replaceString(customsNo.trim())+'%');
		}
		if(startDate!=null){
			sb.append(" and a.createTime >= :startDate ");
			map.put("startDate", startDate);
		}
		if(endDate!=null){
			sb.append(" and a.createTime <= :endDate ");
			map.put("endDate", endDate);
		}
		
		return this.queryCount(sb, map);
	}
	
	/**
	 * 根据条件查询报关订单
	 * @param customsNo
	 * @param startDate
	 * @param endDate
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public List<TCustomsOrder> findCustomsOrderList(String customsNo,Date startDate,Date endDate,int pageNo,int pageSize){
		// Same conditions as the count method above, sorted newest first and paged through
		// queryList.
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();
		sb.append(" from TCustomsOrder a where 1=1 ");
		if(!StringUtil.isEmpty(customsNo)){
			sb.append(" and a.customsNo like :customsNo");
			map.put("customsNo", '%'+replaceString(customsNo.trim())+'%');
		}
		if(startDate!=null){
			sb.append(" and a.createTime >= :startDate ");
			map.put("startDate", startDate);
		}
		if(endDate!=null){
			sb.append(" and a.createTime <= :endDate ");
			map.put("endDate", endDate);
		}
		sb.append(" order by a.createTime desc");
		List<TCustomsOrder> customsOrderList = this.queryList(sb, map, pageNo, pageSize);
		return customsOrderList;
	}
	
	/**
	 * 根据条件查询报关申请
	 * @param customsApply
	 * @return
	 */
	public TCustomsApply findCustomsApply(TCustomsApply customsApply){
		// Loads one application with its details fetched. 1<>2 is always true and only serves so
		// the optional id condition can begin with "and". Null input or no match returns null.
		if(customsApply == null){
			return null;
		}
		
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();
		sb.append("from TCustomsApply a left join fetch a.TCustomsApplyDetails where 1<>2");
		
		if(customsApply.getId() != null){
			sb.append(" and a.id =:id");
			map.put("id", customsApply.getId());
		}
		
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		this.setQueryParaments(query, map);
		TCustomsApply result = (TCustomsApply)query.uniqueResult();
		this.releaseSession(session);
		
		return result;
	}
	
	/**
	 * 根据id查询复核信息
	 * @param customsOrder
	 * @return
	 */
	public TCustomsOrder findCustomsOrder(TCustomsOrder customsOrder){	
		// Loads one review order with its details fetched through the same optional-id pattern as
		// findCustomsApply. Null input or no match returns null.
		if(customsOrder == null){
			return null;
		}
		
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();
		sb.append("from TCustomsOrder a " +
				"left join fetch a.TCustomsApplyDetails b  where 1<>2");
		
		if(customsOrder.getId() != null){
			sb.append(" and a.id =:id");
			map.put("id", customsOrder.getId());
		}
		
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		this.setQueryParaments(query, map);
		TCustomsOrder result = (TCustomsOrder)query.uniqueResult();
		this.releaseSession(session);
		
		return result;
	}
	
	/**
	 * 报关商品汇总
	 * @param customsApply
	 * @param customsApplyDetail
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public List<TCustomsApplyDetail> customApplyCollectList(TCustomsApply customsApply,TCustomsApplyDetail customsApplyDetail){
		
		// Native SQL over non-deleted details not yet declared (isCustoms=0), joined to their
		// application, product info by inventory code, and import company. T_User is joined only
		// for the creator-name filter. Company ids and formatted dates are written into the SQL,
		// while name, ledger and transfer number are bound. The conditions that add each
		// placeholder must match those that bind it below, or the query fails with an unbound or
		// unknown parameter.
		StringBuffer sb = new StringBuffer(" select {cad.*},{ca.*},{pi.*},{ic.*} from T_CustomsApplyDetail cad "+
		"left outer join T_CustomsApply ca on cad.customsApplyId=ca.id left outer join T_User u on u.id=ca.createUserId left outer join T_Company ic on cad.importCompanyId=ic.id "+
										   "left outer join T_CustomsProductsInfo pi on pi.inventoryCode=cad.inventoryCode "+
		" where cad.isDelete=0 and cad.isCustoms = 0");
		
		if(customsApplyDetail != null && customsApplyDetail.getImportCompany() != null && customsApplyDetail.getImportCompany().getId() != null){
			sb.append(" and cad.importCompanyId = " + customsApplyDetail.getImportCompany().getId());
		}
		
		if(customsApplyDetail != null && customsApplyDetail.getExportCompany() != null && customsApplyDetail.getExportCompany().getId() != null){
			sb.append(" and cad.exportCompanyId = " + customsApplyDetail.getExportCompany().getId());
		}
		
		if(customsApply != null){
			// The creator-name filter applies only when a name is given and the query user is
			// absent or not a super manager.
			if((customsApply.getQueryUser() == null || !customsApply.getQueryUser().isSuperManager()) && !StringUtil.isEmpty(customsApply.getCreateUserName())){
				sb.append(" and u.name = :userName");
			}
			if(!StringUtil.isEmpty(customsApply.getLedger())){
				sb.append(" and ca.ledger= :ledger");
			}
			if(customsApply.getStartDate() != null){
				sb.append(" and ca.createTime>='" + DateUtil.getDate(customsApply.getStartDate(),5)+"'");
			}
			if(customsApply.getEndDate() != null){
				// The end date is shifted one day before formatting, the same inclusion rule used
				// in findCustomsApplyListCount.
				sb.append(" and ca.createTime<='" + DateUtil.getDate(DateUtil.addDays(customsApply.getEndDate(), 1),5)+"'");
			}
			if(!StringUtil.isEmpty(customsApply.getTransferNo())){
				sb.append(" and ca.transferNo like :transferNo");
			}
		}
		
		// Opens a new session from the factory instead of calling getSession, and returns it
		// through releaseSession at the end.
		Session session = this.getHibernateTemplate().getSessionFactory().openSession();
		Query query = null;
		query = session.createSQLQuery(sb.toString()).addEntity("cad",TCustomsApplyDetail.class)
				.addEntity("ca",TCustomsApply.class).addEntity("pi",TCustomsProductsInfo.class)
				.addEntity("ic",TCompany.class);
		if(customsApply != null){
			if((customsApply.getQueryUser() == null || !customsApply.getQueryUser().isSuperManager()) && !StringUtil.isEmpty(customsApply.getCreateUserName())){
				query.setParameter("userName",customsApply.getCreateUserName());
			}
			if(!StringUtil.isEmpty(customsApply.getLedger())){
				query.setParameter("ledger",customsApply.getLedger());
			}
			if(!StringUtil.isEmpty(customsApply.getTransferNo())){
				query.setParameter("transferNo",'%'+replaceString(customsApply.getTransferNo().trim())+'%');
			}
		}
		
		List<Object[]> objects = query.list();
		List<TCustomsApplyDetail> list = new ArrayList<TCustomsApplyDetail>();
		// Each row holds the entities in addEntity order: detail, application, product info,
		// company. Because the joins are outer joins, the last three can be null.
		for(Object[] objects2 : objects){
			TCustomsApplyDetail p = (TCustomsApplyDetail)objects2[0];
			p.setCustomsApply((TCustomsApply)objects2[1]);
			p.setProductInfo((TCustomsProductsInfo)objects2[2]);			
			p.setImportCompany((TCompany)objects2[3]);			
			list.add(p);
		}
		this.releaseSession(session);
		return list;
	}
	
	/**
	 * 报关价格确认(产品线接口人专用)
	 * @param productLine
	 * @param service
	 * @param inventoryCode
	 * @param customsApplyDetailId
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public List<TCustomsApplyDetail> customApplyPriceComfirmList(String productLine,String service,String inventoryCode,Integer customsApplyDetailId){
		
		// Lists undeclared details for price confirmation, joined to their application and to
		// price rows sharing the inventory code. One product-line value is matched against both
		// productLine and customsProductLine, and the service value is matched as a substring of
		// createUserName. Output is sorted by product line.
		StringBuffer stringBuffer = new StringBuffer(" select {cad.*},{ca.*},{cp.*} from T_CustomsApplyDetail cad " +
										   "left outer join T_CustomsApply ca on cad.customsApplyId=ca.id left outer join T_CustomsPrice cp on cp.inventoryCode=cad.inventoryCode  where cad.isDelete=0 and cad.isCustoms = 0");
		
		if(!StringUtil.isEmpty(productLine)){
			stringBuffer.append(" and (cad.productLine like :productLine or cad.customsProductLine like :productLine)");
		}
		
		if(!StringUtil.isEmpty(service)){
			stringBuffer.append(" and (cad.createUserName like :service)");
		}
		
		if(!StringUtil.isEmpty(inventoryCode)){
			stringBuffer.append(" and cad.inventoryCode =:inventoryCode");
		}
		
		if(customsApplyDetailId != null){
			// The detail id is written straight into the SQL. The other filters stay named
			// parameters and are bound after the query is created.
			stringBuffer.append(" and cad.id ='"+customsApplyDetailId+"'");
		}
		stringBuffer.append(" order by cad.productLine");
		
		Session session = this.getHibernateTemplate().getSessionFactory().openSession();
		Query query = null;
		query = session.createSQLQuery(stringBuffer.toString()).addEntity("cad",TCustomsApplyDetail.class)
				.addEntity("ca",TCustomsApply.class).addEntity("cp",TCustomsPrice.class);		
		if(!StringUtil.isEmpty(productLine)){
			query.setParameter("productLine","%"+productLine+"%");
		}
		if(!StringUtil.isEmpty(service)){
			query.setParameter("service","%"+service+"%");
		}
		if(!StringUtil.isEmpty(inventoryCode)){
			query.setParameter("inventoryCode",inventoryCode);
		}
		List<Object[]> objects = query.list();
		List<TCustomsApplyDetail> list = new ArrayList<TCustomsApplyDetail>();
		// Row order is detail, application, price, as registered above. A detail matching several
		// price rows yields one row per price.
		for(Object[] objects2 : objects){
			TCustomsApplyDetail p = (TCustomsApplyDetail)objects2[0];
			p.setCustomsApply((TCustomsApply)objects2[1]);		
			p.setCustomsPrice((TCustomsPrice)objects2[2]);			
			list.add(p);
		}
		this.releaseSession(session);
		return list;
	}
	
	/**
	 * 根据复核单获取复核明细
	 * @param customsOrderId
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public List<TCustomsApplyDetail> customOrderDetailList(Integer customsOrderId){
		
		// Returns the declared details (isCustoms=1) of one review order with the order and
		// product info attached, or null for a null id. Sorting by import company, export company
		// and ledger keeps related lines together.
		if(customsOrderId == null){
			return null;
		}
		
		StringBuffer stringBuffer = new StringBuffer(" select {cad.*},{co.*},{pi.*} from T_CustomsApplyDetail cad " +
		"left outer join T_CustomsOrder co on cad.customsOrderId=co.id left outer join T_CustomsProductsInfo pi on pi.inventoryCode=cad.inventoryCode "+
		" where cad.isDelete=0 and cad.isCustoms = 1");
		stringBuffer.append(" and cad.customsOrderId = " + customsOrderId);
		stringBuffer.append(" order by cad.importCompanyName, cad.exportCompanyName, cad.ledger");
		
		Session session = this.getHibernateTemplate().getSessionFactory().openSession();
		Query query = null;
		query = session.createSQLQuery(stringBuffer.toString()).addEntity("cad",TCustomsApplyDetail.class)
				.addEntity("co",TCustomsOrder.class).addEntity("pi",TCustomsProductsInfo.class);
		List<Object[]> objects = query.list();
		List<TCustomsApplyDetail> list = new ArrayList<TCustomsApplyDetail>();
		for(Object[] objects2 : objects){
			TCustomsApplyDetail p = (TCustomsApplyDetail)objects2[0];
			p.setCustomsOrder((TCustomsOrder)objects2[1]);
			p.setProductInfo((TCustomsProductsInfo)objects2[2]);			
			list.add(p);
		}
		this.releaseSession(session);
		return list;
	}

	/**
	 * 根据报关申请id查询报关明细
	 * @param customsApplyId
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public List<TCustomsApplyDetail> customApplyDetailList(Integer customsApplyId){
		
		// Returns every non-deleted detail of one application, declared or not, with its price
		// row, ordered by detail id. A null id returns null.
		if(customsApplyId == null){
			return null;
		}
		
		StringBuffer stringBuffer = new StringBuffer(" select {cad.*},{ca.*},{cp.*} from T_CustomsApplyDetail cad " +
		"left outer join T_CustomsApply ca on cad.customsApplyId=ca.id left outer join T_CustomsPrice cp on cp.inventoryCode=cad.inventoryCode "+
		" where cad.isDelete=0 and cad.customsApplyId="+customsApplyId+" order by cad.id");
		
		Session session = this.getHibernateTemplate().getSessionFactory().openSession();
		Query query = null;
		query = session.createSQLQuery(stringBuffer.toString()).addEntity("cad",TCustomsApplyDetail.class)
				.addEntity("ca",TCustomsApply.class).addEntity("cp",TCustomsPrice.class);
		List<Object[]> objects = query.list();
		List<TCustomsApplyDetail> list = new ArrayList<TCustomsApplyDetail>();
		for(Object[] objects2 : objects){
			TCustomsApplyDetail p = (TCustomsApplyDetail)objects2[0];
			p.setCustomsApply((TCustomsApply)objects2[1]);
			p.setCustomsPrice((TCustomsPrice)objects2[2]);
			list.add(p);
		}
		this.releaseSession(session);
		return list;
	}
	
	/**
	 * 查询报关统计信息
	 * @param comanyId
	 * @param brokerId
	 * @param year
	 * @param month
	 * @return
	 */
	public TCustomsCount findCustomsCount(Integer comanyId,Integer brokerId,Integer year,Integer month){
		// Finds the single counter row for one company, broker, year and month. If any argument is
		// null, or no row matches, the result is null.
		if(comanyId==null || brokerId==null || year==null || month==null){
			return null;
		}
		
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();
		sb.append("from TCustomsCount a where a.companyId =:comanyId ");
		sb.append(" and a.brokerId =:brokerId");
		sb.append(" and a.year =:year");
		sb.append(" and a.month =:month");
		
		map.put("comanyId", comanyId);
		map.put("brokerId", brokerId);
		map.put("year", year);
		map.put("month", month);
		
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		this.setQueryParaments(query, map);
		TCustomsCount customsCount = (TCustomsCount)query.uniqueResult();
		this.releaseSession(session);
		
		return customsCount;
	}
	
	/**
	 * 查询某个公司下同一年的报关单数量
	 * @param comanyId
	 * @param brokerId
	 * @param year
	 * @return
	 */
	public Long findCustomsCount(Integer comanyId,Integer brokerId,Integer year){
		// Sums the counters for one company and year across all months, and across all brokers
		// when brokerId is null. A null company or year returns null, and so does a combination
		// with no rows, since sum over nothing is null.
		if(comanyId==null || year==null){
			return null;
		}
		
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();
		sb.append("select sum(a.count) from TCustomsCount a where a.companyId =:comanyId ");
		sb.append(" and a.year =:year");
		
		map.put("comanyId", comanyId);
		map.put("year", year);
		
		if(brokerId != null){
			sb.append(" and a.brokerId =:brokerId");
			map.put("brokerId", brokerId);
		}
		
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		this.setQueryParaments(query, map);
		Long count = (Long)query.uniqueResult();
		this.releaseSession(session);
		
		return count;
	}
	
	/**
	 * 根据Id获取报关明细
	 * @param id
	 * @return
	 */
	public TCustomsApplyDetail findCustomsApplyDetail(Integer id){
		// Loads a non-deleted detail with its import company fetched. Deleted or missing ids give
		// null.
		if(id == null){
			return null;
		}
		
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();
		sb.append("from TCustomsApplyDetail a left join fetch a.importCompany where a.id =:id and a.isDelete=0");
		map.put("id", id);
		
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		this.setQueryParaments(query, map);
		TCustomsApplyDetail detail = (TCustomsApplyDetail)query.uniqueResult();
		this.releaseSession(session);
		
		return detail;
	}

	/**
	 * 获取报关行
	 * @param brokerId
	 * @return
	 */
	public TCustomsBroker findCustomsBroker(Integer brokerId){
		// Looks up a broker by primary key, or returns null for a null id or no match.
		if(brokerId == null){
			return null;
		}
		
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();
		sb.append("from TCustomsBroker where 1<>2 ");
		sb.append(" and id =:brokerId");
		
		map.put("brokerId", brokerId);
		
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		this.setQueryParaments(query, map);
		TCustomsBroker broker = (TCustomsBroker)query.uniqueResult();
		this.releaseSession(session);
		
		return broker;
	}
	
	/**
	 * 更新报关统计数量
	 * @param id
	 */
	public void updateTCustomsCount(Integer id){
		// The increment happens in SQL as count=count+1, so the database reads and writes the
		// value in one statement. An id with no row changes nothing.
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();
		sb.append("update T_CustomsCount set count=count+1 where id =:id");
		map.put("id", id);

		Session session = this.getSession();
		SQLQuery query = session.createSQLQuery(sb.toString());
		this.setQueryParaments(query, map);
		query.executeUpdate();
		this.releaseSession(session);
	}
	
	/**
	 * 查询进出口关系
	 * @param ledger
	 * @return
	 */
	public List<TCustomsImportExport> findImportExport(String ledger){
		// Both companies are fetched with each pair. Without a ledger no where clause is added, so
		// all pairs are returned.
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();
		sb.append("from TCustomsImportExport a ");
		sb.append(" left join fetch a.importCompany ");
		sb.append(" left join fetch a.exportCompany ");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" where a.ledger=:ledger ");
			map.put("ledger", ledger);
		}
		
		Session session = this.getSession();
		List<TCustomsImportExport> list = this.queryList(sb, map, -1, -1);
		this.releaseSession(session);
		
		return list;
	}
	
	/**
	 * 调用U8存储过程：SP_GetTransVouch，获取已生成报关申请的转账凭证
	 */
	public List<TCustomsApply> findCustomsHasList(int pageNo,int pageSize,String transferNo,String erpLedger,Date startDate,Date endDate) {
		// Null dates are passed as empty strings and present ones as yyyy-MM-dd. Arguments are
		// positional: ledger, transfer number, start, end, page number, page size, then the
		// integer output total. Each row becomes a new, unsaved TCustomsApply. Any exception is
		// printed and null is returned, so callers must handle null.
		try {
			String startDateString="";
			String endDateString="";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			if (startDate!=null){
				startDateString=sdf.format(startDate);
			}
			if (endDate!=null){
				endDateString=sdf.format(endDate);
			}
			
			Connection conn = edpDs.getConnection();
			CallableStatement cs = null;
			ResultSet rs = null;
			try {
			String spName = "{call edp.dbo.SP_GetTransVouch(?,?,?,?,?,?,?)}";
			cs = conn.prepareCall(spName);
			cs.setString(1,erpLedger);
			cs.setString(2,transferNo);
			cs.setString(3,startDateString);
			cs.setString(4,endDateString);
			cs.setInt(5,pageNo);
			cs.setInt(6,pageSize);
			cs.registerOutParameter(7,Types.INTEGER);
			rs = cs.executeQuery();
			List<TCustomsApply> list = new ArrayList<TCustomsApply>();
			
			while (rs.next()) {
				TCustomsApply customsApply = new TCustomsApply();
				customsApply.setLedger(rs.getString("u8ledger"));
				customsApply.setTransferNo(rs.getString("cTVCode"));
				customsApply.setPersonName(rs.getString("cPersonName"));
				customsApply.setCreateUserName(rs.getString("cMaker"));
				customsApply.setCreateTime(rs.getTimestamp("dTVDate"));
				customsApply.setPersonCode(rs.getString("cPersonCode"));
				customsApply.setWarehouse(rs.getString("cWhcode"));

				list.add(customsApply);
			}
			// The output total is read only after the loop has consumed the result set, and is
			// kept in count for getCount.
			count = cs.getInt(7);
			
			return list;
			} finally {
				if (rs != null) rs.close();
				if (cs != null) cs.close();
				conn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	/**
	 * 调用存储过程：SP_GetTransVouchs，获取转账凭证中的明细
	 * @return 
	 */
	public List<TCustomsApplyDetail> findHasDetails(String ledger,String serialNumber,String warehouse) {
		// Fetches the lines of one voucher by ledger, serial number and warehouse, in that
		// positional order. Each row becomes a new, unsaved detail with cost, quantity and amount
		// as BigDecimal. On any exception the trace is printed and null is returned.
		try {
			Connection conn = edpDs.getConnection();
			CallableStatement cs = null;
			ResultSet rs = null;
			try {
			String spName = "{call edp.dbo.SP_GetTransVouchs(?,?,?)}";
			cs = conn.prepareCall(spName);
			cs.setString(1,ledger);
	        cs.setString(2,serialNumber);
	        cs.setString(3,warehouse);
			rs =cs.executeQuery();
			List<TCustomsApplyDetail> list = new ArrayList<TCustomsApplyDetail>();
			
			while (rs.next()) {
				TCustomsApplyDetail detail = new TCustomsApplyDetail();
				detail.setIsControl(rs.getByte("IsControl"));
				detail.setEccn(rs.getString("ECCNNO"));
				detail.setInventoryCode(rs.getString("cInvCode"));
				detail.setOffcialcInvCode(rs.getString("offcialcInvCode"));
				detail.setInventoryName(rs.getString("cInvName"));
				detail.setBrand(rs.getString("cInvCName"));
				detail.setCost(rs.getBigDecimal("iUnitCost"));
				detail.setQuantity(rs.getBigDecimal("iTVQuantity"));
				detail.setAmount(rs.getBigDecimal("SumMoney"));
				detail.setCrno(rs.getString("cTVBatch"));
				detail.setRemark(rs.getString("cbMemo"));

				list.add(detail);
			}
			return list;
			} finally {
				if (rs != null) rs.close();
				if (cs != null) cs.close();
				conn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	/**
	 * 调用CTB存储过程：CustomsApplyGetDataForCTB，获取已生成报关申请的转账凭证
	 * @throws Exception 
	 */
	@SuppressWarnings("unchecked")
	public List<TCustomsApply> findCustomsHasListForCTB(int pageNo,String docNo,String docType,Date startDate,Date endDate) throws Exception {
		// Builds the same date strings as findCustomsHasList, but passes the document type before
		// the document number. The page size comes from a default Pages instance rather than from
		// an argument. Unlike the JDBC methods, exceptions propagate to the caller.
		String startDateString="";
		String endDateString="";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if (startDate!=null){
			startDateString=sdf.format(startDate);
		}
		if (endDate!=null){
			endDateString=sdf.format(endDate);
		}
		List<Object> parList = new ArrayList<Object>();
		Pages pages = new Pages();
		parList.add(docType);
		parList.add(docNo);
		parList.add(startDateString);
		parList.add(endDateString);
		parList.add(pageNo);
		parList.add(pages.getPageSize());
		return (List)getProcedureData("CustomsApplyGetDataForCTB", parList, TCustomsApply.class, cogobuyDs);
	}

	/**
	 * 调用CTB存储过程：CustomsApplyGetDataDetailForCTB，获取转账凭证中的明细
	 * @return 
	 * @throws Exception 
	 */
	@SuppressWarnings("unchecked")
	public List<TCustomsApplyDetail> findHasDetailsForCTB(String docNo,String personName) throws Exception {
		// Passes document number and person name positionally and returns the procedure rows
		// mapped to details. Exceptions propagate.
		List<Object> parList = new ArrayList<Object>();
		parList.add(docNo);
		parList.add(personName);
		return (List)getProcedureData("CustomsApplyGetDataDetailForCTB", parList, TCustomsApplyDetail.class, cogobuyDs);
	}

	/**
	 * 按照报关完成日期获取当日完成的报关明细
	 * @param date
	 * @return
	 */
	public List<TCustomsApplyDetail> customCollectList(String date,Byte isControl){
		// Returns completed, non-deleted details for one yyyy-mm-dd day with their order fetched,
		// optionally limited to one isControl value. Sorting by customsOrderId keeps each order's
		// lines adjacent. An empty date returns null.
		if(StringUtil.isEmpty(date)){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();
		sb.append("from TCustomsApplyDetail a left join fetch a.customsOrder where a.isCustoms = :isCustoms and a.isDelete=0");
		if(isControl != null){
			sb.append(" and a.isControl = :isControl ");
			map.put("isControl", isControl);
		}
		sb.append(" and convert(varchar(10),a.customsTime,120) = :date");
		map.put("date", date);
		sb.append(" order by a.customsOrderId");
		// isCustoms is bound as the integer 1 while isControl keeps the caller's Byte.
		map.put("isCustoms", 1);
		List<TCustomsApplyDetail> list = this.queryList(sb, map, -1, -1);
		return list;
	}

	public BasicDataSource getEdpDs() {
		return edpDs;
	}

	public void setEdpDs(BasicDataSource edpDs) {
		this.edpDs = edpDs;
	}

	public BasicDataSource getCogobuyDs() {
		return cogobuyDs;
	}

	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}

	/**
	 * No setter exists; only findCustomsHasList assigns this value.
	 */
	public Integer getCount() {
		return count;
	}
	
	/**
	 * 更新报关申请的单价
	 * @param customsApplyDetail
	 */
	public void updateCustomsPrice(TCustomsApplyDetail customsApplyDetail){
		// Does nothing unless the detail, its id and its unit price are all present, so a missing
		// price leaves the stored one unchanged.
		if(customsApplyDetail != null && customsApplyDetail.getId() != null && customsApplyDetail.getUnitPrice() != null){
			StringBuffer sb = new StringBuffer();
			HashMap<String, Object> map = new HashMap<>();
			sb.append("update T_CustomsApplyDetail set unitPrice=:price where id =:id");
			map.put("id", customsApplyDetail.getId());
			map.put("price", customsApplyDetail.getUnitPrice());
			Session session = this.getSession();
			SQLQuery query = session.createSQLQuery(sb.toString());
			this.setQueryParaments(query, map);
			query.executeUpdate();
			this.releaseSession(session);
		}
	}
}
