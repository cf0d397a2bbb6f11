/* Stand-in for the Baidu search SDK (not served by any registry): a forward geocoding result (never produced here). */
package com.baidu.mapapi.search.geocode;

/** Forward geocoding result; the app only names it in its listener. */
public class GeoCodeResult {

    GeoCodeResult() {
    }
}
