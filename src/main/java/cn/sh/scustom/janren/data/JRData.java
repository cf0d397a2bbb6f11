/*
 * Keeps one shared, eagerly created instance that holds state used across screens: hot lines, the
 * selected tag, the store city, phone contact data, the last paid order, hot goods and a payment
 * result. Each setter stores the given reference as it is, and each getter returns it. There is no
 * locking, so callers share the same objects and may change them.
 */
package cn.sh.scustom.janren.data;

import cn.mirilix.jr.model.data.ChooseCity;
import cn.mirilix.jr.model.data.HotLine;
import cn.mirilix.jr.model.data.JrTag;
import cn.mirilix.jr.model.data.Order;
import cn.mirilix.jr.model.data.PayResult;
import cn.mirilix.jr.model.data.RecoGoods;
import cn.sh.scustom.janren.dao.PhoneContactData;

import java.util.List;

public class JRData {
    /**
     * A fixed fallback city for callers. The storeCity field does not start from it, so
     * getStoreCity returns null until setStoreCity is called.
     */
    public static final ChooseCity defaultStoreCity = new ChooseCity("上海", "200000", "sh");

    /**
     * Built when the class loads. The private constructor blocks any other instance, so
     * getInstance always returns this one object.
     */
    private static JRData ourInstance = new JRData();
    private List<HotLine> hotLines;
    private JrTag tagSelected;
    private ChooseCity storeCity;
    private PhoneContactData phoneContactData;
    private Order paySuccessOrder;
    private List<RecoGoods> hotgoodsList;
    private PayResult payResult;

    public static JRData getInstance() {
        return ourInstance;
    }

    private JRData() {

    }

    public List<HotLine> getHotLines() {
        return hotLines;
    }

    public void setHotLines(List<HotLine> hotLines) {
        this.hotLines = hotLines;
    }

    public JrTag getTagSelected() {
        return tagSelected;
    }

    public ChooseCity getStoreCity() {
        return storeCity;
    }

    public void setTagSelected(JrTag tagSelected) {
        this.tagSelected = tagSelected;
    }

    public void setStoreCity(ChooseCity storeCity) {
        this.storeCity = storeCity;
    }

    public PhoneContactData getPhoneContactData() {
        return phoneContactData;
    }

    public void setPhoneContactData(PhoneContactData phoneContactData) {
        this.phoneContactData = phoneContactData;
    }

    public Order getPaySuccessOrder() {
        return paySuccessOrder;
    }

    public void setPaySuccessOrder(Order paySuccessOrder) {
        this.paySuccessOrder = paySuccessOrder;
    }

    public List<RecoGoods> getHotgoodsList() {
        return hotgoodsList;
    }

    public void setHotgoodsList(List<RecoGoods> hotgoodsList) {
        this.hotgoodsList = hotgoodsList;
    }

    public PayResult getPayResult() {
        return payResult;
    }

    public void setPayResult(PayResult payResult) {
        this.payResult = payResult;
    }
}
