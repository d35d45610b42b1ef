/*
 * Looks up the serial record for a type and period pair and returns the first match, or null when
 * none exists.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TSerial;

import java.util.HashMap;
import java.util.List;

public class SerialDao extends BaseDao {

	@SuppressWarnings("unchecked")
	public TSerial findSerial(String type, String period) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from TSerial t where t.type = :type and t.period = :period");
		map.put("type", type);
		map.put("period", period);
		List<TSerial> list = queryList(sb, map, -1, -1);
		return list.isEmpty() ? null : list.get(0);
	}
}
