/*
 * Records an employee IT information change, starts its approval flow and mails the first
 * approvers. The caller supplies the approval node. saveApproval stores the change, points the
 * node at the new id, saves the approval processes found for it, and mails every process marked as
 * current. findPages picks a pending, super-manager or own-records query from the status and the
 * user. Other reads load a change by id or the system entries for a change type.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.EmployeeInfoChangeDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.EmployeeInfoChange;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.SystemInfoChange;
import com.braverel.approval.service.IEmployeeInfoChangeService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployeeInfoChangeServiceImpl implements IEmployeeInfoChangeService{

	private IFlowApprovalProcessService flowApprovalProcessService;
	private IFlowApprovalService flowApprovalService;
	private EmployeeInfoChangeDao employeeInfoChangeDao;
	private MailUtils mailUtil;

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public void setFlowApprovalProcessService(
			IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}

	public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
		this.flowApprovalService = flowApprovalService;
	}
	public void setEmployeeInfoChangeDao(EmployeeInfoChangeDao employeeInfoChangeDao) {
		this.employeeInfoChangeDao = employeeInfoChangeDao;
	}
	
	/**
	 * Returns the id of the stored change. The caller must pass a non-null node; only its parent
	 * id is filled in here.
	 */
	@Override
	public Integer saveApproval(EmployeeInfoChange empInfoChange,ApprovalNode an)
			throws Exception {
		/*设置基础信息*/
		empInfoChange.setAddTime(new Date());
		/*信息变更保存*/
		employeeInfoChangeDao.save(empInfoChange);
		// The node can be linked only after save has given the change its id.
		an.setParentId(empInfoChange.getId());
		/*保存审批流程*/
		List<FlowApprovalProcess> fapList = flowApprovalService.findFap(an);
		flowApprovalProcessService.save(fapList);
		/*向初始审批人发送邮件*/
		List<String> mails = new ArrayList<String>();
		// Only processes whose current flag equals BYTE_YES add their approver's address. For
		// example, if three processes are found and one is current, that one approver gets the
		// mail.
		for(FlowApprovalProcess fap : fapList){
			if(FlowApprovalConstants.BYTE_YES.equals(fap.getIsCurrent())){
				mails.add(fap.getApprovalUser().getUserMail());
			}
		}
		Map<Object,Object> map = new HashMap<>();
		map.put("empInfoChange", empInfoChange);
		map.put("msg",empInfoChange.getName()+"的IT信息变更需要您处理，访问以下链接查看信息变更：");
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		cogoBuyMail.setToMails(mails.toArray(new String[]{}));
		cogoBuyMail.setTitle("[IT信息变更] - " + empInfoChange.getName()+"的IT信息变更需要您处理");
		cogoBuyMail.setTemplate("empInfoChange.ftl");
		cogoBuyMail.setModel(map);
		// A mail failure is printed and ignored, so the change and its flow stay saved.
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return empInfoChange.getId();
	}
	
	@Override
	public EmployeeInfoChange findById(int id) throws Exception{
		return (EmployeeInfoChange) employeeInfoChangeDao.findById(EmployeeInfoChange.class, id);
	}

	@Override
	public List<SystemInfoChange> findSystemInfoChange(String changeType)
			throws Exception {
		return employeeInfoChangeDao.findSystemInfoChange(changeType);
	}

	@Override
	public Pages findPages(EmployeeInfoChange employeeInfoChange,String approvalStatus,TUser user, int pageNo, int pageSize) throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0);
		// A null, empty or "P" status shows the changes waiting on this user.
		if(StringUtil.isEmpty(approvalStatus)|| approvalStatus.equals("P")){
			/*待处理*/
			count = employeeInfoChangeDao.findPendingCount(user);
			if(count>0){
				pages.setList(employeeInfoChangeDao.findPendingList(user,pageNo,pageSize));
			}
		}else{
			/*超级管理员查看所有数据*/
			if(user.isSuperManager()){
				/*管理员*/
				count = employeeInfoChangeDao.findSupCount(employeeInfoChange,user);
				if(count>0){
					pages.setList(employeeInfoChangeDao.findSupList(employeeInfoChange,user,pageNo,pageSize));
				}
			}else{
				/*普通员工*/
				count = employeeInfoChangeDao.findAllCount(employeeInfoChange,user);
				if(count>0){
					pages.setList(employeeInfoChangeDao.findAllList(employeeInfoChange,user,pageNo,pageSize));
				}
			}
		}
		// With a zero count no list is set; the page number and size are returned as given.
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

}
