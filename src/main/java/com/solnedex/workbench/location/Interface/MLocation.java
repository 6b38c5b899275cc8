/*
 * Mutable latitude and longitude pair, the type IMLocationManager.getLasttLocation returns. The
 * constructor sets both values, and each has its own getter and setter.
 */
package com.solnedex.workbench.location.Interface;

public class MLocation {
	private double mLatitude = 0;
	private double mLongitude = 0;

	public double getmLatitude() {
		return mLatitude;
	}

	public void setmLatitude(double mLatitude) {
		this.mLatitude = mLatitude;
	}

	public MLocation(double lat, double lon) {
		this.mLatitude = lat;
		this.mLongitude = lon;
	}

	public double getmLongitude() {
		return mLongitude;
	}

	public void setmLongitude(double mLongitude) {
		this.mLongitude = mLongitude;
	}

}
