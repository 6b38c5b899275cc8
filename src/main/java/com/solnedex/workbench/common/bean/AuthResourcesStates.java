/*
 * Plain data holder that fastjson fills from the resources response in AuthMgr.getResourcesStates.
 * The getter and setter names follow the snake_case JSON keys, so renaming them breaks the
 * mapping. It groups the data into three nested objects: active and free share the same five
 * fields, and resources holds used, paid and free counters for cloud, sms and teleconf. A key
 * missing from the response leaves a primitive at 0 and a nested object at null.
 */
package com.solnedex.workbench.common.bean;

public class AuthResourcesStates {

	/**
	 * This is null when the response has no active key, so callers must check before reading it.
	 */
	private ActiveBean active;
	private FreeBean free;
	private ResourcesBean resources;

	public ActiveBean getActive() {
		return active;
	}

	public void setActive(ActiveBean active) {
		this.active = active;
	}

	public FreeBean getFree() {
		return free;
	}

	public void setFree(FreeBean free) {
		this.free = free;
	}

	public ResourcesBean getResources() {
		return resources;
	}

	public void setResources(ResourcesBean resources) {
		this.resources = resources;
	}

	/**
	 * Has the same fields as FreeBean and as AuthorizeStateBean.ActiveBean, but it is a separate
	 * type, so instances cannot be assigned across these classes.
	 */
	public static class ActiveBean {

		/**
		 * The cloud_free field is long while the sms and teleconf values are int, so a cloud value
		 * above 2147483647 still fits. Casting it down to int would cut it off.
		 */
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
	 * Five fields under the free key, laid out like ActiveBean. If the key is absent, this object
	 * stays null.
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

	/**
	 * Holds used, paid and free counters for each of cloud, sms and teleconf. All three cloud
	 * counters are long, and the other six are int.
	 */
	public static class ResourcesBean {

		private long cloud_free;
		private int teleconf_used;
		private int sms_paid;
		/**
		 * Keep arithmetic on the cloud counters in long. For example, a cloud_used of 3000000000
		 * added to an int still yields a correct long, but narrowing it to int would wrap it to a
		 * negative number.
		 */
		private long cloud_used;
		private long cloud_paid;
		private int sms_used;
		private int teleconf_paid;
		private int teleconf_free;
		private int sms_free;

		public long getCloud_free() {
			return cloud_free;
		}

		public void setCloud_free(long cloud_free) {
			this.cloud_free = cloud_free;
		}

		public int getTeleconf_used() {
			return teleconf_used;
		}

		public void setTeleconf_used(int teleconf_used) {
			this.teleconf_used = teleconf_used;
		}

		public int getSms_paid() {
			return sms_paid;
		}

		public void setSms_paid(int sms_paid) {
			this.sms_paid = sms_paid;
		}

		public long getCloud_used() {
			return cloud_used;
		}

		public void setCloud_used(long cloud_used) {
			this.cloud_used = cloud_used;
		}

		public long getCloud_paid() {
			return cloud_paid;
		}

		public void setCloud_paid(long cloud_paid) {
			this.cloud_paid = cloud_paid;
		}

		public int getSms_used() {
			return sms_used;
		}

		public void setSms_used(int sms_used) {
			this.sms_used = sms_used;
		}

		public int getTeleconf_paid() {
			return teleconf_paid;
		}

		public void setTeleconf_paid(int teleconf_paid) {
			this.teleconf_paid = teleconf_paid;
		}

		public int getTeleconf_free() {
			return teleconf_free;
		}

		public void setTeleconf_free(int teleconf_free) {
			this.teleconf_free = teleconf_free;
		}

		public int getSms_free() {
			return sms_free;
		}

		public void setSms_free(int sms_free) {
			this.sms_free = sms_free;
		}
	}
}
