/* Stand-in for the Baidu search SDK (not served by any registry): the callback of a PoiSearch. */
package com.baidu.mapapi.search.poi;

/** Receives POI search results on the main looper. */
public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
