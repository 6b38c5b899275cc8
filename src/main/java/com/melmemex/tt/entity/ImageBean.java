package com.melmemex.tt.entity;

import java.io.Serializable;

/**
 * A picture of a moment: thumbnail and full-size address.
 */
public class ImageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	String small_link;
	String real_link;

	public ImageBean() {
	}

	public ImageBean(String small_link, String real_link) {
		this.small_link = small_link;
		this.real_link = real_link;
	}

	public String getSmall_link() {
		return small_link;
	}

	public void setSmall_link(String small_link) {
		this.small_link = small_link;
	}

	public String getReal_link() {
		return real_link;
	}

	public void setReal_link(String real_link) {
		this.real_link = real_link;
	}
}
