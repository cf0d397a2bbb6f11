/*
 * Defines the action keys that Observer registers and notifies under, and the callback Observer
 * invokes on each listener.
 */
package cn.sh.scustom.janren.observer;

public abstract interface Observered
{
	public final static String LOGIN_SUCCEED="login_succeed";
	public final static String LOGIN_FAILD="login_faild";
	
	public final static String LOGIN_CANCEL="logincancel";
	public final static String REGISTER="register";
	public final static String BIND_GETUI_CID="bindGetuiCID";
	
	//注册完成
	public final static String REGISTEROK="register_ok";
	
	//有离你最近更新
	public final static String HAS_NEAR_UPDATE="has_near_update";
	
	//有-到你这来更新
	public final static String HAS_COMEHERE_UPDATE="has_comehere_update";
	
	//用于退出activity的全局广播，要退出的activity必须监听这个广播
	public final static String GETOUT="getout";
	
	//logout
	public final static String LOGOUT="logout";
	
	//被其他地方登录
	public final static String OTHER_LOGIN="other_login";
	
	//关闭高清大图Activity
	public final static String CLOSE_IMAGE="closeImageView";
	// 有新版本
	public final static String CHECKVERSION_NEW = "checkversion_new";
	// 无新版本
	public final static String CHECKVERSION_NULL = "checkversion_null";
	
	
	/**
	 * Receives the same action string that was passed to Observer.notifyObservedAction, so one
	 * implementer registered for several actions can tell them apart.
	 */
	public void notifyObservedAction(String observeredAction);
}
