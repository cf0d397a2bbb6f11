/* Stand-in for the Baidu search SDK (not served by any registry): POI search over the stand-in's place data. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StubPoiData;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the places of the data file (see StubPoiData): by keyword (in name or address) within
 * a city, in file order, or by keyword within a radius of a point, nearest first, using the real
 * distance. The page the option asks for goes to the listener on the main looper; an empty page
 * gives RESULT_NOT_FOUND. Nothing is delivered after destroy().
 *
 * Settings (system properties):
 *   stub.search.delayMs  ms from a request to its result (default 0)
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Keyword search in a city; false when no city is given. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null || option.city == null) {
            return false;
        }
        List<StubPoiData.Place> found = new ArrayList<StubPoiData.Place>();
        for (StubPoiData.Place p : StubPoiData.places()) {
            if (StubPoiData.sameCity(option.city, p.city) && StubPoiData.matches(p, option.keyword)) {
                found.add(p);
            }
        }
        post(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    /** Keyword search around a point; false when no point is given. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        List<StubPoiData.Place> found = StubPoiData.near(option.location.latitude,
                option.location.longitude, option.radius, option.keyword);
        post(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static PoiResult page(List<StubPoiData.Place> found, int pageNum, int pageCapacity) {
        List<PoiInfo> page = new ArrayList<PoiInfo>();
        int from = Math.max(0, pageNum) * Math.max(1, pageCapacity);
        for (int i = from; i < found.size() && i < from + Math.max(1, pageCapacity); i++) {
            page.add(StubPoiData.toPoiInfo(found.get(i)));
        }
        if (page.isEmpty()) {
            return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        return new PoiResult(SearchResult.ERRORNO.NO_ERROR, page);
    }

    private void post(final PoiResult result) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        }, Long.parseLong(System.getProperty("stub.search.delayMs", "0")));
    }
}
