/*
 * Reads and updates rows of the T_WeixinQRCode table with native SQL. The finders build SQL text
 * with positional ? placeholders and collect the values in vList in the same order. They run it
 * through getSQLDataByDs against the weixinDs data source, mapping rows to WeixinQRCode. Two
 * finders return rows whose cogocloud or ingdan URL is set but whose matching QR code path is
 * empty, and two updates store such a path by id through the session from getSession.
 */
package com.braverel.db.dao;

import com.braverel.db.po.WeixinQRCode;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Query;
import org.hibernate.Session;

public class WeixinQRCodeDao extends BaseDao {
	
	/**
	 * This field is set only through setWeixinDs; until then the finders pass null as their data
	 * source.
	 */
	private BasicDataSource weixinDs;

	@SuppressWarnings("unchecked")
	public List<WeixinQRCode> findAllByCogocloudQRCodePathIsNull() throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// The query supplies only id, sceneId and cogocloudUrl; vList stays empty because there
		// are no placeholders.
		sb.append("select id,sceneId,cogocloudUrl from T_WeixinQRCode where cogocloudQRCodePath is null and cogocloudUrl is not null");
		List<WeixinQRCode> list = (List<WeixinQRCode>) getSQLDataByDs(sb.toString(), vList, WeixinQRCode.class, weixinDs);
		return list;
	}
	
	@SuppressWarnings("unchecked")
	public List<WeixinQRCode> findAllByIngdanQRCodePathIsNull() throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// Mirrors the cogocloud finder for the ingdan columns, supplying only id, sceneId and
		// ingdanUrl.
		sb.append("select id,sceneId,ingdanUrl from T_WeixinQRCode where ingdanUrl is not null and ingdanQRCodePath is null");
		List<WeixinQRCode> list = (List<WeixinQRCode>) getSQLDataByDs(sb.toString(), vList, WeixinQRCode.class, weixinDs);
		return list;
	}
	
	public void updateCogocloudQRCodePathById(Integer id,String cogocloudQRCodePath) throws Exception{
		// A null id or empty path skips the update. The finally block releases the session even
		// when the update throws.
		if (id == null || StringUtil.isEmpty(cogocloudQRCodePath)) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("update T_WeixinQRCode set cogocloudQRCodePath=:cogocloudQRCodePath where id =:id");
		Session session = getSession();
		try {
			Query query = session.createSQLQuery(sb.toString());
			query.setParameter("cogocloudQRCodePath", cogocloudQRCodePath);
			query.setParameter("id", id);

			query.executeUpdate();
		} finally {
			releaseSession(session);
		}
	}
	
	public void updateIngdanQRCodePathById(Integer id,String ingdanQRCodePath) throws Exception{
		// Same guard and finally release as updateCogocloudQRCodePathById, applied to the
		// ingdanQRCodePath column.
		if (id == null || StringUtil.isEmpty(ingdanQRCodePath)) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("update T_WeixinQRCode set ingdanQRCodePath=:ingdanQRCodePath where id =:id");
		Session session = getSession();
		try {
			Query query = session.createSQLQuery(sb.toString());
			query.setParameter("ingdanQRCodePath", ingdanQRCodePath);
			query.setParameter("id", id);

			query.executeUpdate();
		} finally {
			releaseSession(session);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<WeixinQRCode> findAll(String empCode,String empCnName,String empEnName,String empEmail) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// top 20 caps the result at the first 20 matching rows in id order.
		sb.append("select top 20 id,empCode,sceneId,empCnName,empEnName,empEmail,cogocloudUrl,ingdanUrl,createTime,cogocloudQRCodePath,ingdanQRCodePath");
		sb.append(" from T_WeixinQRCode where empCode is not null");
		// Each non-empty filter adds one like clause and puts its %-wrapped, trimmed value into
		// vList in the same order, since the ? placeholders are bound by position.
		if (!StringUtil.isEmpty(empCode)) {
			sb.append(" and empCode like ?");
			vList.add("%"+empCode.trim()+"%");
		}
		if (!StringUtil.isEmpty(empCnName)) {
			sb.append(" and empCnName like ?");
			vList.add("%"+empCnName.trim()+"%");
		}
		if (!StringUtil.isEmpty(empEnName)) {
			sb.append(" and empEnName like ?");
			vList.add("%"+empEnName.trim()+"%");
		}
		if (!StringUtil.isEmpty(empEmail)) {
			sb.append(" and empEmail like ?");
			vList.add("%"+empEmail.trim()+"%");
		}
		sb.append(" order by id");
		List<WeixinQRCode> list = (List<WeixinQRCode>) getSQLDataByDs(sb.toString(), vList, WeixinQRCode.class, weixinDs);
		return list;
	}

	public void setWeixinDs(BasicDataSource weixinDs) {
		this.weixinDs = weixinDs;
	}
	
}
