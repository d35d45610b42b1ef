/*
 * Records employment approval requests and builds their approval flows. saveApproval stamps a
 * request with a generated number, creator name, time and delete flag, saves it, and writes the
 * new id back onto the interview named by its iid. It then builds the flow from a department node
 * made by buildAN plus a confirmation node for the chosen approver, stores the flow and mails its
 * default recipients. findPages chooses one of three DAO count/list pairs from the approval status
 * and the user's role. Collaborators arrive through setters; userService can also be injected by
 * @Autowired.
 */
package com.braverel.hrEmp.service.impl;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowProcess;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TSerialType;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.hrEmp.dao.EmployeeApprovalDao;
import com.braverel.hrEmp.po.EmployeeApproval;
import com.braverel.hrEmp.po.Interview;
import com.braverel.hrEmp.service.IEmployeeApprovalService;
import com.braverel.service.ISerialService;
import com.braverel.service.IUserService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;
import com.braverel.weixin.service.IWeixinApprovalService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Service for employment approvals. It saves a request, links it to its interview, builds and
 * stores the approval flow, and mails the first approvers.
 */
public class EmployeeApprovalServiceImpl implements IEmployeeApprovalService {
	
	private EmployeeApprovalDao employeeApprovalDao;
	
	private ISerialService serialService;
	
	private IFlowApprovalProcessService flowApprovalProcessService;
	private IFlowApprovalService flowApprovalService;
	private MailUtils mailUtil;
	private IWeixinApprovalService weixinApprovalService;
	@Autowired
	private IUserService userService;
	
	/**
	 * Returns null when dept or user is null, so callers get no node rather than an exception.
	 * Only a level of exactly 1 sets condition5 to "Y"; a null or other level leaves it unset.
	 * parentId ties the node to its approval record, and saveApproval passes the id that saving
	 * gave it.
	 */
	@Override
	public ApprovalNode buildAN(String dept,Integer level, TUser user,Integer parentId) throws Exception{
		if(dept==null||user==null){
			return null;
		}
		ApprovalNode an = new ApprovalNode();
		if(level!=null&&level==1){
			an.setCondition5("Y");
		}
		an.setDept(dept);
		an.setCreateUser(user);
		an.setType(FlowApprovalConstants.AppType.EMPLOYEE.getTypeCode());
		an.setParentName(FlowApprovalConstants.AppType.EMPLOYEE.getParentName());
		an.setParentId(parentId);
		return an;
	}

	@Override
	public String createCogobuyNo() throws Exception {
		// The number is "EMP" followed by the serial that serialService returns for the EMPLOYEE
		// serial type, called with "yyyyMM" and 3.
		StringBuffer so = new StringBuffer("EMP");
		so.append(serialService.saveAndfindSerial(TSerialType.EMPLOYEE.getType(),"yyyyMM", 3));
		return so.toString();
	}

	/**
	 * A null user throws before anything is generated or written.
	 */
	@Override
	public EmployeeApproval saveApproval(EmployeeApproval employeeApproval, TUser user) throws Exception {
		if(user==null){
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}
		employeeApproval.setCogobuyNo(createCogobuyNo());
		employeeApproval.setCreateTime(new Date());
		employeeApproval.setCreateUserName(user.getName());
		employeeApproval.setIsDelete(WebSiteDictionary.BYTE_NO);
		// The department check comes after createCogobuyNo, so a missing deptId throws only after
		// the serial service has already been called.
		if(employeeApproval.getDeptId()==null){
			throw new IllegalSqlParameterException("部门数据为空！！！");
		}
		// The interview is looked up by the request's iid before the save, and is updated after
		// it.
		Interview interview = (Interview)employeeApprovalDao.findById(Interview.class, employeeApproval.getIid());
		employeeApprovalDao.saveOrUpdate(employeeApproval);
		// This step must follow saveOrUpdate: the interview stores the new approval's id, which
		// only exists after the save.
		interview.setEmploymentId(employeeApproval.getId());
		employeeApprovalDao.update(interview);
		// The chosen approval user becomes an extra confirmation node passed to findFap. If no
		// user is found, createApprovalNode throws after the approval and the interview link have
		// already been written.
		TUser nodeUser=userService.findById(employeeApproval.getApprovalUserId());
		ApprovalNode node=createApprovalNode(nodeUser);
		// Built after the save because parentId is the new approval's id; deptId is passed as its
		// string form.
		List<FlowApprovalProcess> fapList = flowApprovalService.findFap(buildAN(employeeApproval.getDeptId().toString(),
				employeeApproval.getLevel(),user,employeeApproval.getId()),node);
		// The flow process is taken from fapList before it is saved, and its default mails become
		// the recipients below.
		FlowProcess flowProcess = flowApprovalProcessService.getFlowProcess(fapList);
		flowApprovalProcessService.save(fapList);
		// sendMail catches and prints its own errors, so a mail failure does not propagate out of
		// saveApproval.
		sendMail(flowProcess.getDefaultMails(),employeeApproval,user);
		return employeeApproval;
	}

	@Override
	public void sendMail(List<String> mails,EmployeeApproval employeeApproval, TUser user) {
		// Returns without sending when there are no recipients or no approval, so an empty default
		// mail list sends nothing.
		if(mails==null||mails.isEmpty()||employeeApproval==null){
			return;
		}
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("employeeApproval", employeeApproval);
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		map.put("msg",employeeApproval.getCreateUserName()+"提交的录用申请流程需要您处理，访问以下链接查看该申请：");
		cogoBuyMail.setToMails(mails.toArray(new String[]{}));
		cogoBuyMail.setTitle("[录用申请] - "+employeeApproval.getCreateUserName()+"提交的录用申请流程需要您处理 ");
		cogoBuyMail.setTemplate("employeeApproval.ftl");
		cogoBuyMail.setModel(map);
		// Replies go to the submitting user only when that user has a mail address; otherwise no
		// reply-to is set.
		if(user!=null&&!StringUtil.isEmpty(user.getUserMail())){
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public EmployeeApproval findById(Integer id) throws Exception {
		return employeeApprovalDao.findById(id);
	}
	
	@Override
	public Pages findPages(EmployeeApproval positionApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0);
		// An empty status or "P" lists the items pending for this user. Any other status shows
		// everything matching the filter to super managers and EMPLOYEE module administrators, and
		// a user-scoped list to everyone else. In each branch the list query runs only when the
		// count is above zero, so a zero count leaves the list unset.
		if(StringUtil.isEmpty(approvalStatus)||approvalStatus.equals("P")){
			count = employeeApprovalDao.findPendingCount(user);
			if(count>0){
				pages.setList(employeeApprovalDao.findPendingList(user,pageNo,pageSize));
			}
		}else if(user.isSuperManager()||user.isModuleAdministrator(FlowApprovalConstants.AppType.EMPLOYEE.getTypeCode())){
			count = employeeApprovalDao.findSupCount(positionApproval);
			if(count>0){
				pages.setList(employeeApprovalDao.findSupList(positionApproval,pageNo,pageSize));
			}
		}else{
			count = employeeApprovalDao.findAllCount(positionApproval,user);
			if(count>0){
				pages.setList(employeeApprovalDao.findAllList(positionApproval,user,pageNo,pageSize));
			}
		}
		// The Long count is narrowed to int for Pages; pageNo and pageSize are stored as given,
		// without checks.
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	public void setSerialService(ISerialService serialService) {
		this.serialService = serialService;
	}
	
	public void setEmployeeApprovalDao(EmployeeApprovalDao employeeApprovalDao) {
		this.employeeApprovalDao = employeeApprovalDao;
	}

	public void setFlowApprovalProcessService(
			IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}

	public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
		this.flowApprovalService = flowApprovalService;
	}
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}
	
	public void setWeixinApprovalService(
			IWeixinApprovalService weixinApprovalService) {
		this.weixinApprovalService = weixinApprovalService;
	}
	
	public void setUserService(IUserService userService) {
		this.userService = userService;
	}
	
	/**
	 * 创建招聘申请人确认阶段
	 */
	private ApprovalNode createApprovalNode(TUser nodeUser) throws Exception{
		// A null user throws, so the flow cannot be built without a confirming user.
		if(nodeUser==null){
			throw new IllegalArgumentException("无创建人...");
		}
		// The node is typed "EMPLOYEE" and shown under the user's nick name, while the full user
		// object is attached as well.
		ApprovalNode approvalNode =new ApprovalNode();
		approvalNode.setType("EMPLOYEE");
		approvalNode.setNodeUser(nodeUser.getNickName());
		approvalNode.setNodeSort(0.1);
		approvalNode.setNodeName("招聘申请人确认");
		approvalNode.setNodeCode("appro_check");
		approvalNode.setUser(nodeUser); 
		return approvalNode;
	}
}
