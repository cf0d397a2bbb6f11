/* Stand-in for the Baidu search SDK (not served by any registry): the callback of a GeoCoder. */
package com.baidu.mapapi.search.geocode;

/** Receives geocoding results on the main looper. */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
