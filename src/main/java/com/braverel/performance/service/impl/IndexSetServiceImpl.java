/*
 * Manages check index sets through IndexSetDao. Add stamps the creator, create time and the
 * not-deleted flag. Update and delete first load the stored row through findOld, which also stamps
 * updateTime, then change the row and save it. Deletion is soft and sets isDelete to BYTE_YES.
 * findPages and findIndexSet leave filtering to the DAO.
 */
package com.braverel.performance.service.impl;

import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.performance.dao.IndexSetDao;
import com.braverel.performance.po.IndexSet;
import com.braverel.performance.service.IIndexSetService;
import com.braverel.util.WebSiteDictionary;

import java.util.Date;
import java.util.List;

/**
 * 考核指标集ServiceImpl
 */
public class IndexSetServiceImpl implements IIndexSetService {

	private IndexSetDao indexSetDao;

	@Override
	public Pages findPages(IndexSet indexSet, int pageNo, int pageSize) throws Exception {
		Pages pages = new Pages();
		// The count runs first. The list query runs only for a positive count, so an empty result
		// leaves the list unset.
		Long count = indexSetDao.findCount(indexSet);
		if (count > 0) {
			pages.setList(indexSetDao.findList(indexSet, pageNo, pageSize));
		}
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	@Override
	public void addIndexSet(TUser user, IndexSet indexSet) throws Exception {
		// user must be non-null. The creator name comes from this user, not from the form.
		indexSet.setCreateUserName(user.getName());
		indexSet.setCreateTime(new Date());
		indexSet.setIsDelete(WebSiteDictionary.BYTE_NO);
		indexSetDao.save(indexSet);
	}

	/**
	 * 修改：只改页面提交了的字段
	 */
	@Override
	public void updateIndexSet(TUser user, IndexSet indexSet) throws Exception {
		// findOld throws for a null set, a null id or an unknown id.
		IndexSet old = findOld(indexSet);
		// A null field means "not submitted", so these fields cannot be cleared to null here. The
		// department fields are never copied.
		if (indexSet.getIndexName() != null) old.setIndexName(indexSet.getIndexName());
		if (indexSet.getCheckWay() != null) old.setCheckWay(indexSet.getCheckWay());
		if (indexSet.getContent() != null) old.setContent(indexSet.getContent());
		if (indexSet.getRole() != null) old.setRole(indexSet.getRole());
		if (indexSet.getUserName() != null) old.setUserName(indexSet.getUserName());
		indexSetDao.saveOrUpdate(old);
	}

	@Override
	public void deleteIndexSet(TUser user, IndexSet indexSet) throws Exception {
		// Only the flag and updateTime change, and the row stays in the table.
		IndexSet old = findOld(indexSet);
		old.setIsDelete(WebSiteDictionary.BYTE_YES);
		indexSetDao.saveOrUpdate(old);
	}

	@Override
	public List<IndexSet> findIndexSet(IndexSet indexSet) throws Exception {
		return indexSetDao.findIndexSet(indexSet);
	}

	/*要修改的指标集，修改时间为现在*/
	private IndexSet findOld(IndexSet indexSet) throws Exception {
		// A null set or a null id counts as not found, with no DAO lookup.
		IndexSet old = indexSet == null || indexSet.getId() == null ? null : (IndexSet) indexSetDao.get(IndexSet.class, indexSet.getId());
		if (old == null) {
			throw new IllegalSqlParameterException("指标集不存在");
		}
		// updateTime is stamped here, so both update and delete record a time, even when update
		// copies nothing.
		old.setUpdateTime(new Date());
		return old;
	}

	public void setIndexSetDao(IndexSetDao indexSetDao) {
		this.indexSetDao = indexSetDao;
	}
}
