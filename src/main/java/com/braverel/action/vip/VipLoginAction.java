/*
 * Signs VIP users in and out. login hashes the posted password, looks the user up by email and
 * hash, and asks the service to classify the account. Only a "toIndexPage" result records the
 * login with the client address and stores the user in the session under loginVipUser. Every other
 * outcome returns the "login" result with a message; logout removes the session key.
 */
package com.braverel.action.vip;

import com.braverel.action.BaseAction;
import com.braverel.db.po.TVipUser;
import com.braverel.service.IVipUserService;
import com.braverel.util.EncodeUtil;

import org.apache.struts2.ServletActionContext;

/**
 * VIP用户登录：登录后的用户存于会话 loginVipUser，供VIP页面（VAT信息、Excel导出）读取
 */
public class VipLoginAction extends BaseAction {
	private static final long serialVersionUID = 1L;

	private String email;
	private String password;
	private String message;

	private IVipUserService vipUserService;

	public String index() throws Exception {
		return "login";
	}

	/**
	 * 密码按MD5与库中比较；审核通过或手动添加的用户（examineUserStatus 为 toIndexPage）才能登录
	 */
	public String login() throws Exception {
		// A null password skips the lookup and counts as a failed login, so MD5 never receives
		// null.
		TVipUser vipUser = password == null ? null : vipUserService.findByEmailAndPassword(email, EncodeUtil.MD5(password));
		if (vipUser == null) {
			message = "邮箱或密码错误";
			return "login";
		}
		// The service decides from the account state whether this user may enter.
		String result = vipUserService.examineUserStatus(vipUser);
		if ("toIndexPage".equals(result)) {
			// The login is recorded before the user goes into the session, so a failure here
			// leaves the user logged out.
			vipUserService.update(vipUser, ServletActionContext.getRequest().getRemoteAddr());
			session.put("loginVipUser", vipUser);
			return result;
		}
		// For example, "noCustomer" yields the not-yet-approved message; any other non-entry
		// result yields the cannot-log-in message.
		message = "noCustomer".equals(result) ? "您的账号尚未通过审核" : "您的账号不能登录";
		return "login";
	}

	public String logout() throws Exception {
		session.remove("loginVipUser");
		return "login";
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMessage() {
		return message;
	}

	public void setVipUserService(IVipUserService vipUserService) {
		this.vipUserService = vipUserService;
	}
}
