/* Stand-in for the Baidu map SDK (not served by any registry): base of what BaiduMap.addOverlay returns. */
package com.baidu.mapapi.map;

/** Something drawn on the map. */
public abstract class Overlay {

    Overlay() {
    }
}
