/*
 * Serves approval access records by uuid and a user's pending approvals grouped for display.
 * Looking up a uuid and marking it used both go to one DAO. Pending items come from the approval
 * DAO and are sorted into category view objects by the text of their type. Both DAOs are set
 * through setters and must be set before use.
 */
package com.braverel.weixin.service.impl;

import com.braverel.weixin.dao.WeixinApproInfoDao;
import com.braverel.weixin.dao.WeixinApprovalDao;
import com.braverel.weixin.model.bo.WeixinApproInfo;
import com.braverel.weixin.model.po.PendingApproval;
import com.braverel.weixin.model.po.PendingApprovalVO;
import com.braverel.weixin.service.IWeixinApproInfoService;

import java.util.ArrayList;
import java.util.List;

public class WeixinApproInfoServiceImpl implements IWeixinApproInfoService {
	private WeixinApproInfoDao weixinApproInfoDao;
	private WeixinApprovalDao weixinApprovalDao;

	public void setWeixinApproInfoDao(WeixinApproInfoDao weixinApproInfoDao) {
		this.weixinApproInfoDao = weixinApproInfoDao;
	}

	@Override
	public WeixinApproInfo findWeixinAccessByuuid(String uuid) throws Exception {
		return weixinApproInfoDao.findWeixinAccessByuuid(uuid);
	}

	public void setWeixinApprovalDao(WeixinApprovalDao weixinApprovalDao) {
		this.weixinApprovalDao = weixinApprovalDao;
	}


	@Override
	public void setAccessUsed(String uuid) throws Exception {
		weixinApproInfoDao.setAccessUsed(uuid);
	}

	@Override
	public List<PendingApprovalVO> findPendingApproval(Integer usrId) throws Exception {
		List<PendingApproval> list = weixinApprovalDao.findPendingApproval(usrId);

		List<PendingApproval> bizlist = new ArrayList<PendingApproval>();
		List<PendingApproval> costlist = new ArrayList<PendingApproval>();
		List<PendingApproval> dayillist = new ArrayList<PendingApproval>();
		List<PendingApproval> otherlist = new ArrayList<PendingApproval>();

		List<PendingApprovalVO> listVO = new ArrayList<PendingApprovalVO>();
		PendingApprovalVO bizType = new PendingApprovalVO("业务类");
		PendingApprovalVO costType = new PendingApprovalVO("费用类");
		PendingApprovalVO dayilType = new PendingApprovalVO("日常类");
		PendingApprovalVO otherType=new PendingApprovalVO("其他类");
		// Each type is tested in order and the first matching substring wins, e.g. a type
		// containing both '业务' and '费用' goes to the business group. A type that matches none of
		// them goes to the other group, and every type must be non-null.
		for (PendingApproval pendingApproval : list) {
			if (pendingApproval.getType().contains("业务")) {
				bizlist.add(pendingApproval);
			} else if (pendingApproval.getType().contains("费用")) {
				costlist.add(pendingApproval);
			} else if (pendingApproval.getType().contains("日常")) {
				dayillist.add(pendingApproval);
			}else{
				otherlist.add(pendingApproval);
			}
		}
		bizType.setPendingApprovals(bizlist);
		costType.setPendingApprovals(costlist);
		dayilType.setPendingApprovals(dayillist);
		otherType.setPendingApprovals(otherlist);
		// The business, cost and daily groups are always returned, in that order, even when they
		// are empty.
		listVO.add(bizType);
		listVO.add(costType);
		listVO.add(dayilType);
		// 只有存在其他类待审批项时才返回该分组
		if(otherlist!=null&&!otherlist.isEmpty()){
			listVO.add(otherType);
		}
		return listVO;
	}


}
