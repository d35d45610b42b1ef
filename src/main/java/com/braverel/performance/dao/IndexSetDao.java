/*
 * HQL queries over IndexSet rows whose isDelete equals WebSiteDictionary.BYTE_NO. findCount and
 * findList build the same where clause through converQuerySQL, so the count matches the paged
 * list; findIndexSet matches first department and role exactly and then applies optional levels.
 */
package com.braverel.performance.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.performance.po.IndexSet;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.HashMap;
import java.util.List;

/**
 * 考核指标集 Dao：未删除的指标集
 */
@SuppressWarnings("unchecked")
public class IndexSetDao extends BaseDao {

	public Long findCount(IndexSet indexSet) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select count(t.id) from IndexSet t where t.isDelete =:isDelete");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, indexSet, map);
		return queryCount(sb, map);
	}

	public List<IndexSet> findList(IndexSet indexSet, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t from IndexSet t where t.isDelete =:isDelete");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, indexSet, map);
		sb.append(" order by t.id desc");
		return queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * A null filter adds nothing, and empty fields are skipped. The name is trimmed, passed
	 * through replaceString and wrapped in % for a contains match, with '@' declared as the LIKE
	 * escape character.
	 */
	private void converQuerySQL(StringBuffer sb, IndexSet indexSet, HashMap<String, Object> map) {
		if (indexSet == null) {
			return;
		}
		if (!StringUtil.isEmpty(indexSet.getIndexName())) {
			sb.append(" and t.indexName like :indexName escape '@'");
			map.put("indexName", "%" + replaceString(indexSet.getIndexName().trim()) + "%");
		}
		if (!StringUtil.isEmpty(indexSet.getFirstDep())) {
			sb.append(" and t.firstDep =:firstDep");
			map.put("firstDep", indexSet.getFirstDep());
		}
		if (!StringUtil.isEmpty(indexSet.getRole())) {
			sb.append(" and t.role =:role");
			map.put("role", indexSet.getRole());
		}
	}

	/**
	 * 一级部门和角色下的指标集；指标集的二、三级部门和员工为空时不限，查询给出时须相符
	 */
	public List<IndexSet> findIndexSet(IndexSet indexSet) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select t from IndexSet t where t.isDelete =:isDelete and t.firstDep =:firstDep and t.role =:role");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("firstDep", indexSet.getFirstDep());
		map.put("role", indexSet.getRole());
		// For each optional value given in the query, a stored value passes if it is null, empty
		// or equal; e.g. secondDep 'X' matches rows with secondDep null, '' or 'X', while an empty
		// query value adds no condition.
		String[][] optional = { { "secondDep", indexSet.getSecondDep() }, { "thirdDep", indexSet.getThirdDep() }, { "userName", indexSet.getUserName() } };
		for (String[] o : optional) {
			if (!StringUtil.isEmpty(o[1])) {
				// Only the fixed property names are concatenated, and values are bound as
				// parameters; the parentheses keep the three alternatives from breaking the
				// and-chain.
				sb.append(" and (t.").append(o[0]).append(" is null or t.").append(o[0]).append(" = '' or t.").append(o[0]).append(" =:").append(o[0]).append(")");
				map.put(o[0], o[1]);
			}
		}
		sb.append(" order by t.id");
		return queryList(sb, map, -1, -1);
	}
}
