/*
 * Web action for comments attached to a parent record named by parent and parentId. index loads
 * that parent's comment list; add builds a comment from the request fields and the session user
 * and hands it, with the recipient list, to the comment service; the two delete actions remove a
 * comment by id for the session user. Request values arrive through the setters before an action
 * method runs, so these fields are per-request state. A private helper builds either a
 * payment-comment mail or a stock-remark mail from the payment and, for stock remarks, the stock
 * question.
 */
package com.braverel.payment.action;

import com.braverel.approval.po.Comment;
import com.braverel.approval.service.CommentService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TStockQuestion;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.ApprovalProductLine;
import com.braverel.payment.po.Payment;
import com.braverel.payment.service.IStockQuestionService;
import com.braverel.payment.service.PaymentManager;
import com.braverel.share.util.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class CommentAction extends PaymentBaseAction {
	
	private static final String ADD = "add";
	private static final String DEL = "del";

	@Autowired
	private CommentService commentService;
	
	@Autowired
	private PaymentManager paymentManager;
	
	@Autowired
	private IStockQuestionService stockQuestionService;
	
	
	/**
	 * Comment text from the request; add stores it and the mail helper puts it into the template
	 * model.
	 */
	private String content;
	private String remark;

	/**
	 * Id used by both delete actions; as a primitive it stays 0 when the request omits it.
	 */
	private int commentId;

	/**
	 * Payment whose name and product lines appear in the notification mail.
	 */
	private int paymentId;
	private String anchor;

	@Autowired
	private MailUtils mailUtil;

	private List<Comment> list;

	/**
	 * Owning record's name; "T_Payment" selects the payment-comment mail, any other value the
	 * stock-remark mail.
	 */
	private String parent;
	/**
	 * Owning record's id; createComment copies this field, and the stock-remark mail loads the
	 * stock question by it.
	 */
	private Integer parentId;

	/**
	 * Recipient addresses, passed to the comment service on add and turned into the mail's To
	 * list.
	 */
	private List<String> mails;

	/**
	 * Recreated empty on every add, so a response never carries values from an earlier request.
	 */
	private Map<String, Object> ajaxResultMap;

	/**
	 * Fills list from the service for the current parent and parentId; the "index" result renders
	 * it.
	 */
	public String index() {
		Comment comment = new Comment();
		comment.setParent(parent);
		comment.setParentId(parentId);
		list = commentService.getList(parent, parentId);
		return "index";
	}

	/**
	 * Sets the UTF-8 content type and encoding before anything is written, then persists the
	 * comment; the service also receives the mail list.
	 */
	public String add() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		Comment comment = createComment(parent,content);
		commentService.add(comment, mails);
		return SUCCESS;
	}

	/**
	 * 评论后发信
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void sendMail(){
		// Template model shared by both mail templates: date, comment text, session user, payment
		// and joined product lines.
		Map map = new HashMap();
		Date date = new Date();
		map.put("date", date);
		map.put("comment", content);
		map.put("user", this.getSessionUser());
		Payment payment = paymentManager.get(paymentId);
		// Product lines are joined with commas and no spaces, e.g. lines A, B and C give "A,B,C";
		// a null or empty set leaves "".
		String productLines = "";
		if(payment.getProductLines()!=null && payment.getProductLines().size()>0){
			
			int i = 0;
			for(ApprovalProductLine productLine:payment.getProductLines()){
				if(i==0){
					productLines += productLine.getProductLine();
				}else{
					productLines+=","+productLine.getProductLine();
				}
				i++;
			}
		}
		map.put("payment",payment);
		map.put("productLines",productLines);
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		// mails must be set here; a null list makes toArray throw before anything is sent.
		cogoBuyMail.setToMails(mails.toArray(new String[] {}));
		// Comparing with the constant first means a null parent falls to the stock-remark branch
		// instead of throwing.
		if("T_Payment".equals(parent)){
			cogoBuyMail.setTitle("["+payment.getPaymentName()+"]"+" 有新评论");
			cogoBuyMail.setTemplate("commentPayment1.ftl");
		}else{
			cogoBuyMail.setTitle("["+payment.getPaymentName()+"] 有新添加的库存备注");
			cogoBuyMail.setTemplate("stockCommentPayment.ftl");
			TStockQuestion stock = stockQuestionService.get(parentId);
			map.put("stock", stock);
		}
		cogoBuyMail.setModel(map);
		// Reply-To is set only when there is a session user with a non-empty mail address;
		// otherwise the mailer's default applies.
		if (this.getSessionUser() != null && !StringUtil.isEmpty(this.getSessionUser().getUserMail())) {
			cogoBuyMail.setReplyTo(this.getSessionUser().getUserMail());
		}
		// Mail failures are printed and swallowed, so a failed send never aborts the surrounding
		// request.
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Both timestamps share one Date, so a new comment's create and update times are equal; status
	 * is "1", the owner id comes from the parentId field rather than a parameter, and the user is
	 * the session user, which may be null.
	 */
	private Comment createComment(String parent, String content) {
		Comment comment = new Comment();
		comment.setContent(content);
		Date date = new Date();
		comment.setCreateTime(date);
		comment.setParent(parent);
		comment.setParentId(parentId);
		comment.setStatus("1");
		comment.setUpdateTime(date);
		TUser user = this.getSessionUser();
		comment.setUser(user);
		return comment;
	}
	
	/**
	 * Passes the session user along with the id to the service that deletes the comment.
	 */
	public String delete() throws Exception {
		commentService.deleteById(commentId, getSessionUser());
		return SUCCESS;
	}
	
	/**
	 * Makes the same service call as delete, for stock remarks.
	 */
	public String deleteStockComment() throws Exception {
		commentService.deleteById(commentId, getSessionUser());
		return SUCCESS;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public List<Comment> getList() {
		return list;
	}

	

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public int getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(int paymentId) {
		this.paymentId = paymentId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}


	public String getParent() {
		return parent;
	}

	public Integer getParentId() {
		return parentId;
	}

	public Map<String, Object> getAjaxResultMap() {
		return ajaxResultMap;
	}


	public List<String> getMails() {
		return mails;
	}

	public void setMails(List<String> mails) {
		this.mails = mails;
	}

	public String getAnchor() {
		return anchor;
	}

	public void setAnchor(String anchor) {
		this.anchor = anchor;
	}

	
}
