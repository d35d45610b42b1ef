/*
 * Runs the generic flow engine on IT equipment requests inserted directly with JdbcTemplate.
 * findFap builds approver nodes from the T_ApprovalNode configuration and
 * flowApprovalProcessService.save stores them. approval, approvalToDone and approvalInvalid then
 * move or close the flow, and the request's status column changes with them. The @Before method
 * users must run first to load the template and the four users that every test compares against.
 * The tests cover the normal path with mails, voiding, approval by someone not on the current
 * node, a node with two approvers, skipping to done, and which configuration row wins.
 */
package com.braverel.approval.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.AppTestCase;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants.AppType;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowProcess;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserService;

/** The flow engine builds a request's approvers, moves node by node to done, and voids. */
public class FlowApprovalServiceTest extends AppTestCase {

	private static final String PARENT = AppType.ITEQUIPMENT.getParentName();

	@Autowired
	private IFlowApprovalService flowApprovalService;
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Autowired
	private IUserService userService;
	@Autowired
	private DataSource dataSource;

	private JdbcTemplate jdbc;
	/**
	 * Filled by users before each test; the tests compare node approver ids against these users.
	 */
	private TUser zhangsan, lisi, itCheck, purManager;

	@Before
	public void users() {
		jdbc = new JdbcTemplate(dataSource);
		zhangsan = userService.findByEmail("zhangsan@corp.example");
		lisi = userService.findByEmail("lisi@corp.example");
		itCheck = userService.findByEmail("it.check@corp.example");
		purManager = userService.findByEmail("pur.manager@corp.example");
	}

	/** A request row of IT equipment and its flow, as the IT equipment service saves them. */
	private Integer newRequest(ApprovalNode addNode) throws Exception {
		// A unique number lets the insert's id be read back by that number on the next line.
		String no = "FLOW-" + System.nanoTime();
		jdbc.update("insert into T_ITEquipmentApproval (cogobuyNo, title, createUserId, createUserName, isDelete) values (?, ?, ?, ?, 0)",
				no, "笔记本电脑", zhangsan.getId(), zhangsan.getName());
		Integer id = jdbc.queryForObject("select id from T_ITEquipmentApproval where cogobuyNo = ?", Integer.class, no);
		// When addNode has the same code and sort as a configured node, its user joins that node,
		// as nodeWithTwoApproversWaitsForBoth shows; null adds nothing.
		flowApprovalProcessService.save(flowApprovalService.findFap(node(id), addNode));
		return id;
	}

	/**
	 * Describes a request for findFap; with a null id, nodes can be built and inspected without
	 * being saved.
	 */
	private ApprovalNode node(Integer id) {
		ApprovalNode an = new ApprovalNode();
		an.setType(AppType.ITEQUIPMENT.getTypeCode());
		an.setParentName(PARENT);
		an.setParentId(id);
		an.setCreateUser(zhangsan);
		an.setEmployee(zhangsan.getNickName());
		return an;
	}

	private String status(Integer id) {
		return jdbc.queryForObject("select status from T_ITEquipmentApproval where id = ?", String.class, id);
	}

	@Test
	public void requestMovesThroughItsApproversToDoneWithMails() throws Exception {
		List<FlowApprovalProcess> faps = flowApprovalService.findFap(node(null));
		List<Integer> users = new ArrayList<Integer>();
		for (FlowApprovalProcess fap : faps) {
			users.add(fap.getApprovalUserId());
		}
		// The node order is the creator, lisi, the IT check user, the purchase manager, and then a
		// closing node with no approver.
		assertEquals(Arrays.asList(zhangsan.getId(), lisi.getId(), itCheck.getId(), purManager.getId(), null), users);
		assertEquals("it_check", faps.get(2).getApprovalStatus());
		// getFlowProcess also accepts unsaved nodes; its default mails include the first approver
		// after the creator.
		assertTrue(flowApprovalProcessService.getFlowProcess(faps).getDefaultMails().contains("lisi@corp.example"));

		Integer id = newRequest(null);
		FlowProcess process = flowApprovalProcessService.getFlowProcess(PARENT, id);
		assertTrue(process.canApproval(lisi.getId()));
		assertFalse(process.canApproval(itCheck.getId()));

		String mail = "flow-" + System.nanoTime() + "@corp.example";
		// approval returns false while nodes remain and true only when the last approver finishes,
		// as the next lines show.
		assertFalse(flowApprovalService.approval(PARENT, id, lisi, Arrays.asList(mail)));
		assertEquals(itCheck.getId(), flowApprovalProcessService.findCurrentByParentAndParentId(PARENT, id).getApprovalUserId());
		// Once lisi has approved and the next node is current, lisi may abandon.
		assertTrue(flowApprovalProcessService.getFlowProcess(PARENT, id).canAbandon(lisi.getId()));
		assertFalse(flowApprovalService.approval(PARENT, id, itCheck, null));
		assertTrue(flowApprovalService.approval(PARENT, id, purManager, null));

		assertEquals("B", status(id));
		process = flowApprovalProcessService.getFlowProcess(PARENT, id);
		assertTrue(process.checkFlowIsDone());
		// A finished flow has no current node, so the lookup returns null.
		assertNull(flowApprovalProcessService.findCurrentByParentAndParentId(PARENT, id));
		File[] written = new File(PropertyConfigurer.getString("standin.mail.dir")).listFiles((dir, name) -> name.contains(mail));
		// Only lisi's approval was given this recipient, and the later approvals pass null lists,
		// so exactly one mail file matches.
		assertEquals(1, written.length);
	}

	@Test
	public void voidedRequestKeepsItsNodeAndTakesNoApproval() throws Exception {
		Integer id = newRequest(null);
		// Voiding sets status D, and a later approvalToDone leaves D unchanged and the current
		// node still on lisi.
		flowApprovalService.approvalInvalid(PARENT, id, zhangsan, null);
		assertEquals("D", status(id));
		flowApprovalService.approvalToDone(PARENT, id, lisi, null);
		assertEquals("D", status(id));
		assertEquals(lisi.getId(), flowApprovalProcessService.findCurrentByParentAndParentId(PARENT, id).getApprovalUserId());
		assertTrue(flowApprovalProcessService.getFlowProcess(PARENT, id).checkFlowIsDelOrDone("D"));
	}

	@Test
	public void userNotOnTheCurrentNodeChangesNothing() throws Exception {
		Integer id = newRequest(null);
		// An approver of a later node gets false, and the current node stays with lisi.
		assertFalse(flowApprovalService.approval(PARENT, id, itCheck, null));
		assertEquals(lisi.getId(), flowApprovalProcessService.findCurrentByParentAndParentId(PARENT, id).getApprovalUserId());
	}

	@Test
	public void nodeWithTwoApproversWaitsForBoth() throws Exception {
		ApprovalNode addNode = new ApprovalNode();
		// Sort 2.0 and code it_check add the creator as a second approver to the it_check node.
		addNode.setNodeSort(2.0);
		addNode.setNodeCode("it_check");
		addNode.setNodeName("IT部门审批");
		addNode.setUser(zhangsan);
		Integer id = newRequest(addNode);
		flowApprovalService.approval(PARENT, id, lisi, null);
		// After lisi approves, both it_check approvers are current at once.
		assertEquals(2, flowApprovalProcessService.findCurrentsByParentAndParentId(PARENT, id).size());

		flowApprovalService.approval(PARENT, id, itCheck, null);
		FlowProcess process = flowApprovalProcessService.getFlowProcess(PARENT, id);
		// After one of the two approves, the other may still approve and the first may abandon;
		// the flow reaches the purchase manager only after both have approved.
		assertTrue(process.canApproval(zhangsan.getId()));
		assertTrue(process.canAbandon(itCheck.getId()));
		flowApprovalService.approval(PARENT, id, zhangsan, null);
		assertEquals(purManager.getId(), flowApprovalProcessService.findCurrentByParentAndParentId(PARENT, id).getApprovalUserId());
	}

	@Test
	public void approvalToDoneSkipsTheNodesLeft() throws Exception {
		Integer id = newRequest(null);
		// approvalToDone by the current approver skips the remaining nodes and sets status B.
		flowApprovalService.approvalToDone(PARENT, id, lisi, null);
		assertEquals("B", status(id));
		assertTrue(flowApprovalProcessService.getFlowProcess(PARENT, id).checkFlowIsDone());
	}

	@Test
	public void mostSpecificConfigurationWinsAndUnknownTypeGivesNoFlow() throws Exception {
		// Adds two configuration rows for one type: one with subCode all, and one with subCode zs
		// tied to an employee name that matches the creator's nickname used by node.
		jdbc.update("insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('FLOWTEST', 'all', 1, 'n1', '通用', 'lisi@corp.example')");
		jdbc.update("insert into T_ApprovalNode (type, subCode, employee, nodeSort, nodeCode, nodeName, nodeUser) values ('FLOWTEST', 'zs', '张三', 1, 'n1', '专用', 'it.check@corp.example')");
		ApprovalNode an = node(null);
		an.setType("FLOWTEST");
		List<FlowApprovalProcess> faps = flowApprovalService.findFap(an);
		// Three nodes: the start, the one configured node (filled from the zs row), and the
		// closing node.
		assertEquals(3, faps.size());
		assertEquals(itCheck.getId(), faps.get(1).getApprovalUserId());
		assertEquals("zs", faps.get(1).getSubCode());

		// An employee with no row of its own falls back to the all row.
		an.setEmployee("李四");
		assertEquals(lisi.getId(), flowApprovalService.findFap(an).get(1).getApprovalUserId());
		an.setType("NOSUCHTYPE");
		// An unknown type gives an empty list, not an exception.
		assertTrue(flowApprovalService.findFap(an).isEmpty());
	}
}
