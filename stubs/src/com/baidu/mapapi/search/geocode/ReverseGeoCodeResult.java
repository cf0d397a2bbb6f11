/* Stand-in for the Baidu search SDK (not served by any registry): the places found around a point. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** Reverse geocoding result: the places around the point, nearest first (null when none). */
public class ReverseGeoCodeResult extends SearchResult {
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(ERRORNO error, List<PoiInfo> poiList) {
        super(error);
        this.poiList = poiList;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
