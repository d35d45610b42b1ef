/*
 * Manages position (hiring) approval requests. It saves a request together with its approval-flow
 * process and attachments, and pages requests according to approval status and the user's role. It
 * also e-mails approvers and copies a stored request into a new Recruit record. All collaborators
 * are injected through setters. In saveApproval, the request is saved before the approval node and
 * attachments are built, because both take their parent id from the saved request.
 */
package com.braverel.hrEmp.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TSerialType;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.hrEmp.dao.PositionApprovalDao;
import com.braverel.hrEmp.po.HrDept;
import com.braverel.hrEmp.po.PositionApproval;
import com.braverel.hrEmp.po.Recruit;
import com.braverel.hrEmp.service.IPositionApprovalService;
import com.braverel.payment.po.Attachment;
import com.braverel.service.ISerialService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;
import com.braverel.weixin.service.IWeixinApprovalService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PositionApprovalServiceImpl implements IPositionApprovalService {
	
	private PositionApprovalDao positionApprovalDao;
	
	private ISerialService serialService;
	
	private IFlowApprovalProcessService flowApprovalProcessService;
	private IFlowApprovalService flowApprovalService;
	private AttachmentDao attachmentDao;
	private MailUtils mailUtil;
	private IWeixinApprovalService weixinApprovalService;
	
	
	/**
	 * Returns null when dept, type or user is null. Otherwise the node's type and parent name
	 * always come from the POSITION constant; the type argument is only checked for null. Level 1
	 * sets condition5 to "Y", and any other or null level leaves it unset.
	 */
	@Override
	public ApprovalNode buildAN(String dept,String type, Integer level, TUser user,Integer parentId) throws Exception{
		if(dept==null||type==null||user==null){
			return null;
		}
		ApprovalNode an = new ApprovalNode();
		an.setDept(dept);
		if(level!=null&&level==1){
			an.setCondition5("Y");
		}
		an.setCreateUser(user);
		an.setType(FlowApprovalConstants.AppType.POSITION.getTypeCode());
		an.setParentName(FlowApprovalConstants.AppType.POSITION.getParentName());
		an.setParentId(parentId);
		return an;
	}

	@Override
	public String createCogobuyNo() throws Exception {
		StringBuffer so = new StringBuffer("HR");
		so.append(serialService.saveAndfindSerial(TSerialType.IT_EQUIPMENT.getType(),"yyyyMM", 3));
		return so.toString();
	}

	@Override
	public PositionApproval saveApproval(PositionApproval positionApproval, TUser user, List<Attachment> attachments) throws Exception {
		if(user==null){
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}
		positionApproval.setCreateUserName(user.getName());
		positionApproval.setCreateUserId(user.getId());
		positionApproval.setCreateTime(new Date());
		positionApproval.setIsDelete(WebSiteDictionary.BYTE_NO);
		positionApprovalDao.saveOrUpdate(positionApproval);
		// deptId must be non-null, since toString is called on it. The id passed as parentId is
		// the one the request has after saveOrUpdate. findFap turns the node into the process that
		// is then saved.
		flowApprovalProcessService.save(flowApprovalService.findFap(buildAN(positionApproval.getDeptId().toString(),
				positionApproval.getType(),positionApproval.getLevel(),user,positionApproval.getId())));
		// Attachments are linked to the request through the POSITION parent name and the saved
		// request's id.
		attachmentDao.addAll(attachments, user,
				FlowApprovalConstants.AppType.POSITION.getParentName(), positionApproval.getId());
		return positionApproval;
	}

	@Override
	public void sendMail(List<String> mails,PositionApproval positionApproval, TUser user) {
		if(mails==null||mails.isEmpty()||positionApproval==null){
			return;
		}
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("positionApproval", positionApproval);
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		map.put("msg",positionApproval.getCreateUserName()+"提交的人员招聘申请流程需要您处理，访问以下链接查看该申请：");
		cogoBuyMail.setToMails(mails.toArray(new String[]{}));
		cogoBuyMail.setTitle("[人员招聘申请] - "+positionApproval.getCreateUserName()+"提交的人员招聘申请流程需要您处理 ");
		cogoBuyMail.setTemplate("positionApproval.ftl");
		cogoBuyMail.setModel(map);
		// Replies go to the acting user's address only when that user has a non-empty mail.
		if(user!=null&&!StringUtil.isEmpty(user.getUserMail())){
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		// Send failures are printed and swallowed, so callers never see an exception from mailing.
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public PositionApproval findById(Integer id) throws Exception {
		return positionApprovalDao.findById(id);
	}
	
	@Override
	public Pages findPages(PositionApproval positionApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0);
		if(StringUtil.isEmpty(approvalStatus)||approvalStatus.equals("P")){
			count = positionApprovalDao.findPendingCount(user);
			if(count>0){
				pages.setList(positionApprovalDao.findPendingList(user,pageNo,pageSize));
			}
		}else if(user.isSuperManager()||user.isModuleAdministrator(FlowApprovalConstants.AppType.POSITION.getTypeCode())){
			count = positionApprovalDao.findSupCount(positionApproval);
			if(count>0){
				pages.setList(positionApprovalDao.findSupList(positionApproval,pageNo,pageSize));
			}
		}else{
			count = positionApprovalDao.findAllCount(positionApproval,user);
			if(count>0){
				pages.setList(positionApprovalDao.findAllList(positionApproval,user,pageNo,pageSize));
			}
		}
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	public void setSerialService(ISerialService serialService) {
		this.serialService = serialService;
	}
	
	public void setPositionApprovalDao(PositionApprovalDao positionApprovalDao) {
		this.positionApprovalDao = positionApprovalDao;
	}

	public void setFlowApprovalProcessService(
			IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}

	public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
		this.flowApprovalService = flowApprovalService;
	}
	
	public void setAttachmentDao(AttachmentDao attachmentDao) {
		this.attachmentDao = attachmentDao;
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public void setWeixinApprovalService(
			IWeixinApprovalService weixinApprovalService) {
		this.weixinApprovalService = weixinApprovalService;
	}

	@Override
	public void updatePosition(PositionApproval positionApproval)
			throws Exception {
	}

	@Override
	public void createRecruit(Integer positionId) throws Exception {
		PositionApproval position= findById(positionId);
		if(null==position){
			throw new IllegalSqlParameterException("后台数据异常");
		}
		Recruit recruit=new Recruit();
		recruit.setCogobuyNo(position.getCogobuyNo());
		recruit.setApprovalTime(position.getCreateTime());
		recruit.setApprovalUserName(position.getCreateUserName());
		recruit.setApprovalUserId(position.getCreateUserId());
		recruit.setCreateTime(new Date());
		recruit.setDeptId(position.getDeptId());
		recruit.setDeptName(position.getDept());
		recruit.setNature(position.getNature());
		recruit.setNeedTime(position.getNeedTime());
		recruit.setPositionId(position.getId());
		recruit.setQuantity(position.getQuantity());
		recruit.setType(position.getType());
		recruit.setWorkPalce(position.getWorkPlace());
		recruit.setPositionName(position.getPositionName());
		recruit.setLevel(position.getLevel());
		positionApprovalDao.save(recruit);
	}
	/**
	 * 返回人事部人员信息
	 */
	@Override
	public List<HrDept> findHrDept() throws Exception {
		return positionApprovalDao.findHrDept();
	}
}
