/*
 * Saves a backup copy of an expense application together with its detail lists, and answers the
 * client with plain text. The category of the posted application decides whether the daily or the
 * travel lists go to the service.
 */
package com.braverel.approval.action;

import com.braverel.approval.po.CostApprovalCopy;
import com.braverel.approval.po.CostDailyDetailCopy;
import com.braverel.approval.po.CostDailyTrafficCopy;
import com.braverel.approval.po.CostTravelCollectCopy;
import com.braverel.approval.po.CostTravelDetailCopy;
import com.braverel.approval.service.ICostApprovalService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 报销申请表数据备份ACTION
 */
public class CostBackupAction extends ApprovalBaseAction{

	private static final long serialVersionUID = 1L;
	//审批表
	private CostApprovalCopy costApproval;
	//日常流水
	private List<CostDailyDetailCopy> dailyDetailList;
	//交通流水
	private List<CostDailyTrafficCopy> dailyTrafficList;
	//出差汇总
	private List<CostTravelCollectCopy> travelCollectList;
	//出差流水
	private List<CostTravelDetailCopy> travelDetailList;
	@Autowired
	private ICostApprovalService costApprovalService;
	
	//保存申请表
	public void create()throws Exception{
		try{
			Integer id=null;
			// "daily" saves the daily detail and traffic lists; "travel" saves the travel detail
			// and collect lists.
			if("daily".equals(costApproval.getCategory())){
				id=costApprovalService.saveCostApprovalDailyCopy(costApproval,dailyDetailList,dailyTrafficList);
			}else if("travel".equals(costApproval.getCategory())){
				id=costApprovalService.saveCostApprovalTravelCopy(costApproval, travelDetailList, travelCollectList);
			}
			if(id!=null){
				// The reply carries the new id; for example, id 42 gives "success_42".
				response.getWriter().print("success_"+id);
				return;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Reached on an unknown category, a null id, or any caught exception.
		response.getWriter().print("error");
	}
	
	public CostApprovalCopy getCostApproval() {
		return costApproval;
	}

	public void setCostApproval(CostApprovalCopy costApproval) {
		this.costApproval = costApproval;
	}
	
	public List<CostDailyDetailCopy> getDailyDetailList() {
		return dailyDetailList;
	}

	public void setDailyDetailList(List<CostDailyDetailCopy> dailyDetailList) {
		this.dailyDetailList = dailyDetailList;
	}

	public List<CostDailyTrafficCopy> getDailyTrafficList() {
		return dailyTrafficList;
	}

	public void setDailyTrafficList(List<CostDailyTrafficCopy> dailyTrafficList) {
		this.dailyTrafficList = dailyTrafficList;
	}

	public List<CostTravelCollectCopy> getTravelCollectList() {
		return travelCollectList;
	}

	public void setTravelCollectList(List<CostTravelCollectCopy> travelCollectList) {
		this.travelCollectList = travelCollectList;
	}

	public List<CostTravelDetailCopy> getTravelDetailList() {
		return travelDetailList;
	}

	public void setTravelDetailList(List<CostTravelDetailCopy> travelDetailList) {
		this.travelDetailList = travelDetailList;
	}
	
	
}
