/*
 * Mutable country or region entry with name, id, pinyin and phone code, each with a plain getter
 * and setter.
 */
package cn.mirilix.jr.model.data;

/**
 * 国家 / 地区
 */
public class Country {

    private String countryName;
    private String countryId;
    private String countryPinyin;
    /** 电话区号 */
    private String countryPcode;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryPinyin() {
        return countryPinyin;
    }

    /**
     * countryPinyin is stored as given; nothing here lowercases or sorts it.
     */
    public void setCountryPinyin(String countryPinyin) {
        this.countryPinyin = countryPinyin;
    }

    public String getCountryPcode() {
        return countryPcode;
    }

    /**
     * The phone code is a string, so leading zeros or a plus sign are kept exactly as given.
     */
    public void setCountryPcode(String countryPcode) {
        this.countryPcode = countryPcode;
    }
}
