/*
 * Extends BaseResult with two unread counters, one for comments and one for likes. Both are 0
 * until set. toString renders them as JSON with fastjson.
 */
package com.melmemex.tt.entity;

import com.alibaba.fastjson.JSON;

public class UnreadNotify extends BaseResult {

	int comment_unread;
	int like_unread;

	public int getComment_unread() {
		return comment_unread;
	}

	public void setComment_unread(int comment_unread) {
		this.comment_unread = comment_unread;
	}

	public int getLike_unread() {
		return like_unread;
	}

	public void setLike_unread(int like_unread) {
		this.like_unread = like_unread;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
