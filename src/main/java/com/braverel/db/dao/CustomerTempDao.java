/*
 * Queries and updates customer registration data through Hibernate: two views of attention and
 * registered customers, temporary registrations with their VIP users and uploaded files, plus
 * status and soft-delete updates. The count and list methods come in pairs that share one
 * condition builder or identical inline conditions, so a page and its total use the same filters.
 * Conditions are appended to an HQL buffer while their parameter values go into a map, which
 * BaseDao's queryCount or setQueryParaments then binds, so each placeholder and map key must be
 * added together. List methods page with a 1-based page number, and -1 for page number or size
 * returns every row.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TCustomerFile;
import com.braverel.db.po.TCustomerTemp;
import com.braverel.db.po.TVipUser;
import com.braverel.db.po.VAttentionCustomer;
import com.braverel.db.po.VRegisterCustomer;
import com.braverel.share.util.DateUtil;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;

public class CustomerTempDao extends BaseDao {

	public Long findAttentionCount(VAttentionCustomer viewAttCus)
			throws Exception {
		// Collects parameter values keyed by the placeholder names that converAttentionQuerySQL
		// appends to the query.
		HashMap<String, Object> map = new HashMap<String, Object>();
		// 获取条件查询总记录
		StringBuffer sb = new StringBuffer();
		sb
				.append("select count(distinct t.mid) from VAttentionCustomer t where 1<>2");
		converAttentionQuerySQL(sb, viewAttCus, map);
		return super.queryCount(sb, map);
	}

	public List<VAttentionCustomer> findAttentionList(
			VAttentionCustomer viewAttCus, int pageNo, int pageSize)
			throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select distinct t from VAttentionCustomer t where 1<>2");
		converAttentionQuerySQL(sb, viewAttCus, map);
		// 排序条件
		sb.append(" order by t.type");
		Session session = this.getSession();
		// The try/finally releases the session even when the query or paging throws.
		try {
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		if (pageNo != -1 && pageSize != -1) {
			// pageNo 2 with pageSize 10 skips 10 rows and returns at most 10.
			query.setFirstResult(pageSize * (pageNo - 1));
			query.setMaxResults(pageSize);
		}
		@SuppressWarnings("unchecked")
		List<VAttentionCustomer> list = query.list();
		return list;
		} finally {
			releaseSession(session);
		}
	}

	public Long findRegisterCount(VRegisterCustomer viewRegCus)
			throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// 获取条件查询总记录
		StringBuffer sb = new StringBuffer();
		sb
				.append("select count(distinct t.mid) from VRegisterCustomer t where 1<>2");
		// 组织查询条件
		if (viewRegCus != null) {
			if (!StringUtil.isEmpty(viewRegCus.getName())) {
				sb.append(" and t.name like :companyName ");
				// Name values are trimmed and passed through replaceString before being wrapped in
				// % for a substring match.
				map.put("companyName", "%"
						+ replaceString(viewRegCus.getName().trim()) + "%");
			}

			if (!StringUtil.isEmpty(viewRegCus.getShortName())) {
				sb.append(" and t.shortName like :shortName");
				map.put("shortName", "%"
						+ replaceString(viewRegCus.getShortName().trim()) + "%");
			}

			if (viewRegCus.getType() != null) {
				sb.append(" and t.type =:type");
				map.put("type", viewRegCus.getType());
			}
			if (viewRegCus.getCreateTime() != null) {
				sb.append(" and t.createTime >= :createTime ");
				map.put("createTime", viewRegCus.getCreateTime());
			}
			if (viewRegCus.getEndCreateTime() != null) {
				sb.append(" and  t.createTime < :endcreateTime ");
				// One day is added to the end date and compared with "<", so every time on the
				// chosen end day is included.
				map.put("endcreateTime", DateUtil.addDays(viewRegCus.getEndCreateTime(), 1));
			}
		}
		return super.queryCount(sb, map);
	}

	public List<VRegisterCustomer> findRegisterList(
			VRegisterCustomer viewRegCus, int pageNo, int pageSize)
			throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Uses the same conditions as findRegisterCount, written out again here, so both must be
		// changed together.
		sb.append("select distinct t from VRegisterCustomer t where 1<>2");
		// 组织查询条件
		if (viewRegCus != null) {
			if (!StringUtil.isEmpty(viewRegCus.getName())) {
				sb.append(" and t.name like :companyName ");
				map.put("companyName", "%"
						+ replaceString(viewRegCus.getName().trim()) + "%");
			}
			if (!StringUtil.isEmpty(viewRegCus.getShortName())) {
				sb.append(" and t.shortName like :shortName");
				map.put("shortName", "%"
						+ replaceString(viewRegCus.getShortName().trim()) + "%");
			}

			if (viewRegCus.getType() != null) {
				sb.append(" and t.type =:type");
				map.put("type", viewRegCus.getType());
			}
			if (viewRegCus.getCreateTime() != null) {
				sb.append(" and t.createTime >= :createTime ");
				map.put("createTime", viewRegCus.getCreateTime());
			}
			if (viewRegCus.getEndCreateTime() != null) {
				sb.append(" and  t.createTime < :endcreateTime ");
				map.put("endcreateTime", DateUtil.addDays(viewRegCus.getEndCreateTime(), 1));
			}
		}
		// 排序条件
		sb.append(" order by t.createTime desc");
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		if (pageNo != -1 && pageSize != -1) {
			query.setFirstResult(pageSize * (pageNo - 1));
			query.setMaxResults(pageSize);
		}
		@SuppressWarnings("unchecked")
		List<VRegisterCustomer> list = query.list();
		releaseSession(session);
		return list;
	}

	/**
	 * Expects a non-null viewAttCus, since its getters are called directly; each non-empty text
	 * field adds a LIKE condition with '@' as the escape character and a matching map entry.
	 */
	private void converAttentionQuerySQL(StringBuffer sb,
			VAttentionCustomer viewAttCus, HashMap<String, Object> map) {
		if (!StringUtil.isEmpty(viewAttCus.getName())) { // 公司名称
			sb.append(" and t.name like :companyName  escape '@'");
			map.put("companyName", "%"
					+ replaceString(viewAttCus.getName().trim()) + "%");
		}
		if (!StringUtil.isEmpty(viewAttCus.getEmail())) { // 关注人
			sb.append(" and t.email like :email  escape '@'");
			map.put("email", "%"
					+ replaceString(viewAttCus.getEmail().trim()) + "%");
		}
		if (!StringUtil.isEmpty(viewAttCus.getContact())) { // 联系人
			sb.append(" and t.contact like :contact  escape '@'");
			map.put("contact", "%"
					+ replaceString(viewAttCus.getContact().trim()) + "%");
		}
		if (viewAttCus.getType() != null) { // 来源
			sb.append(" and t.type =:type");
			map.put("type", viewAttCus.getType());
		}

	}

	/**
	 * 根据客户名称查找关注客户的数量
	 * 
	 * @param name
	 * @return
	 * @throws Exception
	 */
	public Long findAttentionCountByName(String name) throws Exception {
		// An empty name returns null; otherwise the trimmed name must match exactly among rows
		// with isDelete 0.
		if (StringUtil.isEmpty(name)) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("select count(distinct t.id)");
		sb
				.append(" from TAttentionCustomer t where t.name =:name and isDelete = 0");
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("name", name.trim());
		Long count = (Long) query.uniqueResult();
		this.releaseSession(session);
		return count;
	}

	/**
	 * 删除关注信息
	 * 
	 * @param id
	 * @throws Exception
	 */
	public void updateAttention(Integer id) throws Exception {
		if (id == null) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		// Native SQL against the table T_AttentionCustomer; it marks the row with isDelete 1
		// instead of deleting it, which the isDelete 0 filter above then excludes.
		sb.append("update T_AttentionCustomer set isDelete = 1 where id =:id");
		Session session = this.getSession();
		Query query = session.createSQLQuery(sb.toString());
		query.setParameter("id", id);
		query.executeUpdate();
		this.releaseSession(session);
		return;
	}

	/**
	 * 根据参数查找客户和用户信息总记录
	 * 
	 * @param temp
	 * @return
	 * @throws Exception
	 */
	public Long findCount(TCustomerTemp temp) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// 获取条件查询总记录
		StringBuffer sb = new StringBuffer();
		sb
				.append("select count(distinct t.id) from TCustomerTemp t where t.isDelete=0");
		// 组织查询条件
		converQuerySQL(sb, temp, map);
		return super.queryCount(sb, map);
	}

	/**
	 * 根据参数查找客户和用户信息列表
	 * 
	 * @param temp
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<TCustomerTemp> findList(TCustomerTemp temp, int pageNo,
			int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb
				.append("select distinct t from TCustomerTemp t where t.isDelete=0");
		// 组织查询条件
		converQuerySQL(sb, temp, map);
		// 排序条件
		sb.append(" order by t.registerDate desc");
		Session session = this.getSession();
		try {
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		if (pageNo != -1 && pageSize != -1) {
			query.setFirstResult(pageSize * (pageNo - 1));
			query.setMaxResults(pageSize);
		}
		@SuppressWarnings("unchecked")
		List<TCustomerTemp> list = query.list();
		// Each VIP user is initialized while the session is still open, so callers can read it
		// after the finally block releases the session.
		if (list != null && !list.isEmpty()) {
			for (TCustomerTemp tt : list) {
				Hibernate.initialize(tt.getTVipUser());
			}
		}
		return list;
		} finally {
			releaseSession(session);
		}
	}

	private void converQuerySQL(StringBuffer sb, TCustomerTemp temp,
			HashMap<String, Object> map) {
		// Expects a non-null temp for the same reason as converAttentionQuerySQL.
		if (!StringUtil.isEmpty(temp.getCompanyName())) { // 公司名称
			sb.append(" and t.companyName like :companyName  escape '@'");
			map.put("companyName", "%"
					+ replaceString(temp.getCompanyName().trim()) + "%");
		}
		if (!StringUtil.isEmpty(temp.getUserEmail())) { // 用户Email
			sb
					.append(" and EXISTS (select 1 from TVipUser vu where vu.id = t.vipId");
			sb.append(" and vu.email like :email  escape '@')");
			map.put("email", "%"
					+ replaceString(temp.getUserEmail().trim()) + "%");
		}
		if (temp.getStatus() != null) { // 审核状态
			sb.append(" and t.status =:status");
			map.put("status", temp.getStatus());
		}

	}

	/**
	 * 根据id查找客户临时表到详情
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public TCustomerTemp findById(Integer id) throws Exception {
		if (id == null) {
			return null;
		}
		TCustomerTemp u = null;
		// 查找对象详情信息
		StringBuffer sb = new StringBuffer();
		// The fetch join loads the VIP user with the registration so it can be read after release.
		sb
				.append("from TCustomerTemp as ct left join fetch ct.TVipUser vu where ct.id =:id");
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);
		@SuppressWarnings("unchecked")
		List<TCustomerTemp> list = query.list();
		this.releaseSession(session);
		// Returns the first row found, or null when no registration has this id.
		if (list != null && !list.isEmpty()) {
			u = list.get(0);
		}
		return u;

	}

	public void updateCusTemp(Integer id, Integer status) throws Exception {
		// Null id or status does nothing; otherwise an HQL bulk update sets the status without
		// loading the entity.
		if (id == null || status == null) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("update TCustomerTemp set status=:status where id =:id");
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);
		query.setParameter("status", status);
		query.executeUpdate();
		this.releaseSession(session);
		return;

	}

	public void updateVipUserStatus(String email, Integer status)
			throws Exception {
		// Updates every VIP user with exactly this email; an empty email or null status does
		// nothing.
		if (StringUtil.isEmpty(email) || status == null) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("update TVipUser set status=:status where email =:email");
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("email", email);
		query.setParameter("status", status);
		query.executeUpdate();
		this.releaseSession(session);
		return;

	}
	/**
	 * 根据客户注册信息获取客户注册文件
	 * @param customerTemp 客户注册信息
	 * @return List<TCustomerFile>
	 */
	@SuppressWarnings("unchecked")
	public List<TCustomerFile> findCustomerFileByCustomerTemp(TCustomerTemp  customerTemp ) throws Exception{
		StringBuffer sb = new StringBuffer();
		if(customerTemp != null){
			sb.append("from TCustomerFile as cf where 1<>2");
			// Matches files by the registration entity itself, which Hibernate binds by its
			// identifier.
			sb.append(" and cf.TCustomerTemp = :TCustomerTemp");
			sb.append(" order by cf.id desc");
			//创建会话
			Session session = this.getSession();
			Query query = session.createQuery(sb.toString());
			query.setParameter("TCustomerTemp",customerTemp);
			List<TCustomerFile> list = query.list();
			this.releaseSession(session);
			return list;
		}
		// A null registration returns null rather than an empty list.
		return null;
	}
	
	/**
	 * 根据Id获取客户注册文件
	 * @param id 客户注册文件Id
	 * @return TCustomerFile
	 */
	public TCustomerFile findCustomerFileById(Integer id) throws Exception {
		// Primary-key lookup that gives null when no file has this id.
		return  (TCustomerFile)getHibernateTemplate().get(TCustomerFile.class, id);
	}
	
	public List<TCustomerTemp> findByVipUser( TVipUser vipUser ) throws Exception{
		StringBuffer sb = new StringBuffer();
		if(vipUser != null){
			sb.append("from TCustomerTemp as ctt where 1<>2");
			sb.append(" and ctt.TVipUser = :TVipUser");
			sb.append(" order by ctt.id desc");
			//创建会话
			Session session = this.getSession();
			Query query = session.createQuery(sb.toString());
			query.setParameter("TVipUser",vipUser);
			List<TCustomerTemp> list = query.list();
			this.releaseSession(session);
			return list;
		}
		// A null VIP user returns null; otherwise all of that user's registrations, newest id
		// first.
		return null;
	}
	
	/**
	 * 根据客户名、邮件名、审核状态查询客户注册界面状态信息列表
	 * 
	 * @param customerTemp
	 *            临时客户对象
	 * @return 结果集
	 */
	@SuppressWarnings("unchecked")
	public List<TCustomerTemp> findCustomerTemp(TCustomerTemp customerTemp, int pageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		sb.append("from TCustomerTemp as ct left join fetch ct.TVipUser vu" +
				" where 1<>2" );
		if(customerTemp != null){
			if(!StringUtil.isEmpty(customerTemp.getCompanyName())){
				sb.append(" and ct.companyName like :companyName");
			}
			if(customerTemp.getTVipUser() != null && !StringUtil.isEmpty(customerTemp.getTVipUser().getEmail())){
				sb.append(" and vu.email like :email");
			}
			// A status of -1 means "any status" and adds no condition.
			if(customerTemp.getStatus() != null && customerTemp.getStatus() != -1){
				sb.append(" and ct.status = :status");
			}
			if(customerTemp.getId() != null){
				sb.append(" and ct.id = :id");
			}
		}
		sb.append(" order by ct.registerDate desc");
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		if(customerTemp != null){
			if(!StringUtil.isEmpty(customerTemp.getCompanyName())){
				// Unlike converQuerySQL, the name and email values here are not passed through
				// replaceString and carry no escape clause.
				query.setParameter("companyName","%"+customerTemp.getCompanyName()+"%");
			}
			if(customerTemp.getTVipUser() != null && !StringUtil.isEmpty(customerTemp.getTVipUser().getEmail())){
				query.setParameter("email", "%"+customerTemp.getTVipUser().getEmail()+"%");
			}
			if(customerTemp.getStatus() != null && customerTemp.getStatus() != -1){
				query.setParameter("status",customerTemp.getStatus());
			}	
			if(customerTemp.getId() != null ){
				query.setParameter("id",customerTemp.getId());
			}
		}
		// Same paging rule as the other list methods: -1 for either value returns all matching
		// rows.
		if(pageNo != -1 && pageSize != -1){
			query.setFirstResult(pageSize*(pageNo - 1));
			query.setMaxResults(pageSize);
		}
		List<TCustomerTemp> list = query.list();
		this.releaseSession(session);
		return list;
	}
}
