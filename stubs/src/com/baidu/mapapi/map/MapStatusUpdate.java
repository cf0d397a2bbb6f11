/* Stand-in for the Baidu map SDK (not served by any registry): a change of map status (here: a new centre). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Moves the map centre to target. */
public class MapStatusUpdate {
    final LatLng target;

    MapStatusUpdate(LatLng target) {
        this.target = target;
    }
}
