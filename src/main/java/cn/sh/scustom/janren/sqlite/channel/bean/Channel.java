/*
 * Record of one changed channel from the server: the ids and names of the channel and its type, a
 * change status and a default-selection flag. It has no setters, so only reflection or code in
 * this class can fill it.
 */
package cn.sh.scustom.janren.sqlite.channel.bean;

/**
 * 服务端返回的有变动的频道
 */
public class Channel {
	private String cId;// 频道id
	private String cName;// 频道名称
	private String ctId;// 频道类型id
	private String ctName;// 频道类型名称
	private int cStatus;// 0 添加, 1 修改, 2 移除
	private int cDefaultSelect;// 1 默认加入用户频道, 0 不默认

	public String getcId() {
		return cId;
	}

	public String getcName() {
		return cName;
	}

	public String getCtId() {
		return ctId;
	}

	public String getCtName() {
		return ctName;
	}

	public int getcStatus() {
		return cStatus;
	}

	public int getcDefaultSelect() {
		return cDefaultSelect;
	}
}
