package com.solnedex.workbench.ui.meetingassistant.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Markers of points of interest shown on a Baidu map, removed together from it.
 */
public class PoiOverlay {

    private final BaiduMap map;
    private final List<OverlayOptions> overlays = new ArrayList<>();

    public PoiOverlay(BaiduMap map) {
        this.map = map;
    }

    public void removeFromMap() {
        map.overlays.removeAll(overlays);
        overlays.clear();
    }
}
