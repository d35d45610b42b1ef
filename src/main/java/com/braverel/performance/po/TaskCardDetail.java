/*
 * Persists one task line of a task card, linked to the card only through the mainId value. When a
 * check is applied for, each line becomes one CheckDetail. TaskCardServiceImpl.updateDetail
 * changes content, target and weight only for non-null submitted values, so none of them can be
 * cleared through it.
 */
package com.braverel.performance.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 任务卡明细
 */
@Entity
@Table(name = "T_TaskCardDetail")
public class TaskCardDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The database assigns this identity on insert, and CheckDetail.taskCardDetailId refers to it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*任务卡*/
	private Integer mainId;
	/*任务内容*/
	private String content;
	/*目标*/
	private String target;
	/*权重(%)*/
	private Integer weight;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public Integer getWeight() {
		return weight;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}
}
