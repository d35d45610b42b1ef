/*
 * Declares lookup of an approval access record by uuid, marking that record as used, and listing a
 * user's pending approvals as grouped view objects.
 */
package com.braverel.weixin.service;

import com.braverel.weixin.model.bo.WeixinApproInfo;
import com.braverel.weixin.model.po.PendingApprovalVO;

import java.util.List;

public interface IWeixinApproInfoService {

	WeixinApproInfo findWeixinAccessByuuid(String uuid) throws Exception;

	void setAccessUsed(String uuid) throws Exception;

	List<PendingApprovalVO> findPendingApproval(Integer usrId) throws Exception;

}
