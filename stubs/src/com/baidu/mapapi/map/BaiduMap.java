/* Stand-in for the Baidu map SDK (not served by any registry): the map model behind a MapView. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Keeps the map type, the overlays added to it and the centre its status updates move to. */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private int mapType = MAP_TYPE_NORMAL;
    private LatLng center;

    BaiduMap() {
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /** Adds the overlay the options describe and returns it (a Marker for MarkerOptions). */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlays.add(overlay);
        return overlay;
    }

    /** Moves the map centre as the update says (no animation). */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update != null && update.target != null) {
            center = update.target;
        }
    }

    void clear() {
        overlays.clear();
    }
}
