package com.melmemex.tt.entity;

/**
 * Paging of a list request: page 0 with ids "0" is the newest page; page -1 with maxId is the page
 * after that id.
 */
public class PageInfo {
	int page = 0;
	int rows = 10;
	String sinceId = "0";
	String maxId = "0";

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public String getSinceId() {
		return sinceId;
	}

	public void setSinceId(String sinceId) {
		this.sinceId = sinceId;
	}

	public String getMaxId() {
		return maxId;
	}

	public void setMaxId(String maxId) {
		this.maxId = maxId;
	}
}
