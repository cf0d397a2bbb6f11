/* Stand-in for the Baidu search SDK (not served by any registry): a keyword search around a point. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/** Nearby search request; the first page of 10 places. */
public class PoiNearbySearchOption {
    String keyword;
    int radius = 1000;
    LatLng location;
    int pageCapacity = 10;
    int pageNum;

    public PoiNearbySearchOption() {
    }

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
