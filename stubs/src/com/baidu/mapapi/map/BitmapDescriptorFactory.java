/* Stand-in for the Baidu map SDK (not served by any registry): makes marker icons. */
package com.baidu.mapapi.map;

/** Icon factory. */
public class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
