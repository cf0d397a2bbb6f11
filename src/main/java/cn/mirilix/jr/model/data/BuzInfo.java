/*
 * Holds one buz entry's id, nickname, sex and buzAvaURL plus five int counters, including
 * starLevel, each reachable through a getter and setter. Nothing is derived or validated: the
 * counters start at 0 and accept any int, including negatives, and the strings stay null until
 * set.
 */
package cn.mirilix.jr.model.data;

public class BuzInfo {
    private String buzId;
    private String buzAvaURL;
    private String buzNickName;
    private String sex;
    private int goodsCount;
    private int favCount;
    private int sellCount;
    private int goodReCount;
    /**
     * starLevel is a plain int with no range check, so the value read back is exactly what the
     * setter last received.
     */
    private int starLevel;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBuzId() {
        return buzId;
    }

    public void setBuzId(String buzId) {
        this.buzId = buzId;
    }

    public String getBuzAvaURL() {
        return buzAvaURL;
    }

    public void setBuzAvaURL(String buzAvaURL) {
        this.buzAvaURL = buzAvaURL;
    }

    public String getBuzNickName() {
        return buzNickName;
    }

    public void setBuzNickName(String buzNickName) {
        this.buzNickName = buzNickName;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public int getGoodReCount() {
        return goodReCount;
    }

    public void setGoodReCount(int goodReCount) {
        this.goodReCount = goodReCount;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

}
