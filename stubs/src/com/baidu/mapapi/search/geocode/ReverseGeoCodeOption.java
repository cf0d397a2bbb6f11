/* Stand-in for the Baidu search SDK (not served by any registry): the point to reverse geocode. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** Reverse geocoding request. */
public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption() {
    }

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
