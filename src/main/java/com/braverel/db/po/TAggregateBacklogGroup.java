/*
 * JPA entity for a group keyed by customer code and part number. It gathers the backlog rows that
 * point at it through their groupId column.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * 汇总交期组
 */
@Entity
@Table(name = "T_AggregateBacklogGroup")
public class TAggregateBacklogGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String cusCode;
	private String partNo;
	/**
	 * Inverse side of the link: the foreign key lives on TAggregateBacklog. Adding a row to this
	 * set alone writes nothing; the row's own group reference must be set. The mappedBy string
	 * must match that field's name exactly.
	 */
	@OneToMany(mappedBy = "TAggregateBacklogGroup")
	private Set<TAggregateBacklog> TAggregateBacklogs;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCusCode() {
		return cusCode;
	}

	public void setCusCode(String cusCode) {
		this.cusCode = cusCode;
	}

	public String getPartNo() {
		return partNo;
	}

	public void setPartNo(String partNo) {
		this.partNo = partNo;
	}

	public Set<TAggregateBacklog> getTAggregateBacklogs() {
		return TAggregateBacklogs;
	}

	public void setTAggregateBacklogs(Set<TAggregateBacklog> TAggregateBacklogs) {
		this.TAggregateBacklogs = TAggregateBacklogs;
	}
}
