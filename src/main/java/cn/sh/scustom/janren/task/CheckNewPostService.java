/*
 * Polls the server once a minute for new posts in two feeds while a client holds this bound
 * service. A caller gets the instance through CheckNewPostBinder, calls doGetPostUpdate to start
 * the timer and cancelGetPostUpdate to stop it, and onDestroy also stops it. Each tick reloads the
 * saved last times from shared preferences, then sends the come-here request and the near request.
 * Each request resets its saved time to 0 once that time is in the request. A reply with status
 * 2000 is announced to the app through Observer under an action key.
 */
package cn.sh.scustom.janren.task;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.CheckPostUpdateRes;
import cn.mirilix.jr.model.IsComeHereUpdateReq;
import cn.mirilix.jr.model.IsNearUpdateReq;
import cn.mirilix.jr.model.data.City;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.observer.Observer;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;

import java.util.Timer;
import java.util.TimerTask;

public class CheckNewPostService extends Service {
    private Timer timer;
    private MyApplication app;
    private String time;
    /**
     * These hold the last times as read from preferences, and 0 means no time is sent with the
     * next request.
     */
    private long nearLastTime = 0 ;
    private long comeHereLastTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        app = MyApplication.getInstance();
        timer = new Timer();
    }

    private CheckNewPostBinder myBinder = new CheckNewPostBinder();

    public class CheckNewPostBinder extends Binder {
        public CheckNewPostService getService(){
            return CheckNewPostService.this;
        }
    }

    /**
     * Does nothing if no network is connected at call time. Otherwise the task runs at once and
     * then every 60,000 ms on the Timer's own thread, so the requests start off the main thread.
     */
    public void doGetPostUpdate() {
        if (isNetConnected(this)){
            // The timer is null after cancelGetPostUpdate, and a cancelled Timer takes no new
            // tasks, so a fresh one is built here.
            if (timer == null){
                timer = new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 读取本地存的上个接收的值
                    getLastTime();
                    getIsComeHereUpdate();
                    getNearUpdate();
                }
            },0, 60 * 1000);
        }

    }

    public void cancelGetPostUpdate(){
        if (timer != null){
            timer.cancel();
            // Setting it to null lets a later doGetPostUpdate build a new Timer.
            timer = null;
        }
    }

    private void  getIsComeHereUpdate(){
        City city = app.getLocationData().getCity();
        // The city name is null when the location data has no city.
        IsComeHereUpdateReq req = new IsComeHereUpdateReq(app, city != null ? city.getCityName() : null);
        req.setAddress(app.getLocationData().getAddress());
        req.setProvince(app.getLocationData().getProvince());
        req.setCity(city != null ? city.getCityName() : null);
        req.setArea(app.getLocationData().getDistrict());
        // A saved time is sent only once. It is copied into the request and then cleared in memory
        // and in preferences, so later ticks send none until a new value is stored.
        if (comeHereLastTime != 0){
            req.setLastTime(comeHereLastTime);
            // 修改上次时间为0
            set2ComeHereLastTime();
        }
        LogUtil.printLogE("======getpostupdate22222", "========getpostupdate222222~~~~"+req.getLastTime());
        JsonService.getInstance().post(BasicConfig.isComeHereUpdate, req, new SimpleJsonHandler() {
            @Override
            public void onSuccess(String t) {
                CheckPostUpdateRes res = Tools.json2Obj(t, CheckPostUpdateRes.class);
                if (res != null){
                    if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        if(null!=res&&res.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
                            Observer.getInstance().notifyObservedAction("has_comehere_update");
                        }
                    }
                }
            }

            @Override
            public void resHandler(JsonRes jsonRes) {

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });


    }

    private void getNearUpdate() {
        IsNearUpdateReq req = new IsNearUpdateReq(app);
        if (nearLastTime != 0){
            // 如果上次时间不为0,设置时间为上次的时间
            req.setLastTime(nearLastTime);
            // 更新本地文件的时间为0
            set2NearLastTime();
        }
        LogUtil.printLogE("======getpostupdate111111", "========getpostupdate11111~~~~~~"+req.getLastTime());
        JsonService.getInstance().post(BasicConfig.isNearUpdate, req, new SimpleJsonHandler() {
            @Override
            public void onSuccess(String t) {
                CheckPostUpdateRes res = Tools.json2Obj(t, CheckPostUpdateRes.class);
                if (res != null){
                    if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        if(null!=res&&res.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
                            Observer.getInstance().notifyObservedAction("has_near_update");
                        }
                    }
                }
            }

            @Override
            public void resHandler(JsonRes jsonRes) {

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });

    }
    /**
     * Returns true as soon as any network listed by ConnectivityManager is connected, and false if
     * none is.
     */
    public boolean isNetConnected(Context c){
        ConnectivityManager cm=(ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] nets=cm.getAllNetworkInfo();
        for(int i =0;i<nets.length;i++ )
        {
            if(nets[i].isConnected())
            return true;
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public void onDestroy() {
        cancelGetPostUpdate();
        super.onDestroy();
    }

    /**
     * 获取保存的上次时间
     */
    private void getLastTime() {
        // Both keys default to 0 when absent, which means no last time is sent.
        SharedPreferences sp = getSharedPreferences("newPostLastTime", Context.MODE_APPEND);
        nearLastTime = sp.getLong("nearLastTime", 0);
        comeHereLastTime = sp.getLong("comeHereLastTime", 0);
    }

    /**
     * Clears the near time both in the field and in the preferences file; commit writes
     * synchronously on the calling timer thread.
     */
    private void set2NearLastTime(){
        nearLastTime = 0;
        SharedPreferences sp = getSharedPreferences("newPostLastTime", Context.MODE_APPEND);
        SharedPreferences.Editor ed = sp.edit();
        ed.putLong("nearLastTime", 0);
        ed.commit();
    }

    private void set2ComeHereLastTime(){
        comeHereLastTime = 0;
        SharedPreferences sp = getSharedPreferences("newPostLastTime", Context.MODE_APPEND);
        SharedPreferences.Editor ed = sp.edit();
        ed.putLong("comeHereLastTime", 0);
        ed.commit();
    }
}
