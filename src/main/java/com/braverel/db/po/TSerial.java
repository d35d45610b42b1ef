/*
 * Maps one counter row of T_Serial. Type and period are free strings with no format enforced here.
 * The serial is a boxed Integer, so a new row needs a starting value before it is incremented.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 流水号：某类型(type)在某期间(period)内已用到的序号
 */
@Entity
@Table(name = "T_Serial")
public class TSerial implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String type;

	private String period;

	/**
	 * Unboxing a null here, as in serial + 1, throws NullPointerException.
	 */
	private Integer serial;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public Integer getSerial() {
		return serial;
	}

	public void setSerial(Integer serial) {
		this.serial = serial;
	}
}
