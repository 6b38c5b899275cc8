package com.melmemex.tt.entity;

import java.util.List;

/**
 * The users who liked one moment.
 */
public class LikerListResult extends BaseResult {
	List<LikerBean> likers;

	public List<LikerBean> getLikers() {
		return likers;
	}

	public void setLikers(List<LikerBean> likers) {
		this.likers = likers;
	}
}
