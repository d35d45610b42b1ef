/*
 * Mutable page of query results: the requested page and page size, the total row count across all
 * pages, and the rows of this page as a raw, untyped List.
 */
package com.braverel.db.po;

import java.util.List;

/**
 * 分页结果：当前页（从 1 开始）、每页条数、总条数和本页数据。
 */
public class Pages {

	/**
	 * The defaults of page 1 and 20 rows apply only through the no-argument constructor. The
	 * four-argument constructor and the setters accept any value without checks, including zero or
	 * negative numbers.
	 */
	private int pageNo = 1;

	private int pageSize = 20;

	private int count;

	private List list;

	public Pages() {
	}

	public Pages(int pageNo, int pageSize, int count, List list) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.count = count;
		this.list = list;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}
}
