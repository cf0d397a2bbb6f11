/*
 * Holds one price option as plain mutable state: a title, refund and reserve rules, a list of
 * content lines, an integer price and two ids. Nothing here validates, defaults or derives a
 * value, so each getter returns exactly what its matching setter last stored.
 */
package cn.mirilix.jr.model.data;

import java.util.List;

public class HousePriceVo {
    private String hpRefundRule;
    private String hpReserveRule;
    /**
     * The list is stored and returned by reference, so a caller that edits it after
     * setHpContentList or getHpContentList changes this object's list; it stays null until set.
     */
    private List<String> hpContentList;
    private String  hpTitle;
    private String hpId;
    private int hpPrice;
    private String htId;

    public String getHpRefundRule() {
        return hpRefundRule;
    }

    public void setHpRefundRule(String hpRefundRule) {
        this.hpRefundRule = hpRefundRule;
    }

    public String getHpReserveRule() {
        return hpReserveRule;
    }

    public void setHpReserveRule(String hpReserveRule) {
        this.hpReserveRule = hpReserveRule;
    }

    public List<String> getHpContentList() {
        return hpContentList;
    }

    public void setHpContentList(List<String> hpContentList) {
        this.hpContentList = hpContentList;
    }

    public String getHpTitle() {
        return hpTitle;
    }

    public void setHpTitle(String hpTitle) {
        this.hpTitle = hpTitle;
    }

    public String getHpId() {
        return hpId;
    }

    public void setHpId(String hpId) {
        this.hpId = hpId;
    }

    public int getHpPrice() {
        return hpPrice;
    }

    public void setHpPrice(int hpPrice) {
        this.hpPrice = hpPrice;
    }

    public String getHtId() {
        return htId;
    }

    public void setHtId(String htId) {
        this.htId = htId;
    }
}
