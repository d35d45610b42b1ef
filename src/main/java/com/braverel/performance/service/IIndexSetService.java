/*
 * Declares paging, creation, partial update, soft deletion and matching lookup of check index
 * sets.
 */
package com.braverel.performance.service;

import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.performance.po.IndexSet;

import java.util.List;

/**
 * 考核指标集 Service
 */
public interface IIndexSetService {

	/**
	 * The returned Pages keeps its list unset when no row matches.
	 */
	public Pages findPages(IndexSet indexSet, int pageNo, int pageSize) throws Exception;

	public void addIndexSet(TUser user, IndexSet indexSet) throws Exception;

	public void updateIndexSet(TUser user, IndexSet indexSet) throws Exception;

	public void deleteIndexSet(TUser user, IndexSet indexSet) throws Exception;

	/*部门、角色下适用于该员工的指标集*/
	public List<IndexSet> findIndexSet(IndexSet indexSet) throws Exception;
}
