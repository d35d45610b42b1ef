/*
 * JPA entity for an edit record that points at an aggregate group through groupId.
 */
package com.braverel.db.po;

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
 * 汇总交期修改记录
 */
@Entity
@Table(name = "T_AggregateEditRecord")
public class TAggregateEditRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Uses the same groupId column name as TAggregateBacklog. However, the group's one-to-many set
	 * is mapped only by TAggregateBacklog, so edit records can be reached from this side alone.
	 * The group is loaded on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "groupId")
	private TAggregateBacklogGroup TAggregateBacklogGroup;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TAggregateBacklogGroup getTAggregateBacklogGroup() {
		return TAggregateBacklogGroup;
	}

	public void setTAggregateBacklogGroup(TAggregateBacklogGroup TAggregateBacklogGroup) {
		this.TAggregateBacklogGroup = TAggregateBacklogGroup;
	}
}
