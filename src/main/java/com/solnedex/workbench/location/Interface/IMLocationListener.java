/*
 * Callback that receives one location reading as two coordinates, x and y.
 */
package com.solnedex.workbench.location.Interface;

public interface IMLocationListener {

	void onReciveLocation(double x, double y);
}
