/*
 * JPA entity for one approval push item: the approval node as parent name and id, the current
 * approver by mailbox and user id, the mobile approval page url, the creator, amount and category,
 * plus a uuid and send and delete markers. The full constructor fills the business fields and
 * stamps the creation time. id, uuid, isSend and isDelete have no setters, so they stay null on a
 * newly built item and only a loaded row carries them.
 */
package com.braverel.weixin.model.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 微信审批推送项：一个审批节点的当前审批人及其手机审批页面地址
 */
@Entity
@Table(name = "T_WeixinApproval")
public class WeixinApproval implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Identity column, assigned by the database on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String url;
	private String email;
	private Integer approvalUserId;
	private String parent;
	private Integer parentId;
	private String createName;
	/**
	 * BigDecimal keeps the amount exact, without binary rounding.
	 */
	private BigDecimal amount;
	private String category;
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	private String uuid;
	/**
	 * Byte wrappers keep an unset marker null instead of 0.
	 */
	private Byte isSend;
	private Byte isDelete;

	/**
	 * No-argument constructor, which JPA needs to build instances of the rows it loads.
	 */
	public WeixinApproval() {
	}

	public WeixinApproval(String url, String email, Integer approvalUserId, String parent, Integer parentId,
			String createName, BigDecimal amount, String category) {
		this.url = url;
		this.email = email;
		this.approvalUserId = approvalUserId;
		this.parent = parent;
		this.parentId = parentId;
		this.createName = createName;
		this.amount = amount;
		this.category = category;
		// The creation time comes from the clock when the object is built, not when it is saved,
		// so any delay before saving is not reflected.
		this.createTime = new Date();
	}

	public Integer getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getEmail() {
		return email;
	}

	public Integer getApprovalUserId() {
		return approvalUserId;
	}

	public String getParent() {
		return parent;
	}

	public Integer getParentId() {
		return parentId;
	}

	public String getCreateName() {
		return createName;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public String getCategory() {
		return category;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getUuid() {
		return uuid;
	}

	public Byte getIsSend() {
		return isSend;
	}

	public Byte getIsDelete() {
		return isDelete;
	}
}
