/*
 * Queries TInquiry records, leaving out those whose status equals
 * WebSiteDictionary.INQUIRY_INVALID, for paged listing, counting, a single lookup by id and a
 * lookup by a list of ids. The filtered list and the count build the same HQL conditions from
 * fields of a TInquiry used as a search form, collecting named parameters in a map that
 * setQueryParaments binds after createQuery. findList loads each result's details, inventory and
 * inventory class through buildLazy before releasing the session, so callers can read those links
 * afterwards.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TInquiry;
import com.braverel.db.po.TInquiryDetail;
import com.braverel.share.util.DateUtil;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 *
 * 简要描述
 *  询盘表数据库操作
 */
public class InquiryDao extends BaseRightControlDao {

	/**
	 * 简单描述
	 *  得到询盘数据库中最大的id值
	 * @return
	 * int
	 */
	public int findMaxId() {
		// max(id) is taken over all inquiries, invalid ones included; an empty table yields null,
		// which is returned as 0.
		Integer result= null;
		StringBuffer sb = new StringBuffer();
		sb.append("select max(b.id) from TInquiry b");
		Session session = this.getSession();
		Query query= session.createQuery(sb.toString());
		result= (Integer)query.uniqueResult();
		this.releaseSession(session);
		if(result==null) {
			return 0;
		}
		return result;
	}

	/**
	 * 简单描述
	 *  查询询盘
	 * 详细描述（询盘相关信息在条件支持）
	 * @param inquiry
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * List<TInquiry>
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<TInquiry> findList(TInquiry inquiry,int pageNo,int pageSize) throws Exception {
		List<TInquiry> list= null;
		StringBuffer sb = new StringBuffer();
		HashMap<String,Object> map= new HashMap<String,Object>();
		// The joins to details and inventory serve the filters below and can repeat an inquiry
		// once per detail; distinct collapses those repeats, while the user is fetched along with
		// the inquiry.
		sb.append("select distinct t from TInquiry t")
		.append(" left join fetch t.TVipUser u")
		.append(" left join t.TInquiryDetails v")
		.append(" left join v.TInventory inv")
		.append(" where 1<>2 and t.status != :status1");
		map.put("status1", WebSiteDictionary.INQUIRY_INVALID);

		// Filters run only when the form is present and isAuthorize is true; otherwise no query
		// runs and null is returned, not an empty list.
		if(inquiry!=null && inquiry.isAuthorize()) {
//            判断会员id
			if(inquiry.getTVipUser()!=null
					&& inquiry.getTVipUser().getId()!=null) {
				sb.append(" and u.id = :vipUserId");
				map.put("vipUserId", inquiry.getTVipUser().getId());
			}
//			物料分类名称
			if(!StringUtil.isEmpty(inquiry.getInventoryClassName())) {
				sb.append(" and inv.TInventoryClass.name = :inventoryClassName");
				map.put("inventoryClassName", inquiry.getInventoryClassName().trim());
			}
//			查询条件-物料
			if(!StringUtil.isEmpty(inquiry.getInventoryCode())){
				sb.append(" and v.inventoryCode = :inventoryCode");
				map.put("inventoryCode", inquiry.getInventoryCode().trim());
			}


			if(!StringUtil.isEmpty(inquiry.getCompanyName())) {        //公司名称
				sb.append(" and t.companyName like :companyName escape '@'");
				// Company name is a contains match: the trimmed text goes through replaceString
				// and is wrapped in %, with '@' declared as the pattern's escape character.
				map.put("companyName", "%"+replaceString(inquiry.getCompanyName().trim())+"%");
			}
			if(inquiry.getStartDate()!=null) {         //起始日期(包含)
				sb.append(" and t.createTime >= :startDate");
				map.put("startDate", inquiry.getStartDate());
			}
			if(inquiry.getEndDate()!=null) {         //结束日期(包含)
				sb.append(" and t.createTime <= :endDate");
				// The end date is moved one day later, so an end date of the 10th lets through
				// rows created at any time on the 10th, up to and including midnight at the start
				// of the 11th.
				map.put("endDate", DateUtil.addDays(inquiry.getEndDate(),1));
			}
			// 状态
			if(inquiry.getStatus() != null && inquiry.getStatus().byteValue()!=-1) {
				sb.append(" and t.status = :status");
				map.put("status", inquiry.getStatus());
			}
			sb.append(" order by t.updateTime desc");
			Session session = this.getSession();
			Query query= session.createQuery(sb.toString());
			this.setQueryParaments(query,map);
			// Paging applies only when neither pageNo nor pageSize is -1; pages start at 1, so
			// pageNo 3 with pageSize 20 skips 40 rows and returns up to 20.
			if(pageNo!=-1 && pageSize!=-1) {
				query.setFirstResult(pageSize*(pageNo - 1));
				query.setMaxResults(pageSize);
			}
			list= (List<TInquiry>)query.list();
			// This must run before releaseSession, because the lazy collections and references it
			// loads need the open session.
			this.buildLazy(list);
			this.releaseSession(session);
		}
		return list;
	}
	/**
	 * 简单描述
	 *  将懒加载重新构建
	 * @param sources
	 * @return
	 * List<TInquiry>
	 * @throws Exception
	 */
	private List<TInquiry> buildLazy(List<TInquiry> sources) throws Exception {
		if(sources==null || sources.isEmpty()) {
			return sources;
		}
		TInquiryDetail detail= null;
		List<TInquiryDetail> detailList= null;
		for(TInquiry inquiry:sources) {
			// Loads each inquiry's detail collection, then each detail's inventory and that
			// inventory's class, skipping null details and missing links.
			Hibernate.initialize(inquiry.getTInquiryDetails());
			detailList= inquiry.getTInquiryDetails();
			for(Iterator<?> it=detailList.iterator();it.hasNext();) {
				detail= (TInquiryDetail)it.next();
				if(detail!=null) {
					Hibernate.initialize(detail.getTInventory());
					if(detail!=null && detail.getTInventory()!=null && detail.getTInventory().getTInventoryClass()!=null) {
						Hibernate.initialize(detail.getTInventory().getTInventoryClass());
					}
				}
			}
		}
		return sources;
	}

	/**
	 * 简单描述
	 *  查询询盘数量
	 * 详细描述（询盘相关信息在条件支持）
	 * @param inquiry
	 * @return
	 * Long
	 */
	public Long findCount(TInquiry inquiry) {
		StringBuffer sb = new StringBuffer();
		HashMap<String,Object> map= new HashMap<String,Object>();
		// count(distinct t) keeps an inquiry with several details from being counted once per
		// detail.
		sb.append("select count(distinct t) from TInquiry t")
		.append(" left join t.TVipUser u")
		.append(" left join t.TInquiryDetails v")
		.append(" left join v.TInventory inv")
		.append(" where t.status != :status1");
		map.put("status1", WebSiteDictionary.INQUIRY_INVALID);

		// Unlike findList, there is no isAuthorize check here and a createTime lower bound is also
		// accepted; a null form returns 0 without running the query.
		if(inquiry!=null) {
			if(inquiry.getCreateTime()!=null) {        //询盘生成时间
				sb.append(" and t.createTime >= :createTime");
				map.put("createTime", inquiry.getCreateTime());
			}
			if(inquiry.getTVipUser()!=null
					&& inquiry.getTVipUser().getId()!=null) {
				sb.append(" and u.id = :vipUserId");
				map.put("vipUserId", inquiry.getTVipUser().getId());
			}
//			物料分类名称
			if(!StringUtil.isEmpty(inquiry.getInventoryClassName())) {
				sb.append(" and inv.TInventoryClass.name = :inventoryClassName");
				map.put("inventoryClassName", inquiry.getInventoryClassName().trim());
			}
//			查询条件-物料
			if(!StringUtil.isEmpty(inquiry.getInventoryCode())){
				sb.append(" and v.inventoryCode = :inventoryCode");
				map.put("inventoryCode", inquiry.getInventoryCode().trim());
			}

			if(!StringUtil.isEmpty(inquiry.getCompanyName())) {        //公司名称
				sb.append(" and t.companyName like :companyName escape '@'");
				map.put("companyName", "%"+replaceString(inquiry.getCompanyName().trim())+"%");
			}
			if(inquiry.getStartDate()!=null) {         //起始日期(包含)
				sb.append(" and t.createTime >= :startDate");
				map.put("startDate", inquiry.getStartDate());
			}
			if(inquiry.getEndDate()!=null) {         //结束日期(包含)
				sb.append(" and t.createTime <= :endDate");
				map.put("endDate", DateUtil.addDays(inquiry.getEndDate(),1));
			}
			// 状态
			if(inquiry.getStatus() != null && inquiry.getStatus().byteValue()!=-1) {
				sb.append(" and t.status = :status");
				map.put("status", inquiry.getStatus());
			}
			Session session = this.getSession();
			Query query= session.createQuery(sb.toString());
			this.setQueryParaments(query,map);
			Long count= (Long)query.uniqueResult();
			this.releaseSession(session);
			return count;
		} else {
			return new Long(0);
		}
	}

	/**
	 * 简单描述
	 *  根据询盘id查询询盘
	 * @param inquiry
	 * @return
	 * TInquiry
	 */
	public TInquiry findInfo(TInquiry inquiry) {
		StringBuffer sb = new StringBuffer();
		HashMap<String,Object> map= new HashMap<String,Object>();
		// Details, their inventory and its class are fetched in the same query, so the result is
		// fully loaded before the session is released.
		sb.append(" from TInquiry t")
		.append(" left join fetch t.TInquiryDetails v")
		.append(" left join fetch v.TInventory inv")
		.append(" left join fetch inv.TInventoryClass")
		.append(" where t.status != :status");
		map.put("status", WebSiteDictionary.INQUIRY_INVALID);
		TInquiry result= null;
		// With a null form nothing runs and null is returned; with a null id no id filter is
		// added.
		if(inquiry!=null) {
			if(inquiry.getId()!=null) {       //询盘id
				sb.append(" and t.id = :id");
				map.put("id", inquiry.getId());
			}
			Session session = this.getSession();
			Query query= session.createQuery(sb.toString());
			this.setQueryParaments(query,map);
			result= (TInquiry)query.uniqueResult();
			this.releaseSession(session);
		}
		return result;
	}


	/**
	 * 简单描述
	 *  查询询盘列表信息
	 * @param inquiryIdList
	 * @return
	 * List<TInquiry>
	 */
	@SuppressWarnings("unchecked")
	public List<TInquiry> findList(List<Integer> inquiryIdList) {
		StringBuffer sb = new StringBuffer();
		HashMap<String,Object> map= new HashMap<String,Object>();
		sb.append("select distinct t from TInquiry t")
		.append(" left join fetch t.TVipUser u")
		.append(" left join fetch t.TInquiryDetails")
		.append(" where 1<>2 and t.status != :status");
		map.put("status", WebSiteDictionary.INQUIRY_INVALID);
		// A null or empty id list adds no id filter, so every non-invalid inquiry is returned,
		// most recently updated first.
		if(inquiryIdList!=null && !inquiryIdList.isEmpty()) {
			sb.append(" and t.id in (:inquiryIdList)");
			map.put("inquiryIdList", inquiryIdList);
		}
		sb.append(" order by t.updateTime desc");
		Session session = this.getSession();
		Query query= session.createQuery(sb.toString());
		this.setQueryParaments(query,map);
		List<TInquiry> list= (List<TInquiry>)query.list();
		this.releaseSession(session);
		return list;
	}
}
