/*
 * Handles IT equipment approval requests as web action methods: index prepares the create form,
 * showConfirmMail resolves who a new request would be mailed to, create validates and saves a
 * request, and show, penddingApproval, allApproval, updateDetail and purUpdateDetail read or
 * change saved ones. Input arrives through the bound properties (itEquipmentApproval, detail,
 * key), so they must be set before a method runs. The key issued by index is sent back with
 * create, where it names the session attribute holding uploaded attachments. Methods returning a
 * String name the view to render; void methods print a plain-text result straight to the response.
 */
package com.braverel.approval.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.ITEquipmentApproval;
import com.braverel.approval.po.ITEquipmentApprovalDetail;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IITEquipmentApprovalService;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.IMasterService;
import com.braverel.service.IUserService;
import com.braverel.share.util.StringUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * IT设备流程
 */
public class ITEquipmentApprovalAction extends ApprovalBaseAction {
	
	private static final long serialVersionUID = -3658480589546960550L;
	
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Autowired
	private IFlowApprovalService flowApprovalService;
	@Autowired
	private IITEquipmentApprovalService itEquipmentApprovalService;
	
	private String nodeCode;

	@Autowired
	private IUserService userService;
	
	@Autowired private IMasterService masterService;
	
	private ITEquipmentApproval itEquipmentApproval;
	private ITEquipmentApprovalDetail detail;
	private String returnUrl = "/approval/itEquiment_allApproval";
	
	/**
	 * Timestamp string from index; it suffixes the session attribute name under which this form's
	 * attachments are stored.
	 */
	private String key;
	
	private List<String> equimentTypeList;
	
	public String index() throws Exception {
		// Loads master-data entries of type 1 for the form; the list is empty rather than absent
		// when nothing matches, since isEmpty is called on it directly.
		this.equimentTypeList = masterService.findDataByType(1);
		if (!this.equimentTypeList.isEmpty()) {
			System.out.println(this.equimentTypeList.get(0));
		}
		key = System.currentTimeMillis() +"";
		return "create";
	}
	
	public String showConfirmMail() throws Exception {
		try {
			// Passing null instead of an approval looks up the flow nodes for a request not yet
			// created, based only on the session user.
			List<FlowApprovalProcess> fapList = flowApprovalService.findFap(itEquipmentApprovalService.buildAN(null,getSessionUser()));
			// Every outcome renders the same mail view; only the flags and mail lists set before
			// returning differ.
			if(fapList ==null || fapList.isEmpty()){
				nodeNoApprovalUser = true ;
				return "mail" ;
			}
			flowProcess = flowApprovalProcessService.getFlowProcess(fapList);
			if(!flowProcess.nodeHaveUser()){
				nodeNoApprovalUser = true ;
				return "mail" ;
			}
			userMails = flowProcess.getUserMails();
			defaultUsers = flowProcess.getDefaultMails();
			return "mail";
		} catch (Exception e) {
			e.printStackTrace();
			subCodeNotExisted = true;
			return "mail";
		}
	}
	
	/**
	 * 创建申请数据验证
	 * @return
	 * @throws Exception
	 */
	private String validCreate() throws Exception {
		// Checks run in order and the first failure's message is returned, so with title and type
		// both empty only the title message comes back; null means all checks passed.
		if (itEquipmentApproval == null) {
			return "数据验证失败，请截屏并联系管理员";
		}
		if(StringUtil.isEmpty(itEquipmentApproval.getTitle())) {
			return "标题不能为空";
		}
		if (StringUtil.isEmpty(itEquipmentApproval.getType())) {
			return "申请类型不能为空";
		}
		if (StringUtil.isEmpty(itEquipmentApproval.getEquipment())) {
			return "申请的设备不能为空";
		}
		if(StringUtil.isEmpty(itEquipmentApproval.getRemark())) {
			return "申请原因不能为空";
		}
		 
		if (StringUtil.isEmpty(itEquipmentApproval.getPlace())) {
			return "工作地点不能为空";
		}
		
		return null;
	}
	
	public void create() throws Exception {
		try {
			String validStr = validCreate();
			// A non-empty message is printed as-is and nothing is saved.
			if (!StringUtil.isEmpty(validStr)) {
				response.getWriter().print(validStr);
				return;
			}
			List<Attachment> attachments = null;
			// With a null key the bare prefix is used; a missing attribute leaves attachments
			// null, and that null is passed on to saveApproval.
			String attachKey = "S_attachment";//附件标识
			if(null != key){
				attachKey += key;
			}
			if (session.get(attachKey) != null) {
				attachments = (List<Attachment>) session.get(attachKey);
			}
			itEquipmentApproval.setCogobuyNo(itEquipmentApprovalService.createCogobuyNo());
			// Saves with the user record reloaded by the session user's id rather than the session
			// object itself.
			ITEquipmentApproval ite = itEquipmentApprovalService.saveApproval(itEquipmentApproval, userService.findUser(getSessionUser().getId()), attachments);
			// A null result or one without an id counts as a failed insert.
			if(ite == null || ite.getId() == null) {
				response.getWriter().print("数据库插入异常，请联系管理员或稍后再试");
				return;
			}
			// Mail is sent only after a successful save, so the saved record with its id is what
			// gets mailed.
			if(mails != null && !mails.isEmpty()) {
				itEquipmentApprovalService.sendMail(mails, ite, getSessionUser());
			}
			// The client reads the id after the prefix, e.g. id 42 prints "success_42".
			response.getWriter().print("success_"+ite.getId());
		} catch (IllegalSqlParameterException e) {
			e.printStackTrace();
			response.getWriter().print(e.getMessage());
			return;
		}  catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
		}
	}
	
	public String show() throws Exception{
		if(itEquipmentApproval == null || itEquipmentApproval.getId() == null) {
			throw new IllegalArgumentException("ID为null");
		}
		// The bound object only carried the id; it is replaced here by the stored record.
		itEquipmentApproval = itEquipmentApprovalService.findById(itEquipmentApproval.getId());
		if(itEquipmentApproval == null) {
			throw new IllegalArgumentException("ID为对应审批流程为空");
		}
		flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.ITEQUIPMENT.getParentName(), itEquipmentApproval.getId());
		haveAuthority = flowProcess.canApproval(getSessionUser().getId());
		// nodeCode stays null when the flow has no current status.
		if(flowProcess.getCurrentStatus() != null){
			nodeCode = flowProcess.getCurrentStatus().getApprovalStatus();
		}
		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(itEquipmentApproval.getStatus());
		userMails = flowProcess.getUserMails();
		// Default mails are used only at a node's last approval; at the flow's last approval the
		// creator's mail is added as well.
		if(flowProcess.nodeLastApproval()){
			defaultUsers = flowProcess.getDefaultMails();
		}
		if(flowProcess.flowLastApproval()){
			defaultUsers.add(flowProcess.getCreateUserMail());
		}
		return "show";
	}
	
	
	public String penddingApproval() throws Exception{
		// "P" selects pending requests for the session user with no filter; allApproval uses "A".
		pages = itEquipmentApprovalService.findPages(null,"P",getSessionUser(),pageNo,pageSize);
		return "pendding";
	}
	
	public void updateDetail() throws Exception{
		// Both the detail and the parent request must carry ids, otherwise nothing is updated.
		if(detail == null || detail.getId() == null || itEquipmentApproval==null || itEquipmentApproval.getId() == null) {
			response.getWriter().print("修改不成功，请重新操作或联系管理员！");
			return;
		}
		try {
			// The detail is updated before the parent request; an exception from either yields the
			// same failure message.
			itEquipmentApprovalService.updateDetail(detail);
			itEquipmentApprovalService.updateITEquipment(itEquipmentApproval);
			response.getWriter().print("success");
		} catch (Exception e) {
			response.getWriter().print("修改不成功，请重新操作或联系管理员！");
		}
	}
	
	//采购修改详情
	public void purUpdateDetail() throws Exception{
		// Only the detail's id is needed here; the parent request is not touched.
		if(detail == null || detail.getId() == null) {
			response.getWriter().print("修改不成功，请重新操作或联系管理员！");
			return;
		}
		try {
			itEquipmentApprovalService.updateDetail(detail);
			response.getWriter().print("success");
		} catch (Exception e) {
			response.getWriter().print("修改不成功，请重新操作或联系管理员！");
		}
	}
	
	
	public String allApproval() throws Exception{
		// Without a bound object the list is unfiltered; otherwise the bound object serves as the
		// search criteria.
		if(itEquipmentApproval == null){
			pages = itEquipmentApprovalService.findPages(null,"A",getSessionUser(),pageNo,pageSize);
			return "all";
		}
		pages = itEquipmentApprovalService.findPages(itEquipmentApproval,"A",getSessionUser(),pageNo,pageSize);
		return "all";
	}
	
	
	@Override
	public String getParent() {
		// The same parent name show uses to look up the flow.
		return FlowApprovalConstants.AppType.ITEQUIPMENT.getParentName();
	}

	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public ITEquipmentApproval getItEquipmentApproval() {
		return itEquipmentApproval;
	}

	public void setItEquipmentApproval(ITEquipmentApproval itEquipmentApproval) {
		this.itEquipmentApproval = itEquipmentApproval;
	}

	public String getReturnUrl() {
		return returnUrl;
	}
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public String getNodeCode() {
		return nodeCode;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public ITEquipmentApprovalDetail getDetail() {
		return detail;
	}

	public void setDetail(ITEquipmentApprovalDetail detail) {
		this.detail = detail;
	}
	
}
