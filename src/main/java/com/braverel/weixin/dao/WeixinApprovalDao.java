/*
 * Reads and updates WeixinApproval records through HQL sessions, and fetches a user's pending
 * approvals through a stored procedure on the injected cogobuy data source. Each HQL method opens
 * a session from the base class and releases it in a finally block.
 */
package com.braverel.weixin.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;
import com.braverel.weixin.model.po.PendingApproval;
import com.braverel.weixin.model.po.WeixinApproval;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 微信审批中心dao
 * 
 */
public class WeixinApprovalDao extends BaseDao {

	private BasicDataSource cogobuyDs;

	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}

	/**
	 * 通过拼接字段uuid查找实体
	 * 
	 * @param uuid
	 * @return
	 */
	public WeixinApproval findByUUID(String uuid) throws Exception {
		// A null or empty uuid returns null without opening a session.
		if (StringUtil.isEmpty(uuid)) {
			return null;
		}
		WeixinApproval object = null;
		StringBuffer sb = new StringBuffer();
		// Rows whose isDelete is null count as not deleted, alongside those equal to BYTE_NO.
		sb.append("from WeixinApproval where (isDelete is null or isDelete=:isDelete)");
		sb.append(" and uuid = :uuid");

		Session session = null;
		session = this.getSession();
		try {
			Query query = session.createQuery(sb.toString());
			query.setParameter("isDelete", WebSiteDictionary.BYTE_NO);
			query.setParameter("uuid", uuid.trim());
			// No match yields null; more than one matching row makes uniqueResult throw.
			object = (WeixinApproval) query.uniqueResult();
		} finally {
			this.releaseSession(session);
		}
		return object;
	}

	/**
	 * parent和parentId都有值的时候将对应记录的isSend设置为1
	 * 
	 */
	public void update(String parent, Integer parentId) throws Exception {
		// Missing either key skips the update, so it never flags rows by parent alone.
		if (StringUtil.isEmpty(parent) || parentId == null) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("update WeixinApproval set isSend = 1 where parent=:parent and parentId =:parentId");
		Session session = null;
		session = this.getSession();
		try {
			Query query = session.createQuery(sb.toString());
			query.setParameter("parent", parent);
			query.setParameter("parentId", parentId);
			query.executeUpdate();
		} finally {
			this.releaseSession(session);
		}
	}

	/**
	 * 通过存储过程获取用户的待审批信息
	 * 
	 * @param userId
	 */
	public List<PendingApproval> findPendingApproval(Integer userId) throws Exception{

		List<Object> parList = new ArrayList<Object>();
		parList.add(userId);
		
		// The user id is the procedure's only argument, and the returned rows are mapped to
		// PendingApproval.
		return (List<PendingApproval>) getProcedureData(
				"pro_weixinApprovalCenter", parList, PendingApproval.class,
				cogobuyDs);
	}

}
