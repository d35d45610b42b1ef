/*
 * Serves the web actions for project approval forms: opening the create page, validating and
 * saving a new form with attachments held in the session, showing one form with its approval
 * state, and moving the approval flow on after program lists or final data are saved. Actions that
 * return a String name a view and leave their results in fields for the page to read. Void actions
 * write a plain-text reply straight to the response: "success", "success_<id>" or an error
 * message. Fields such as projectApproval, key, projectProgram and mails are bound from the
 * request before an action runs. Actions that write approvals first reload the flow process and
 * check that the session user may approve its current node.
 */
package com.braverel.approval.action;

import com.braverel.approval.po.FlowApprovalConstants.AppType;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.ProjectApproval;
import com.braverel.approval.po.ProjectProgram;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IProjectApprovalService;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.IUserService;
import com.braverel.share.util.StringUtil;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 围取单
 */
public class ProjectApprovalAction extends ApprovalBaseAction {

	
	private static final long serialVersionUID = -3658480589546960550L;
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Autowired
	private IFlowApprovalService flowApprovalService;
	@Autowired
	private IProjectApprovalService projectApprovalService;
	private String nodeCode;
	@Autowired
	private IUserService userService;
	private ProjectApproval projectApproval;
	/**
	 * Default path of the list page; the request can replace it through setReturnUrl.
	 */
	private String returnUrl = "/approval/project_allApproval";
	
	private TUser currentUser;
	
	/**
	 * Set to true only in show, when the current node's approval status equals "pro_tec";
	 * isproNode works the same way for "pro_wyh". Both stay false for every other action.
	 */
	private boolean istecNode=false;
	private boolean isproNode = false;
	/**
	 * Generated by index and sent back with the create request; create appends it to
	 * "S_attachment" to find the attachments uploaded under the same key.
	 */
	private String key;
	
	 /**
     * 围取单List数据
     */
    private List<ProjectProgram> projectProgram;
	
	public String index(){
		// Reloads the user through the user service instead of using the session user, so the
		// create page gets the full record, including its business unit.
		currentUser = userService.findUser(getSessionUser().getId());
		System.out.println(currentUser.getBu().getName());
		// A millisecond count such as 1234 becomes the key "1234", so each opened create page gets
		// its own attachment slot.
		key=System.currentTimeMillis()+"";
		return "create";
	}
	
	/**
	 * 用于显示审批的邮件接收人Action方法
	 */
	
	public String showConfirmMail() throws Exception
	{
		// Every path returns the "mail" view. An empty flow list or a node without users sets
		// nodeNoApprovalUser, and any exception, including a null projectApproval, sets
		// subCodeNotExisted.
		try
		{
			List<FlowApprovalProcess> fapList = flowApprovalService.findFap(projectApprovalService.buildAN(null, projectApproval.getSystemName(), getSessionUser()));
			if(fapList ==null || fapList.isEmpty())
			{
				nodeNoApprovalUser = true;
				return "mail";
			}
			flowProcess = flowApprovalProcessService.getFlowProcess(fapList);
			if(!flowProcess.nodeHaveUser())
			{
				nodeNoApprovalUser = true;
				return "mail";
			}
			userMails = flowProcess.getUserMails();
			defaultUsers = flowProcess.getDefaultMails();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			subCodeNotExisted = true;
		}
		return "mail";
	}
	
	
	
	/**
	 * Returns the message of the first failed check, in the order form, department, type, nature,
	 * or null when all of them pass.
	 */
	private String validCreate() throws Exception
	{
		if(projectApproval==null){
			return "数据验证失败，请截屏并联系管理员";
		}
		if(projectApproval.getDeptId()==null){
			return "部门不能为空";
		}
		if(StringUtil.isEmpty(projectApproval.getType())){
			return "类型不能为空";
		}
		if(StringUtil.isEmpty(projectApproval.getNature())){
			return "性质不能为空";
		}
		return null;
	}
	public void create()throws Exception {
		
		try {
			// Any message is written to the client as it stands, and the method returns before
			// anything is saved.
			String validStr = validCreate();
			if(!StringUtil.isEmpty(validStr))
			{
				response.getWriter().print(validStr);
				return ;
			}
			List<Attachment> attachments= null;
			// When no key was sent, attachments are read from the plain "S_attachment" session
			// entry.
			String attachKey = "S_attachment";
			if(null != key){
				attachKey = attachKey + key;
			}
			if(session.get(attachKey) != null){
				attachments =  (List<Attachment>)session.get(attachKey);	
			}

			// The number is assigned before the save so that the stored record already carries it.
			projectApproval.setCogobuyNo(projectApprovalService.createCogobuyNo());
			ProjectApproval ite = projectApprovalService.saveApproval(projectApproval, userService.findUser(getSessionUser().getId()),attachments);
			//发送邮件
			if(ite !=null&&ite.getId()!=null){
				if(mails!=null && !mails.isEmpty()){
					projectApprovalService.sendMail(mails, ite, getSessionUser());
				}
			}else{
				response.getWriter().print("数据库插入异常，请联系管理员或稍后再试");
				return ;
			}
			// For example, a saved id of 42 gives the reply "success_42", which the page can parse
			// for the new id.
			response.getWriter().print("success"+"_"+ite.getId());
			return;
		} catch (IllegalSqlParameterException e) {
			e.printStackTrace();
			response.getWriter().print(e.getMessage());
			return ;
		}catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
			return ;
		}
	}

	public String show() throws Exception{
		if(projectApproval!=null && projectApproval.getId() !=null)
		{
			// Replaces the request-bound object with the stored one, so the page shows the saved
			// status and fields.
			projectApproval=projectApprovalService.findById(projectApproval.getId());
			if(projectApproval == null)
			{
				throw new IllegalArgumentException("ID为对应审批流程为空");
			}
			flowProcess = flowApprovalProcessService.getFlowProcess(AppType.PROJECT.getParentName(), projectApproval.getId());
			haveAuthority = flowProcess.canApproval(getSessionUser().getId());
			flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(projectApproval.getStatus());
			userMails = flowProcess.getUserMails();
			// The current node's approval status decides which extra input sections the page
			// enables, through istecNode and isproNode.
			nodeCode=flowProcess.getCurrentStatus().getApprovalStatus();
			if(nodeCode!=null&&"pro_tec".equals(nodeCode)){
				istecNode=true;
			}
			if(nodeCode!=null&&"pro_wyh".equals(nodeCode)){
				isproNode=true;
			}
			
			//节点最后一个审批时，审批节点的默认接收人全部放到默认接收人中
			if(flowProcess.nodeLastApproval())
			{
				defaultUsers = flowProcess.getDefaultMails();
			}
			//如果流程已经完结，接收人中应包含发起人
			if(flowProcess.flowLastApproval())
			{
				defaultUsers.add(flowProcess.getCreateUserMail());
			}
		}
		else
		{
			// A missing form or id throws instead of rendering the view.
			throw new IllegalArgumentException("ID为null");
		}
		return "show";
	}
	
	/**
     * 保存方案列表并审批当前节点
     * @throws IOException
     */
    public void addProjectProgram() throws IOException{
        // Each program is stamped with the form id, the creator name and the current time before
        // anything is checked; the stamps persist only if the save below runs.
        if(projectProgram != null && !projectProgram.isEmpty() && projectApproval != null && projectApproval.getId() != null){
            for(ProjectProgram pg:projectProgram){
                pg.setMainId(projectApproval.getId());
                pg.setCreateUserName(getSessionUser().getName());
                pg.setCreateTime(new Date());
            }
            try {
                flowProcess = flowApprovalProcessService.getFlowProcess(AppType.PROJECT.getParentName(), projectApproval.getId());
                haveAuthority = flowProcess.canApproval(getSessionUser().getId());
            } catch (Exception e) {
                e.printStackTrace();
                response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
                return ;
            }
            // Without approval rights nothing is saved and the flow does not move.
            if(!haveAuthority)
            {
                response.getWriter().print("用户没有审批权限");
                return ;
            }
            // Programs are saved before the approval step, and each of the two steps reports its
            // own error message.
            try {
                projectApprovalService.saveProjectProgram(projectProgram);
            } catch (Exception e) {
                e.printStackTrace();
                response.getWriter().print("数据库异常");
                return ;
            } 
            try {
                flowApprovalService.approval(AppType.PROJECT.getParentName(), projectApproval.getId(), getSessionUser(), mails);
                response.getWriter().print("success");
                return;
            } catch (Exception e) {
                e.printStackTrace();
                response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
            }
            return ;
        }else{
            response.getWriter().print("数据异常");
            return ;
        }
    }
    
    public void addFinal() throws IOException{
        if(projectApproval!=null && projectApproval.getId() !=null)
        {
            try {
                flowProcess = flowApprovalProcessService.getFlowProcess(AppType.PROJECT.getParentName(), projectApproval.getId());
                haveAuthority = flowProcess.canApproval(getSessionUser().getId());
                if(haveAuthority)
                {
                    // The final data is saved and the node approved only when the user may
                    // approve. Any exception in the lookup, save or approval writes the connection
                    // message.
                    projectApprovalService.saveProjectFinal(projectApproval);
                    flowApprovalService.approval(AppType.PROJECT.getParentName(), projectApproval.getId(), getSessionUser(), mails);
                    response.getWriter().print("success");
                }
                else
                {
                    response.getWriter().print("用户没有审批权限");
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
                return ;
            }
        }else{
            response.getWriter().print("数据异常");
        }
    }

	public String penddingApproval() throws Exception{
		
		// Lists forms of type code "P" for the session user, with no filter, paged by pageNo and
		// pageSize.
		pages= projectApprovalService.findPages(null,"P",getSessionUser(),pageNo,pageSize);
		return "pendding";
	}

	public String allApproval()throws Exception {
		
		// When no filter object was bound, null is passed; otherwise the bound fields act as the
		// query filter.
		if(projectApproval==null){
			pages= projectApprovalService.findPages(null,"A",getSessionUser(),pageNo,pageSize);
		}else{
			pages= projectApprovalService.findPages(projectApproval,"A",getSessionUser(),pageNo,pageSize);
		}
		return "all";
	}
	public String getParent() {
		return  AppType.PROJECT.getParentName();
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

	public String getNodeCode() {
		return nodeCode;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	@Override
	public TUser getCurrentUser() {
		return currentUser;
	}

	@Override
	public void setCurrentUser(TUser currentUser) {
		this.currentUser = currentUser;
	}

	public ProjectApproval getProjectApproval() {
		return projectApproval;
	}

	public void setProjectApproval(ProjectApproval projectApproval) {
		this.projectApproval = projectApproval;
	}



	public boolean isIstecNode() {
		return istecNode;
	}
	public void setIstecNode(boolean istecNode) {
		this.istecNode = istecNode;
	}
	public boolean isIsproNode() {
		return isproNode;
	}
	public void setIsproNode(boolean isproNode) {
		this.isproNode = isproNode;
	}
	public void setProjectApprovalService(IProjectApprovalService projectApprovalService) {
		this.projectApprovalService = projectApprovalService;
	}

    public List<ProjectProgram> getProjectProgram() {
        return projectProgram;
    }

    public void setProjectProgram(List<ProjectProgram> projectProgram) {
        this.projectProgram = projectProgram;
    }
}
