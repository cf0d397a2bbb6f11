/* Stand-in for the Baidu map SDK (not served by any registry): base of the overlay descriptions given to BaiduMap. */
package com.baidu.mapapi.map;

/** Describes an overlay; BaiduMap builds it. */
public abstract class OverlayOptions {

    OverlayOptions() {
    }

    abstract Overlay build();
}
