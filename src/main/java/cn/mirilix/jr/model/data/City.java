/*
 * Mutable city record; name and id have a getter and a setter, while pinYin can only be set.
 */
package cn.mirilix.jr.model.data;

/**
 * 城市
 */
public class City {

    private String cityName;
    private String cityId;
    private String pinYin;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * With no getPinYin in this class, a value set here cannot be read back through it.
     */
    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }
}
