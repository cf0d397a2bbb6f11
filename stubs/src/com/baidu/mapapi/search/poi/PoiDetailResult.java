/* Stand-in for the Baidu search SDK (not served by any registry): a POI detail result (never produced here). */
package com.baidu.mapapi.search.poi;

/** POI detail result; the app only names it in its listener. */
public class PoiDetailResult {

    PoiDetailResult() {
    }
}
