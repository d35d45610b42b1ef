/*
 * Declares a lookup of an administrative stationery request by its id.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.StationeryApproval;

/**
 * 行政文具申请 Service
 */
public interface IStationeryApprovalService {

	public StationeryApproval findById(Integer id) throws Exception;
}
