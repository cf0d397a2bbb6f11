/*
 * Holds fixed string IDs for the default channels as public constants, with no state or behavior
 * beyond them.
 */
package cn.sh.scustom.janren.sqlite.channel.bean;

/**
 * 默认频道
 */
public class DefaultChannel {
	public static final String ID_customer = "c99999";
	
	public static final String ID_date = "tc0004";
	public static final String ID_action = "tc0003";
	public static final String ID_school = "tc0002";
	public static final String ID_location = "tc0001";
	
	public static final String ID_hot = "tg0001";
	
	public static final String ID_veried = "tg0014";
}
