/* Stand-in for the Baidu map SDK (not served by any registry): makes map status updates. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Status update factory. */
public class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(target);
    }
}
