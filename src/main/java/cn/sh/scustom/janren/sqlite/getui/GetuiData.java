/*
 * One stored push message. Properties holds the greenDAO column metadata, and the bean holds the
 * row's values. compareTo orders instances newest first by receive time, so sorting a list of them
 * puts the latest message at index 0.
 */
package cn.sh.scustom.janren.sqlite.getui;

import de.greenrobot.dao.Property;

/**
 * 个推消息数据
 */
public class GetuiData implements Comparable<GetuiData> {

	/**
	 * Columns of table "getui". Each ordinal is the column's position in Helper's CREATE TABLE,
	 * which is the cursor index GetuiUtil reads.
	 */
	public static class Properties {
		public final static Property id = new Property(0, Long.class, "id", true, "_id");
		public final static Property keyId = new Property(1, String.class, "keyId", false, "keyId");
		public final static Property title = new Property(2, String.class, "title", false, "title");
		public final static Property subTitle = new Property(3, String.class, "subTitle", false, "subTitle");
		public final static Property content = new Property(4, String.class, "content", false, "content");
		/**
		 * type, status, dataType and agreeStatus are declared Integer but held as primitive ints,
		 * so a null in these columns cannot be kept in the bean.
		 */
		public final static Property type = new Property(5, Integer.class, "type", false, "type");
		public final static Property userId = new Property(6, String.class, "userId", false, "userId");
		public final static Property status = new Property(7, Integer.class, "status", false, "status");
		public final static Property dataType = new Property(8, Integer.class, "dataType", false, "dataType");
		public final static Property headUrl = new Property(9, String.class, "headUrl", false, "headUrl");
		public final static Property agreeStatus = new Property(10, Integer.class, "agreeStatus", false, "agreeStatus");
		/**
		 * Declared Long but held as a primitive long, so a null receive time cannot be
		 * represented.
		 */
		public final static Property recieveTime = new Property(11, Long.class, "recieveTime", false, "recieveTime");
		public final static Property key2Id = new Property(12, String.class, "key2Id", false, "key2Id");
	}

	/**
	 * The id can be set but has no getter in this class.
	 */
	private Long id;
	private String keyId;
	private String title;
	private String subTitle;
	private String content;
	private int type;
	private String userId;
	private int status;// 0 未读, 1 已读
	private int dataType;// 推送类型
	private String headUrl;
	private int agreeStatus;
	/**
	 * The only field compareTo reads; larger values count as newer.
	 */
	private long recieveTime;
	private String key2Id;

	public void setId(Long id) {
		this.id = id;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public int getAgreeStatus() {
		return agreeStatus;
	}

	public void setAgreeStatus(int agreeStatus) {
		this.agreeStatus = agreeStatus;
	}

	public long getRecieveTime() {
		return recieveTime;
	}

	public void setRecieveTime(long recieveTime) {
		this.recieveTime = recieveTime;
	}

	public String getKey2Id() {
		return key2Id;
	}

	public void setKey2Id(String key2Id) {
		this.key2Id = key2Id;
	}

	/**
	 * 按接收时间排序, 最新的在前
	 */
	@Override
	public int compareTo(GetuiData another) {
		// Equal times return 0, so messages received at the same instant keep their relative order
		// under a stable sort such as Collections.sort.
		if (recieveTime == another.recieveTime)
			return 0;
		// Comparing keeps the sign correct for any two longs, where returning a difference cast to
		// int could wrap. For example, this at 2000 and another at 1000 gives -1, so this sorts
		// first.
		return recieveTime > another.recieveTime ? -1 : 1;
	}
}
