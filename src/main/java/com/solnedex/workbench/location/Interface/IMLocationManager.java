/*
 * Contract for a location source: setup, requests answered through an IMLocationListener, and the
 * last known MLocation.
 */
package com.solnedex.workbench.location.Interface;

public interface IMLocationManager {
	void init();

	void getLocation(IMLocationListener listener);
	
	MLocation getLasttLocation();

}
