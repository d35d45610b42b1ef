/*
 * Plain result bean, not an entity, filled by column name from the popular-path query: a path and
 * how many visits it received in the window.
 */
package com.braverel.log.po;

import java.io.Serializable;

/**
 * 访问路径及其访问次数
 */
public class PathMap implements Serializable {
	private static final long serialVersionUID = 1L;
	private String path;
	private Integer count;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
