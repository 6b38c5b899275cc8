/*
 * One notification entry: an integer type code beside a moment, a comment, a reply comment and a
 * like. The shown code gives no meaning to the code values. Each reference stays null unless its
 * setter is called.
 */
package com.melmemex.tt.entity;

public class NotifyBean {
	int notify_type;

	MomentBean moment;
	CommentBean comment;
	CommentBean reply_comment;
	LikerBean like;

	public int getNotify_type() {
		return notify_type;
	}

	public void setNotify_type(int notify_type) {
		this.notify_type = notify_type;
	}

	public MomentBean getMoment() {
		return moment;
	}

	public void setMoment(MomentBean moment) {
		this.moment = moment;
	}

	public CommentBean getComment() {
		return comment;
	}

	public void setComment(CommentBean comment) {
		this.comment = comment;
	}

	public CommentBean getReply_comment() {
		return reply_comment;
	}

	public void setReply_comment(CommentBean reply_comment) {
		this.reply_comment = reply_comment;
	}

	public LikerBean getLike() {
		return like;
	}

	public void setLike(LikerBean like) {
		this.like = like;
	}

}
