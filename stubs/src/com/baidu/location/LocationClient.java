/* Stand-in for the Baidu location SDK (not served by any registry): a simulated device that reports a configured fix. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.StubPoiData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a BDLocation built from system properties to the registered listeners, on the main
 * looper. start() and requestLocation() each ask for one report after stub.location.delayMs; while
 * started, a scan span of 1000 ms or more repeats it. stop() drops whatever is pending.
 *
 * Settings (system properties, read at each report):
 *   stub.location.type      gps | network | offline | criteria | netexception | servererror | null,
 *                           or a BDLocation type number (default gps); null reports a null location
 *   stub.location.lat       latitude (default 31.2304)
 *   stub.location.lon       longitude (default 121.4737)
 *   stub.location.province  (default 上海市)
 *   stub.location.city      (default 上海市)
 *   stub.location.district  (default 黄浦区)
 *   stub.location.address   (default 上海市黄浦区人民大道200号)
 *   stub.location.delayMs   ms from a request to its report (default 100; keep it above 0 so a
 *                           listener that requests again from its callback cannot spin the looper)
 * The POI list and description come from the place data of the search stand-in (places within
 * stub.search.aroundRadius metres, nearest first; see StubPoiData).
 */
public final class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean pending;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = new LocationClientOption(option);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (!started) {
            started = true;
            schedule(delay());
        }
    }

    public void stop() {
        started = false;
        pending = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one report soon; ignored unless started. */
    public void requestLocation() {
        if (started) {
            schedule(delay());
        }
    }

    private void schedule(long ms) {
        handler.removeCallbacks(report);
        handler.postDelayed(report, ms);
        pending = true;
    }

    private void deliver() {
        pending = false;
        if (!started) {
            return;
        }
        BDLocation location = build();
        for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
            l.onReceiveLocation(location);
        }
        // Repeat per the scan span unless a listener already asked for the next report.
        if (started && !pending && option.scanSpan >= 1000) {
            schedule(option.scanSpan);
        }
    }

    private BDLocation build() {
        String type = System.getProperty("stub.location.type", "gps").trim().toLowerCase();
        if ("null".equals(type)) {
            return null;
        }
        BDLocation loc = new BDLocation();
        loc.locType = typeOf(type);
        if (loc.locType != BDLocation.TypeGpsLocation && loc.locType != BDLocation.TypeNetWorkLocation
                && loc.locType != BDLocation.TypeOffLineLocation) {
            return loc; // a failure carries its type only
        }
        loc.latitude = Double.parseDouble(System.getProperty("stub.location.lat", "31.2304"));
        loc.longitude = Double.parseDouble(System.getProperty("stub.location.lon", "121.4737"));
        if (option.needAddress) {
            loc.province = System.getProperty("stub.location.province", "上海市");
            loc.city = System.getProperty("stub.location.city", "上海市");
            loc.district = System.getProperty("stub.location.district", "黄浦区");
            loc.addrStr = System.getProperty("stub.location.address", "上海市黄浦区人民大道200号");
        }
        if (option.needPoiList || option.needDescribe) {
            List<StubPoiData.Place> near = StubPoiData.near(loc.latitude, loc.longitude,
                    StubPoiData.aroundRadius(), null);
            if (option.needPoiList) {
                loc.poiList = new ArrayList<Poi>();
                for (StubPoiData.Place p : near) {
                    loc.poiList.add(new Poi(p.uid, p.name));
                }
            }
            if (option.needDescribe && !near.isEmpty()) {
                loc.semaAptag = "在" + near.get(0).name + "附近";
            }
        }
        return loc;
    }

    private static int typeOf(String type) {
        if ("gps".equals(type)) return BDLocation.TypeGpsLocation;
        if ("network".equals(type)) return BDLocation.TypeNetWorkLocation;
        if ("offline".equals(type)) return BDLocation.TypeOffLineLocation;
        if ("criteria".equals(type)) return BDLocation.TypeCriteriaException;
        if ("netexception".equals(type)) return BDLocation.TypeNetWorkException;
        if ("servererror".equals(type)) return BDLocation.TypeServerError;
        return Integer.parseInt(type);
    }

    private static long delay() {
        return Long.parseLong(System.getProperty("stub.location.delayMs", "100"));
    }
}
