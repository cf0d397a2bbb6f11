package cn.sh.scustom.janren;

/**
 * 常量
 */
public class Constant {
	/**
	 * 定位完成的广播, LocationService 发出
	 */
	public static final String INTENT_ACTION_LOCATION = "intent_action_location";
	/**
	 * 下单界面: 是否显示门票 (int, 1 为显示)
	 */
	public static final String STR_IS_SHOWTICKETS = "isShowTickets";
}
