/*
 * Handles the web requests for an application whose form needs a title, product line, ledger,
 * location and roles. index() hands out an attachment key and the parent list for the form,
 * findFunByCHSParent answers the form's lookup of functions under a chosen parent, showConfirmMail
 * previews the first node's recipients, create() validates and saves, and show() and the list
 * methods load records for display. Form data arrives through the setters, view state lives in
 * fields inherited from ApprovalBaseAction, and returned strings name the view. create() writes a
 * plain-text reply instead, and it finds the session attachments only if the key from index()
 * comes back with the form.
 */
package com.braverel.approval.action;

import com.braverel.approval.po.EDPPortalApproval;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.OAEDPFunction;
import com.braverel.approval.service.IEDPPortalApprovalService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.IUserService;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * EDP Portal 权限申请
 */
public class EDPPortalApprovalAction extends ApprovalBaseAction {
    private static final long serialVersionUID = 1L;
    @Autowired
    private IFlowApprovalProcessService flowApprovalProcessService;
    @Autowired
    private IFlowApprovalService flowApprovalService;
    @Autowired
    private IEDPPortalApprovalService edpPortalApprovalService;
    @Autowired
    private IUserService userService;

    private EDPPortalApproval edpPortalApproval;

    private List<OAEDPFunction> oaEDPFunctions;

    /**
     * Request filter for findFunByCHSParent; only its chsParent must be set for a lookup to run.
     */
    private OAEDPFunction oaEDPFunction;

    /**
     * Parent names loaded by index() for the new form; the view can read them but there is no
     * setter.
     */
    private List<String> chsParents;

    /**
     * Reply of findFunByCHSParent, holding the matching functions under the key "list".
     */
    private Map<String,Object> ajaxResultMap;

    //回退首页面
    private String returnUrl = "/approval/edpPortal_allApproval";

    //index页面Key值
    private String key;


    /**
     * 显示发送邮件信息
     * @return
     * @throws Exception
     */
    public String showConfirmMail()throws Exception{
        try {
            // buildAN is given no application and the session user; a null or empty node list
            // means no approver can be offered.
            List<FlowApprovalProcess> fapList = flowApprovalService.findFap(this.edpPortalApprovalService.buildAN(null, getSessionUser()));
            if(fapList == null || fapList.isEmpty()){
                this.nodeNoApprovalUser = true;
                return "mail";
            }
            this.flowProcess = flowApprovalProcessService.getFlowProcess(fapList);
            if(!this.flowProcess.nodeHaveUser()){
                this.nodeNoApprovalUser = true;
                return "mail";
            }
            this.userMails = this.flowProcess.getUserMails();
            this.defaultUsers = this.flowProcess.getDefaultMails();
            return "mail";
        } catch (Exception e) {
            // Any failure still renders the mail view, with subCodeNotExisted set so the page can
            // explain the empty lists.
            e.printStackTrace();
            this.subCodeNotExisted = true;
            return "mail";
        }
    }

    /**
     * 新建页面
     * @return
     * @throws Exception
     */
    public String index()throws Exception{
        // A millisecond timestamp as text keeps the attachment attributes of two open forms apart.
        this.key = System.currentTimeMillis() + "";
        this.chsParents = this.edpPortalApprovalService.findCHSParent();
        return "create";
    }
    /**
     * 校验新建数据，失败时返回提示信息
     * @return
     * @throws Exception
     */
    private String validCreate() throws Exception{
        // Checks run in order and the first failing one decides the message, so an application
        // missing both title and roles reports only the title; null means every check passed.
        if(null==this.edpPortalApproval){
            return "数据验证失败，请截屏并联系管理员";
        }
        if(StringUtil.isEmpty(this.edpPortalApproval.getTitle())){
            return "标题不能为空";
        }
        if(StringUtil.isEmpty(this.edpPortalApproval.getProductLine())){
            return "产品线不能为空";
        }
        if(StringUtil.isEmpty(this.edpPortalApproval.getLedger())){
            return "帐套不能为空";
        }
        if(StringUtil.isEmpty(this.edpPortalApproval.getLocation())){
            return "工作地点不能为空";
        }
        if(StringUtil.isEmpty(this.edpPortalApproval.getRoles())){
            return "角色不能为空";
        }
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
            // Key "42" reads the attribute "S_attachment42"; if no attribute is present the list
            // stays null.
            String attachKey = "S_attachment";
            if (null != this.key) {
                attachKey += key;
            }
            if (session.get(attachKey) != null) {
                attachments = (List<Attachment>) session.get(attachKey);
            }
            //生成cogobuy 编号
            edpPortalApproval.setCogobuyNo(this.edpPortalApprovalService.createCogobuyNo());
            // This save takes the CC list as well and returns only the new id; a null id is
            // reported as an insert failure.
            Integer id = this.edpPortalApprovalService.saveApproval(this.edpPortalApproval,this.userService.findUser(getSessionUser().getId()),this.mails,attachments);
            if(id!=null){
                // For id 7 the reply is "success_7", with the id after the underscore.
                response.getWriter().print("success_" + id);
            }else {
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
     * 显示一个申请详细的信息
     * @return
     */
    public String show()throws Exception{
        if(this.edpPortalApproval!=null&&this.edpPortalApproval.getId()!=null){
            // The bound object only carries the id from the request and is replaced by the stored
            // record.
            this.edpPortalApproval = this.edpPortalApprovalService.findById(this.edpPortalApproval.getId());
            if (this.edpPortalApproval == null) {
                throw new IllegalArgumentException("ID为对应审批流程为空");
            }
            // The flow is found by this type's parent name, the same value getParent() returns,
            // and the record id.
            this.flowProcess = this.flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.EDPPORTAL.getParentName(), this.edpPortalApproval.getId());
            this.haveAuthority = this.flowProcess.canApproval(getSessionUser().getId());
            this.flowIsDelOrDone = this.flowProcess.checkFlowIsDelOrDone(this.edpPortalApproval.getStatus());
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
        }else{
            throw new IllegalArgumentException("ID为null");
        }
    }
    /**
     * 查找待审批的分页列表
     * @return
     */
    public String penddingApproval()throws Exception{
        // Pending list with mode "P" and no filter; allApproval uses mode "A".
        this.pages = this.edpPortalApprovalService.findPages(null, "P", getSessionUser(), this.pageNo, this.pageSize);
        return "pendding";
    }
    /**
     * 查找所有的审批任务
     * @return
     */
    public String allApproval()throws Exception{
        // With nothing bound, the full list is loaded without a filter; otherwise the bound fields
        // act as search criteria.
        if(this.edpPortalApproval==null){
            this.pages = this.edpPortalApprovalService.findPages(null,"A",getSessionUser(),this.pageNo,this.pageSize);
            return "all";
        }else{
            this.pages = this.edpPortalApprovalService.findPages(this.edpPortalApproval, "A",getSessionUser(),this.pageNo,this.pageSize);
            return "all";
        }

    }

    @SuppressWarnings("unchecked")
    public String findFunByCHSParent() throws Exception {
        // With no filter or no parent bound, the query is skipped and "success" is still returned,
        // leaving ajaxResultMap as it was.
        if (null != oaEDPFunction && oaEDPFunction.getChsParent() != null) {

            // A new map on each lookup keeps results from an earlier call out of this reply.
            this.ajaxResultMap = new HashMap<String, Object>();
            // Content type and encoding are set on the response before the query runs, so both are
            // in place whether or not it succeeds.
            response.setContentType("text/html;charset=UTF-8");
            response.setCharacterEncoding("UTF-8");
            try {
                List<OAEDPFunction> list = this.edpPortalApprovalService.findByCHSParent(oaEDPFunction);
                ajaxResultMap.put("list", list);
            } catch (Exception e) {
                e.printStackTrace();
                // The exception is rethrown after logging, so unlike in create() a failure here is
                // not turned into a reply text.
                throw e;
            }

        }
        return "success";
    }

    @Override
    public String getParent() {
        // Parent name shared with show() for locating this type's flows.
        return FlowApprovalConstants.AppType.EDPPORTAL.getParentName();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public List<OAEDPFunction> getOaEDPFunctions() {
        return oaEDPFunctions;
    }

    public void setOaEDPFunctions(List<OAEDPFunction> oaEDPFunctions) {
        this.oaEDPFunctions = oaEDPFunctions;
    }

    public OAEDPFunction getOaEDPFunction() {
        return oaEDPFunction;
    }

    public void setOaEDPFunction(OAEDPFunction oaEDPFunction) {
        this.oaEDPFunction = oaEDPFunction;
    }

    public EDPPortalApproval getEdpPortalApproval() {
        return edpPortalApproval;
    }

    public void setEdpPortalApproval(EDPPortalApproval edpPortalApproval) {
        this.edpPortalApproval = edpPortalApproval;
    }

    public Map<String, Object> getAjaxResultMap() {
        return ajaxResultMap;
    }

    public void setAjaxResultMap(Map<String, Object> ajaxResultMap) {
        this.ajaxResultMap = ajaxResultMap;
    }

    public List<String> getChsParents() {
        return chsParents;
    }
}
