/*
 * Handles comments on approval records for the mobile pages. Each public method first calls
 * ajaxInit, which sets a UTF-8 response and a fresh ajaxResultMap, then changes comments through
 * CommentService. It ends with listAjax, which renders the parent record's comments through a
 * Freemarker template and stores the HTML under "html". addAjax also collects mail recipients: the
 * ones chosen on the page, the flow's creator and its copied users.
 */
package com.braverel.weixin.action;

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

public class CommentForMobileAction extends WeixinApprovalBaseAction{

	private static final long serialVersionUID = 392224095412230057L;
	
	/**
	 * Freemarker template that turns the comment list into the HTML placed in the reply.
	 */
	private static final String LIST_TEMPLATE = "/admin/weixin/common/listComment_mobile.ftl";
	
	@Autowired
	private CommentService commentService;
	
	//评论内容
	private String content;
	
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	
	//评论ID 删除/修改
	private Integer commentId;
	
	//评论对象
	private List<Comment> comments;
	
	//ajax返回对象
	private Map<String, Object> ajaxResultMap;
	
	//追加评论的父元素
	private String parent;
	
	//父元素ID
	private Integer parentId;
	
	/**
	 * Reads parent and parentId from the request, so delete also needs both bound to re-render the
	 * right list; the result goes into ajaxResultMap, not the comments field.
	 */
	public String listAjax() throws Exception{
		ajaxInit();
		List<Comment> comments = commentService.getList(parent, parentId);
		String html = generateListHtml(comments,getSessionUser());
		ajaxResultMap.put("html", html);
		return SUCCESS;
	}
	
	public String addAjax() throws Exception{
		ajaxInit();
		Comment comment = createComment();
		//获取流程
		flowProcess = flowApprovalProcessService.getFlowProcess(comment.getParent().trim(), comment.getParentId());
		//如果存在抄送人 则加入到邮件中，并发送抄送
		if(mails==null){
			// Recipients start from the mails chosen in the request, or an empty list when none
			// were sent.
			mails = new ArrayList<String>();
		}
		//添加流程创建人
		if(flowProcess!=null&&!StringUtil.isEmpty(flowProcess.getCreateUserMail())){
			mails.add(flowProcess.getCreateUserMail());
		}
		//添加抄送
		if(flowProcess!=null&&flowProcess.getCtUserMails()!=null){
			for(String mail : flowProcess.getCtUserMails()){
				mails.add(mail);
			}
		}
		comment = commentService.add(comment,mails);
		// The reply is the refreshed list; listAjax calls ajaxInit again, which replaces the
		// result map.
		return listAjax();
	}
	
	public String delete() throws Exception{
		ajaxInit();
		// The session user is passed to the service along with the comment id.
		commentService.deleteById(commentId, getSessionUser());
		return listAjax();
	}
	
	/**
	 * 生成评论列表HTML
	 * @return
	 * @throws IOException 
	 * @throws TemplateException 
	 */
	private String generateListHtml(List<Comment> comments,TUser user) throws IOException, TemplateException{
		Map<Object, Object> map=new HashMap<Object, Object>();
		map.put("comments", comments);
		map.put("loginUser", user);
		// uuid comes from the base action and is given to the template with the comments and the
		// logged-in user.
		map.put("uuid", uuid);
		return FreemarkerProcessor.init(LIST_TEMPLATE, map);
	}
	
	/**
	 * 初始化ajax参数
	 */
	private void ajaxInit(){
		// A new map is created on each call, so anything put in the map before a later ajaxInit is
		// lost.
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
	}
	
	/**
	 * Creation and update time share one Date, status is set to "1", and the author is taken from
	 * the session rather than from request input.
	 */
	private Comment createComment() throws Exception{

		Comment comment = new Comment();
		comment.setContent(content);
		Date date = new Date();
		comment.setCreateTime(date);
		comment.setParent(parent);
		comment.setParentId(parentId);
		comment.setStatus("1");
		comment.setUpdateTime(date);
		comment.setUser(getSessionUser());
		return comment;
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
	

}
