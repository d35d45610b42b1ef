/*
 * Checks that three handler-only request types mail on every move of their flows. For each type, a
 * fresh request is saved with an ITPROJECT flow, approved by two users in turn, and commented on.
 * A second fresh request is then voided. Mail subjects are matched with their "Subject: " prefix
 * for the approve, finish and void steps. Comment mails are matched on their text alone.
 */
package com.braverel.approval.handler;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.beans.BeanWrapperImpl;

import com.braverel.approval.action.ApprovalActionTestCase;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.FileAccessApproval;
import com.braverel.approval.po.ITSuppliesApproval;
import com.braverel.approval.po.StationeryApproval;
import com.braverel.approval.service.CommentService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;

/**
 * The handler-only IT types (file access, IT supplies, stationery): when a flow of their parent moves (approved, done, voided,
 * commented), their handlers mail.
 */
public class ITHandlerOnlyTypesTest extends ApprovalActionTestCase {

	@Resource
	private IFlowApprovalService flowApprovalService;
	@Resource
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Resource
	private CommentService commentService;
	@Resource
	private BaseDao baseDao;

	@Test
	public void eachTypeMailsWhenItsFlowMoves() throws Exception {
		flowMoves(new FileAccessApproval(), "T_FileAccessApproval", "[文件操作] - 张三提交文件操作权限申请流程需要您处理",
				"[文件操作权限] - 你提交的文件操作权限申请审批已审批完成", "[文件操作权限申请] - 张三作废了张三提交的文件操作权限申请流程",
				"[文件操作权限申请审批] - 李四对文件操作权限申请审批添加了评论");
		flowMoves(new ITSuppliesApproval(), "T_ITSuppliesApproval", "[IT耗材申请] - 张三提交的IT耗材申请流程需要您处理",
				"[IT耗材申请] - 你提交的IT耗材申请审批已审批完成", "[IT耗材申请] - 张三作废了张三提交的IT耗材申请流程", "李四对IT耗材申请审批添加了评论");
		flowMoves(new StationeryApproval(), "T_StationeryApproval", "[行政文具] - 张三提交行政文具申请流程需要您处理",
				"[行政文具] - 你提交的行政文具申请审批已审批完成", "[行政文具申请] - 张三作废了张三提交的行政文具申请流程",
				"[行政文具申请审批] - 李四对行政文具申请审批添加了评论");
	}

	/** Two requests of the type on the IT project route: one approved to the end and commented, one voided. */
	private void flowMoves(Object type, String parent, String pending, String done, String voided, String commented) throws Exception {
		TUser zhangsan = userService.findByEmail("zhangsan@corp.example");
		TUser lisi = userService.findByEmail("lisi@corp.example");
		// newInstance gives each request a fresh object, so the voided request is a separate row.
		Integer id = request(type.getClass().newInstance(), parent, zhangsan);
		String mail = "handleronly-" + System.nanoTime() + "@corp.example";
		// The first approval moves the flow to the IT check step, and the second by that user
		// finishes it.
		flowApprovalService.approval(parent, id, lisi, Arrays.asList(mail));
		assertTrue(parent, mailsTo(mail).contains("Subject: " + pending));
		flowApprovalService.approval(parent, id, userService.findByEmail("it.check@corp.example"), Arrays.asList(mail));
		assertTrue(parent, mailsTo(mail).contains("Subject: " + done));
		Comment comment = new Comment();
		comment.setParent(parent);
		comment.setParentId(id);
		comment.setContent("已发放");
		comment.setUser(lisi);
		commentService.add(comment, Arrays.asList(mail));
		// Comment text is matched anywhere in the mail, so a type's comment wording may carry no
		// bracketed prefix.
		assertTrue(parent, mailsTo(mail).contains(commented));

		Integer other = request(type.getClass().newInstance(), parent, zhangsan);
		flowApprovalService.approvalInvalid(parent, other, zhangsan, Arrays.asList(mail));
		assertTrue(parent, mailsTo(mail).contains("Subject: " + voided));
	}

	private Integer request(Object request, String parent, TUser user) throws Exception {
		// BeanWrapperImpl sets the shared properties by name, so one method serves all three types
		// without casts. It reads the id the save produced.
		BeanWrapperImpl bw = new BeanWrapperImpl(request);
		bw.setPropertyValue("title", "申请");
		bw.setPropertyValue("createUserId", user.getId());
		bw.setPropertyValue("createUserName", user.getName());
		bw.setPropertyValue("createTime", new Date());
		baseDao.save(request);
		Integer id = (Integer) bw.getPropertyValue("id");
		ApprovalNode an = new ApprovalNode();
		an.setType("ITPROJECT");
		an.setParentName(parent);
		an.setParentId(id);
		an.setCreateUser(user);
		flowApprovalProcessService.save(flowApprovalService.findFap(an));
		return id;
	}
}
