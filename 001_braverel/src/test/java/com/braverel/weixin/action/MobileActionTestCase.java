package com.braverel.weixin.action;

import static org.junit.Assert.assertTrue;

import java.util.function.Consumer;

import javax.servlet.http.HttpSession;

import org.apache.struts2.dispatcher.SessionMap;
import org.springframework.mock.web.MockHttpServletResponse;

import com.braverel.approval.action.ApprovalActionTestCase;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionProxy;

/** The WeChat pages, each request in the signed-in user's session; IT equipment requests to open on them. */
public abstract class MobileActionTestCase extends ApprovalActionTestCase {

	protected static final String ITE = "T_ITEquipmentApproval";

	/**
	 * Runs the path with the parameters (name, value, ...) after prepare has set on the action what the
	 * upload interceptor hands over (the uploaded files); answers what the action wrote.
	 */
	protected String run(String path, Consumer<Object> prepare, String... params) throws Exception {
		ActionContext.setContext(null);
		request.removeAllParameters();
		request.setServletPath(path);
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		response = new MockHttpServletResponse();
		HttpSession session = request.getSession();
		ActionProxy proxy = getActionProxy(path);
		request.setSession(session);
		proxy.getInvocation().getInvocationContext().setSession(new SessionMap<String, Object>(request));
		prepare.accept(proxy.getAction());
		proxy.execute();
		return response.getContentAsString();
	}

	/** zhangsan submits an IT equipment request (its first approver is lisi); answers its id. */
	protected String submitItEquipment(String title) throws Exception {
		signIn("zhangsan@corp.example");
		String answer = call("/approval/itEquiment_create", "itEquipmentApproval.title", title, "itEquipmentApproval.type", "新增",
				"itEquipmentApproval.equipment", "显示器", "itEquipmentApproval.place", "深圳", "itEquipmentApproval.remark", "外接显示器",
				"itEquipmentApproval.detail[0].name", "Dell P2419H", "itEquipmentApproval.detail[0].quantity", "1");
		assertTrue(answer, answer.startsWith("success_"));
		return answer.substring("success_".length());
	}
}
