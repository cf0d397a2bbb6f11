/* Stand-in for the Baidu location SDK (not served by any registry): the settings a LocationClient runs with. */
package com.baidu.location;

/**
 * Request settings. LocationClient copies them in setLocOption, so later changes only count once
 * set again. The scan span (ms) repeats reports while the client is started; below 1000 a request
 * reports once. The address, describe and POI flags decide what a fix carries; the mode, GPS,
 * direction, timeout and product name are kept but change nothing in this stand-in.
 */
public class LocationClientOption {

    /** Positioning mode. */
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode mode = LocationMode.Hight_Accuracy;
    int scanSpan;
    boolean needDescribe;
    boolean needAddress;
    boolean needDirect;
    boolean openGps;
    int timeOut;
    boolean needPoiList;
    String prodName;

    public LocationClientOption() {
    }

    LocationClientOption(LocationClientOption o) {
        mode = o.mode;
        scanSpan = o.scanSpan;
        needDescribe = o.needDescribe;
        needAddress = o.needAddress;
        needDirect = o.needDirect;
        openGps = o.openGps;
        timeOut = o.timeOut;
        needPoiList = o.needPoiList;
        prodName = o.prodName;
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        this.needDescribe = need;
    }

    public void setIsNeedAddress(boolean need) {
        this.needAddress = need;
    }

    public void setNeedDeviceDirect(boolean need) {
        this.needDirect = need;
    }

    public void setOpenGps(boolean open) {
        this.openGps = open;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        this.needPoiList = need;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
}
