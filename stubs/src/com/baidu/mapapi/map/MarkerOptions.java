/* Stand-in for the Baidu map SDK (not served by any registry): the description of a marker. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Builder for a Marker; a position is required. */
public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;
    private boolean draggable;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    @Override
    Overlay build() {
        if (position == null) {
            throw new IllegalArgumentException("a marker needs a position");
        }
        return new Marker(position, icon, zIndex, draggable);
    }
}
