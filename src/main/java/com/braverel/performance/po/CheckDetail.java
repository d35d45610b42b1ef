/*
 * Persists one scored item of a performance check. Each row links a check through mainId to one
 * task card line and holds up to four scores, one per rater level. The line id is mapped twice on
 * the same column: once as a plain writable field and once as a lazy, read-only association.
 * Writes go through the id, and reads of the line go through the association.
 */
package com.braverel.performance.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 绩效考核的一项：对应任务卡的一条明细
 */
@Entity
@Table(name = "T_CheckDetail")
public class CheckDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The database assigns this identity on insert, so it is null until the row is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*考核*/
	private Integer mainId;
	/**
	 * This is the only writable source of the taskCardDetailId column. Setting only taskCardDetail
	 * does not change the stored link, because that association is insertable=false and
	 * updatable=false.
	 */
	private Integer taskCardDetailId;
	/*自评*/
	private Double selfScore;
	/*直接上级评分*/
	private Double directScore;
	/*间接上级评分*/
	private Double indirectScore;
	/*总经理评分*/
	private Double gmScore;
	/**
	 * This association is lazy, so reading it after the Hibernate session has closed raises the
	 * usual lazy-initialization error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "taskCardDetailId", insertable = false, updatable = false)
	private TaskCardDetail taskCardDetail;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getMainId() {
		return mainId;
	}

	public void setMainId(Integer mainId) {
		this.mainId = mainId;
	}

	public Integer getTaskCardDetailId() {
		return taskCardDetailId;
	}

	public void setTaskCardDetailId(Integer taskCardDetailId) {
		this.taskCardDetailId = taskCardDetailId;
	}

	public Double getSelfScore() {
		return selfScore;
	}

	public void setSelfScore(Double selfScore) {
		this.selfScore = selfScore;
	}

	public Double getDirectScore() {
		return directScore;
	}

	public void setDirectScore(Double directScore) {
		this.directScore = directScore;
	}

	public Double getIndirectScore() {
		return indirectScore;
	}

	public void setIndirectScore(Double indirectScore) {
		this.indirectScore = indirectScore;
	}

	public Double getGmScore() {
		return gmScore;
	}

	public void setGmScore(Double gmScore) {
		this.gmScore = gmScore;
	}

	public TaskCardDetail getTaskCardDetail() {
		return taskCardDetail;
	}

	public void setTaskCardDetail(TaskCardDetail taskCardDetail) {
		this.taskCardDetail = taskCardDetail;
	}
}
