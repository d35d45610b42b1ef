/*
 * Persists one function test and release request as a row of T_FunctionTestReleaseApproval. Every
 * descriptive field is a free-text string with no structure or checks in this class. That covers
 * the scenario, process, result, risk and both assessment results, and the servers, path, files,
 * database and configuration changes to roll out. Creator, department, timestamps, a status string
 * and a nullable delete flag follow the layout of the other approval entities here. Attachments
 * come through a lazy, read-only association filtered on this table's name, which is the
 * parentName of FlowApprovalConstants.AppType.FUN_TEST_RELEASE.
 */
package com.braverel.approval.po;

import com.braverel.payment.po.Attachment;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.Where;

/**
 * 功能测试发布申请：测试工程师、测试经理、运维人员各自填写的部分
 */
@Entity
@Table(name = "T_FunctionTestReleaseApproval")
public class FunctionTestReleaseApproval implements Serializable {

	private static final long serialVersionUID = -1173602245580126649L;

	/**
	 * Null until the insert returns the database-generated key.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*申请编号*/
	private String cogobuyNo;
	/*标题*/
	private String title;
	/*申请原因*/
	private String remark;
	/*测试场景*/
	private String testScene;
	/*测试过程*/
	private String testProcess;
	/*测试结果*/
	private String testResult;
	/*风险评估*/
	private String riskAssessment;
	/*评估结果*/
	private String assessmentResult;
	/*测试经理评估结果*/
	private String testManagerAssResult;
	/*更新的服务器*/
	private String updateServerList;
	/*更新路径*/
	private String updatePath;
	/*更新的文件*/
	private String updateFiles;
	/*数据库更新*/
	private String updateDataBase;
	/*配置更新*/
	private String updateConfig;
	/*状态：B 完成，D 作废*/
	private String status;
	private Integer createUserId;
	private String createUserName;
	/**
	 * The department id and name are stored side by side with nothing linking them, so whoever
	 * sets one must keep the other consistent with it.
	 */
	private Integer deptId;
	private String deptName;
	/**
	 * Both date and time are stored; this class sets neither timestamp.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/**
	 * A boxed Byte, so null, 0 and 1 are all possible; FlowApprovalConstants defines BYTE_YES and
	 * BYTE_NO for the last two.
	 */
	private Byte isDelete;
	/*附件*/
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", insertable = false, updatable = false)
	@ForeignKey(name = "none")
	@Where(clause = "parent='T_FunctionTestReleaseApproval' and status='N'")
	private Set<Attachment> attachments;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCogobuyNo() {
		return cogobuyNo;
	}

	public void setCogobuyNo(String cogobuyNo) {
		this.cogobuyNo = cogobuyNo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTestScene() {
		return testScene;
	}

	public void setTestScene(String testScene) {
		this.testScene = testScene;
	}

	public String getTestProcess() {
		return testProcess;
	}

	public void setTestProcess(String testProcess) {
		this.testProcess = testProcess;
	}

	public String getTestResult() {
		return testResult;
	}

	public void setTestResult(String testResult) {
		this.testResult = testResult;
	}

	public String getRiskAssessment() {
		return riskAssessment;
	}

	public void setRiskAssessment(String riskAssessment) {
		this.riskAssessment = riskAssessment;
	}

	public String getAssessmentResult() {
		return assessmentResult;
	}

	public void setAssessmentResult(String assessmentResult) {
		this.assessmentResult = assessmentResult;
	}

	public String getTestManagerAssResult() {
		return testManagerAssResult;
	}

	public void setTestManagerAssResult(String testManagerAssResult) {
		this.testManagerAssResult = testManagerAssResult;
	}

	/**
	 * Returns one String, not a collection; how several servers are separated inside it is not
	 * fixed here.
	 */
	public String getUpdateServerList() {
		return updateServerList;
	}

	public void setUpdateServerList(String updateServerList) {
		this.updateServerList = updateServerList;
	}

	public String getUpdatePath() {
		return updatePath;
	}

	public void setUpdatePath(String updatePath) {
		this.updatePath = updatePath;
	}

	public String getUpdateFiles() {
		return updateFiles;
	}

	public void setUpdateFiles(String updateFiles) {
		this.updateFiles = updateFiles;
	}

	/**
	 * Database and configuration changes are held only as text; nothing here runs or validates
	 * them.
	 */
	public String getUpdateDataBase() {
		return updateDataBase;
	}

	public void setUpdateDataBase(String updateDataBase) {
		this.updateDataBase = updateDataBase;
	}

	public String getUpdateConfig() {
		return updateConfig;
	}

	public void setUpdateConfig(String updateConfig) {
		this.updateConfig = updateConfig;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Integer createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Integer getDeptId() {
		return deptId;
	}

	public void setDeptId(Integer deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * Rows join on the attachment's parentId equal to this id, restricted to parent
	 * 'T_FunctionTestReleaseApproval' and status 'N'. Because the join column is neither
	 * insertable nor updatable, saving this entity does not link attachments. Lazy loading means
	 * the set must be read while the Hibernate session is open.
	 */
	public Set<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Set<Attachment> attachments) {
		this.attachments = attachments;
	}
}
