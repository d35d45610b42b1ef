/*
 * Keeps airplane ticket cost registrations. New ones are saved stamped with the creator, updates
 * keep the stored creator fields, deletes only set a flag, and lists are paged. Updates and
 * deletes first reload the stored record by id and throw if it is missing.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.CostAirPlaneDao;
import com.braverel.approval.po.TCostAirPlane;
import com.braverel.approval.service.ICostAirPlaneService;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.util.WebSiteDictionary;

import java.util.Date;

/**
 * 飞机票费用登记
 */
public class CostAirPlaneServiceImpl implements ICostAirPlaneService {

	private CostAirPlaneDao costAirPlaneDao;

	@Override
	public TCostAirPlane findAirPlane(TCostAirPlane costAirPlane) {
		// A null argument or a missing id yields null rather than an error.
		if (costAirPlane == null || costAirPlane.getId() == null) {
			return null;
		}
		return costAirPlaneDao.findCostAirPlane(costAirPlane.getId());
	}

	@Override
	public void saveCostAirPlane(TCostAirPlane costAirPlane, TUser user) throws Exception {
		if (user == null) {
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}
		// The creator id, name and time all come from the logged-in user and the clock, never from
		// the submitted form.
		costAirPlane.setCreateUserId(user.getId());
		costAirPlane.setCreateUserName(user.getName());
		costAirPlane.setCreateTime(new Date());
		// New entries start as not deleted, and deleteAirPlane later flips this flag instead of
		// removing the row.
		costAirPlane.setIsDelete(WebSiteDictionary.BYTE_NO);
		costAirPlaneDao.save(costAirPlane);
	}

	/**
	 * 修改：登记人保持不变
	 */
	@Override
	public void updateCostCar(TCostAirPlane costAirPlane, TUser user) throws Exception {
		TCostAirPlane old = costAirPlaneDao.findCostAirPlane(costAirPlane.getId());
		if (old == null) {
			throw new IllegalSqlParameterException("登记不存在");
		}
		// Creator, create time and delete flag are copied from the stored row, so merge cannot
		// change them. All other fields come from the caller's object, and user is not used.
		costAirPlane.setCreateUserId(old.getCreateUserId());
		costAirPlane.setCreateUserName(old.getCreateUserName());
		costAirPlane.setCreateTime(old.getCreateTime());
		costAirPlane.setIsDelete(old.getIsDelete());
		costAirPlaneDao.merge(costAirPlane);
	}

	/**
	 * 删除(标记删除)
	 */
	@Override
	public void deleteAirPlane(TCostAirPlane costAirPlane) throws Exception {
		TCostAirPlane old = costAirPlaneDao.findCostAirPlane(costAirPlane.getId());
		if (old == null) {
			throw new IllegalSqlParameterException("登记不存在");
		}
		// This is a soft delete: the row stays and only the flag changes.
		old.setIsDelete(WebSiteDictionary.BYTE_YES);
		costAirPlaneDao.saveOrUpdate(old);
	}

	@Override
	public Pages findList(TCostAirPlane costAirPlane, TUser user, int pageNo, int pageSize) throws Exception {
		Pages pages = new Pages();
		Long count = costAirPlaneDao.findCount(costAirPlane, user);
		// The list query runs only when the count is positive, and otherwise the list is not set.
		if (count > 0) {
			pages.setList(costAirPlaneDao.findList(costAirPlane, user, pageNo, pageSize));
		}
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	public void setCostAirPlaneDao(CostAirPlaneDao costAirPlaneDao) {
		this.costAirPlaneDao = costAirPlaneDao;
	}
}
