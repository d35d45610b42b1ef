/*
 * Builds HQL queries over TCostCar records that skip deleted rows and, unless the user is a super
 * manager, restrict results to records the user created or is assigned to. findCount and findList
 * assemble the same WHERE clause from whichever filter fields are set, collect the named values in
 * a map, and pass text and map to queryCount or queryList from BaseDao. findList adds newest-first
 * ordering and paging. findCostCar loads one non-deleted record by id through the Hibernate
 * session. The count matches the listed rows only while both methods build identical conditions.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.TCostCar;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class CostCarDao extends BaseDao {
    /**
     * 统计车费费控单
     * @param costCar
     * @param user
     * @return
     */
    public Long findCount(TCostCar costCar, TUser user) {
        // Every ":name" appended to the query text needs an entry in this map under the same key,
        // or binding fails.
        HashMap<String, Object> map = new HashMap<String, Object>();
        StringBuffer sb = new StringBuffer();
        // Counting distinct ids counts each record once, in step with the distinct select in
        // findList.
        sb.append("select count(distinct t.id) from TCostCar t ");
        sb.append(" where t.isDelete = :isDelete");
        map.put("isDelete", WebSiteDictionary.BYTE_NO);
        // Super managers skip this clause and see every non-deleted record.
        if(!user.isSuperManager()){
            // The same createUserId parameter appears twice, so one map entry binds both places.
            sb.append(" and (t.createUserId =:createUserId or t.userId =:createUserId)");
            map.put("createUserId", user.getId());
        }
        if (costCar != null) {
            if(costCar.getBuId()!=null){
                sb.append(" and t.buId =:buId");
                map.put("buId", costCar.getBuId());
            }
            if(costCar.getDeptId()!=null){
                sb.append(" and t.deptId =:deptId");
                map.put("deptId", costCar.getDeptId());
            }
            if(costCar.getUserId()!=null){
                sb.append(" and t.userId =:userId");
                map.put("userId", costCar.getUserId());
            }
            if(!StringUtil.isEmpty(costCar.getUserName())){
                sb.append(" and t.userName like :userName escape '@'");
                // The trimmed text is wrapped in % on both sides for a substring match, and escape
                // '@' makes '@' the pattern's escape character.
                map.put("userName", "%" + replaceString(costCar.getUserName().trim()) + "%");
            }
            if(!StringUtil.isEmpty(costCar.getPilot())){
                sb.append(" and t.pilot like :pilot escape '@'");
                map.put("pilot", "%" + replaceString(costCar.getPilot().trim()) + "%");
            }
            if(!StringUtil.isEmpty(costCar.getSerialNumber())){
                sb.append(" and t.serialNumber like :serialNumber escape '@'");
                map.put("serialNumber", "%" + replaceString(costCar.getSerialNumber().trim()) + "%");
            }
            // With both bounds set, a record matches when its usage period overlaps the range: for
            // a filter of 10 to 20, a record from 5 to 12 matches the first test, 18 to 25 the
            // second, 12 to 15 the third, and 21 to 30 none.
            if(costCar.getUseStartTime()!=null && costCar.getUseEndTime()!=null){
                sb.append(" and (");
                sb.append(" ( t.useStartTime <= :start and :start <= t.useEndTime)");
                sb.append(" or ( t.useStartTime <= :end and :end <=t.useEndTime)");
                sb.append(" or ( :start <= t.useStartTime and t.useEndTime <= :end)");
                sb.append(")");
                map.put("start", costCar.getUseStartTime());
                map.put("end", costCar.getUseEndTime());
            }else if(costCar.getUseStartTime()!=null || costCar.getUseEndTime()!=null){
                sb.append(" and ( t.useStartTime <= :selectTime and :selectTime <= t.useEndTime)");
                map.put("selectTime", costCar.getUseStartTime()!=null ? costCar.getUseStartTime() : costCar.getUseEndTime());
            }
        }
        return queryCount(sb, map);
    }

    /**
     * 查询车费费控单
     * @param costCar
     * @param user
     * @param pageNo
     * @param pageSize
     * @return
     */
    public List<TCostCar> findList(TCostCar costCar, TUser user, int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        StringBuffer sb = new StringBuffer();
        // Selecting distinct entities keeps each record once per page, matching the distinct-id
        // count.
        sb.append("select distinct t from TCostCar t ");
        sb.append(" where t.isDelete = :isDelete");
        map.put("isDelete", WebSiteDictionary.BYTE_NO);
        if(!user.isSuperManager()){
            sb.append(" and (t.createUserId =:createUserId or t.userId =:createUserId)");
            map.put("createUserId", user.getId());
        }
        if (costCar != null) {
            if(costCar.getBuId()!=null){
                sb.append(" and t.buId =:buId");
                map.put("buId", costCar.getBuId());
            }
            if(costCar.getDeptId()!=null){
                sb.append(" and t.deptId =:deptId");
                map.put("deptId", costCar.getDeptId());
            }
            if(costCar.getUserId()!=null){
                sb.append(" and t.userId =:userId");
                map.put("userId", costCar.getUserId());
            }
            if(!StringUtil.isEmpty(costCar.getUserName())){
                sb.append(" and t.userName like :userName escape '@'");
                // Same as findCount: trimmed text wrapped in % for a substring match with '@' as
                // the escape character.
                map.put("userName", "%" + replaceString(costCar.getUserName().trim()) + "%");
            }
            if(!StringUtil.isEmpty(costCar.getPilot())){
                sb.append(" and t.pilot like :pilot escape '@'");
                map.put("pilot", "%" + replaceString(costCar.getPilot().trim()) + "%");
            }
            if(!StringUtil.isEmpty(costCar.getSerialNumber())){
                sb.append(" and t.serialNumber like :serialNumber escape '@'");
                map.put("serialNumber", "%" + replaceString(costCar.getSerialNumber().trim()) + "%");
            }
            // Same overlap test as findCount, so the listed rows agree with the count for the same
            // filter.
            if(costCar.getUseStartTime()!=null && costCar.getUseEndTime()!=null){
                sb.append(" and (");
                sb.append(" ( t.useStartTime <= :start and :start <= t.useEndTime)");
                sb.append(" or ( t.useStartTime <= :end and :end <=t.useEndTime)");
                sb.append(" or ( :start <= t.useStartTime and t.useEndTime <= :end)");
                sb.append(")");
                map.put("start", costCar.getUseStartTime());
                map.put("end", costCar.getUseEndTime());
            }else if(costCar.getUseStartTime()!=null || costCar.getUseEndTime()!=null){
                sb.append(" and ( t.useStartTime <= :selectTime and :selectTime <= t.useEndTime)");
                map.put("selectTime", costCar.getUseStartTime()!=null ? costCar.getUseStartTime() : costCar.getUseEndTime());
            }
        }
        // A fixed newest-first order keeps the paging done by queryList consistent from one
        // request to the next.
        sb.append(" order by t.createTime desc");
        return queryList(sb, map, pageNo, pageSize);
    }

    /**
     * 根据ID查询车费费控单
     *
     * @param costCar
     * @return
     */
    public TCostCar findCostCar(TCostCar costCar){
        StringBuffer sb = new StringBuffer();
        sb.append("from TCostCar t");
        // The id and deletion filters are added only when an id is present; without one, nothing matches.
        if(costCar != null && costCar.getId() != null){
            sb.append(" where t.id = :id and t.isDelete = :isDelete");
        } else {
            // A null filter or a filter without an id returns null without opening a query.
            return null;
        }
        Session session = this.getSession();
        Query query = session.createQuery(sb.toString());
        query.setParameter("id", costCar.getId());
        // A record flagged as deleted is not returned even when its id matches.
        query.setParameter("isDelete", WebSiteDictionary.BYTE_NO);
        // uniqueResult gives null when no row matches and throws if more than one does.
        return (TCostCar)query.uniqueResult();
    }

}
