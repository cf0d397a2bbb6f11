/*
 * Runs as a started service that asks a location client for fixes and publishes each usable fix to
 * the rest of the app. onStartCommand checks for a connected network, then starts the client and
 * requests a fix. onReceiveLocation either backs off after failures or fills the application's
 * LocationData from the fix. A stored fix is broadcast, its coordinates are written to
 * preferences, and locationInfo then stops the service, so onDestroy stops the client. The count
 * field carries the failure streak across callbacks, and tap carries the caller's flag into the
 * success broadcast.
 */
package cn.sh.scustom.janren.task;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.text.TextUtils;

import cn.mirilix.jr.model.data.ChooseCity;
import cn.mirilix.jr.model.data.City;
import cn.sh.scustom.janren.Constant;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.data.JRData;
import cn.sh.scustom.janren.data.LocationData;
import cn.sh.scustom.janren.sqlite.SqlCity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationService extends Service implements BDLocationListener {
    /**
     * Read from the starting intent's "tap" extra and echoed in the success broadcast; a null
     * intent leaves the previous value in place.
     */
    private boolean tap;
    private MyApplication app;
    /**
     * True until the first fix is stored, so "location_update" is broadcast at most once per
     * service instance.
     */
    private boolean isFrist = true;
    private LocationClientOption option;
    private LocationClient baiduLocation;
    /**
     * Failure streak counter that starts at 1; each failed callback raises it, and the new value
     * picks the back-off step (2 or 3) or gives up (4).
     */
    private int count = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Must run before the listener is registered or the client is started, because onCreate and
     * onStartCommand both use the client created here.
     */
    protected void initLocation() {
        baiduLocation = new LocationClient(getApplicationContext());
        option = new LocationClientOption();
        /*
         * 可选，设置定位模式，默认高精度 LocationMode.Hight_Accuracy：高精度；
         * LocationMode. Battery_Saving：低功耗； LocationMode. Device_Sensors：仅使用设备；
         */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        /*
         * 可选，设置发起定位请求的间隔，int类型，单位ms 如果设置为0，则代表单次定位，即仅定位一次，默认为0
         * 如果设置非0，需设置1000ms以上才有效
         */
        option.setScanSpan(1000);
        /*
         * 可选，设置是否需要位置语义化描述
         */
        option.setIsNeedLocationDescribe(true);
        /*
         * 可选，设置是否需要地址信息，默认不需要
         */
        option.setIsNeedAddress(true);
        /*
         * 可选，设置是否返回设备方向
         */
        option.setNeedDeviceDirect(true);
        /*
         * 可选，设置是否使用gps
         */
        option.setOpenGps(true);
        /*
         * 可选，设置定位请求的超时时间(单位ms)
         */
        option.setTimeOut(5000);
        /*
         * 可选，设置是否需要POI结果
         */
        option.setIsNeedLocationPoiList(true);
        /*
         * 设置产品名称
         */
        option.setProdName("捡人");

        baiduLocation.setLocOption(option);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Resets the failure streak for each new service instance.
        count = 1;
        initLocation();
        app = (MyApplication) getApplication();
        baiduLocation.registerLocationListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A fix is requested only when at least one network reports connected; otherwise the
        // client is never started on this call.
        boolean isConnected = false;
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] allNetworkInfo = manager.getAllNetworkInfo();
        for (int i = 0; i < allNetworkInfo.length; i++) {
            if (allNetworkInfo[i].isConnected()) {
                isConnected = true;
                break;
            }
        }
        if (isConnected) {
            try {
                if (intent != null) {
                    tap = intent.getBooleanExtra("tap", false);
                }
                baiduLocation.start();
                baiduLocation.requestLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // START_NOT_STICKY means that if the process is killed, the system does not recreate the
        // service.
        super.onStartCommand(intent, flags, startId);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // isStarted skips stop() on a client that never started, as happens when no network was
        // connected at start.
        if (baiduLocation != null && baiduLocation.isStarted()) {
            baiduLocation.stop();
        }

        super.onDestroy();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {

        // A null result counts as a failure: the first failure moves count to 2 and sets a 10 s
        // span, the second sets 5 min, the third broadcasts "location_fail" and stops the client,
        // and later nulls match no case.
        if (location == null) {
        	/*
        	 * 连续失败时逐步拉长定位间隔(10秒, 5分钟)，第三次失败后停止定位
        	 */
            option.setScanSpan(5000);
            count++;
            // The 5000 ms written above is replaced in cases 2 and 3 before setLocOption applies
            // it; case 4 stops the client without applying it.
            switch (count) {
                case 2:
                    option.setScanSpan(10000);
                    baiduLocation.setLocOption(option);
                    baiduLocation.requestLocation();
                    break;
                case 3:
                    option.setScanSpan(5 * 60 * 1000);
                    baiduLocation.setLocOption(option);
                    baiduLocation.requestLocation();
                    break;
                case 4:
                    sendBroadcast(new Intent("location_fail"));
                    baiduLocation.stop();
                    break;
            }

        } else {
            // Only GPS, network and offline fixes are used; any other type not matched by the
            // error branch below is ignored.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation) {
                LocationData data = app.getLocationData();
                // With no LocationData on the app nothing is stored; the client keeps requesting
                // with a 1000 ms span.
                if (data == null) {
                    option.setScanSpan(1000);
                    baiduLocation.setLocOption(option);
                    baiduLocation.requestLocation();
                } else {
                    option.setScanSpan(999);
                    baiduLocation.setLocOption(option);
                    baiduLocation.requestLocation();

                    String city = location.getCity();
                    String district = location.getDistrict();
                    // City and district must both be non-empty and not the literal text "null";
                    // otherwise the fix is dropped and the service keeps running.
                    if (!TextUtils.isEmpty(city) && !"null".equals(city) && !TextUtils.isEmpty(district) && !"null".equals(district)) {
                        data.setRegion(city + district);
                        // Drops one trailing 市 or 区 so the name matches the city table, e.g. "上海市"
                        // becomes "上海" before the query on the "city" column; region keeps the
                        // full text.
                        if (city.endsWith("市") || city.endsWith("区")) {
                            city = city.subSequence(0, city.length() - 1).toString();
                        }
                        City queryCityByName = SqlCity.getInstance(this).queryCityByName("city", city);
                        // The lookup may find no city; locationInfo checks getCity() for null
                        // before using it.
                        data.setCity(queryCityByName);
                        data.setProvince(location.getProvince());
                        data.setDistrict(district);
                        data.setLat(location.getLatitude());
                        data.setLon(location.getLongitude());
                        data.setAddress(location.getAddrStr());
                        data.setPoiList(location.getPoiList());
                        data.setSemaAptag(location.getSemaAptag());

                        // Stored on the app before the broadcast so receivers reading
                        // app.getLocationData() see the new values.
                        app.setLocationData(data);
                        sendBroadcast(new Intent(Constant.INTENT_ACTION_LOCATION).putExtra("tap", tap));
                        locationInfo(data);
                    }
                }
            } else if (location.getLocType() == BDLocation.TypeServerError || location.getLocType() == BDLocation.TypeNetWorkException
                    || location.getLocType() == BDLocation.TypeCriteriaException) {
            	/*
            	 * 连续失败时逐步拉长定位间隔(10秒, 5分钟)，第三次失败后停止定位
            	 */
                option.setScanSpan(5000);
                count++;
                switch (count) {
                    case 2:
                        option.setScanSpan(10000);
                        baiduLocation.setLocOption(option);
                        baiduLocation.requestLocation();
                        break;
                    case 3:
                        option.setScanSpan(5 * 60 * 1000);
                        baiduLocation.setLocOption(option);
                        baiduLocation.requestLocation();
                        break;
                    case 4:
                        sendBroadcast(new Intent("location_fail"));
                        baiduLocation.stop();
                        break;
                }

            }
        }
    }

    private void locationInfo(LocationData data) {
        // Seeds the store city from this fix only when none is chosen yet and the lookup matched a
        // city.
        if (JRData.getInstance().getStoreCity() == null && data.getCity() != null) {
            JRData.getInstance().setStoreCity(new ChooseCity(data.getCity().getCityName(), data.getCity().getCityId(), ""));
        }

        SharedPreferences sp = this.getSharedPreferences("location", Context.MODE_APPEND);
        SharedPreferences.Editor edit = sp.edit();
        // Coordinates are kept as decimal strings under "lon" and "lat"; commit writes
        // synchronously.
        edit.putString("lon", "" + data.getLon());
        edit.putString("lat", "" + data.getLat());
        edit.commit();

        if (isFrist) {
            sendBroadcast(new Intent("location_update"));
            isFrist = false;
        }

        // Ends the service after the first stored fix; onDestroy then stops the client.
        stopSelf();
    }
}
