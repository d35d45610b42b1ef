/*
 * Lists the distinct, non-null mail addresses of the users linked to one customer id through the
 * user–customer relation.
 */
package com.braverel.db.dao;

import java.util.HashMap;
import java.util.List;

/**
 * 用户与客户关系DAO
 */
public class ReUserCustomerDao extends BaseDao {

	@SuppressWarnings("unchecked")
	public List<String> findUserMailList(Integer customerId) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select distinct r.TUser.userMail from TReUserCustomer r where r.customerId = :customerId and r.TUser.userMail is not null");
		map.put("customerId", customerId);
		return this.queryList(sb, map, -1, -1);
	}
}
