/*
 * Maps a customs broker to T_CustomsBroker as an identity key and a name. TCustomsCount refers to
 * it only through its plain brokerId number, not a JPA link.
 */
package com.braverel.db.po;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 报关行
 */
@Entity
@Table(name = "T_CustomsBroker")
public class TCustomsBroker {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;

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
}
