/*
 * Holds process-wide state in one instance, reachable through getInstance once onCreate has run.
 * Screens pass objects to each other through its setters and getters, and each value stays until
 * it is replaced. The login flag and the user are kept apart: the user is persisted through
 * Preference, while login lives only in memory and starts false in each process.
 */
package cn.sh.scustom.janren;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import cn.mirilix.jr.model.CheckVersionRes;
import cn.mirilix.jr.model.data.City;
import cn.mirilix.jr.model.data.Country;
import cn.mirilix.jr.model.data.Destination;
import cn.mirilix.jr.model.data.DyInfo;
import cn.mirilix.jr.model.data.GroupDetail;
import cn.mirilix.jr.model.data.Img;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.model.data.SpotData;
import cn.mirilix.jr.model.data.UserTag;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.chat.ChatUtil;
import cn.sh.scustom.janren.dao.DaoMaster;
import cn.sh.scustom.janren.dao.DaoSession;
import cn.sh.scustom.janren.data.LocationData;
import cn.sh.scustom.janren.tools.Preference;

/**
 * 应用: 启动时读取服务器地址和保存的用户, 初始化图片加载, 聊天和推送; 保存各页面之间共享的状态
 */
public class MyApplication extends Application {
	/**
	 * Assigned in onCreate; getInstance returns null before that.
	 */
	private static MyApplication instance;
	/** 本地数据库文件名 */
	private static final String DB_NAME = "jr-db";
	/**
	 * Created lazily by getDaoSession and shared for the life of the process.
	 */
	private static DaoSession daoSession;

	/** 发送验证码后剩余的倒计时秒数 */
	public static int SENDMSG_TIME;

	private boolean login;
	private LocalUser user;
	private LocalUser otherUser;
	private String clientKey;
	private String getuiUID;
	private boolean fresh;
	/**
	 * Starts as an empty LocationData, so getLocationData is non-null until replaced.
	 * setLocationData can still store null, which BasicReq checks for.
	 */
	private LocationData locationData = new LocationData();
	private Country selectCountry;
	private City selectCity;
	private Activity picActivity;
	private ListPost listpost;
	private DyInfo dyInfo;
	private GroupDetail groupDetail;
	private CheckVersionRes.VersionInfo versionInfo;
	private List<Img> imglist;
	private List<Img> otherImgs;
	/**
	 * These three lists are created once and have no setters, so callers fill and clear them in
	 * place.
	 */
	private List<UserTag> hotTags = new ArrayList<UserTag>();
	private List<Destination> destinationList = new ArrayList<Destination>();
	private List<SpotData> spotList = new ArrayList<SpotData>();

	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * 本地数据库会话: 第一次调用时通过 DaoMaster 打开数据库, 之后一直使用同一个会话
	 */
	public static synchronized DaoSession getDaoSession(Context context) {
		// Synchronized so that concurrent first calls open the database only once.
		if (daoSession == null) {
			// The application context keeps the helper from holding on to an activity.
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
			// Opening the writable database creates the file on first use.
			DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
			daoSession = daoMaster.newSession();
		}
		return daoSession;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that code run by the following initialisers can reach the application
		// through getInstance.
		instance = this;
		Preference.url();
		BasicConfig.chatUrls();
		user = Preference.readUser(this);
		// Guarded so the shared image loader is configured only once.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
		ChatUtil.getInstance().initChat(this);
		PushManager.getInstance().initialize(this);
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	/**
	 * 当前用户; 没有时读取保存的用户
	 */
	public LocalUser getLocalUser() {
		// A null field is refilled from storage on each call. After setUser(null), this returns
		// whatever storage then holds.
		if (user == null) {
			user = Preference.readUser(this);
		}
		return user;
	}

	/**
	 * 设置当前用户并保存, null 清除
	 */
	public void setUser(LocalUser user) {
		this.user = user;
		// Written through at once, so storage follows each change.
		Preference.writeUser(this, user);
	}

	public LocalUser getOtherUser() {
		return otherUser;
	}

	public String getClientKey() {
		return clientKey;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	/**
	 * 设备标识 (ANDROID_ID)
	 */
	public String getAndroidId() {
		// Read from the system settings on each call; the value is not cached.
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getGetuiUID() {
		return getuiUID;
	}

	public void setGetuiUID(String getuiUID) {
		this.getuiUID = getuiUID;
	}

	public boolean isFresh() {
		return fresh;
	}

	public void setFresh(boolean fresh) {
		this.fresh = fresh;
	}

	public LocationData getLocationData() {
		return locationData;
	}

	public void setLocationData(LocationData locationData) {
		this.locationData = locationData;
	}

	public Country getSelectCountry() {
		return selectCountry;
	}

	public void setSelectCountry(Country selectCountry) {
		this.selectCountry = selectCountry;
	}

	public City getSelectCity() {
		return selectCity;
	}

	/**
	 * 城市选择页选中的城市, 调用方在返回结果后读取
	 */
	public void setSelectCity(City selectCity) {
		this.selectCity = selectCity;
	}

	public Activity getPicActivity() {
		return picActivity;
	}

	public void setPicActivity(Activity picActivity) {
		this.picActivity = picActivity;
	}

	public ListPost getListpost() {
		return listpost;
	}

	public void setListpost(ListPost listpost) {
		this.listpost = listpost;
	}

	public DyInfo getDyInfo() {
		return dyInfo;
	}

	public void setDyInfo(DyInfo dyInfo) {
		this.dyInfo = dyInfo;
	}

	public GroupDetail getGroupDetail() {
		return groupDetail;
	}

	public void setGroupDetail(GroupDetail groupDetail) {
		this.groupDetail = groupDetail;
	}

	/**
	 * 检查到的新版本, 没有新版本时为 null
	 */
	public CheckVersionRes.VersionInfo getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(CheckVersionRes.VersionInfo versionInfo) {
		this.versionInfo = versionInfo;
	}

	public List<Img> getImglist() {
		return imglist;
	}

	public void setImglist(List<Img> imglist) {
		this.imglist = imglist;
	}

	public List<Img> getOtherImgs() {
		return otherImgs;
	}

	public void setOtherImgs(List<Img> otherImgs) {
		this.otherImgs = otherImgs;
	}

	public List<UserTag> getHotTags() {
		return hotTags;
	}

	public List<Destination> getDestinationList() {
		return destinationList;
	}

	public List<SpotData> getSpotList() {
		return spotList;
	}

	/**
	 * Scale from dp to pixels; for example, 2.0 means one dp is two pixels.
	 */
	public float getDensity() {
		return getResources().getDisplayMetrics().density;
	}
}
