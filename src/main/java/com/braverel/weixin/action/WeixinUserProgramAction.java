/*
 * Lets an admin view and change which programs a WeChat-bound user may use and which group the
 * user belongs to. Both view methods resolve the binding from weixinId, load the user's assigned
 * programs into userProgrames, and load the programs of a group. They then mark each group program
 * with whether the user already has it. checkUserProgramExist relies on userProgrames being loaded
 * first. The update method writes the checked program ids and an optional new group, answering
 * with a plain-text code rather than a view.
 */
package com.braverel.weixin.action;

import com.braverel.action.admin.AdminBaseAction;
import com.braverel.share.util.StringUtil;
import com.braverel.weixin.model.bo.WeixinGroupProgram;
import com.braverel.weixin.model.po.WeixinBind;
import com.braverel.weixin.model.po.WeixinUserProgram;
import com.braverel.weixin.service.IWeixinBindService;
import com.braverel.weixin.service.IWeixinUserProgramService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.cxf.common.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class WeixinUserProgramAction extends AdminBaseAction {

	private static final long serialVersionUID = 1L;
	private static Logger logger = LoggerFactory.getLogger(WeixinUserProgramAction.class);
	
	private String weixinId;
	private List<WeixinGroupProgram> groupProgrames;
	
	private List<WeixinUserProgram> userProgrames;
	private String[] check_program;

	private String groupName;
	private Map<String,String> userGroups;

	@Autowired
	private IWeixinUserProgramService weixinUserProgramService;
	
	@Autowired
	private IWeixinBindService weixinBindService; 
	
	
	/**
	 * Uses the group stored on the binding. An empty or unknown weixinId skips all loading and
	 * still returns success, leaving the lists as they were.
	 */
	@Override
	public String execute() {
		logger.info("weixinId:" + weixinId);
		
		WeixinBind bindInfo = null;
		if (!StringUtil.isEmpty(weixinId)){
			bindInfo = weixinBindService.findBindInfoByWeixinId(weixinId);
		}
			
		if (bindInfo != null) {
			userProgrames = weixinUserProgramService
					.findUserProgramesByWeixinId(weixinId);
			String groupName = bindInfo.getGroupName();
			if (!StringUtils.isEmpty(groupName)){
				this.setGroupProgrames(weixinUserProgramService
						.findAllProgramesByGroupName(groupName));
			}
			
			// Example: with assigned programs A and C and group programs A, B, C, the flags come
			// out true, false, true.
			if (groupProgrames != null){
				for (int i = 0 ; i < groupProgrames.size();i++){
					String programId = groupProgrames.get(i).getProgramId();
					boolean flag = checkUserProgramExist(programId);
					if (flag){
						logger.info("======" + programId + "已经存在!");
					}
					else {
						logger.info("======" + programId + "不存在!");
					}
					groupProgrames.get(i).setFlag(flag);
				}
			}
		}
		return "success";
	}
	
	/**
	 * Works like execute, but also loads every group for selection and prefers a groupName sent
	 * with the request over the binding's own group. This lets a page show another group's
	 * programs with the user's current assignments marked.
	 */
	public String userGroup() {
		logger.info("weixinId:" + weixinId);
		WeixinBind bindInfo = null;
		if (!StringUtil.isEmpty(weixinId)){
			bindInfo = weixinBindService.findBindInfoByWeixinId(weixinId);
		}
			
		if (bindInfo != null) {
			this.userGroups = weixinBindService.findAllGroups();
			if(StringUtils.isEmpty(groupName))
				groupName = bindInfo.getGroupName();
			
			userProgrames = weixinUserProgramService
					.findUserProgramesByWeixinId(weixinId);
			if (!StringUtils.isEmpty(groupName)){
				this.setGroupProgrames(weixinUserProgramService
						.findAllProgramesByGroupName(groupName));
			}
			
			if (groupProgrames != null){
				for (int i = 0 ; i < groupProgrames.size();i++){
					String programId = groupProgrames.get(i).getProgramId();
					boolean flag = checkUserProgramExist(programId);
					if (flag){
						logger.info("======" + programId + "已经存在!");
					}
					else {
						logger.info("======" + programId + "不存在!");
					}
					groupProgrames.get(i).setFlag(flag);
				}
			}
		}
		return "success";
	}
	
	/**
	 * Replaces the user's program assignments with the checked ids and, when a groupName is sent,
	 * moves the binding to that group. Writes 2 after the update. Writes 0 when nothing is
	 * checked, weixinId is empty or no binding exists, so an empty selection never clears
	 * assignments here.
	 */
	public void updateUserProgram() throws IOException{
		response.setContentType("text/html;charset=UTF-8");
		logger.info("weixinId:" + weixinId);
		
		if (check_program != null && check_program.length > 0){
			WeixinBind bindInfo = null;
			if (!StringUtil.isEmpty(weixinId)){
				bindInfo = weixinBindService.findBindInfoByWeixinId(weixinId);
			}
			if (bindInfo != null){
				
				List<WeixinUserProgram> newUserProgrames = new ArrayList<WeixinUserProgram>();
				for (int i = 0; i < check_program.length; i++){
					String programId = check_program[i];
					// Each new row carries the binding's user name next to the weixinId and
					// program id; null entries in the checked array are skipped.
					if (programId != null){
						WeixinUserProgram newUserProgram = new WeixinUserProgram();
						newUserProgram.setProgramId(programId);
						newUserProgram.setWeixinId(weixinId);
						newUserProgram.setUserName(bindInfo.getUserName());
						
						newUserProgrames.add(newUserProgram);
						logger.info("weixinId: " + weixinId 
								+ " userName: " + bindInfo.getUserName()
								+ " programId: " + programId);
					}
				}
				
				//更新用户权限
				weixinUserProgramService.updateUserProgram(weixinId,newUserProgrames);
				
				logger.info("update user groupName:" + groupName);
				// The group change runs only after the program update, and only when a non-empty
				// groupName came with the request; otherwise the binding is left untouched.
				if (!StringUtil.isEmpty(groupName)){
					bindInfo.setGroupName(groupName);
					//更新用户组
					logger.info("weixinId: " + bindInfo.getWeixinId()
							+" groupName: " + bindInfo.getGroupName());
					weixinBindService.update(bindInfo);
				}
				response.getWriter().print("2");
				return ;
			}
		}
		response.getWriter().print("0");
	}
	
	/**
	 * Scans the loaded assignments in order and stops at the first matching program id. Returns
	 * false when none were loaded.
	 */
	private boolean checkUserProgramExist(String programId) {
		boolean isExist = false;
		if (userProgrames == null)
			return isExist;
		for (int i = 0; i < userProgrames.size(); i++) {
			if (programId.equals(userProgrames.get(i).getProgramId())) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}
	
	public String getWeixinId() {
		return weixinId;
	}

	public void setWeixinId(String weixinId) {
		this.weixinId = weixinId;
	}

	public IWeixinUserProgramService getWeixinUserProgramService() {
		return weixinUserProgramService;
	}

	public void setWeixinUserProgramService(
			IWeixinUserProgramService weixinUserProgramService) {
		this.weixinUserProgramService = weixinUserProgramService;
	}

	public List<WeixinGroupProgram> getGroupProgrames() {
		return groupProgrames;
	}

	public void setGroupProgrames(List<WeixinGroupProgram> groupProgrames) {
		this.groupProgrames = groupProgrames;
	}

	public IWeixinBindService getWeixinBindService() {
		return weixinBindService;
	}

	public void setWeixinBindService(IWeixinBindService weixinBindService) {
		this.weixinBindService = weixinBindService;
	}

	public List<WeixinUserProgram> getUserProgrames() {
		return userProgrames;
	}

	public void setUserProgrames(List<WeixinUserProgram> userProgrames) {
		this.userProgrames = userProgrames;
	}

	public String[] getCheck_program() {
		return check_program;
	}

	public void setCheck_program(String[] check_program) {
		this.check_program = check_program;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Map<String, String> getUserGroups() {
		return userGroups;
	}

	public void setUserGroups(Map<String, String> userGroups) {
		this.userGroups = userGroups;
	}
}
