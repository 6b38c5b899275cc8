package com.melmemex.tt.entity;

import java.util.List;

/**
 * Answer of the image host's batch upload: one entry per uploaded picture.
 */
public class PicUploadResult {
	List<ImageBean> list;

	public List<ImageBean> getList() {
		return list;
	}

	public void setList(List<ImageBean> list) {
		this.list = list;
	}
}
