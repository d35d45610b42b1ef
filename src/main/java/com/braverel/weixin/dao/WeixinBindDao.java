/*
 * Queries WeixinBind records that are not deleted and still subscribed. It can list them in pages,
 * count them, or fetch one by weixin id or bind mail. Each method opens a new session from the
 * session factory, runs one query and releases it. Search criteria are built by appending a clause
 * for each non-null field and then binding the same fields, so the append conditions and bind
 * conditions must stay identical.
 */
package com.braverel.weixin.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.weixin.model.po.WeixinBind;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 微信绑定的DAO
 */
@SuppressWarnings("unchecked")
public class WeixinBindDao extends BaseDao {

	private static Logger logger = LoggerFactory.getLogger(WeixinBindDao.class);
	
	/**
	 * 对分页信息进行设置
	 * @param query	
	 * @param pageNo	当前页数
	 * @param pageSize	页面大小
	 */
	private void setPageParam(Query query, int pageNo, int pageSize) {
		// Paging applies only when both values differ from -1. Pages are 1-based, so pageNo 3 with
		// pageSize 10 starts at row 20 and returns at most 10 rows.
		if(pageSize != -1 && pageNo != -1){
			query.setFirstResult(pageSize*(pageNo-1));
			query.setMaxResults(pageSize);
		}
	}
	
	/**
	 * 获取所有绑定的微信的列表,同时获取邮箱，群组，昵称，是否绑定，是否订阅等信息
	 * @param pageNo	当前页数
	 * @param pageSize	页面大小
	 * @param email	邮箱
	 */
	public List<WeixinBind> getAll(int pageNo, int pageSize,String email) {
		List<WeixinBind> weixinBinds = new ArrayList<WeixinBind>();
		StringBuffer stringBuffer;
		// Only null drops the mail filter, which is replaced by a requirement that some mail is
		// bound; an empty string is matched literally.
		if(email != null) {                                      
			stringBuffer = new StringBuffer(" from WeixinBind w where w.isDelete = 0  and w.isSubscribe = 1 and w.bindMail = :email ");
		}else {
			stringBuffer = new StringBuffer(" from WeixinBind w where w.isDelete = 0  and w.isSubscribe = 1 and w.bindMail is not null ");
		}
				
		// A fresh session is opened directly from the factory rather than through getSession, and
		// is handed to releaseSession after listing.
		Session session = this.getHibernateTemplate().getSessionFactory().openSession();
        Query query = session.createQuery(stringBuffer.toString());
        if(email != null) {
        	query.setString("email", email);
        }
        this.setPageParam(query, pageNo, pageSize);
        weixinBinds = query.list();
        this.releaseSession(session);
		
		return weixinBinds;
	}
	
	/**
	 * 获取所有绑定的微信的列表,同时获取邮箱，群组，昵称，是否绑定，是否订阅等信息
	 * @param pageNo	当前页数
	 * @param pageSize	页面大小
	 * @param weixinBind	查询条件(邮箱，昵称，群组)
	 */
	public List<WeixinBind> getAll(int pageNo, int pageSize,WeixinBind weixinBind) {
		List<WeixinBind> weixinBinds = new ArrayList<WeixinBind>();
		StringBuffer sb = new StringBuffer ();
		// weixinBind must not be null; each of its three fields narrows the search only when it is
		// non-null.
		String email = weixinBind.getBindMail();
		String nickName = weixinBind.getNickName();
		String groupName = weixinBind.getGroupName();
		
		sb.append(" from WeixinBind w where w.isDelete = 0  and w.isSubscribe = 1 ");
		if(email != null) {                                      
			sb.append(" and w.bindMail = :email ");
		}else {
			sb.append(" and w.bindMail is not null ");
		}
		if(nickName != null ){
			sb.append( " and w.nickName = :nickName " );
		}
		if(groupName != null ){
			sb.append( " and w.groupName = :groupName " );
		}
				
		Session session = this.getHibernateTemplate().getSessionFactory().openSession();
        Query query = session.createQuery(sb.toString());
        // Parameters are set under the same conditions that added their clauses, since a named
        // parameter missing from the query would fail to bind.
        if( email != null ) {
        	query.setString( "email", email);
        }
        if( nickName != null ){
        	query.setString( "nickName", nickName );
        }
        if( groupName != null ){
        	query.setString( "groupName", groupName );
        }
        this.setPageParam(query, pageNo, pageSize);
        weixinBinds = query.list();
        this.releaseSession(session);
		
		return weixinBinds;
	}
	/**
	 * 获取所有的微信绑定者信息
	 * @return
	 */
	public List<WeixinBind> getAll() {
		StringBuffer stringBuffer = null;
		List<WeixinBind> weixinBinds = new ArrayList<WeixinBind>();
		// Returns every subscribed, undeleted binding that has a mail, without paging.
		stringBuffer = new StringBuffer(" from WeixinBind w where w.isDelete = 0  and w.isSubscribe = 1 and w.bindMail is not null ");
				
		Session session = this.getHibernateTemplate().getSessionFactory().openSession();
        Query query = session.createQuery(stringBuffer.toString());
        weixinBinds = query.list();
        this.releaseSession(session);
		
		return weixinBinds;
	}
	
	/**
	 * 查找所有绑定的用户的数量
	 * @return	返回对应的微信绑定用户的数目
	 */
	public Long findAllBindsCount(WeixinBind weixinBind) {
		
		StringBuffer sb = new StringBuffer ();
		String email = weixinBind.getBindMail();
		String nickName = weixinBind.getNickName();
		String groupName = weixinBind.getGroupName();
		
		// Uses the same conditions as getAll(int,int,WeixinBind), so the count matches the paged
		// list; HQL count(*) comes back as a Long.
		sb.append(" select count(*) from WeixinBind w where w.isDelete = 0  and w.isSubscribe = 1 ");
		if(email != null) {                                      
			sb.append(" and w.bindMail = :email ");
		}else {
			sb.append(" and w.bindMail is not null ");
		}
		if(nickName != null ){
			sb.append( " and w.nickName = :nickName " );
		}
		if(groupName != null ){
			sb.append( " and w.groupName = :groupName " );
		}
				
		Session session = this.getHibernateTemplate().getSessionFactory().openSession();
		String hql = sb.toString();
		
        Query query = session.createQuery( hql );
        if( email != null ) {
        	query.setString( "email", email);
        }
        if( nickName != null ){
        	query.setString( "nickName", nickName );
        }
        if( groupName != null ){
        	query.setString( "groupName", groupName );
        }
        Long count = (Long)query.uniqueResult();
        this.releaseSession(session);
		return count;
	}
	
	
	/**
	 * 取出微信绑定者的信息
	 * @param weixinId
	 * @return
	 */			
	public WeixinBind findBindInfoByWeixinId( String weixinId ) {
		
		// Only subscribed, undeleted bindings with a mail are found. No match returns null, and a
		// duplicated weixin id makes uniqueResult throw.
		String hql = " from WeixinBind w where w.isDelete = 0  and w.isSubscribe = 1 and w.bindMail is not null and w.weixinId = :weixinId ";
		Session session = this.getHibernateTemplate().getSessionFactory().openSession();
        Query query = session.createQuery( hql);
        query.setString( "weixinId", weixinId );
        WeixinBind bindInfo;
        try {
        	bindInfo = (WeixinBind)query.uniqueResult();
        } finally {
        	this.releaseSession(session);
        }
		return bindInfo;
	}
	
	/**
	 * 取出微信绑定者的信息
	 * @param bindMail
	 * @return
	 */			
	public WeixinBind findBindInfoByBindMail( String bindMail ) {
		
		// Runs native SQL on t_WeixinBind; addEntity maps each row onto WeixinBind, and the mail
		// is bound to the first positional parameter.
		String sql = " select * from t_WeixinBind w where w.isDelete = 0  and w.isSubscribe = 1 and w.bindMail is not null and w.bindMail=?";
		Session session = this.getHibernateTemplate().getSessionFactory().openSession();

		Query query = session.createSQLQuery( sql ).addEntity(WeixinBind.class);
        query.setString( 0,  bindMail );
        
        WeixinBind bindInfo;
        try {
        	// The session is released in the finally block whether or not the lookup throws.
        	bindInfo = (WeixinBind)query.uniqueResult();
        } finally {
        	this.releaseSession(session);
        }
		return bindInfo;
	}
}
