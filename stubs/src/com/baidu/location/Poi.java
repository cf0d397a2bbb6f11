/* Stand-in for the Baidu location SDK (not served by any registry): a place near a fix, listed by BDLocation.getPoiList. */
package com.baidu.location;

/** One nearby place; built by LocationClient from the stand-in's place data. */
public class Poi {
    private final String id;
    private final String name;

    Poi(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
