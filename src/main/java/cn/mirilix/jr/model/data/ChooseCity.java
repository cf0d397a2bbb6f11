/*
 * City choice for the mall city list, built either empty or from name, id and pinyin.
 */
package cn.mirilix.jr.model.data;

/**
 * 商城城市
 */
public class ChooseCity {

    private String cityName;
    private String cityId;
    private String pinYin;

    /**
     * The no-argument form leaves all three fields null.
     */
    public ChooseCity() {
    }

    public ChooseCity(String cityName, String cityId, String pinYin) {
        this.cityName = cityName;
        this.cityId = cityId;
        this.pinYin = pinYin;
    }

    /**
     * There is no getter for cityId, so it is set only through the three-argument constructor and
     * not readable here.
     */
    public String getCityName() {
        return cityName;
    }

    public String getPinYin() {
        return pinYin;
    }
}
