/* Stand-in for the Baidu map SDK (not served by any registry): a plain View that owns a BaiduMap and draws nothing. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Map view; usable from code or a layout. No SDK initialisation is needed. */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        // Nothing is rendered, so there is nothing to resume.
    }

    public void onPause() {
    }

    /** Releases the map's overlays. */
    public void onDestroy() {
        map.clear();
    }
}
