/*
 * Saves an EDP Portal permission request and lists requests by who is viewing them. saveApproval
 * writes the main record, then its detail rows under the new id, then the approval flow built by
 * buildAN, a WeChat push, the attachments and an optional notification mail. findPages picks a
 * pending, administrator or own-records query from the status and the user's role. The remaining
 * lookups read the function catalogue through oaEDPFunctionDao. The collaborators are injected
 * through the setters below, except the WeChat push service, which is autowired.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.EDPPortalApprovalDao;
import com.braverel.approval.dao.OAEDPFunctionDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.EDPPortalApproval;
import com.braverel.approval.po.EDPPortalApprovalDetail;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.OAEDPFunction;
import com.braverel.approval.service.IEDPPortalApprovalService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TSerialType;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.ISerialService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;
import com.braverel.weixin.service.IWeixinApproPushService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Description
 *  EDP Portal权限申请ServiceImpl
 */
public class EDPPortalApprovalServiceImpl implements IEDPPortalApprovalService {

	/**
	 * Stores both the main request and its detail rows, and runs the pending, administrator and
	 * per-user paging queries.
	 */
	private EDPPortalApprovalDao edpPortalApprovalDao;
	private ISerialService serialService;
	private IFlowApprovalProcessService flowApprovalProcessService;
	private IFlowApprovalService flowApprovalService;
	private OAEDPFunctionDao oaEDPFunctionDao;
	private AttachmentDao attachmentDao;
	private MailUtils mailUtil;
	
	/**
	 * Filled by annotation injection, not by a setter like the other collaborators; saveApproval
	 * calls it on every save.
	 */
	@Autowired
	private IWeixinApproPushService weixinApproPushService;



	@Override
	public ApprovalNode buildAN(Integer parentId, TUser createUser) throws Exception{
		// Returns null when there is no user or the nickname is empty; saveApproval passes the
		// result straight on to findFap.
		if(createUser==null || StringUtil.isEmpty(createUser.getNickName())){
			return null;
		}
		/*构建审批节点*/
		ApprovalNode an = new ApprovalNode();
		an.setCreateUser(createUser);
		an.setParentId(parentId);
		an.setParentName(FlowApprovalConstants.AppType.EDPPORTAL.getParentName());
		an.setType(FlowApprovalConstants.AppType.EDPPORTAL.getTypeCode());
		an.setEmployee(createUser.getNickName());
		return an;
	}
	
	
	
	@Override
	public String createCogobuyNo() throws Exception {
		// The number is "IT" followed by the serial string from the EDP_PORTAL sequence, and the
		// "yyyyMM" pattern and 3 are passed through to the serial service.
		StringBuffer so = new StringBuffer("IT");
		so.append(serialService.saveAndfindSerial(TSerialType.EDP_PORTAL.getType(),"yyyyMM",3));
		return so.toString();
	}
	
	

	/**
	 * Steps run in order: main record, details, approval flow, WeChat push, attachments, then
	 * mail, each after the id exists. Returns the id of the saved request.
	 */
	@Override
	public Integer saveApproval(EDPPortalApproval edpPortalApproval, TUser user, List<String> mails,List<Attachment> attachments)
			throws Exception {
		// Rejects an absent user before anything is written, since the creator fields and the
		// approval node both need it.
		if(user==null){throw new IllegalSqlParameterException("用户状态异常，请重新登录");}
		/*基础信息设置*/
		edpPortalApproval.setCreateUserId(user.getId());
		edpPortalApproval.setCreateUserName(user.getName());
		edpPortalApproval.setCreateTime(new Date());
		// A new request starts with the update time equal to the creation time.
		edpPortalApproval.setUpdateTime(edpPortalApproval.getCreateTime());
		edpPortalApproval.setIsDelete(WebSiteDictionary.BYTE_NO);
		// Department id and name are left unset when the user has no department.
		if(user.getTDepartment()!=null){
			edpPortalApproval.setDeptId(user.getTDepartment().getId());
			edpPortalApproval.setDeptName(user.getTDepartment().getDepartmentName());
		}
		/*权限申请保存*/
		edpPortalApprovalDao.saveOrUpdate(edpPortalApproval);
		/*权限申请明细保存*/
		this.saveOrUpdateDetail(edpPortalApproval);
		/*保存审批流程*/
		flowApprovalProcessService.save(flowApprovalService.findFap(buildAN(edpPortalApproval.getId(), user)));
		// Sent only after the approval flow is saved, keyed by the EDP Portal parent name and the
		// request id.
		weixinApproPushService.pushWeixinApprovalMsg(FlowApprovalConstants.AppType.EDPPORTAL.getParentName(), edpPortalApproval.getId());
		/*附件保存*/
		attachmentDao.addAll(attachments, user, FlowApprovalConstants.AppType.EDPPORTAL.getParentName(), edpPortalApproval.getId());
		/*发送邮件*/
		if(mails!=null && !mails.isEmpty()){this.sendMail(mails, edpPortalApproval, user);}
		return edpPortalApproval.getId();
	}
	
	private void saveOrUpdateDetail(EDPPortalApproval edpPortalApproval) throws Exception{
		// Nothing is written when the request carries no detail list or an empty one.
		if(edpPortalApproval.getDetail()==null || edpPortalApproval.getDetail().isEmpty()){return;}
		List<EDPPortalApprovalDetail> details = new ArrayList<EDPPortalApprovalDetail>();
		for(EDPPortalApprovalDetail detail : edpPortalApproval.getDetail()){
			// Null entries are skipped. Each remaining row gets the parent id read after the main
			// save, so it links to the stored request.
			if(detail==null){continue;}
			detail.setMainId(edpPortalApproval.getId());
			details.add(detail);
		}
		// Returns without a DAO call when every entry was null.
		if(details==null || details.isEmpty()){return;}
		edpPortalApprovalDao.saveOrUpdateAll(details);
	}
	
	/*邮件发送*/
	private void sendMail(List<String> mails,EDPPortalApproval edpPortalApproval,TUser user){
		// The model passes the whole request and a prompt line naming the creator to the
		// edpPortalApproval.ftl template.
		Map<Object,Object> map = new HashMap<>();
		map.put("edpPortalApproval", edpPortalApproval);
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		map.put("msg", edpPortalApproval.getCreateUserName()+"提交的EDP Portal权限申请流程需要您处理，访问以下链接查看该申请：");
		cogoBuyMail.setToMails(mails.toArray(new String[]{}));
		cogoBuyMail.setTitle("[EDP Portal权限申请] - " + edpPortalApproval.getCreateUserName()+"提交的EDP Portal权限申请流程需要您处理 ");
		cogoBuyMail.setTemplate("edpPortalApproval.ftl");
		cogoBuyMail.setModel(map);
		// Replies go to the submitting user only when that user has a non-empty mail address.
		if(user!=null&&!StringUtil.isEmpty(user.getUserMail())){cogoBuyMail.setReplyTo(user.getUserMail());}
		// Any failure while sending is printed and dropped, so a mail problem never undoes or
		// fails the save.
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	public EDPPortalApproval findById(Integer id) throws Exception {
		return edpPortalApprovalDao.findById(id);
	}



	@Override
	public Pages findPages(EDPPortalApproval edpPortalApproval,
			String approvalStatus, TUser user, int pageNo, int pageSize)
			throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0);
		// A null, empty or "P" status shows the requests waiting on this user. In that branch the
		// search filter is not used.
		if(StringUtil.isEmpty(approvalStatus)|| approvalStatus.equals("P")){
			/*待处理*/
			count = edpPortalApprovalDao.findPendingCount(user);
			if(count>0){
				pages.setList(edpPortalApprovalDao.findPendingList(user,pageNo,pageSize));
			}
		}else{
			// Any other status lists all matching requests for a super manager or an EDP Portal
			// module administrator, and only the user's own matching records otherwise.
			if(user.isSuperManager() || user.isModuleAdministrator(FlowApprovalConstants.AppType.EDPPORTAL.getTypeCode())){
				/*管理员*/
				count = edpPortalApprovalDao.findSupCount(edpPortalApproval);
				if(count>0){
					pages.setList(edpPortalApprovalDao.findSupList(edpPortalApproval,pageNo,pageSize));
				}
			}else{
				/*普通员工*/
				count = edpPortalApprovalDao.findAllCount(edpPortalApproval,user);
				if(count>0){
					pages.setList(edpPortalApprovalDao.findAllList(edpPortalApproval,user,pageNo,pageSize));
				}
			}
		}
		// With a count of zero no list is set, so the page keeps whatever list Pages starts with.
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}



	@Override
	public List<String> findCHSParent() throws Exception {
		// Returns the distinct parent entries of the EDP function catalogue, used to drive the
		// second lookup below.
		return oaEDPFunctionDao.findAllCHSParent();
	}



	@Override
	public List<OAEDPFunction> findByCHSParent(OAEDPFunction oaEDPFunction)
			throws Exception {
		return oaEDPFunctionDao.findByCHSParent(oaEDPFunction);
	}



	public void setSerialService(ISerialService serialService) {
		this.serialService = serialService;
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

	public void setEdpPortalApprovalDao(EDPPortalApprovalDao edpPortalApprovalDao) {
		this.edpPortalApprovalDao = edpPortalApprovalDao;
	}

	public void setOaEDPFunctionDao(OAEDPFunctionDao oaEDPFunctionDao) {
		this.oaEDPFunctionDao = oaEDPFunctionDao;
	}
}
