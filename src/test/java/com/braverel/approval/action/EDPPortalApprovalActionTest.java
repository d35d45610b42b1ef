/*
 * Opens the request page to see the module list, and asks the module lookup for one module's
 * functions as JSON text. It then submits the same form twice: first with an empty product line,
 * which must be refused, then with one set and with a mail list. Two approvers approve through the
 * flow service, the second approval reporting the end. The show page then returns the request with
 * status B and its function rows.
 */
package com.braverel.approval.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.po.EDPPortalApproval;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.po.Pages;

/**
 * An EDP Portal rights request picks functions by module (JSON), is submitted with its mail and
 * approved to the end; a request without a product line is refused.
 */
public class EDPPortalApprovalActionTest extends ApprovalActionTestCase {

	@Resource
	private IFlowApprovalService flowApprovalService;

	@Test
	public void functionsArePickedByModuleAndTheRequestIsApprovedToTheEnd() throws Exception {
		signIn("zhangsan@corp.example");
		assertEquals("/WEB-INF/jsp/approval/edpPortal/create.jsp", open("/approval/edpPortal_index"));
		assertTrue(((List<?>) value("chsParents")).containsAll(Arrays.asList("订单管理", "库存管理")));
		String funs = call("/approval/edpPortal_findFunByCHSParent", "oaEDPFunction.chsParent", "订单管理");
		// The lookup must list a function of the chosen module and none of another module.
		assertTrue(funs, funs.contains("\"chsName\":\"发货单查询\"") && !funs.contains("库存查询"));

		String[] form = { "edpPortalApproval.title", "订单查询权限", "edpPortalApproval.productLine", "", "edpPortalApproval.ledger", "122",
				"edpPortalApproval.location", "深圳", "edpPortalApproval.roles", "销售", "edpPortalApproval.detail[0].functionId", "702",
				"edpPortalApproval.detail[0].chsParent", "订单管理", "edpPortalApproval.detail[0].chsName", "发货单查询" };
		assertEquals("产品线不能为空", call("/approval/edpPortal_create", form));
		// Index 3 is the value after the productLine name, so this turns the refused form into a
		// valid one.
		form[3] = "PL-A";
		String mail = "edp-" + System.nanoTime() + "@corp.example";
		// Two slots are added at the end so the mails pair can be posted without changing the form
		// used above.
		String[] withMail = Arrays.copyOf(form, form.length + 2);
		withMail[form.length] = "mails";
		withMail[form.length + 1] = mail;
		String answer = call("/approval/edpPortal_create", withMail);
		assertTrue(answer, answer.startsWith("success_"));
		Integer id = Integer.valueOf(answer.substring(8));
		assertTrue(mailsTo(mail).contains("张三提交的EDP Portal权限申请流程需要您处理"));
		assertTrue(mailsTo(mail).contains("发货单查询"));

		signIn("lisi@corp.example");
		call("/approval/edpPortal_penddingApproval");
		assertEquals(id, ((EDPPortalApproval) ((Pages) value("pages")).getList().get(0)).getId());
		flowApprovalService.approval("T_EDPPortalApproval", id, signIn("lisi@corp.example"), Arrays.asList(mail));
		String done = "b13d-" + System.nanoTime() + "@corp.example";
		// approval returns true only when this step ends the flow.
		assertTrue(flowApprovalService.approval("T_EDPPortalApproval", id, signIn("it.check@corp.example"), Arrays.asList(done)));
		assertTrue(mailsTo(done).contains("[EDPPortal权限申请] - 你提交的EDPPortal权限申请审批已审批完成"));

		call("/approval/edpPortal_show", "edpPortalApproval.id", id.toString());
		EDPPortalApproval shown = (EDPPortalApproval) value("edpPortalApproval");
		assertEquals("B", shown.getStatus());
		assertEquals("发货单查询", shown.getDetail().get(0).getChsName());
		assertEquals(Boolean.TRUE, value("flowIsDelOrDone"));
	}
}
