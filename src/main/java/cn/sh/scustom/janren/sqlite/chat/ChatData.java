/*
 * A chat target of type person, group or topic. Properties holds the greenDAO column metadata, and
 * the bean holds one row's values.
 */
package cn.sh.scustom.janren.sqlite.chat;

import de.greenrobot.dao.Property;

/**
 * 聊天对象数据(个人/群组)
 */
public class ChatData {
	/** 个人聊天 */
	public static final int PERSON = 0;
	/** 群聊 */
	public static final int GROUP = 1;
	/** 话题 */
	public static final int TOPIC = 2;

	/**
	 * Columns of table "chatdata". Each ordinal is the column's position in Helper's CREATE TABLE,
	 * which is the cursor index ChatDataUtil reads.
	 */
	public static class Properties {
		/**
		 * The primary key uses the column name _id, the name Android cursor adapters look for.
		 */
		public final static Property id = new Property(0, Long.class, "id", true, "_id");
		public final static Property userId = new Property(1, String.class, "userId", false, "userId");
		public final static Property name = new Property(2, String.class, "name", false, "name");
		/**
		 * Declared Integer, but the field is a primitive int, so a null stored in this column
		 * cannot be represented in the bean.
		 */
		public final static Property type = new Property(3, Integer.class, "type", false, "type");
		public final static Property url = new Property(4, String.class, "url", false, "url");
	}

	private Long id;
	private String userId;
	private String name;
	/**
	 * Holds one of PERSON, GROUP or TOPIC.
	 */
	private int type;
	private String url;

	/**
	 * The id can be set but has no getter in this class.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
