/*
 * Handles the web requests of the performance check workflow: applying for a check on a task card,
 * listing checks, editing task card details, adding suggestions, scoring, and showing one check.
 * The void methods write a plain text reply to the response: "success" or "success_" plus an id on
 * success, otherwise a message. allApproval, penddingApproval and show instead fill fields and
 * return a result name for the view. Request data arrives in the taskCard, detail, details and
 * check fields through their setters, and the services are injected. show also sets the five role
 * flags and the mail lists that the view reads.
 */
package com.braverel.performance.action;

import com.braverel.approval.action.ApprovalAction;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.performance.po.Check;
import com.braverel.performance.po.CheckDetail;
import com.braverel.performance.po.Dept;
import com.braverel.performance.po.TaskCard;
import com.braverel.performance.po.TaskCardDetail;
import com.braverel.performance.service.ICheckService;
import com.braverel.performance.service.IDeptService;
import com.braverel.performance.service.ITaskCardService;
import com.braverel.share.util.StringUtil;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 绩效考核
 *
 */
public class CheckAction extends ApprovalAction {

    private static final long serialVersionUID = -7659307698064447185L;
    @Autowired
    private IFlowApprovalProcessService flowApprovalProcessService;
    @Autowired
    private IFlowApprovalService flowApprovalService;
    @Autowired
    private IDeptService deptService;
    @Autowired
    private ICheckService checkService;
    @Autowired
    private ITaskCardService taskCardService;

    /**
     * Holds the posted task card in create, where it is replaced by the stored one.
     */
    private TaskCard taskCard;
    private List<Dept> firstDept;
    /**
     * Holds the scores posted to score, one entry per check detail.
     */
    private List<CheckDetail> details;
    private TaskCardDetail detail;// 任务卡明细
    private Check check;
    /**
     * The five role flags tell the view which scoring step the current user may act on; only show
     * sets them, and at most one becomes true.
     */
    private boolean self = false;
    private boolean direct = false;
    private boolean indirect = false;
    private boolean confirm = false;
    private boolean gm = false;
    /**
     * Exposed to the view through getReturnUrl; it has no setter, so a request cannot change it.
     */
    private String returnUrl = "/performance/check_allApproval";
    private String key;

    /**
     * 申请考核
     *
     * @throws Exception
     */
    public void create() throws Exception {
        // The checks run in order, and each failure writes its message and returns before anything
        // is saved: missing id, unknown task card, check already applied for, user is not the
        // creator, no configured flow, and a flow node without users.
        try {
            // 数据异常
            if (taskCard == null || taskCard.getId() == null) {
                response.getWriter().print("数据异常");
                return;
            }
            // Reloading replaces the posted object, so the state and creator checks below use
            // stored values rather than request values.
            taskCard = taskCardService.findById(taskCard.getId());
            if (taskCard == null) {
                response.getWriter().print("数据异常");
                return;
            }
            // 已经申请考核
            if (taskCard.getPerforState() != null && taskCard.getPerforState() == 1) {
                // A perforState of 1 marks a task card whose check was already requested; null
                // counts as not requested.
                response.getWriter().print("该任务卡已申请考核");
                return;
            }
            // 只能是任务卡创建人申请
            if (getSessionUser().getId().intValue() != taskCard.getCreateUserId().intValue()) {
                // Only the user who created the task card may apply; ids are compared as int
                // values, so two distinct Integer objects with the same value match.
                response.getWriter().print("权限不够");
                return;
            }
            // 查询已配置的审批流程
            List<FlowApprovalProcess> fapList = flowApprovalService.findFap(checkService.buildAN(null, getSessionUser()));
            // findFap receives the value that checkService.buildAN builds for the session user
            // with no existing check.
            if (fapList == null || fapList.isEmpty()) {
                response.getWriter().print("没有配置绩效考核审批节点,请联系管理员配置");
                return;
            }
            // 审批流程
            flowProcess = flowApprovalProcessService.getFlowProcess(fapList);
            // 判断节点是否有空的
            if (!flowProcess.nodeHaveUser()) {
                // flowProcess and defaultUsers are superclass fields; the flow is built before
                // saving, so a node without approvers stops the request with nothing stored.
                response.getWriter().print("存在审批节点没有审批人，请联系管理员修改");
                return;
            }
            // 邮箱
            defaultUsers = flowProcess.getDefaultMails();
            // 保存
            Check check = checkService.saveApproval(taskCard, getSessionUser());
            // This local check shadows the check field, which keeps the posted value.
            if (check == null || check.getId() == null) {
                response.getWriter().print("数据库插入异常，请联系管理员或稍后再试");
                return;
            }
            // Mail goes only to the flow's default recipients, and only when there are some.
            if (defaultUsers != null && !defaultUsers.isEmpty()) {
                checkService.sendMail(defaultUsers, check, getSessionUser());
            }
            // The new check id follows "success_" so the client can open it.
            response.getWriter().print("success_" + check.getId());
        } catch (IllegalSqlParameterException e) {
            e.printStackTrace();
            // An IllegalSqlParameterException message is shown to the user as it is; any other
            // exception gets a generic database message.
            response.getWriter().print(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
        }
    }

    /**
     * Pages all checks that match the posted check filter with scope "A"; penddingApproval uses
     * scope "P" with no filter. The result names "all" and "pendding" select the view.
     */
    public String allApproval() throws Exception {
        pages = checkService.findPages(check, "A",getSessionUser(), pageNo, pageSize);
        return "all";
    }

    public String penddingApproval() throws Exception {
        pages = checkService.findPages(null, "P",getSessionUser(), pageNo, pageSize);
        return "pendding";
    }

    public void updateDetail() throws IOException {
        try {
            // No check runs here before the service call; an IllegalSqlParameterException message
            // from the service is passed back as the reply.
            taskCardService.updateDetail(detail, getSessionUser());
            response.getWriter().print("success");
        } catch (IllegalSqlParameterException e) {
            response.getWriter().print(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            response.getWriter().print("数据库异常!");
        }
    }

    public void addDetail() throws IOException {
        try {
            // The detail must name its task card through mainId.
            if (detail == null || detail.getMainId() == null) {
                response.getWriter().print("任务卡Id为空!");
                return;
            }
            TaskCard card = taskCardService.findById(detail.getMainId());
            // An unknown task card and a card created by someone else both get the same permission
            // message.
            if (card == null || getSessionUser().getId().intValue() != card.getCreateUserId().intValue()) {
                response.getWriter().print("权限不够");
                return;
            }
            taskCardService.addDetail(detail);
            response.getWriter().print("success");
        } catch (Exception e) {
            // Every failure gets the same generic message, and no stack trace is printed.
            response.getWriter().print("数据库异常!");
        }
    }

    public void addSuggest() throws IOException {
        // A suggestion is saved only for an existing check id with non-empty suggest text.
        if (check == null || check.getId() == null || StringUtil.isEmpty(check.getSuggest())) {
            response.getWriter().print("没有数据!");
        } else {
            try {
                checkService.addSuggest(check, getSessionUser());
                response.getWriter().print("success");
            } catch (IllegalSqlParameterException e) {
                response.getWriter().print(e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                response.getWriter().print("数据库异常！");
            }
        }
    }

    public void score() throws IOException {
        // A null list is rejected; an empty list passes and goes to the service.
        if (details == null) {
            response.getWriter().print("数据异常!");
            return;
        }
        for (CheckDetail detail : details) {
            // A detail is refused only when all four scores are null, so one filled score is
            // enough; for example, selfScore 90 with the rest null passes.
            if (detail.getSelfScore() == null && detail.getIndirectScore() == null
                    && detail.getDirectScore() == null && detail.getGmScore() == null) {
                response.getWriter().print("请填写完整评分!");
                return;
            }
        }
        try {
            // The service receives the whole list in one call, and the loop above returns before
            // this on the first detail with no score.
            checkService.updateDetail(details, getSessionUser());
            response.getWriter().print("success");
        } catch (IllegalSqlParameterException e) {
            response.getWriter().print(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            response.getWriter().print("数据库异常");
        }
    }

    public String show() throws Exception {
        // Unlike the void methods, show reports bad input by throwing IllegalArgumentException
        // instead of writing a reply.
        if (check == null || check.getId() == null) {
            throw new IllegalArgumentException("ID为null");
        }
        check = checkService.findById(check.getId());
        if (check == null) {
            throw new IllegalArgumentException("ID为对应审批流程为空");
        }
        // The flow is loaded by the check type's parent name and the check id.
        flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.CHECK.getParentName(), check.getId());
        // 判断是否有审批权限
        haveAuthority = flowProcess.canApproval(getSessionUser().getId());
        // Each flag is set only when the current node's status key matches and the user may
        // approve; because all five compare against the same key, at most one becomes true.
        if ("self".equals(flowProcess.getCurrentStatus().getApprovalStatus())
                && haveAuthority)
            self = true;
        if ("direct".equals(flowProcess.getCurrentStatus().getApprovalStatus())
                && haveAuthority)
            direct = true;
        if ("indirect".equals(flowProcess.getCurrentStatus().getApprovalStatus())
                && haveAuthority)
            indirect = true;
        if ("confirm".equals(flowProcess.getCurrentStatus().getApprovalStatus())
                && haveAuthority)
            confirm = true;
        if ("gm".equals(flowProcess.getCurrentStatus().getApprovalStatus())
                && haveAuthority)
            gm = true;
        // 判断是否为已删除或完成
        flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(check.getStatus());
        // userMails is always filled; defaultUsers gets the default mails only on a node's last
        // approval, and on the flow's last approval the creator's mail is appended.
        userMails =  flowProcess.getUserMails();
        if(flowProcess.nodeLastApproval()) {
            defaultUsers =  flowProcess.getDefaultMails();
        }
        if(flowProcess.flowLastApproval()){
            defaultUsers.add(flowProcess.getCreateUserMail());
        }
        return "show";
    }


    /**
     * Tells the superclass which parent name this action's approvals use.
     */
    @Override
    public String getParent() {
        return FlowApprovalConstants.AppType.CHECK.getParentName();
    }


    public IFlowApprovalProcessService getFlowApprovalProcessService() {
        return flowApprovalProcessService;
    }

    public void setFlowApprovalProcessService(
            IFlowApprovalProcessService flowApprovalProcessService) {
        this.flowApprovalProcessService = flowApprovalProcessService;
    }

    public IFlowApprovalService getFlowApprovalService() {
        return flowApprovalService;
    }

    public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
        this.flowApprovalService = flowApprovalService;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public TaskCard getTaskCard() {
        return taskCard;
    }

    public void setTaskCard(TaskCard taskCard) {
        this.taskCard = taskCard;
    }

    public IDeptService getDeptService() {
        return deptService;
    }

    public void setDeptService(IDeptService deptService) {
        this.deptService = deptService;
    }

    public List<Dept> getFirstDept() {
        return firstDept;
    }

    public void setFirstDept(List<Dept> firstDept) {
        this.firstDept = firstDept;
    }

    public void setTaskCardService(ITaskCardService taskCardService) {
        this.taskCardService = taskCardService;
    }

    public TaskCardDetail getDetail() {
        return detail;
    }

    public void setDetail(TaskCardDetail detail) {
        this.detail = detail;
    }

    public Check getCheck() {
        return check;
    }

    public void setCheck(Check check) {
        this.check = check;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isDirect() {
        return direct;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    public boolean isIndirect() {
        return indirect;
    }

    public void setIndirect(boolean indirect) {
        this.indirect = indirect;
    }

    public List<CheckDetail> getDetails() {
        return details;
    }

    public void setDetails(List<CheckDetail> details) {
        this.details = details;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public boolean isGm() {
        return gm;
    }

    public void setGm(boolean gm) {
        this.gm = gm;
    }

}
