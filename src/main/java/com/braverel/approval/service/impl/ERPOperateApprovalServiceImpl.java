/*
 * Saves an ERP operation-permission request and lists requests by who is viewing them.
 * saveApproval writes the main record, then its detail rows under the new id, then the approval
 * flow from buildAN, a WeChat push and the attachments. Mail is not sent during the save: the
 * caller invokes sendMail separately with the saved id, and the request is reloaded there.
 * findPages chooses a pending, administrator or own-records query. The remaining lookups read ERP
 * modules, ledgers and companies. The collaborators are injected through setters, except the
 * WeChat push service, which is autowired.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.ERPOperateApprovalDao;
import com.braverel.approval.dao.OAErpModuleDao;
import com.braverel.approval.dao.OALedgerDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.ERPOperateApproval;
import com.braverel.approval.po.ERPOperateApprovalDetail;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.OAErpModule;
import com.braverel.approval.po.OALedger;
import com.braverel.approval.service.IERPOperateApprovalService;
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
 *  ERP操作权限申请serviceImpl
 */
public class ERPOperateApprovalServiceImpl  implements IERPOperateApprovalService {

	/**
	 * Stores both the main request and its detail rows, and runs the pending, administrator and
	 * per-user paging queries.
	 */
	private ERPOperateApprovalDao erpOperateApprovalDao;
	private OAErpModuleDao oaErpModuleDao;
	private OALedgerDao oaLedgerDao;
	private ISerialService serialService;
	private IFlowApprovalProcessService flowApprovalProcessService;
	private IFlowApprovalService flowApprovalService;
	private AttachmentDao attachmentDao;
	private MailUtils mailUtil;
	
	/**
	 * Filled by annotation injection rather than by a setter; saveApproval calls it on every save.
	 */
	@Autowired
	private IWeixinApproPushService weixinApproPushService;
	
	
	@Override
	public ApprovalNode buildAN(Integer parentId, TUser createUser) throws Exception{
		// Returns null when there is no user or the nickname is empty; saveApproval hands the
		// result straight to findFap.
		if(createUser==null || StringUtil.isEmpty(createUser.getNickName())){
			return null;
		}
		/*构建审批节点*/
		ApprovalNode an = new ApprovalNode();
		an.setCreateUser(createUser);
		an.setParentId(parentId);
		an.setParentName(FlowApprovalConstants.AppType.ERPOPERATE.getParentName());
		an.setType(FlowApprovalConstants.AppType.ERPOPERATE.getTypeCode());
		an.setEmployee(createUser.getNickName());
		return an;
	}
	
	
	@Override
	public String createCogobuyNo() throws Exception {
		// The number is "IT" plus the serial string from the ERP_OPERRATE sequence, with the
		// "yyyyMM" pattern and 3 passed through to the serial service.
		StringBuffer so = new StringBuffer("IT");
		so.append(serialService.saveAndfindSerial(TSerialType.ERP_OPERRATE.getType(),"yyyyMM",3));
		return so.toString();
	}
	
	/**
	 * Steps run in order: main record, details, approval flow, WeChat push, then attachments, each
	 * after the id exists. Unlike the EDP service, no mail is sent here. Returns the saved id for
	 * a later sendMail call.
	 */
	@Override
	public Integer saveApproval(ERPOperateApproval erpOperateApproval,
			TUser user, List<Attachment> attachments) throws Exception {
		// Rejects an absent user before any write, because the creator fields and the approval
		// node depend on it.
		if(user==null){throw new IllegalSqlParameterException("用户状态异常，请重新登录");}
		/*基础信息设置*/
		erpOperateApproval.setCreateUserId(user.getId());
		erpOperateApproval.setCreateUserName(user.getName());
		erpOperateApproval.setCreateTime(new Date());
		// A new request starts with the update time equal to the creation time.
		erpOperateApproval.setUpdateTime(erpOperateApproval.getCreateTime());
		erpOperateApproval.setIsDelete(WebSiteDictionary.BYTE_NO);
		// Department fields stay unset when the user has no department.
		if(user.getTDepartment()!=null){
			erpOperateApproval.setDeptId(user.getTDepartment().getId());
			erpOperateApproval.setDeptName(user.getTDepartment().getDepartmentName());
		}
		/*权限申请保存*/
		erpOperateApprovalDao.saveOrUpdate(erpOperateApproval);
		/*权限申请明细保存*/
		this.saveOrUpdateDetail(erpOperateApproval);
		/*保存审批流程*/
		flowApprovalProcessService.save(flowApprovalService.findFap(buildAN(erpOperateApproval.getId(), user)));
		// Pushed only once the approval flow is saved, keyed by the ERP operate parent name and
		// the request id.
		weixinApproPushService.pushWeixinApprovalMsg(FlowApprovalConstants.AppType.ERPOPERATE.getParentName(), erpOperateApproval.getId());
		/*附件保存*/
		attachmentDao.addAll(attachments, user, FlowApprovalConstants.AppType.ERPOPERATE.getParentName(), erpOperateApproval.getId());
		return erpOperateApproval.getId();
	}
	
	
	private void saveOrUpdateDetail(ERPOperateApproval erpOperateApproval) throws Exception{
		// Nothing is written when the detail list is null or empty.
		if(erpOperateApproval.getDetail()==null || erpOperateApproval.getDetail().isEmpty()){return;}
		List<ERPOperateApprovalDetail> details = new ArrayList<ERPOperateApprovalDetail>();
		for(ERPOperateApprovalDetail detail : erpOperateApproval.getDetail()){
			// Null rows are skipped. Each remaining row takes the parent id read after the main
			// save, which ties it to the stored request.
			if(detail==null){continue;}
			detail.setMainId(erpOperateApproval.getId());
			details.add(detail);
		}
		// Returns without a DAO call if every entry was null.
		if(details==null || details.isEmpty()){return;}
		erpOperateApprovalDao.saveOrUpdateAll(details);
	}


	@Override
	public void sendMail(List<String> mails, Integer id, TUser user) throws Exception {
		if(id==null || mails==null || mails.isEmpty()){return;}
		ERPOperateApproval erpOperateApproval = this.findById(id);
		if(erpOperateApproval==null){return;}
		Map<Object,Object> map = new HashMap<>();
		// The model passes the request and a prompt naming the creator to the
		// erpOperateApproval.ftl template.
		map.put("erpOperateApproval", erpOperateApproval);
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		map.put("msg", erpOperateApproval.getCreateUserName()+"提交的ERP操作权限申请流程需要您处理，访问以下链接查看该申请：");
		cogoBuyMail.setToMails(mails.toArray(new String[]{}));
		cogoBuyMail.setTitle("[ERP操作权限申请] - " + erpOperateApproval.getCreateUserName()+"提交的ERP操作权限申请流程需要您处理 ");
		cogoBuyMail.setTemplate("erpOperateApproval.ftl");
		cogoBuyMail.setModel(map);
		// Replies go to the sending user only when that user has a non-empty mail address.
		if(user!=null&&!StringUtil.isEmpty(user.getUserMail())){cogoBuyMail.setReplyTo(user.getUserMail());}
		// Send failures are printed and swallowed, so the caller sees no exception from mailing.
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public ERPOperateApproval findById(Integer id) throws Exception {
		return erpOperateApprovalDao.findById(id);
	}


	@Override
	public Pages findPages(ERPOperateApproval erpOperateApproval,
			String approvalStatus, TUser user, int pageNo, int pageSize)
			throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0);
		// A null, empty or "P" status lists the requests waiting on this user and ignores the
		// search filter.
		if(StringUtil.isEmpty(approvalStatus)|| approvalStatus.equals("P")){
			/*待处理*/
			count = erpOperateApprovalDao.findPendingCount(user);
			if(count>0){
				pages.setList(erpOperateApprovalDao.findPendingList(user,pageNo,pageSize));
			}
		}else{
			// Other statuses list all matching requests for a super manager or an ERP operate
			// module administrator, and only the user's own matches otherwise.
			if(user.isSuperManager() || user.isModuleAdministrator(FlowApprovalConstants.AppType.ERPOPERATE.getTypeCode())){
				/*管理员*/
				count = erpOperateApprovalDao.findSupCount(erpOperateApproval);
				if(count>0){
					pages.setList(erpOperateApprovalDao.findSupList(erpOperateApproval,pageNo,pageSize));
				}
			}else{
				/*普通员工*/
				count = erpOperateApprovalDao.findAllCount(erpOperateApproval,user);
				if(count>0){
					pages.setList(erpOperateApprovalDao.findAllList(erpOperateApproval,user,pageNo,pageSize));
				}
			}
		}
		// When the count is zero no list is set; the page number and size are echoed back as
		// given.
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}


	@Override
	public List<OAErpModule> findAllMoudle() throws Exception {
		return oaErpModuleDao.findAllModule();
	}


	@Override
	public List<OALedger> findLedger() throws Exception {
		return oaLedgerDao.findAll();
	}


	@Override
	public List<OAErpModule> findComByModule(OAErpModule oaErpModule)
			throws Exception {
		// Finds the companies for a module by passing the given module object as the query
		// parameter.
		return oaErpModuleDao.findByParam(oaErpModule);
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


	public void setErpOperateApprovalDao(ERPOperateApprovalDao erpOperateApprovalDao) {
		this.erpOperateApprovalDao = erpOperateApprovalDao;
	}


	public void setOaErpModuleDao(OAErpModuleDao oaErpModuleDao) {
		this.oaErpModuleDao = oaErpModuleDao;
	}


	public void setOaLedgerDao(OALedgerDao oaLedgerDao) {
		this.oaLedgerDao = oaLedgerDao;
	}
	
	
	
}
