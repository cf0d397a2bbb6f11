/* Stand-in helper for the Baidu search and location SDKs (not served by any registry): the place data they search. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Not an SDK class: loads the places the search stand-ins search, a JSON array of objects with
 * name, address, city, lat, lon and uid.
 *
 * Settings (system properties):
 *   stub.search.data          a file path, or else a class-path resource (default baidu-poi.json)
 *   stub.search.aroundRadius  metres searched around a point by reverse geocoding and by a
 *                             location fix's POI list (default 1000)
 */
public final class StubPoiData {

    /** One place of the data file. */
    public static final class Place {
        public final String uid;
        public final String name;
        public final String address;
        public final String city;
        public final double lat;
        public final double lon;

        Place(JSONObject o) {
            uid = o.optString("uid");
            name = o.optString("name");
            address = o.optString("address");
            city = o.optString("city");
            lat = o.optDouble("lat");
            lon = o.optDouble("lon");
        }
    }

    private static String loadedName;
    private static List<Place> loaded;

    private StubPoiData() {
    }

    /** All places, loaded once per data setting. */
    public static synchronized List<Place> places() {
        String name = System.getProperty("stub.search.data", "baidu-poi.json");
        if (loaded == null || !name.equals(loadedName)) {
            List<Place> list = new ArrayList<Place>();
            try {
                JSONArray array = new JSONArray(read(name));
                for (int i = 0; i < array.length(); i++) {
                    list.add(new Place(array.getJSONObject(i)));
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read place data " + name, e);
            }
            loaded = Collections.unmodifiableList(list);
            loadedName = name;
        }
        return loaded;
    }

    public static int aroundRadius() {
        return Integer.parseInt(System.getProperty("stub.search.aroundRadius", "1000"));
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /** True when the name or address holds the keyword; an empty keyword matches every place. */
    public static boolean matches(Place p, String keyword) {
        if (keyword == null || keyword.trim().length() == 0) {
            return true;
        }
        String k = keyword.trim().toLowerCase();
        return p.name.toLowerCase().contains(k) || p.address.toLowerCase().contains(k);
    }

    /** True when both name the same city, with or without a trailing 市. */
    public static boolean sameCity(String a, String b) {
        return a != null && b != null && cityKey(a).equals(cityKey(b));
    }

    private static String cityKey(String city) {
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    /** Places matching the keyword within radius metres of the point, nearest first. */
    public static List<Place> near(final double lat, final double lon, int radius, String keyword) {
        List<Place> found = new ArrayList<Place>();
        for (Place p : places()) {
            if (matches(p, keyword) && distance(lat, lon, p.lat, p.lon) <= radius) {
                found.add(p);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(lat, lon, a.lat, a.lon), distance(lat, lon, b.lat, b.lon));
            }
        });
        return found;
    }

    public static PoiInfo toPoiInfo(Place p) {
        PoiInfo info = new PoiInfo();
        info.name = p.name;
        info.address = p.address;
        info.location = new LatLng(p.lat, p.lon);
        return info;
    }

    private static String read(String name) throws Exception {
        File file = new File(name);
        InputStream in = file.isFile() ? new FileInputStream(file)
                : StubPoiData.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("not found: " + name);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
