/*
 * Handles the HR card request form: it prepares the creation page, chooses the next approvers,
 * creates a request, shows one request and lists pending or all requests. Flow lookups use the HR
 * card parent name from getParent. Unlike the function test release form, index loads the full
 * user and generates the attachment key. create sends the notification mail itself after a
 * successful save, instead of passing the mail list into the save.
 */
package com.braverel.approval.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.HrCardApproval;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IhrCardApprovalService;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.IUserService;
import com.braverel.share.util.StringUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class HrCardApprovalAction extends ApprovalBaseAction {
    private static final long serialVersionUID = -3658480589546960550L;

    @Autowired
    private IFlowApprovalProcessService flowApprovalProcessService;
    @Autowired
    private IFlowApprovalService flowApprovalService;
    @Autowired
    private IhrCardApprovalService ihrCardApprovalService;
    /**
     * Bound through its getter and setter; none of the methods here read it.
     */
    private String nodeCode;
    @Autowired
    private IUserService userService;

    private HrCardApproval hrCardApproval;
    /**
     * Full record of the session user, loaded by index for the creation page.
     */
    private TUser user;
    private String returnUrl = "/approval/hrCard_allApproval";
    private String key;

    public String index() {
	user = userService.findUser(this.getSessionUser().getId());
	// The key is the current time in milliseconds as text. create later reads attachments from
	// "S_attachment" plus this key; for example, key 12345 gives "S_attachment12345".
	key = System.currentTimeMillis()+"";
	return "create";
    }

    public String showConfirmMail() throws Exception {
	try {
	    // As in the function test release action, buildAN receives no record. Empty rows, or a
	    // node without users, set nodeNoApprovalUser.
	    List<FlowApprovalProcess> fapList = flowApprovalService.findFap(
		    ihrCardApprovalService.buildAN(null, getSessionUser()));
	    if (fapList == null || fapList.isEmpty()) {
		nodeNoApprovalUser = true;
		return "mail";
	    }
	    flowProcess = flowApprovalProcessService.getFlowProcess(fapList);
	    if (!flowProcess.nodeHaveUser()) {
		nodeNoApprovalUser = true;
		return "mail";
	    }
	    userMails = flowProcess.getUserMails();
	    defaultUsers = flowProcess.getDefaultMails();
	    return "mail";
	} catch (Exception e) {
	    e.printStackTrace();
	    subCodeNotExisted = true;
	}
	return "mail";
    }

    private String validCreate() throws Exception {
	// Returns null every time, so create never rejects input before saving.
	return null;
    }

    public void create() throws Exception {
	try {
	    String validStr = validCreate();
	    if (!StringUtil.isEmpty(validStr)) {
		response.getWriter().print(validStr);
		return;
	    }
	    List<Attachment> attachments = null;
	    String attachKey = "S_attachment";
	    if (null != key) {
		attachKey += key;
	    }
	    if (session.get(attachKey) != null) {
		attachments = (List<Attachment>) session.get(attachKey);
	    }
	    // The number is assigned before the save, so it is stored with the new record.
	    hrCardApproval.setCogobuyNo(ihrCardApprovalService.createCogobuyNo());
	    HrCardApproval ite = ihrCardApprovalService.saveApproval(
		    hrCardApproval,
		    userService.findUser(this.getSessionUser().getId()),
		    attachments);
	    // Success needs both a returned object and its id; mail is sent only then, and only when
	    // recipients were given.
	    if (ite != null && ite.getId() != null) {
		// 先发邮件
		if (mails != null && !mails.isEmpty()) {
		    ihrCardApprovalService.sendMail(mails, ite,
			    this.getSessionUser());
		}
		// Same reply format as the other form: "success_" followed by the id.
		response.getWriter().print("success_" + ite.getId());
		return;
	    }
	    response.getWriter().print("数据库插入异常，请联系管理员或稍后再试");
	} catch (IllegalSqlParameterException e) {
	    e.printStackTrace();
	    response.getWriter().print(e.getMessage());
	} catch (Exception e) {
	    e.printStackTrace();
	    response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
	}
    }

    public String show() throws Exception {
	// Only the bound id is used; the stored record then replaces the bound object.
	if (hrCardApproval == null || hrCardApproval.getId() == null) {
	    throw new IllegalArgumentException("ID为null");
	}
	hrCardApproval = ihrCardApprovalService
		.findById(hrCardApproval.getId());
	if (hrCardApproval == null) {
	    throw new IllegalArgumentException("ID为对应审批流程为空");
	}
	flowProcess = flowApprovalProcessService.getFlowProcess(
		FlowApprovalConstants.AppType.HrCard.getParentName(), hrCardApproval.getId());
	haveAuthority = flowProcess.canApproval(getSessionUser().getId());
	flowIsDelOrDone = flowProcess
		.checkFlowIsDelOrDone(hrCardApproval.getStatus());
	userMails = flowProcess.getUserMails();
	// Default mails are loaded only at a node's last approval; at the flow's last approval the
	// creator's mail is added.
	if (flowProcess.nodeLastApproval()) {
	    defaultUsers = flowProcess.getDefaultMails();
	}
	if (flowProcess.flowLastApproval()) {
	    defaultUsers.add(flowProcess.getCreateUserMail());
	}
	return "show";
    }

    public String penddingApproval() throws Exception {
	// "P" lists the entries pending for the session user.
	pages = ihrCardApprovalService.findPages(null, "P", getSessionUser(),
		pageNo, pageSize);
	return "pendding";
    }

    public String allApproval() throws Exception {

	// Without bound criteria all entries are listed; otherwise the bound object filters them.
	if (hrCardApproval == null) {
	    pages = ihrCardApprovalService.findPages(null, "A",
		    getSessionUser(), pageNo, pageSize);
	    return "all";
	}
	pages = ihrCardApprovalService.findPages(hrCardApproval, "A",
		getSessionUser(), pageNo, pageSize);
	return "all";
    }

    public String getParent() {
	return FlowApprovalConstants.AppType.HrCard.getParentName();
    }

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return the hrCardApproval
     */
    public HrCardApproval getHrCardApproval() {
        return hrCardApproval;
    }

    /**
     * @param hrCardApproval the hrCardApproval to set
     */
    public void setHrCardApproval(HrCardApproval hrCardApproval) {
        this.hrCardApproval = hrCardApproval;
    }

    /**
     * @return the returnUrl
     */
    public String getReturnUrl() {
        return returnUrl;
    }

    /**
     * @param returnUrl the returnUrl to set
     */
    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    /**
     * @return the nodeCode
     */
    public String getNodeCode() {
        return nodeCode;
    }

    /**
     * @param nodeCode the nodeCode to set
     */
    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    /**
     * @return the user
     */
    public TUser getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(TUser user) {
        this.user = user;
    }

}
