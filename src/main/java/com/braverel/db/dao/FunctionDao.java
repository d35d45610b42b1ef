/*
 * Reads TFunction rows and TSystem rows through Hibernate: lookups by id, parent, name, URL,
 * system and user, plus sorted full lists. Most methods build an HQL string, take a session from
 * the base class, bind named parameters and release the session in a finally block. In the lookups
 * by id, parent, name, URL and system id, a null or empty key returns null before any session is
 * taken. findUserAccessByURL instead runs plain SQL against the separately injected data source,
 * so that field must be set before it is called.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TFunction;
import com.braverel.db.po.TSystem;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 
 * 简要描述
 *  功能表数据库操作
 */
public class FunctionDao extends BaseDao {
	/**
	 * Used only by findUserAccessByURL for its SQL count; it stays null until the setter below is
	 * called.
	 */
	private BasicDataSource cogobuyDs;

	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}
	/**
	 * 简单描述
	 *  1、根据id查询
	 * @param id
	 * @return TFunction
	 */
	@SuppressWarnings("unchecked")
	public TFunction findById(Integer id) throws Exception {
		TFunction result = null;
		// A null id returns null without a query; get also yields null when no row has that id.
		if(id==null) {
			return null;
		}
		result =(TFunction)this.getHibernateTemplate().get(TFunction.class, id);
		return result;
	}
	
	/**
	 * 简单描述
	 *  2、根据父节点id查询
	 * @param parentId
	 * @return List<TFunction>
	 */
	@SuppressWarnings("unchecked")
	public List<TFunction> findByParentId(Integer parentId) throws Exception {
		List<TFunction> result= null;
		// A null parent id gives null rather than an empty list, so callers must check for both.
		if(parentId==null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("from TFunction as fun where fun.parentId =:parentId");
		Session session = this.getSession();
		try {
			Query query= session.createQuery(sb.toString());
			query.setParameter("parentId", parentId);
			result= (List<TFunction>)query.list();
		} finally {
			// Released in finally so the session is given back even when createQuery or list
			// throws; the other session-based queries here follow the same pattern.
			this.releaseSession(session);
		}
		return result;
	}
	/**
	 * 简单描述
	 *  3、根据功能名称查询
	 * @param name
	 * @return TFunction
	 */
	@SuppressWarnings("unchecked")
	public TFunction findByName(String name) throws Exception {
		List<TFunction> list = null;
		TFunction result= null;
		// An empty name returns null; when several functions share the name, the first row of an
		// unordered result is returned, so which one is not fixed.
		if(StringUtil.isEmpty(name)) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("from TFunction as fun where fun.name =:name");
		Session session = this.getSession();
		try {
			Query query= session.createQuery(sb.toString());
			query.setParameter("name", name);
			list= (List<TFunction>)query.list();
			if(list!=null && !list.isEmpty()) {
				result= list.get(0);
			}
		} finally {
			this.releaseSession(session);
		}
		return result;
	}
	/**
	 * 简单描述
	 *  4、根据功能名称和父节点查询
	 * @param name
	 * @param parentId
	 * @return TFunction
	 */
	@SuppressWarnings("unchecked")
	public TFunction findByNameAndParentId(String name,Integer parentId) throws Exception {
		// Both a name and a parent id are required; if several rows still match, the first one is
		// taken.
		if(StringUtil.isEmpty(name)
				||parentId==null) {
			return null;
		}
		List<TFunction> list = null;
		TFunction result= null;
		StringBuffer sb = new StringBuffer();
		sb.append("from TFunction as fun where fun.name =:name and fun.parentId =:parentId");
		Session session = this.getSession();
		try {
			Query query= session.createQuery(sb.toString());
			query.setParameter("name", name);
			query.setParameter("parentId", parentId);
			list= (List<TFunction>)query.list();
			if(list!=null && !list.isEmpty()) {
				result= list.get(0);
			}
		} finally {
			this.releaseSession(session);
		}
		return result;
	}
	/**
	 * 简单描述
	 *  5、查询功能表所有
	 * @return List<TFunction>
	 */
	@SuppressWarnings("unchecked")
	public List<TFunction> findAll() throws Exception {
		List<TFunction> result= null;
		StringBuffer sb = new StringBuffer();
		// Sorted by level, then by sequence within a level, so every level 1 entry comes before
		// any level 2 entry.
		sb.append("from TFunction as fun order by fun.level asc, fun.sequence asc");
		Session session = this.getSession();
		try {
			Query query= session.createQuery(sb.toString());
			result= (List<TFunction>)query.list();
		} finally {
			this.releaseSession(session);
		}
		return result;
	}
	
	/**
	 * 用于获取功能表信息，并按照功能名称进行升序排序
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<TFunction> findAllOrderByName() throws Exception {
		List<TFunction> result= null;
		StringBuffer sb = new StringBuffer();
		// Unlike findAll, this is ordered by name only, with no grouping by level.
		sb.append("from TFunction as fun order by name asc");
		Session session = this.getSession();
		try {
			Query query= session.createQuery(sb.toString());
			result= (List<TFunction>)query.list();
		} finally {
			this.releaseSession(session);
		}
		return result;
	}
	
	
	
	/**
	 * 简单描述
	 *  6、根据用户查询功能
	 * @param userId
	 * @return List<TFunction>
	 */
	@SuppressWarnings("unchecked")
	public List<TFunction> findByUserId(Integer userId) {
		StringBuilder sb = new StringBuilder();
		// Joins function to role-function link to user-role link for the given user, fetching the
		// system association in the same query; distinct drops repeats that appear when two of the
		// user's roles grant the same function. The positional parameter is filled from find's
		// second argument.
		sb.append("select distinct f from TFunction f left join fetch f.system,TReRoleFunction rf,TReUserRole ur ").append(" where f=rf.TFunction and rf.TRole=ur.TRole and ur.TUser.id=? order by f.level asc, f.sequence asc");
		return (List<TFunction>) this.getHibernateTemplate().find(sb.toString(),userId);
	}

	/**
	 * 简单描述
	 *  7、查询系统表所有
	 * @return List<TSystem>
	 */
	@SuppressWarnings("unchecked")
	public List<TSystem> findSystem() throws Exception {
		List<TSystem> result= null;
		StringBuffer sb = new StringBuffer();
		sb.append("from TSystem as fun order by fun.sequence");
		Session session = this.getSession();
		try {
			Query query= session.createQuery(sb.toString());
			result= (List<TSystem>)query.list();
		} finally {
			this.releaseSession(session);
		}
		return result;
	}
	/**
	 * 简单描述
	 *  8、根据功能url查询
	 * @return List<TFunction>
	 */
	@SuppressWarnings("unchecked")
	public List<TFunction> findByUrl(String url) throws Exception {
		List<TFunction> result= null;
		// An empty URL returns null; otherwise every function with exactly that URL is returned.
		if(StringUtil.isEmpty(url)) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("from TFunction as fun where fun.url =:url");
		Session session = this.getSession();
		try {
			Query query= session.createQuery(sb.toString());
			query.setParameter("url", url);
			result= (List<TFunction>)query.list();
		} finally {
			this.releaseSession(session);
		}
		return result;
	}
	
	/**
	 * 简单描述
	 *  9、根据系统id查询
	 * @return List<TFunction>
	 */
	@SuppressWarnings("unchecked")
	public List<TFunction> findBySystemId(Integer systemId) throws Exception {
		List<TFunction> result= null;
		if(systemId==null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("from TFunction as fun where fun.systemId =:systemId");
		Session session = this.getSession();
		try {
			Query query= session.createQuery(sb.toString());
			query.setParameter("systemId", systemId);
			result= (List<TFunction>)query.list();
		} finally {
			this.releaseSession(session);
		}
		return result;
	}
	
	/**
	 * 用于获取用户对某功能进行控制
	 * @param url
	 * @return
	 * @throws Exception
	 */
	public boolean findUserAccessByURL(String url,Integer userId) throws Exception {
		
		
	    StringBuilder sb = new StringBuilder();
		List<Object> parList = new ArrayList<Object>();
		
		// Counts function rows whose URL contains the given text and which are linked through a
		// role to the user.
		sb.append(
		"select count(*) as count from T_Function  A left join ")
		.append(" T_ReRoleFunction B on A.id = B.funId ")
		.append(" left join T_ReUserRole C on B.roleId = C.roleId ")
		.append(" where C.userId =? and A.url like ?");
		parList.add(userId);
		// The wildcards make this a substring test, so "/order/list" also matches
		// "/app/order/list.do".
		parList.add("%"+url+"%");
		
		Integer i = this.getSQLCountByDs(sb.toString(), parList, cogobuyDs);
		
		
		// A null count means no access; any positive count grants it.
		if(i != null && i.intValue() > 0){
			return true;
		}else{
			return false;
		}
	}
}
