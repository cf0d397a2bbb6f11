/* Stand-in for the Baidu map SDK (not served by any registry): an icon for a marker. */
package com.baidu.mapapi.map;

/** Wraps the drawable resource id an icon comes from. */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
