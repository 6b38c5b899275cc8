package com.melmemex.tt.entity;

import java.util.List;

/**
 * One moment's comments, with its current like count.
 */
public class CommentListResult extends BaseResult {
	List<CommentBean> comments;
	int like_num;

	public List<CommentBean> getComments() {
		return comments;
	}

	public void setComments(List<CommentBean> comments) {
		this.comments = comments;
	}

	public int getLike_num() {
		return like_num;
	}

	public void setLike_num(int like_num) {
		this.like_num = like_num;
	}
}
