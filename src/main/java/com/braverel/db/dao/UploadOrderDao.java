/*
 * Manages uploaded order files per vendor and the rows stored under each file's id in several
 * entity tables. Most methods open a session, run one HQL query or bulk statement with named
 * parameters, and release the session. The injected cogobuyDs data source is used only by
 * calculateNONS, which hands an old and a new file id to a stored procedure. findUploadOrder
 * filters the orders of one file, and findNewShipment filters new-shipment rows across all files.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TUploadOrder;
import com.braverel.db.po.TUploadOrderFile;
import com.braverel.db.po.TUploadOrderNewShipment;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Query;
import org.hibernate.Session;

public class UploadOrderDao extends BaseDao {
	
	/**
	 * A separate data source set through its setter; only calculateNONS uses it.
	 */
	private BasicDataSource cogobuyDs;
	
	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}
	
	/**
	 * 根据供应商查询最大的fileId
	 * @param vendorTag 供应商标识
	 * @return
	 */
	public Integer findMaxFileIdByVendor(String vendorTag) throws Exception {
		// A blank vendor returns null without a query.
		if(StringUtil.isEmpty(vendorTag)) {
			return null;
		}
		
		StringBuffer sb = new StringBuffer();
        
        sb.append("select max(uof.id) from TUploadOrderFile uof where uof.vendor =:vendor");
        
        Session session = getSession();
        
        Query query = session.createQuery(sb.toString());
        // The vendor is trimmed here, while findFileByVendor binds it untrimmed.
        query.setParameter("vendor", vendorTag.trim());
        
        // max over no rows is null, so a vendor with no files yields null.
        Integer count = (Integer) query.uniqueResult();
        releaseSession(session);
        
        return count;
	}
	
	/**
     * 根据fileId查询表中已有数据
     * @param t
     * @param fileId
     * @return
     * @throws Exception
     */
    public <T> List<T> findObjList(Class<T> t, Integer fileId) throws Exception {
    	if(t == null || fileId == null) {
    		return null;
    	}
    	
    	StringBuffer sb = new StringBuffer();
        
        // The entity name is t.getName(), the fully qualified class name, so one method serves any
        // mapped entity with a fileId property; rows come back in id order.
        sb.append("from ").append(t.getName())
        	.append(" where fileId =:fileId order by id asc");
        
        Session session = getSession();
        
        Query query = session.createQuery(sb.toString());
        query.setParameter("fileId", fileId);
        
        List<T> object = query.list();
        releaseSession(session);
		
        return object;
    }
	
	/**
     * 删除上传的文件信息
     * @param id
     * @throws Exception
     */
    public void deleteFileById(Integer id) throws Exception {
    	if(id == null) {
    		return;
    	}
    	
    	StringBuffer sb = new StringBuffer();
        
        // A bulk HQL delete runs directly in the database, without loading the entity or applying
        // session cascades.
        sb.append("delete TUploadOrderFile where id =:id");
        
        Session session = getSession();
        
        Query query = session.createQuery(sb.toString());
        query.setParameter("id", id);
        
        query.executeUpdate();
        releaseSession(session);
    }
	
	/**
     * 根据fileId从表中删除已有数据
     * @param t
     * @param fileId
     * @throws Exception
     */
    public <T> void deleteObjByFileId(Class<T> t, Integer fileId) throws Exception {
    	if(t == null || fileId == null) {
    		return;
    	}
    	
    	StringBuffer sb = new StringBuffer();
        
        // Removes every row of the given entity with that fileId; the file record itself goes
        // through deleteFileById.
        sb.append("delete ").append(t.getName())
        	.append(" where fileId =:fileId");
        
        Session session = getSession();
        
        Query query = session.createQuery(sb.toString());
        query.setParameter("fileId", fileId);
        
        query.executeUpdate();
        releaseSession(session);
    }
    
    /**
     * 供应商查询文件记录
     * @param vendor
     * @return
     * @throws Exception
     */
    public List<TUploadOrderFile> findFileByVendor(String vendor) throws Exception {
    	if(StringUtil.isEmpty(vendor)) {
    		return null;
    	}
    	
    	StringBuffer sb = new StringBuffer();
        
        sb.append("from TUploadOrderFile where vendor =:vendor order by id desc");
        
        Session session = getSession();
        
        Query query = session.createQuery(sb.toString());
        query.setParameter("vendor", vendor);
        
        List<TUploadOrderFile> object = query.list();
        releaseSession(session);
        
        return object;
    }
    
    /**
     * 调用存储过程，计算新订单、新发货
     * @param oldFileId
     * @param fileId
     * @throws Exception
     */
    public void calculateNONS(Integer oldFileId, Integer fileId) throws Exception {
    	// Only fileId is required; oldFileId may be null and is still passed, as the first
    	// parameter, ahead of fileId.
    	if(fileId == null) {
    		return;
    	}
    	
    	List<Object> parList = new ArrayList<Object>();
		parList.add(oldFileId);
		parList.add(fileId);
		
		log.info("****************计算新订单、新发货、oldFileId=："+oldFileId+"、fileId=："+fileId+"*******************************");
		
		// Runs against cogobuyDs instead of the DAO's default session.
		executeProcedure("calculateNewOrderNewShipment", parList, this.cogobuyDs);
    }
    
    /**
     * 查询上传的订单
     * @param fileId
     * @param matnr
     * @param bstnk
     * @param vbeln
     * @param startDate
     * @param endDate
     * @return
     * @throws Exception
     */
    public List<TUploadOrder> findUploadOrder(Integer fileId,
	        String matnr, String bstnk, String vbeln,
	        Date startDate, Date endDate) throws Exception {
    	if(fileId == null) {
    		return null;
    	}
    	
    	HashMap<String, Object> map = new HashMap<String, Object>();
        
        StringBuffer sb = new StringBuffer();
        // fileId is mandatory, so results always belong to one file.
        sb.append("select distinct t from TUploadOrder t where t.fileId =:fileId");
        map.put("fileId", fileId);
        
        if(!StringUtil.isEmpty(matnr)) {
        	sb.append(" and t.matnr like :matnr escape '@'");
            // Each text filter is trimmed, passed through replaceString and wrapped in % for a
            // contains match, with @ as the LIKE escape character.
            map.put("matnr", "%"+ replaceString(matnr.trim()) + "%");
        }
        
        if(!StringUtil.isEmpty(bstnk)) {
        	sb.append(" and t.bstnk like :bstnk escape '@'");
            map.put("bstnk", "%"+ replaceString(bstnk.trim()) + "%");
        }
        
        if(!StringUtil.isEmpty(vbeln)) {
        	sb.append(" and t.vbeln like :vbeln escape '@'");
            map.put("vbeln", "%"+ replaceString(vbeln.trim()) + "%");
        }
        
        if (startDate != null) {
            sb.append(" and t.ddat >= :startDate");
            // ddat is compared with strings from getDateString rather than Date objects;
            // findNewShipment binds Dates to maintDate instead.
            map.put("startDate", CommonUtil.getDateString(startDate));
        }
        if (endDate != null) {
            sb.append(" and t.ddat < :endDate");
            // The end bound is getDateByCon(endDate, 1) formatted the same way, compared with a
            // strict "<".
            map.put("endDate", CommonUtil.getDateString(CommonUtil.getDateByCon(endDate, 1)));
        }
        
        sb.append(" order by t.id");
        
        Session session = getSession();
        
        Query query = session.createQuery(sb.toString());
        setQueryParaments(query, map);
        
        List<TUploadOrder> list = query.list();
        releaseSession(session);
        
        return list;
	}
    
    /**
     * 查询新发货记录
     * @param matnr
     * @param bstnk
     * @param vbeln
     * @param startDate
     * @param endDate
     * @return
     * @throws Exception
     */
    public List<TUploadOrderNewShipment> findNewShipment(String matnr, String bstnk, String vbeln,
	        Date startDate, Date endDate) throws Exception {
    	HashMap<String, Object> map = new HashMap<String, Object>();
        
        StringBuffer sb = new StringBuffer();
        // "fileId is not null" is the base condition, so each optional filter can start with "
        // and".
        sb.append("select distinct t from TUploadOrderNewShipment t where t.fileId is not null");
        
        if(!StringUtil.isEmpty(matnr)) {
        	sb.append(" and t.matnr like :matnr escape '@'");
            map.put("matnr", "%"+ replaceString(matnr.trim()) + "%");
        }
        
        if(!StringUtil.isEmpty(bstnk)) {
        	sb.append(" and t.bstnk like :bstnk escape '@'");
            map.put("bstnk", "%"+ replaceString(bstnk.trim()) + "%");
        }
        
        if(!StringUtil.isEmpty(vbeln)) {
        	sb.append(" and t.vbeln like :vbeln escape '@'");
            map.put("vbeln", "%"+ replaceString(vbeln.trim()) + "%");
        }
        
        if (startDate != null) {
            sb.append(" and t.maintDate >= :startDate");
            map.put("startDate", startDate);
        }
        if (endDate != null) {
            sb.append(" and t.maintDate < :endDate");
            // The bound is getDateByCon(endDate, 1) with a strict "<", mirroring findUploadOrder
            // but using Date values.
            map.put("endDate", CommonUtil.getDateByCon(endDate, 1));
        }
        
        // Rows come back in ascending id order.
        sb.append(" order by t.id");
        
        Session session = getSession();
        
        Query query = session.createQuery(sb.toString());
        setQueryParaments(query, map);
        
        List<TUploadOrderNewShipment> list = query.list();
        releaseSession(session);
        
        return list;
	}

}
