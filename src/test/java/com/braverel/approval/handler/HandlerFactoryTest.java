/*
 * Checks that both handler factories map parent table names to their handlers and fall back to the
 * default handlers for a parent without one. It then runs a real flow for such a parent. Two node
 * rows are inserted for a test type, and the processes findFap derives from them are saved. The
 * first node user approves, and the test reads the single mail file the default handler writes
 * into the configured mail directory.
 */
package com.braverel.approval.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.AppTestCase;
import com.braverel.approval.handler.Impl.DefaultApprovalHandler;
import com.braverel.approval.handler.Impl.DefaultCommentHandler;
import com.braverel.approval.handler.Impl.ITEquipmentApprovalHandler;
import com.braverel.approval.handler.Impl.ITEquipmentCommentHandler;
import com.braverel.approval.handler.Impl.PaymentApprovalHandler;
import com.braverel.approval.handler.Impl.PaymentCommentHandler;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.service.IUserService;

/** Each parent gets its handler (a parent without one the default), and a moving flow runs its mails. */
public class HandlerFactoryTest extends AppTestCase {

	@Resource
	private IFlowApprovalService flowApprovalService;
	@Resource
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Resource
	private IUserService userService;
	@Resource
	private DataSource dataSource;

	@Test
	public void eachParentGetsItsHandlerAndAFlowWithoutOneMailsThroughTheDefault() throws Exception {
		// T_BudgetApproval has no handler of its own here, so both factories return their default
		// handlers for it.
		assertTrue(ApprovalHandlerFactory.get("T_ITEquipmentApproval") instanceof ITEquipmentApprovalHandler);
		assertTrue(ApprovalHandlerFactory.get("T_Payment") instanceof PaymentApprovalHandler);
		assertTrue(ApprovalHandlerFactory.get("T_BudgetApproval") instanceof DefaultApprovalHandler);
		assertTrue(CommentHandleFactory.get("T_ITEquipmentApproval") instanceof ITEquipmentCommentHandler);
		assertTrue(CommentHandleFactory.get("T_Payment") instanceof PaymentCommentHandler);
		assertTrue(CommentHandleFactory.get("T_BudgetApproval") instanceof DefaultCommentHandler);

		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// nodeSort orders the steps. The first user approves, and the second checks after.
		jdbc.update("insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('HANDLERTEST', 'def', 1, 'n1', '审批', 'lisi@corp.example')");
		jdbc.update("insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('HANDLERTEST', 'def', 2, 'n2', '复核', 'it.check@corp.example')");
		ApprovalNode an = new ApprovalNode();
		an.setType("HANDLERTEST");
		an.setParentName("T_BudgetApproval");
		// Parent id -5 only keys the flow rows; no budget record is saved in this test.
		an.setParentId(-5);
		an.setCreateUser(userService.findByEmail("zhangsan@corp.example"));
		// Saves the process rows findFap builds from the HANDLERTEST nodes for this creator.
		flowApprovalProcessService.save(flowApprovalService.findFap(an));
		String mail = "handler-" + System.nanoTime() + "@corp.example";
		// The first node user approves, moving the flow to the second node. The default handler
		// mails the unique address.
		flowApprovalService.approval("T_BudgetApproval", -5, userService.findByEmail("lisi@corp.example"), Arrays.asList(mail));

		// Files are matched by the unique address in their names, so exactly one file must belong
		// to this approval, with the default budget subject.
		File[] written = new File(PropertyConfigurer.getString("standin.mail.dir")).listFiles((dir, name) -> name.contains(mail));
		assertEquals(1, written.length);
		assertTrue(new String(Files.readAllBytes(written[0].toPath()), StandardCharsets.UTF_8).contains("Subject: [项目预算申请] 已经审核,请查看"));
	}
}
