/*
 * Maps T_InventoryClassLedger, a named group tagged with a ledger string. It owns a many-to-many
 * link to TInventoryClass rows through the T_PlIc table.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * 账套的产品线
 */
@Entity
@Table(name = "T_InventoryClassLedger")
public class TInventoryClassLedger implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;
	/**
	 * This is a plain string, not an association to TLedger, so the mapping checks nothing against
	 * that table.
	 */
	private String ledger;
	/**
	 * In T_PlIc, plId holds this entity's id and inventoryClassId holds the class id. This side
	 * owns the mapping, so adding or removing classes in plIcSet is what inserts or deletes T_PlIc
	 * rows on flush.
	 */
	@ManyToMany
	@JoinTable(name = "T_PlIc", joinColumns = @JoinColumn(name = "plId"), inverseJoinColumns = @JoinColumn(name = "inventoryClassId"))
	private Set<TInventoryClass> plIcSet;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public Set<TInventoryClass> getPlIcSet() {
		return plIcSet;
	}

	public void setPlIcSet(Set<TInventoryClass> plIcSet) {
		this.plIcSet = plIcSet;
	}
}
