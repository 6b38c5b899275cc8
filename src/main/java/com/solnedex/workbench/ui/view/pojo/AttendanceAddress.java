/*
 * Plain data holder for an attendance location: an address text, an integer radius, a title and a
 * Baidu map coordinate.
 */
package com.solnedex.workbench.ui.view.pojo;

import com.baidu.mapapi.model.LatLng;

public class AttendanceAddress {

    public String address;

    public int radius;

    public String title;

    public LatLng point;

}
