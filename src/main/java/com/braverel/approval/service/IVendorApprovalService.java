/*
 * Declares a lookup of a vendor record-creation request by its id.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.TVendorApprovalInfo;

/**
 * 供应商建档 Service
 */
public interface IVendorApprovalService {

	public TVendorApprovalInfo findSingleInfoById(Integer id) throws Exception;
}
