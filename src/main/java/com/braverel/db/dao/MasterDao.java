/*
 * Builds HQL for master data in a StringBuffer with a named-parameter map, then hands both to the
 * inherited queryList. Every method here passes -1, -1 as its last two arguments. Filters are
 * appended only for supplied values. A caller-given sort property is spliced into the order by,
 * with id as the fallback.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TPayCondition;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 基础数据 Dao
 */
public class MasterDao extends BaseDao {

	/**
	 * 某一类型的基础数据名称，按录入顺序
	 */
	@SuppressWarnings("unchecked")
	public List<String> findDataByType(int type) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select t.name from TMasterData t where t.type = :type order by t.id");
		map.put("type", type);
		return queryList(sb, map, -1, -1);
	}

	/**
	 * 付款条件：按名称、id（非空者）查询，orderBy为空时按id排序
	 */
	@SuppressWarnings("unchecked")
	public List<TPayCondition> findPayConditionList(TPayCondition payCondition, String orderBy) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// 1<>2 is always true, so each optional filter can begin with "and" whatever came before
		// it; a null payCondition adds no filter and lists every row.
		sb.append("from TPayCondition t where 1<>2");
		if (payCondition != null && !StringUtil.isEmpty(payCondition.getPayName())) {
			sb.append(" and t.payName = :payName");
			map.put("payName", payCondition.getPayName());
		}
		if (payCondition != null && payCondition.getId() != null) {
			sb.append(" and t.id = :id");
			map.put("id", payCondition.getId());
		}
		sb.append(" order by t.").append(StringUtil.isEmpty(orderBy) ? "id" : orderBy);
		return queryList(sb, map, -1, -1);
	}

	/**
	 * 某实体的名称(name)列表：ledger 非空时只取该账套的，orderBy 为空时按 id 排序
	 */
	@SuppressWarnings("rawtypes")
	public List findListByLedger(String ledger, String entityName, String orderBy) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// entityName is spliced into the from clause as text. It must name a mapped entity with
		// name and id properties, plus ledger when a ledger is given.
		sb.append("select t.name from ").append(entityName).append(" t where 1<>2");
		if (!StringUtil.isEmpty(ledger)) {
			sb.append(" and t.ledger = :ledger");
			map.put("ledger", ledger);
		}
		sb.append(" order by t.").append(StringUtil.isEmpty(orderBy) ? "id" : orderBy);
		return queryList(sb, map, -1, -1);
	}
}
