/*
 * Serves a flow's comment thread through ajax. Each ajax method resets the result map and the
 * response encoding, then listAjax renders the comments for parent and parentId with a FreeMarker
 * template into the "html" entry. addAjax builds a comment from request fields and the session
 * user, adds the flow creator's and ct users' addresses to the selected mails, and saves it.
 * delete removes a comment by id; both finish by re-rendering the list. index loads the comments
 * for a full page.
 */
package com.braverel.approval.action;

import com.braverel.approval.po.Comment;
import com.braverel.approval.service.CommentService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.core.mail.FreemarkerProcessor;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 留言 Action
 */
public class CommentAction extends ApprovalBaseAction {
	
	private static final long serialVersionUID = -6867810336371909864L;
	
	private static final String LIST_TEMPLATE = "/admin/approval/common/listComment.ftl";

	@Autowired
	private CommentService commentService;
	
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	
	private String content;
	
	private Integer commentId;
	
	/**
	 * This field and mails below hide the inherited ones; the overridden getters and setters make
	 * Struts and the view use these.
	 */
	private String parent;
	
	private Integer parentId;
	private List<String> mails;
	
	private List<Comment> comments;
	
	private Map<String, Object> ajaxResultMap;
	
	/**
	 * 根据对象的标示，获取留言列表 ajax
	 */
	public String listAjax() throws Exception {
		ajaxInit();
		// A local list; the comments field is filled only by index.
		List<Comment> comments = commentService.getList(parent, parentId);
		String html = generateListHtml(comments, getSessionUser());
		ajaxResultMap.put("html", html);
		return "success";
	}
	
	/**
	 * 添加留言  ajax
	 */
	public String addAjax() throws Exception {
		ajaxInit();
		Comment comment = createComment();
		// Looks the flow up by the trimmed parent and its id; when none is found, only the page's
		// selection is mailed.
		flowProcess=flowApprovalProcessService.getFlowProcess(comment.getParent().trim(),comment.getParentId());
		// With no selection posted, an empty list is created so the flow's addresses can still be
		// appended.
		if (mails==null) {
			mails=new ArrayList<String>();
		}
		if (flowProcess!=null&&!StringUtil.isEmpty(flowProcess.getCreateUserMail())) {
			mails.add(flowProcess.getCreateUserMail());
		}
		// Every ct user address is appended after the creator's.
		if (flowProcess!=null&&flowProcess.getCtUserMails()!=null) {
			for(String mail:flowProcess.getCtUserMails()){
				mails.add(mail);
			}
		}
		comment = commentService.add(comment,mails);
		// Re-rendering calls ajaxInit again, so the returned map holds only the fresh "html"
		// entry.
		return listAjax();
	}
	
	/**
	 * 删除留言, ajax
	 */
	public String delete() throws Exception {
		ajaxInit();
		// The session user is passed so the service can apply its own rules to the deletion.
		commentService.deleteById(commentId, getSessionUser());
		return listAjax();		
	}
	
	// 生成留言列表 html
	private String generateListHtml(List<Comment> comments, TUser user) throws IOException, TemplateException {
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("comments", comments);
		map.put("loginUser", user);
		// The language stored in the session picks the template folder; for example, "en" gives
		// /admin/en/approval/common/listComment.ftl. If no language is stored, the path segment
		// becomes "null".
		return FreemarkerProcessor.init("/admin/" + session.get("request_language")+"/approval/common/listComment.ftl", map);
	}
	
	private void ajaxInit() {
		ajaxResultMap = new HashMap<String, Object>();
		// The content type and the encoding are both set so the HTML fragment is sent as UTF-8.
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
	}
	
	private Comment createComment() {
		Comment comment = new Comment();
		comment.setContent(content);
		// One Date is shared so creation and update times start equal.
		Date date = new Date();
		comment.setCreateTime(date);
		comment.setParent(parent);
		comment.setParentId(parentId);
		comment.setStatus("1");
		comment.setUpdateTime(date);
		TUser user = getSessionUser();
		comment.setUser(user);
		return comment;
	}

	public String index() {
		comments = commentService.getList(parent, parentId);
		return "index";
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getCommentId() {
		return commentId;
	}

	public void setCommentId(Integer commentId) {
		this.commentId = commentId;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	@Override
	public List<String> getMails() {
		return mails;
	}
	@Override
	public void setMails(List<String> mails) {
		this.mails = mails;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	public Map<String, Object> getAjaxResultMap() {
		return ajaxResultMap;
	}

	
}
