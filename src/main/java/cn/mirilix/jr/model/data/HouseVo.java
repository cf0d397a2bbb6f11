/*
 * Describes one room type as mutable fields, nesting a list of HousePriceVo price options and a
 * list of ImgVo pictures. Nothing here computes or checks any value, so each getter returns what
 * its setter stored.
 */
package cn.mirilix.jr.model.data;

import java.util.List;

public class HouseVo {
    private String hId;
    private String htArea;       //房间面积
    private String htBedConfig;  //床配置
    private String htId;        //房间ID
    private String htIntroduced;
    /**
     * Kept separately from htPriceList and never derived from it here; whoever fills this object
     * sets both, so the two can disagree if only one is updated.
     */
    private int htMinPrice;
    private String htName;
    private int htPeopleNumber;
    /**
     * Held by reference: the list passed to setHtPriceList is the one getHtPriceList returns, so
     * later edits by either side show up in this object.
     */
    private List<HousePriceVo> htPriceList;

    public String gethId() {
        return hId;
    }

    public void sethId(String hId) {
        this.hId = hId;
    }
    /**
     * Declared below the hId accessors but is an ordinary field like the others; it reads 0 until
     * setHtHouseStock is called.
     */
    private int htHouseStock;        //房间数量

    private List<ImgVo> htImgList;  //房间图片

    public String getHtArea() {
        return htArea;
    }

    public void setHtArea(String htArea) {
        this.htArea = htArea;
    }

    public String getHtBedConfig() {
        return htBedConfig;
    }

    public void setHtBedConfig(String htBedConfig) {
        this.htBedConfig = htBedConfig;
    }

    public String getHtId() {
        return htId;
    }

    public void setHtId(String htId) {
        this.htId = htId;
    }

    public String getHtIntroduced() {
        return htIntroduced;
    }

    public void setHtIntroduced(String htIntroduced) {
        this.htIntroduced = htIntroduced;
    }

    public int getHtMinPrice() {
        return htMinPrice;
    }

    public void setHtMinPrice(int htMinPrice) {
        this.htMinPrice = htMinPrice;
    }

    public String getHtName() {
        return htName;
    }

    public void setHtName(String htName) {
        this.htName = htName;
    }

    public int getHtPeopleNumber() {
        return htPeopleNumber;
    }

    public void setHtPeopleNumber(int htPeopleNumber) {
        this.htPeopleNumber = htPeopleNumber;
    }

    public List<HousePriceVo> getHtPriceList() {
        return htPriceList;
    }

    public void setHtPriceList(List<HousePriceVo> htPriceList) {
        this.htPriceList = htPriceList;
    }

    public int getHtHouseStock() {
        return htHouseStock;
    }

    public void setHtHouseStock(int htHouseStock) {
        this.htHouseStock = htHouseStock;
    }

    public List<ImgVo> getHtImgList() {
        return htImgList;
    }

    public void setHtImgList(List<ImgVo> htImgList) {
        this.htImgList = htImgList;
    }
}
