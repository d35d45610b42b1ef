/*
 * Air ticket expense records for a user are saved, updated, deleted and paged, with findAirPlane
 * taking a TCostAirPlane as its query and returning a single record, not a list.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.TCostAirPlane;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;

/**
 * 飞机票费用登记
 */
public interface ICostAirPlaneService {

	public TCostAirPlane findAirPlane(TCostAirPlane costAirPlane);

	public void saveCostAirPlane(TCostAirPlane costAirPlane, TUser user) throws Exception;

	public void updateCostCar(TCostAirPlane costAirPlane, TUser user) throws Exception;

	public void deleteAirPlane(TCostAirPlane costAirPlane) throws Exception;

	public Pages findList(TCostAirPlane costAirPlane, TUser user, int pageNo, int pageSize) throws Exception;
}
