/*
 * Reads and changes TVipUser rows with HQL: lookups by license code, email, id, auth string and
 * open id, filtered counts with matching paged lists, and updates that link a user to a company,
 * soft-delete it or set its delete flag. Each method opens a session from the base class, runs one
 * query and releases the session. Count and list methods come in pairs that build the same where
 * clause, so a count describes the rows its list pages through. Several queries start with the
 * always-true 1<>2 so each optional filter can be appended with and.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TCustomer;
import com.braverel.db.po.TVipUser;
import com.braverel.share.util.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class VipUserDao extends BaseDao {
	
	/**
	 * Returns null for an empty code. Otherwise it returns every non-deleted user with that exact,
	 * trimmed code, highest id first.
	 */
	public List<TVipUser> findByLicensecode(String licensecode) throws Exception{
		if (StringUtil.isEmpty(licensecode)) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("from TVipUser as vu where vu.licensecode =:licensecode and vu.isDelete = 0");
		sb.append(" order by vu.id desc");

		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("licensecode", licensecode.trim());
		List<TVipUser> list = query.list();
		releaseSession(session);
		return list;
	}
	
	public void deleteCustomerById(Integer id)throws Exception{
		if (id == null) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		// Soft delete: the row stays but loses its license code and company name, and gets
		// isDelete 1 and status 1.
		sb.append("update TVipUser set licensecode=null,companyName=null,isDelete=1,status=1 where id =:id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);

		query.executeUpdate();
		releaseSession(session);
	}
	
	public List<TVipUser> findLegalUser() throws Exception{		
		StringBuffer sb = new StringBuffer();
		sb.append("from TVipUser as vipUser where");
		// The or is not grouped, so a row matches if its status is anything but 4 or if it is
		// flagged deleted.
		sb.append(" vipUser.status <> 4 or vipUser.isDelete = 1");
		sb.append(" order by vipUser.id desc");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		
		List<TVipUser> list = query.list();
		releaseSession(session);
		return list;
		
	}
	
	/**
	 * Exact, trimmed email match; the result is a list ordered by id descending, and an empty
	 * email returns null without a query.
	 */
	public List<TVipUser> findByEmail(String email) throws Exception {
		if (StringUtil.isEmpty(email)) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("from TVipUser as vipUser where vipUser.email =:email");
		sb.append(" order by vipUser.id desc");

		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("email", email.trim());
		List<TVipUser> list = query.list();
		releaseSession(session);
		return list;
	}
	
	public void update(String cusName,String cusLicensecode,Integer vipUserId) throws Exception {
		// All three values are required; if any is missing the call does nothing and no row
		// changes.
		if(vipUserId == null || StringUtil.isEmpty(cusName) || StringUtil.isEmpty(cusLicensecode)){
			return;
		}		
		StringBuffer sb = new StringBuffer();
		// Links the user to a company: stores its license code and name, clears the delete flag,
		// sets status 3 and stamps linkDate with the current time.
		sb.append("update TVipUser set licensecode=:licensecode,companyName=:companyName,isDelete=0,status=3,linkDate=:linkDate where id =:id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("licensecode", cusLicensecode);
		query.setParameter("companyName", cusName);
		query.setParameter("linkDate", new Date());
		query.setParameter("id", vipUserId);
		
		query.executeUpdate();
		releaseSession(session);
	}
	
	/**
	 * Counts distinct ids under the same filters findList uses, so the count matches the number of
	 * rows findList can return across all pages.
	 */
	public Long findCount(TVipUser vipUser) throws Exception{
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(distinct t.id) from TVipUser t where 1<>2");
		this.converQuerySQL(sb, vipUser, map);
		return this.queryCount(sb, map);
	}
	
	/**
	 * VIP用户查询
	 * @param vipUser
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	
	public List<TVipUser> findList(TVipUser vipUser,int pageNo, int pageSize) throws Exception{
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select distinct t from TVipUser t where 1<>2");
		this.converQuerySQL(sb, vipUser, map);
		// Sorted ascending by email.
		sb.append(" order by t.email");
		return this.queryList(sb, map, pageNo, pageSize);
	}
	
	/**
	 * 拼接VIP用户查询条件
	 * @param sb
	 * @param vipUser
	 * @param map
	 */
	
	private void converQuerySQL(StringBuffer sb, TVipUser vipUser,HashMap<String, Object> map) {
		
		// A null filter adds no conditions. Email and companyName become substring matches on the
		// trimmed value passed through replaceString, and isDelete becomes an exact match when it
		// is set.
		if(vipUser!=null){
			if (!StringUtil.isEmpty(vipUser.getEmail())) {
				sb.append(" and t.email like :email ");
				map.put("email", "%"
						+ this.replaceString(vipUser.getEmail().trim()) + "%");
			}

			if (!StringUtil.isEmpty(vipUser.getCompanyName())) {
				sb.append(" and t.companyName like :companyName ");
				map.put("companyName", "%"
						+ this.replaceString(vipUser.getCompanyName().trim()) + "%");
			}
			
			if (vipUser.getIsDelete() != null) {
				sb.append(" and t.isDelete =:isDelete");
				map.put("isDelete", vipUser.getIsDelete());
			}
		}
		
		
		
		
	}
	
	
	/**
	 * 更新VIP用户删除标记
	 * @param vipUser
	 * @throws Exception
	 */
	
	public void updateVipUser(TVipUser vipUser) throws Exception {
		// Only the delete flag changes; a null user, id or flag makes the call a no-op.
		if(vipUser==null || vipUser.getId() == null || vipUser.getIsDelete() == null){
			return;
		}		
		StringBuffer sb = new StringBuffer();
		sb.append("update TVipUser set isDelete=:isDelete where id =:id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("isDelete", vipUser.getIsDelete());
		query.setParameter("id", vipUser.getId());
		
		query.executeUpdate();
		releaseSession(session);
	}
	
	/**
	 * 根据vipUserId查找
	 * @param id
	 * @return
	 * @throws Exception
	 */
	
	public TVipUser findById(Integer id) throws Exception{
		// Returns null for a null id; otherwise it returns the one user with that id, or null when
		// none exists.
		StringBuffer sb = new StringBuffer();
		if(id!=null){
			sb.append("from TVipUser as vipUser where 1<>2");		
			sb.append(" and vipUser.id =:id");
			Session session = getSession();
			Query query = session.createQuery(sb.toString());
			query.setParameter("id", id);
			TVipUser targetUser = (TVipUser)query.uniqueResult();
			releaseSession(session);
			return targetUser;
		}
		return null;
	}
	
	public Long findCountByCustomerId(Integer customerId) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("select count(*) from TVipUser as vipUser where 1<>2");
		// A customerId of 0 means no customer filter, so every user is counted. The same check
		// guards both the clause and its parameter, since binding a name the query lacks, or
		// leaving one unbound, fails.
		if (customerId.intValue() != 0) {
			sb.append(" and vipUser.TCustomer.id =:id");
		}
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		if (customerId.intValue() != 0) {
			query.setParameter("id", customerId);
		}

		Long size = (Long) query.uniqueResult();
		releaseSession(session);
		return size;
	}
	
	public List<TVipUser> findByCustomerId(Integer customerId,int pageNo, int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("from TVipUser as vipUser where 1<>2");
		if (customerId.intValue() != 0) {
			sb.append(" and vipUser.TCustomer.id =:id");
		}
		sb.append(" order by vipUser.id desc");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		if (customerId.intValue() != 0) {
			query.setParameter("id", customerId);
		}
		// Page 1 starts at row 0, and pageNo 4 with pageSize 25 starts at row 75. Setting either
		// value to -1 returns all rows.
		if (pageNo != -1 && pageSize != -1) {
			query.setFirstResult(pageSize * (pageNo - 1));
			query.setMaxResults(pageSize);
		}
		List<TVipUser> tCustomeFeedbacks = query.list();
		releaseSession(session);
		return tCustomeFeedbacks;
	}
	
	/**
	 * Paged overload of findByEmail: an empty email lists every user, and a given email is matched
	 * as a substring without trimming.
	 */
	public List<TVipUser> findByEmail(String email,int pageNo, int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("from TVipUser as vipUser where 1<>2");
		if (!StringUtil.isEmpty(email)) {
			sb.append(" and vipUser.email like :email");
		}
		sb.append(" order by vipUser.id desc");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		if (!StringUtil.isEmpty(email)) {
			query.setParameter("email", "%" + email + "%");
		}
		if (pageNo != -1 && pageSize != -1) {
			query.setFirstResult(pageSize * (pageNo - 1));
			query.setMaxResults(pageSize);
		}
		List<TVipUser> tCustomeFeedbacks = query.list();
		releaseSession(session);
		return tCustomeFeedbacks;
	}
				
	public Long findCount(String email,List<TCustomer> customerList,Integer state) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("select count(*) from TVipUser as vipUser  where 1<>2");
		if (!StringUtil.isEmpty(email)) {
			sb.append(" and vipUser.email like :email");
		}
		// A null or 0 state applies no status filter, and a null or empty customerList applies no
		// customer filter. The binding steps below repeat these exact tests so each appended
		// clause gets its parameter.
		if (state != null && !state.equals(0)) {
			sb.append(" and vipUser.status =:status");
		}
		if (customerList != null && !customerList.isEmpty()) {
			// setParameterList expands the list into the in clause, which matches on each user's
			// TCustomer association.
			sb.append(" and vipUser.TCustomer in (:customerList)");
		}
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		if (!StringUtil.isEmpty(email)) {
			query.setParameter("email", "%" + email + "%");
		}
		if (state != null && !state.equals(0)) {
			query.setParameter("status", state);
		}
		if (customerList != null && !customerList.isEmpty()) {
			query.setParameterList("customerList", customerList);
		}
		Long size = (Long) query.uniqueResult();
		releaseSession(session);
		return size;
	}
	
	public List<TVipUser> find(String email,List<TCustomer> customerList,Integer state,int pageNo, int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("from TVipUser as vipUser where 1<>2");
		if (!StringUtil.isEmpty(email)) {
			sb.append(" and vipUser.email like :email");
		}
		if (state != null && !state.equals(0)) {
			sb.append(" and vipUser.status =:status");
		}
		if (customerList != null && !customerList.isEmpty()) {
			sb.append(" and vipUser.TCustomer in (:customerList)");
		}
		// Applies the same filters as findCount with these arguments, sorts by email descending,
		// then pages as the other list methods do.
		sb.append(" order by vipUser.email desc");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		if (!StringUtil.isEmpty(email)) {
			query.setParameter("email", "%" + email + "%");
		}
		if (state != null && !state.equals(0)) {
			query.setParameter("status", state);
		}
		if (customerList != null && !customerList.isEmpty()) {
			query.setParameterList("customerList", customerList);
		}
		if (pageNo != -1 && pageSize != -1) {
			query.setFirstResult(pageSize * (pageNo - 1));
			query.setMaxResults(pageSize);
		}
		List<TVipUser> tCustomeFeedbacks = query.list();
		releaseSession(session);
		return tCustomeFeedbacks;
	}
	
	/**
	 * Finds the single user whose authStr equals the trimmed value; empty input returns null
	 * without a query.
	 */
	public TVipUser findByUUID(String uuid) throws Exception{
		
		if (StringUtil.isEmpty(uuid)) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("from TVipUser as vipUser where 1<>2");
		sb.append(" and vipUser.authStr =:authStr");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("authStr", uuid.trim());
		TVipUser vipUser = (TVipUser) query.uniqueResult();
		releaseSession(session);
		return vipUser;
		
	}
	
	/**
	 * Works like findByUUID but matches openId exactly as given, with no trimming.
	 */
	public TVipUser findByOpenId(String openId) {
                           
		if (StringUtil.isEmpty(openId)) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("from TVipUser as vipUser where 1<>2");
		sb.append(" and vipUser.openId =:openId");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("openId", openId);
		TVipUser vipUser = (TVipUser) query.uniqueResult();
		releaseSession(session);
		return vipUser;
                           
	}
}
