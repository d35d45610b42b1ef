/*
 * Maps a row of T_VideoCourseComment to a JPA entity holding a generated id, the comment text and
 * the owning course's id as a plain Integer.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 视频课程评论
 */
@Entity
@Table(name = "T_VideoCourseComment")
public class VideoCourseComment implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * VideoCourse.comments joins on this column, and this field is the only one that writes it. If
	 * it is null, no course's join matches, so the comment belongs to no course's set.
	 */
	private Integer videoCourseId;
	private String content;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getVideoCourseId() {
		return videoCourseId;
	}

	public void setVideoCourseId(Integer videoCourseId) {
		this.videoCourseId = videoCourseId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
