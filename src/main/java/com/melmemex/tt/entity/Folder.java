/*
 * Groups selected images under a folder path, with one image chosen as the cover. Two folders are
 * equal when their paths match ignoring case, so "/DCIM" equals "/dcim". toString renders the
 * folder as JSON.
 */
package com.melmemex.tt.entity;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class Folder  {

	public String name;
	public String path;
	public SelectedImage cover;
	public List<SelectedImage> images;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public SelectedImage getCover() {
		return cover;
	}

	public void setCover(SelectedImage cover) {
		this.cover = cover;
	}

	public List<SelectedImage> getImages() {
		return images;
	}

	public void setImages(List<SelectedImage> images) {
		this.images = images;
	}

	@Override
	public boolean equals(Object o) {
		try {
			Folder other = (Folder) o;
			// The cast fails for any non-Folder argument. That exception is caught, and comparison
			// falls back to Object identity.
			return this.path.equalsIgnoreCase(other.path);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return super.equals(o);
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
	
}
