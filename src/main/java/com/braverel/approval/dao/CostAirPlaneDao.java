/*
 * Lists and fetches air ticket cost entries. findCount and findList build their where clause
 * through buildQuerySQL, so the count and the pages cover the same rows. Only entries whose
 * isDelete is off appear, and findCostAirPlane also treats a deleted entry as missing.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.TCostAirPlane;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.HashMap;
import java.util.List;

/**
 * 飞机票费用登记 Dao
 */
public class CostAirPlaneDao extends BaseDao {

	public Long findCount(TCostAirPlane costAirPlane, TUser user) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select count(t.id) from TCostAirPlane t");
		buildQuerySQL(sb, costAirPlane, user, map);
		return queryCount(sb, map);
	}

	@SuppressWarnings("unchecked")
	public List<TCostAirPlane> findList(TCostAirPlane costAirPlane, TUser user, int pageNo, int pageSize) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t from TCostAirPlane t");
		buildQuerySQL(sb, costAirPlane, user, map);
		sb.append(" order by t.createTime desc");
		return queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * 未删除的登记；超级管理员看全部，其他人看自己登记的
	 */
	private void buildQuerySQL(StringBuffer sb, TCostAirPlane costAirPlane, TUser user, HashMap<String, Object> map) {
		sb.append(" where t.isDelete = :isDelete");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		// user must be non-null. A super manager gets no owner restriction; anyone else sees only
		// the rows they created.
		if (!user.isSuperManager()) {
			sb.append(" and t.createUserId = :createUserId");
			map.put("createUserId", user.getId());
		}
		// A null filter object leaves only the delete flag and owner conditions.
		if (costAirPlane == null) {
			return;
		}
		if (costAirPlane.getBuId() != null) {
			sb.append(" and t.buId = :buId");
			map.put("buId", costAirPlane.getBuId());
		}
		if (costAirPlane.getDeptId() != null) {
			sb.append(" and t.deptId = :deptId");
			map.put("deptId", costAirPlane.getDeptId());
		}
		// User name and serial number match anywhere in the field: each is trimmed, passed through
		// replaceString and wrapped in %, with @ as the LIKE escape character. bu, dept and ticket
		// date must match exactly.
		if (!StringUtil.isEmpty(costAirPlane.getUserName())) {
			sb.append(" and t.userName like :userName escape '@'");
			map.put("userName", "%" + replaceString(costAirPlane.getUserName().trim()) + "%");
		}
		if (!StringUtil.isEmpty(costAirPlane.getSerialNumber())) {
			sb.append(" and t.serialNumber like :serialNumber escape '@'");
			map.put("serialNumber", "%" + replaceString(costAirPlane.getSerialNumber().trim()) + "%");
		}
		if (costAirPlane.getTicketDate() != null) {
			sb.append(" and t.ticketDate = :ticketDate");
			map.put("ticketDate", costAirPlane.getTicketDate());
		}
	}

	/**
	 * 按 id 取未删除的登记
	 */
	public TCostAirPlane findCostAirPlane(Integer id) {
		// Positional parameters bind the id first, then the not-deleted flag. An unknown or
		// deleted id gives null.
		return (TCostAirPlane) findUnique("from TCostAirPlane t where t.id = ? and t.isDelete = ?", new Object[] { id, WebSiteDictionary.BYTE_NO });
	}
}
