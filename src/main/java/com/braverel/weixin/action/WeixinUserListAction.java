/*
 * Builds one page of WeChat binding records for an admin list, filtered by mail, nickname and
 * group. Each record is shown with its group description looked up from the full group map.
 * Request filters arrive through the setters. The result goes into the inherited pages object
 * along with the inherited page number and size, and the group map is kept for the view as well.
 */
package com.braverel.weixin.action;

import com.braverel.action.admin.AdminBaseAction;
import com.braverel.db.po.Pages;
import com.braverel.weixin.model.po.WeixinBind;
import com.braverel.weixin.service.IWeixinBindService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class WeixinUserListAction extends AdminBaseAction {

	private static final long serialVersionUID = 1L;
	
	private static Logger logger = LoggerFactory.getLogger(WeixinUserListAction.class);
	
	private String userName;
	private String email;
	
	@Autowired
	private IWeixinBindService weixinBindService;
	
	private List<WeixinBind> weixinBinds;
	
	private String groupName;
	
	private Map<String,String> userGroups;
	private String nickName;
	
	
	public String userList(){
		logger.info("call userList function...");
		
		// Loaded before the try block, so a failure here propagates without being logged or
		// wrapped by this method.
		this.userGroups = weixinBindService.findAllGroups();
		this.pages = new Pages();
		try {
			// Empty filters become null so the query treats them as absent; for example an email
			// of "" is dropped, while "abc" is kept as given.
			if(email != null)
				email = email.length() > 0 ? email : null;
			if(nickName != null)
				nickName = nickName.length() > 0 ? nickName : null;
			if(this.groupName != null)
				this.groupName = this.groupName.length() > 0 ? groupName : null;
			WeixinBind bindInfo = new WeixinBind();
			bindInfo.setBindMail(email);
			bindInfo.setNickName(nickName);
			bindInfo.setGroupName(groupName);
			
			
			int count = weixinBindService.findAllBindsCount(bindInfo);
			logger.info("count:" + count);
			// With a count of 0, no page query runs and the page list and count stay unset. Page
			// number and size are still copied below.
			if(count > 0){
				weixinBinds = weixinBindService.getAll(this.pageNo, this.pageSize,bindInfo);
				
				for(int i = 0; i < weixinBinds.size(); i++){
					WeixinBind weixinBind = weixinBinds.get(i);
					// This local shadows the groupName filter field and holds the record's own
					// group key. Records whose key is missing from the map get no description.
					String groupName = weixinBind.getGroupName();
					if(groupName != null){
						String groupDesc = userGroups.get(groupName);
						if(groupDesc != null)
							weixinBind.setGroupDesc(groupDesc);
					}
				}
				
				this.pages.setList(weixinBinds);
				this.pages.setCount(count);
			}
			this.pages.setPageNo(pageNo);
			this.pages.setPageSize(pageSize);
			
			logger.info("binds count: " + (weixinBinds == null ? 0 : weixinBinds.size()));
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// Errors are logged and rethrown unchecked, so on failure the action never returns its
			// result name.
			throw new RuntimeException(e);
		}
		return "success";
	}

	public IWeixinBindService getWeixinBindService() {
		return weixinBindService;
	}

	public void setWeixinBindService(IWeixinBindService weixinBindService) {
		this.weixinBindService = weixinBindService;
	}

	public List<WeixinBind> getWeixinBinds() {
		return weixinBinds;
	}

	public void setWeixinBinds(List<WeixinBind> weixinBinds) {
		this.weixinBinds = weixinBinds;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
}
