/*
 * Maps a row of T_VideoCourse to a JPA entity with a name, a type string, a Byte delete flag and a
 * creation timestamp. It also holds the set of VideoCourseComment rows whose videoCourseId equals
 * this course's id.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 视频课程
 */
@Entity
@Table(name = "T_VideoCourse")
public class VideoCourse implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;
	private String type;
	/**
	 * A Byte flag, and Byte.equals(Integer) is false, so compare it with a Byte value.
	 */
	private Byte isdelete;
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	/**
	 * The join column sits on the comment table, and JPA fetches collections lazily by default.
	 * Because insertable and updatable are false, this side never writes videoCourseId: adding a
	 * comment to the set does not link it, while setting VideoCourseComment.videoCourseId does.
	 */
	@OneToMany
	@JoinColumn(name = "videoCourseId", insertable = false, updatable = false)
	private Set<VideoCourseComment> comments;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Byte getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(Byte isdelete) {
		this.isdelete = isdelete;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Set<VideoCourseComment> getComments() {
		return comments;
	}

	public void setComments(Set<VideoCourseComment> comments) {
		this.comments = comments;
	}
}
