/* Stand-in for the Baidu location SDK (not served by any registry): one location report, built by LocationClient. */
package com.baidu.location;

import java.util.List;

/**
 * A fix: its result type, coordinates and, when the option asked for them, address parts, the
 * places around it and a short description ("在...附近").
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType;
    double latitude;
    double longitude;
    String province;
    String city;
    String district;
    String addrStr;
    List<Poi> poiList;
    String semaAptag;

    BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public String getSemaAptag() {
        return semaAptag;
    }
}
