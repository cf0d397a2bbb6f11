/* Stand-in for the Baidu search SDK (not served by any registry): an indoor POI result (never produced here). */
package com.baidu.mapapi.search.poi;

/** Indoor POI result; the app only names it in its listener. */
public class PoiIndoorResult {

    PoiIndoorResult() {
    }
}
