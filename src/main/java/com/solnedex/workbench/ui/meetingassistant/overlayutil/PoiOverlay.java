package com.solnedex.workbench.ui.meetingassistant.overlayutil;

/**
 * The points of interest shown on a Baidu map; LocateMapActivity holds a place for one while
 * browsing sites.
 */
public class PoiOverlay {
}
