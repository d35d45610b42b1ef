/*
 * Mutable carrier for one templated email; setters store the given array and map references, not
 * copies, so later changes a caller makes to them show through the getters.
 */
package com.braverel.core.mail;

import java.util.Map;

/**
 * 邮件信息：模板名、标题、收件人、抄送人、回复地址和模板数据，由MailUtils发送。
 */
public class CogoBuyMail {

	private String template;
	private String title;
	private String[] toMails;
	private String[] ccMails;
	private String replyTo;
	/**
	 * Keys and values are typed Object, so template data with any key type can be put in; replyTo,
	 * by contrast, has a setter but no getter.
	 */
	private Map<Object, Object> model;

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String[] getToMails() {
		return toMails;
	}

	public void setToMails(String[] toMails) {
		this.toMails = toMails;
	}

	public String[] getCcMails() {
		return ccMails;
	}

	public void setCcMails(String[] ccMails) {
		this.ccMails = ccMails;
	}

	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}

	public Map<Object, Object> getModel() {
		return model;
	}

	public void setModel(Map<Object, Object> model) {
		this.model = model;
	}
}
