/*
 * A picked image file with its path, name and time. Equality matches paths ignoring case,
 * including against a plain String path.
 */
package com.melmemex.tt.entity;

import java.io.Serializable;

public class SelectedImage implements Serializable{

	public String path;
	public String name;
	public long time;

	public SelectedImage(String name, String path, long time) {
		this.name = name;
		this.path = path;
		this.time = time;
	}

	/**
	 * Leaves path and name null and time 0.
	 */
	protected SelectedImage() {
	}

	@Override
	public boolean equals(Object o) {
		try {
			if (o instanceof String) {
				// For example, an image at "/a/B.jpg" equals the String "/A/b.jpg". Any other
				// non-SelectedImage argument falls back to identity.
				return this.path.equalsIgnoreCase((String) o);
			} else {
				SelectedImage other = (SelectedImage) o;
				return this.path.equalsIgnoreCase(other.path);
			}
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return super.equals(o);
	}

}
