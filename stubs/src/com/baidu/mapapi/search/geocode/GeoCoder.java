/* Stand-in for the Baidu search SDK (not served by any registry): reverse geocoding against the stand-in's place data. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StubPoiData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reverse geocoding: the places of the data file (see StubPoiData) within stub.search.aroundRadius
 * metres of the point, nearest first, at most 10. None gives RESULT_NOT_FOUND. The result is
 * posted to the main looper and goes to the listener set at that time, so a listener set right
 * after the call still gets it. Nothing is delivered after destroy().
 *
 * Settings (system properties):
 *   stub.search.delayMs       ms from a request to its result (default 0)
 *   stub.search.aroundRadius  see StubPoiData (default 1000)
 */
public class GeoCoder {
    private static final int MAX_POIS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Starts a reverse geocode; false when the option has no point. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        List<StubPoiData.Place> near = StubPoiData.near(option.location.latitude,
                option.location.longitude, StubPoiData.aroundRadius(), null);
        final ReverseGeoCodeResult result;
        if (near.isEmpty()) {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        } else {
            List<PoiInfo> pois = new ArrayList<PoiInfo>();
            for (int i = 0; i < near.size() && i < MAX_POIS; i++) {
                pois.add(StubPoiData.toPoiInfo(near.get(i)));
            }
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, pois);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        }, Long.parseLong(System.getProperty("stub.search.delayMs", "0")));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
