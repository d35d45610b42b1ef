/*
 * JPA entity logging one push of an approval message: the redirect link, the recipient's mailbox
 * and WeChat id, the approval node as parent name and id, the approval user, the outcome and a log
 * message. It has only setters, so entries are built in code and stored by persistence, and are
 * never read back here.
 */
package com.braverel.weixin.model.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 微信审批消息推送日志：每个审批节点推送一条
 */
@Entity
@Table(name = "T_WeixinApproPushLog")
public class WeixinApproPushLog implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Declared 2000 characters long, like logMsg, while the other string columns take the
	 * provider's default length.
	 */
	@Column(length = 2000)
	private String redirectUrl;
	private String email;
	private String weixinId;
	private String parent;
	private Integer parentId;
	/** success、fail 或 error */
	private String pushResult;
	@Column(length = 2000)
	private String logMsg;
	private Integer approvalUser;

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setWeixinId(String weixinId) {
		this.weixinId = weixinId;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public void setPushResult(String pushResult) {
		this.pushResult = pushResult;
	}

	public void setLogMsg(String logMsg) {
		this.logMsg = logMsg;
	}

	public void setApprovalUser(Integer approvalUser) {
		this.approvalUser = approvalUser;
	}
}
