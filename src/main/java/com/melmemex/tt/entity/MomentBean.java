/*
 * A serializable post record with counters, author data, and three raw JSON string fields: img,
 * comments and likes. Their setters parse each string into a typed list with fastjson. It also
 * carries display state (isShowAll, lineCount) that no other field derives from. Two posts are
 * equal when their moment_id is the same.
 */
package com.melmemex.tt.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MomentBean implements Serializable {
	private static final long serialVersionUID = 1L;
	boolean isShowAll = false;
	int lineCount = 0;

	String father_id;
	int comment_num;
	int like_num;
	String create_time;
	String liked;
	String avatar;
	String owner_id;
	String moment_id;
	String img;
	/**
	 * isTop and top are separate flags with separate accessors (isTop/setIsTop and getTop/setTop).
	 * Setting one does not change the other.
	 */
	boolean isTop;
	String likes;
	String content;
	/**
	 * The raw strings for comments and likes. commentsList and likesList are derived from them
	 * when the setters run.
	 */
	String comments;
	List<LikerBean> likesList;
	List<CommentBean> commentsList;
	List<ImageBean> imageUrls;
	boolean top;
	UserInfo userinfo;

	public boolean isTop() {
		return isTop;
	}

	public void setIsTop(boolean isTop) {
		this.isTop = isTop;
	}

	public void setLineCount(int lineCount) {
		this.lineCount = lineCount;
	}

	public int getLineCount() {
		return lineCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
		// Parsing is skipped for null, "" and "[]", and a parse error is only printed. In those
		// cases imageUrls keeps its earlier value. For example, setImg("[]") after a list was
		// parsed leaves that old list in place.
		if (!TextUtils.isEmpty(img) && !img.equals("[]")) {
			try {
				imageUrls = JSON.parseArray(img, ImageBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getFather_id() {
		return father_id;
	}

	public void setFather_id(String father_id) {
		this.father_id = father_id;
	}

	public String getMoment_id() {
		return moment_id;
	}

	public void setMoment_id(String moment_id) {
		this.moment_id = moment_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getOwner_id() {
		return owner_id;
	}

	public void setOwner_id(String owner_id) {
		this.owner_id = owner_id;
	}

	public int getComment_num() {
		return comment_num;
	}

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}

	public int getLike_num() {
		return like_num;
	}

	public void setLike_num(int like_num) {
		this.like_num = like_num;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getLiked() {
		return liked;
	}

	public void setLiked(String liked) {
		this.liked = liked;
	}

	public UserInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
	}

	public boolean isShowAll() {
		return isShowAll;
	}

	public void setShowAll(boolean isShowAll) {
		this.isShowAll = isShowAll;
	}

	public List<ImageBean> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(List<ImageBean> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
		// Same rule as setImg: an empty, "[]" or unparsable string leaves commentsList unchanged.
		if (!TextUtils.isEmpty(comments) && !comments.equals("[]")) {
			try {
				commentsList = JSON.parseArray(comments, CommentBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getLikes() {
		return likes;
	}

	public void setLikes(String likes) {
		this.likes = likes;
		// Same rule again: likesList is replaced only by a successful parse of a non-empty,
		// non-"[]" string.
		if (!TextUtils.isEmpty(likes) && !likes.equals("[]")) {
			try {
				likesList = JSON.parseArray(likes, LikerBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public List<CommentBean> getCommentsList() {
		return commentsList;
	}

	/**
	 * Copies into the bean's own list and keeps that list object, so callers holding
	 * getCommentsList see the new contents. The argument must be a different list, because passing
	 * this bean's own list clears it before copying. A null argument makes addAll throw
	 * NullPointerException.
	 */
	public void setCommentsList(List<CommentBean> commentsList) {
		if (this.commentsList == null) {
			this.commentsList = new ArrayList<>();
		}
		this.commentsList.clear();
		this.commentsList.addAll(commentsList);
	}

	public List<LikerBean> getLikesList() {
		return likesList;
	}

	public void setLikesList(List<LikerBean> likesList) {
		// Unlike setCommentsList, this stores the caller's list itself.
		this.likesList = likesList;
	}

	@Override
	public boolean equals(Object o) {
		// Equality and hashCode both use only moment_id.
		return o instanceof MomentBean && ((MomentBean) o).getMoment_id().equals(moment_id);
	}

	public boolean getTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	@Override
	public int hashCode() {
		return moment_id.hashCode();
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// userinfo must be set, because its toString is called directly.
		return "MomentBean{" + "content='" + content + '\'' + ", img='" + img + '\'' + ", father_id='" + father_id
				+ '\'' + ", moment_id='" + moment_id + '\'' + ", avatar='" + avatar + '\'' + ", owner_id='" + owner_id
				+ '\'' + ", comment_num=" + comment_num + ", like_num=" + like_num + ", create_time='" + create_time
				+ '\'' + ", liked='" + liked + '\'' + ", userinfo=[" + userinfo.toString() + "]" + ", isShowAll="
				+ isShowAll + ", imageUrls=" + imageUrls + ", lineCount=" + lineCount + ", likes='" + likes + '\''
				+ ", comments='" + comments + '\'' + ", likesList=" + likesList + ", commentsList=" + commentsList
				+ ", top=" + top + '}';
	}
}
