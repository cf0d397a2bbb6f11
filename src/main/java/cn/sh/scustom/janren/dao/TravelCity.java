/*
 * Holds a travel city's name, city code and pinyin initials. The only constructor takes all three,
 * and setters can replace each one later.
 */
package cn.sh.scustom.janren.dao;

/**
 * entity class: 旅游城市 (名称为主键)
 */
public class TravelCity {
	private String name;
	/** 城市编码 */
	private String code;
	/** 拼音首字母 */
	private String pinyin;

	public TravelCity(String name, String code, String pinyin) {
		this.name = name;
		this.code = code;
		this.pinyin = pinyin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

}
