/*
 * Stores and queries TSunShine records together with the users linked to them. create and
 * updateSunShine save the record, split its comma-separated reUserReportID into TSunShineReUser
 * link rows, and call addUserRole for each user, which grants the role whose code is 'sunshine'
 * through native SQL. findCount and findList build the same filters, so a page and its total
 * agree. When a user or operator is given, only records that the user created or is linked to are
 * returned.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TSunShine;
import com.braverel.db.po.TSunShineReUser;
import com.braverel.db.po.TSunShineType;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class SunShineDao extends BaseDao {

    public List<TSunShineType> findSunShineTypes() throws Exception {
        StringBuffer sb = new StringBuffer(" from TSunShineType");
        return find(sb.toString());
    }
    
    public void create(TSunShine sunShine) throws Exception{
        // The record is saved first so that getId() holds its generated id before the link rows
        // copy it.
        save(sunShine);
        
        List<TSunShineReUser> addList = new ArrayList<TSunShineReUser>();
        
        if(!StringUtil.isEmpty(sunShine.getReUserReportID())){
            // For example, "3, 7,,9" splits into "3", " 7", "" and "9": the empty piece is skipped
            // and trim lets " 7" parse as 7. A non-numeric piece throws NumberFormatException,
            // which stops the loop after the record itself has already been saved.
            String[] userReportIds = sunShine.getReUserReportID().split(",");
            for(String string:userReportIds){
                if(!StringUtil.isEmpty(string)){
                   TSunShineReUser sru=new TSunShineReUser();
                   sru.setSunShineId(sunShine.getId());
                   sru.setUserId(Integer.parseInt(string.trim()));
                   // The role is granted as each id is parsed, before any link row is saved.
                   this.addUserRole(Integer.parseInt(string.trim()));
                   addList.add(sru);
                }               
            }
        }
        
        this.save(addList);        
    }
    
    
    public void addUserRole(int userId) throws Exception{
        Session session = getSession();
        StringBuffer sb = new StringBuffer();
        // The "if not exists" guard inserts the user–role pair only when it is absent, so calling
        // this repeatedly for the same user adds at most one row. The role id is looked up by code
        // each time.
        sb.append("if not exists(select 1 from T_ReUserRole where userId=")
                .append(userId)
                .append(" and roleId=(select id from dbo.T_Role where code='sunshine'))")
                .append("begin ")
                .append(" insert into T_ReUserRole (userId,roleId) select ")
                .append(userId)
                .append(",id from dbo.T_Role where code='sunshine' end");
       // The session is released in finally, even when the statement fails.
       try {
           Query query = session.createSQLQuery(sb.toString());
           query.executeUpdate();
       } finally {
           releaseSession(session);
       }
    }
    
    public TSunShine queryTSunShine(int id, Integer operatorId){
		// An id of 0 is treated as "no record" and returns null without a query.
		if (id == 0) {
			return null;
		}
		@SuppressWarnings("unused")
		List<Object> params = new ArrayList<Object>();
		// The fetch joins load remarks, linked users and each linked user's TUser in the same
		// query.
		StringBuffer sb = new StringBuffer(" from TSunShine t " +
				"left join fetch t.remarks " +
				" left join fetch t.sunShineReUsers ru left join fetch ru.user " +
				" ");
		sb.append(" where t.isDelete=0 and t.id=" + id);
		
		// With an operator, the record is found only when that operator is linked to it or created
		// it; otherwise the result is null. Without an operator, no access check is applied.
		if (operatorId != null) {
			sb.append(" and ( EXISTS (select 1 from TSunShineReUser sru where sru.sunShineId=t.id and sru.userId=" + operatorId + ")  or t.createUserId=" + operatorId + ")");
		}
		return (TSunShine) findUnique(sb.toString(), null);
	}
   
	
    
    /**
     * 获取满足条件的记录数
     * 
     * @param sunShine
     * @param user
     * @return 记录数
     */
    public Long findCount(TSunShine sunShine,TUser user) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        StringBuffer sb = new StringBuffer();
        // Counts only rows whose isDelete is 0, using distinct ids.
        sb.append("select count(distinct t.id) from TSunShine t where t.isDelete =0");
        if (user != null) {
			// The single named parameter userId is used twice, once in the link subquery and once
			// for the creator test, so it is bound once.
			sb.append(" and (EXISTS (select 1 from TSunShineReUser sru where sru.sunShineId=t.id and sru.userId=:userId ) or t.createUserId = :userId)");
			map.put("userId", user.getId());
		}
        
        if (sunShine.getStartDate() != null) {
			sb.append(" and t.occurDate >= :startDate");
			map.put("startDate", sunShine.getStartDate());
		}
		if (sunShine.getEndDate() != null) {
			sb.append(" and t.occurDate < :endDate");
			// The end bound is getDateByCon(endDate, 1) compared with a strict "<", whereas the
			// start bound uses the start date as given with ">=".
			map.put("endDate", CommonUtil.getDateByCon(sunShine.getEndDate(), 1));
		}
        if (!StringUtil.isEmpty(sunShine.getCreateUserName())) {
			// "escape '@'" makes @ the LIKE escape character. The trimmed name passes through
			// replaceString and is then wrapped in % for a contains match.
			sb.append(" and t.createUserName like :createUserName  escape '@'");
			map.put("createUserName", "%" + replaceString(sunShine.getCreateUserName().trim()) + "%");
		}
        return queryCount(sb, map);
    }
    
    
    /**
     * 获取查询的分页
     * 
     * @param sunShine
     * @param user
     * @param pageNo
     * @param pageSize
     * @return 分页
     */
    
    public List<TSunShine> findList(TSunShine sunShine, TUser user, int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        StringBuffer sb = new StringBuffer();
        // The fetch joins over the linked-user collection repeat the parent row once per child, so
        // "distinct t" is needed to return each record once; findCount counts distinct ids for the
        // same reason.
        sb.append("select distinct t from TSunShine t " +
        		" left join fetch t.sunShineReUsers ru left join fetch ru.user " +
        		" where t.isDelete =0");
        if (user != null) {
				sb.append(" and (EXISTS (select 1 from TSunShineReUser sru where sru.sunShineId=t.id and sru.userId=:userId ) or t.createUserId = :userId)");
				map.put("userId", user.getId());
		}
        
        if (sunShine.getStartDate() != null) {
			sb.append(" and t.occurDate >= :startDate");
			map.put("startDate", sunShine.getStartDate());
		}
		if (sunShine.getEndDate() != null) {
			sb.append(" and t.occurDate < :endDate");
			map.put("endDate", CommonUtil.getDateByCon(sunShine.getEndDate(), 1));
		}
        if (!StringUtil.isEmpty(sunShine.getCreateUserName())) {
			sb.append(" and t.createUserName like :createUserName  escape '@'");
			map.put("createUserName", "%" + replaceString(sunShine.getCreateUserName().trim()) + "%");
		}
        
        // Newest addTime first.
        sb.append(" order by t.addTime desc");
        return queryList(sb , map, pageNo, pageSize);
    }
    /**
     * Replaces the link rows: it deletes every existing link, saves the record, then rebuilds
     * links from the current id string. Roles granted earlier through addUserRole are not removed
     * here.
     */
    public void updateSunShine(TSunShine oldSunShine) throws Exception {
        List<TSunShineReUser> list = this.find("from TSunShineReUser where  sunShineId="+oldSunShine.getId());
        if(list!=null && list.size()>0){
            this.delete(list);
        }

        this.saveOrUpdate(oldSunShine);
        
        List<TSunShineReUser> addList = new ArrayList<TSunShineReUser>();
        
        if(!StringUtil.isEmpty(oldSunShine.getReUserReportID())){
            String[] userReportIds = oldSunShine.getReUserReportID().split(",");
            for(String string:userReportIds){
                if(!StringUtil.isEmpty(string)){
                   TSunShineReUser sru=new TSunShineReUser();
                   sru.setSunShineId(oldSunShine.getId());
                   sru.setUserId(Integer.parseInt(string.trim()));
                   this.addUserRole(Integer.parseInt(string.trim()));
                   addList.add(sru);
                }               
            }
        }
        
        this.save(addList);          
    }
}
