/*
 * Handles the web requests for one kind of approval application, which its own comment calls a
 * resignation request. It hands out a key for a new form, previews the recipients of the first
 * approval node, saves a new application with its session-held attachments, forwards stage updates
 * to the service, and loads one record or a page of records for display. Request data reaches the
 * action through the setters. The view state (flowProcess, userMails, defaultUsers, pages and the
 * flags) lives in fields inherited from ApprovalBaseAction, and the returned strings name the view
 * to render. The void methods instead write a plain-text reply, "success" or "success_<id>" on
 * success and a message otherwise, and create() finds attachments only if the form sends back the
 * key set by index().
 */
package com.braverel.approval.action;

import com.braverel.approval.po.DimissionApproval;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.service.IDimissionApprovalService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.IUserService;
import com.braverel.share.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * DimissionApprovalAction
 * 离职申请
 */
public class DimissionApprovalAction extends ApprovalBaseAction {

    private static final long serialVersionUID = -3658480589546960550L;

    @Autowired
    private IFlowApprovalProcessService flowApprovalProcessService;

    @Autowired
    private IFlowApprovalService flowApprovalService;

    @Autowired
    private IDimissionApprovalService dimissionApprovalService;

    /**
     * Approval status of the flow's current node, filled in by show() when the flow has a current
     * status, and left as it was otherwise.
     */
    private String nodeCode;

    @Autowired
    private IUserService userService;

    private DimissionApproval dimissionApproval;

    /**
     * ajax请求结果
     */
    private Map<String, Object> ajaxResultMap;

    public Map<String, Object> getAjaxResultMap() {
        return ajaxResultMap;
    }

    public void setAjaxResultMap(Map<String, Object> ajaxResultMap) {
        this.ajaxResultMap = ajaxResultMap;
    }

    //回退首页面
    private String returnUrl = "/approval/dimission_allApproval";

    /**
     * Suffix of the session attribute that holds this form's uploaded attachments; index() sets it
     * and the form sends it back with create().
     */
    private String key;

    /**
     * 新建Index页面
     * @return
     */
    public String index() {
        // The current time in milliseconds, as text, gives each opened form its own key, so
        // attachments from two open forms land under different session attributes.
        this.key = System.currentTimeMillis() + "";
        return "create";
    }

    /**
     * 显示发送邮件信息
     * @return
     * @throws Exception
     */
    public String showConfirmMail()throws Exception{
        try {
            // buildAN is given no application and the session user, and findFap returns the
            // process nodes for it; an empty or null result means no approver can be offered in
            // the mail dialog.
            List<FlowApprovalProcess> fapList = flowApprovalService.findFap(this.dimissionApprovalService.buildAN(null, getSessionUser()));
            if(fapList == null || fapList.isEmpty()){
                this.nodeNoApprovalUser = true;
                return "mail";
            }
            // The nodes are turned into a flow process whose users supply the To list and the
            // default CC addresses for the mail view.
            this.flowProcess = flowApprovalProcessService.getFlowProcess(fapList);
            if(!this.flowProcess.nodeHaveUser()){
                this.nodeNoApprovalUser = true;
                return "mail";
            }
            this.userMails = this.flowProcess.getUserMails();
            this.defaultUsers = this.flowProcess.getDefaultMails();
            return "mail";
        } catch (Exception e) {
            e.printStackTrace();
            this.subCodeNotExisted = true;
            return "mail";
        }
    }

    /**
     * create() treats any non-empty string from here as an error to print before stopping;
     * returning null lets creation go ahead.
     */
    public String validCreate() throws Exception {

        return null;
    }


    /**
     * 新建申请，发送邮件抄送人与附件信息
     * @throws Exception
     */
    public void create() throws Exception {
        try {
            String validStr = this.validCreate();
            if (!StringUtil.isEmpty(validStr)) {
                response.getWriter().print(validStr);
                return;
            }
            //先处理附件信息
            List<Attachment> attachments = null;
            // Attachments are looked up under "S_attachment" plus the key, so key "42" reads
            // attribute "S_attachment42"; with no key the bare name is used, and a missing
            // attribute leaves the list null.
            String attachKey = "S_attachment";
            if (null != this.key) {
                attachKey += key;
            }
            if (session.get(attachKey) != null) {
                attachments = (List<Attachment>) session.get(attachKey);
            }
            //生成cogobuy 编号
            this.dimissionApproval.setCogobuyNo(this.dimissionApprovalService.createCogobuyNo());
            // The user is reloaded by the session user's id before saving, and the attachment list
            // passed along may be null when nothing was uploaded.
            DimissionApproval saved = this.dimissionApprovalService.saveApproval(this.dimissionApproval, userService.findUser(getSessionUser().getId()), attachments);
            // Only a returned object with an id counts as saved; mail is sent after the save so it
            // can refer to the stored record, and for id 15 the reply is "success_15".
            if (saved != null && saved.getId() != null) {
                //发送mail
                if (this.mails != null && !this.mails.isEmpty()) {
                    this.dimissionApprovalService.sendMail(this.mails, saved, getSessionUser());
                }
                response.getWriter().print("success_" + saved.getId());
            } else {
                response.getWriter().print("数据库插入异常，请联系管理员或稍后再试");
            }
        } catch (IllegalSqlParameterException e) {
            e.printStackTrace();
            response.getWriter().print(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
        }
    }

    /**
     * This and each stage method below pass the bound record to the matching service call and
     * reply "success", or the connection message if the call throws.
     */
    public void updateDimission() throws IOException {
        ajaxResultMap = new HashMap<String, Object>() ;
        try {
            dimissionApprovalService.updateDimission(dimissionApproval);
            response.getWriter().print("success");
        } catch (Exception e) {
            e.printStackTrace();
            response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
        }
    }

    public void adminDimission() throws IOException{
        ajaxResultMap = new HashMap<String, Object>() ;
        try {
            dimissionApprovalService.adminDimission(dimissionApproval);
            response.getWriter().print("success");
        } catch (Exception e) {
            e.printStackTrace();
            response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
        }
    }

    public void finacialDimission() throws IOException{
        ajaxResultMap = new HashMap<String, Object>() ;
        try {
            dimissionApprovalService.finacialDimission(dimissionApproval);
            response.getWriter().print("success");
        } catch (Exception e) {
            e.printStackTrace();
            response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
        }
    }

    public void customerDimission() throws IOException{
        ajaxResultMap = new HashMap<String, Object>() ;
        try {
            dimissionApprovalService.customerDimission(dimissionApproval);
            response.getWriter().print("success");
        } catch (Exception e) {
            e.printStackTrace();
            response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
        }
    }

    public void humanResourceDimission() throws IOException{
        ajaxResultMap = new HashMap<String, Object>() ;
        try {
            dimissionApprovalService.humanResourceDimission(dimissionApproval);
            response.getWriter().print("success");
        } catch (Exception e) {
            e.printStackTrace();
            response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
        }
    }

    /**
     * 显示一个申请详细的信息
     * @return
     */
    public String show() throws Exception {
        // The bound object carries only the id from the request; it is replaced by the stored
        // record before anything else is read from it.
        if (this.dimissionApproval != null && this.dimissionApproval.getId() != null) {
            this.dimissionApproval = this.dimissionApprovalService.findById(this.dimissionApproval.getId());
            if (this.dimissionApproval == null) {
                throw new IllegalArgumentException("ID为对应审批流程为空");
            }
            // The flow is looked up by this application type's parent name and the record id, the
            // same name getParent() returns.
            this.flowProcess = this.flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.DIMISSION.getParentName(), this.dimissionApproval.getId());
            // haveAuthority tells the page whether the session user may approve at the current
            // node.
            this.haveAuthority = this.flowProcess.canApproval(getSessionUser().getId());
            if(this.flowProcess.getCurrentStatus()!=null) {
                this.nodeCode = this.flowProcess.getCurrentStatus().getApprovalStatus();
            }
            this.flowIsDelOrDone = this.flowProcess.checkFlowIsDelOrDone(this.dimissionApproval.getStatus());
            this.userMails = this.flowProcess.getUserMails();
            // Default recipients are loaded only at a node's last approval, and the creator's mail
            // is appended only at the flow's last approval.
            if (this.flowProcess.nodeLastApproval()) {
                this.defaultUsers = this.flowProcess.getDefaultMails();
            }
            if (this.flowProcess.flowLastApproval()) {
                this.defaultUsers.add(this.flowProcess.getCreateUserMail());
            }
            return "show";
        } else {
            throw new IllegalArgumentException("ID为null");
        }
    }

    /**
     * 查找待审批的分页列表
     * @return
     */
    public String penddingApproval() throws Exception {
        // The pending list takes no filter and passes mode "P"; allApproval passes "A" and uses
        // the bound record as a filter when one was submitted.
        this.pages = this.dimissionApprovalService.findPages(null, "P", getSessionUser(), this.pageNo, this.pageSize);
        return "pendding";
    }

    /**
     * 查找所有的审批任务
     * @return
     */
    public String allApproval() throws Exception {
        if (this.dimissionApproval == null) {
            this.pages = this.dimissionApprovalService.findPages(null, "A", getSessionUser(), this.pageNo, this.pageSize);
            return "all";
        }
        this.pages = this.dimissionApprovalService.findPages(dimissionApproval, "A", getSessionUser(), this.pageNo, this.pageSize);
        return "all";
    }

    //重写父类getParent()
    @Override
    public String getParent() {
        // Returns the parent name that show() also uses to look up this type's flows.
        return FlowApprovalConstants.AppType.DIMISSION.getParentName();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public DimissionApproval getDimissionApproval() {
        return dimissionApproval;
    }

    public void setDimissionApproval(DimissionApproval approval) {
        this.dimissionApproval = approval;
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
}
