/*
 * Data holder that fastjson fills from the authorize response in AuthMgr.getAuthStates;
 * GetAuthStatesEvent then carries it to subscribers. It holds active and free groups with the same
 * five fields as in AuthResourcesStates, declared here as its own nested types. It also holds an
 * authorize record with ids, two licence picture strings, a QRCode string and an int state, plus a
 * top-level note string. Absent keys leave nested objects and strings null and numbers 0.
 */
package com.solnedex.workbench.common.bean;

public class AuthorizeStateBean {


	/**
	 * Each nested bean stays null when its key is missing from the response, so every getter
	 * result needs a null check before use.
	 */
	private ActiveBean active;
	private AuthorizeBean authorize;
	private FreeBean free;
	private String note;

	public ActiveBean getActive() {
		return active;
	}

	public void setActive(ActiveBean active) {
		this.active = active;
	}

	public AuthorizeBean getAuthorize() {
		return authorize;
	}

	public void setAuthorize(AuthorizeBean authorize) {
		this.authorize = authorize;
	}

	public FreeBean getFree() {
		return free;
	}

	public void setFree(FreeBean free) {
		this.free = free;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Same layout as FreeBean in this class, but a distinct type, so instances cannot be assigned
	 * between the two.
	 */
	public static class ActiveBean {

		private long cloud_free;
		private int sms_free;
		private int teleconf_price;
		private int teleconf_free;
		private int sms_price;

		public long getCloud_free() {
			return cloud_free;
		}

		public void setCloud_free(long cloud_free) {
			this.cloud_free = cloud_free;
		}

		public int getSms_free() {
			return sms_free;
		}

		public void setSms_free(int sms_free) {
			this.sms_free = sms_free;
		}

		public int getTeleconf_price() {
			return teleconf_price;
		}

		public void setTeleconf_price(int teleconf_price) {
			this.teleconf_price = teleconf_price;
		}

		public int getTeleconf_free() {
			return teleconf_free;
		}

		public void setTeleconf_free(int teleconf_free) {
			this.teleconf_free = teleconf_free;
		}

		public int getSms_price() {
			return sms_price;
		}

		public void setSms_price(int sms_price) {
			this.sms_price = sms_price;
		}
	}

	/**
	 * Its int fields cannot tell an absent key from an explicit 0; for example, a response without
	 * state reads back as 0.
	 */
	public static class AuthorizeBean {

		private int corp_id;
		private int id;
		/**
		 * These licence picture fields and QRCode are stored exactly as received; nothing in this
		 * class loads or checks them.
		 */
		private String license_pic_big;
		private String QRCode;
		private String license_pic_small;
		/**
		 * No constants for state values are defined here, so code that reads this field must
		 * supply its own meaning for each number.
		 */
		private int state;

		public int getCorp_id() {
			return corp_id;
		}

		public void setCorp_id(int corp_id) {
			this.corp_id = corp_id;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getLicense_pic_big() {
			return license_pic_big;
		}

		public void setLicense_pic_big(String license_pic_big) {
			this.license_pic_big = license_pic_big;
		}

		public String getQRCode() {
			return QRCode;
		}

		public void setQRCode(String QRCode) {
			this.QRCode = QRCode;
		}

		public String getLicense_pic_small() {
			return license_pic_small;
		}

		public void setLicense_pic_small(String license_pic_small) {
			this.license_pic_small = license_pic_small;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}
	}

	/**
	 * Five fields under the free key; its cloud_free field is long, while the sms and teleconf
	 * values are int.
	 */
	public static class FreeBean {

		private long cloud_free;
		private int sms_free;
		private int teleconf_price;
		private int teleconf_free;
		private int sms_price;

		public long getCloud_free() {
			return cloud_free;
		}

		public void setCloud_free(long cloud_free) {
			this.cloud_free = cloud_free;
		}

		public int getSms_free() {
			return sms_free;
		}

		public void setSms_free(int sms_free) {
			this.sms_free = sms_free;
		}

		public int getTeleconf_price() {
			return teleconf_price;
		}

		public void setTeleconf_price(int teleconf_price) {
			this.teleconf_price = teleconf_price;
		}

		public int getTeleconf_free() {
			return teleconf_free;
		}

		public void setTeleconf_free(int teleconf_free) {
			this.teleconf_free = teleconf_free;
		}

		public int getSms_price() {
			return sms_price;
		}

		public void setSms_price(int sms_price) {
			this.sms_price = sms_price;
		}
	}
}
