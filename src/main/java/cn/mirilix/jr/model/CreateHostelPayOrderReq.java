/*
 * Request creating a hotel booking pre-order. It carries the guest contact, hotel and room-type
 * ids, room count, stay dates, price, ticket id and payment channel. The constructor stores all
 * twelve values unchanged, then computes the signature from the inherited device type, client key
 * and time, so none of the booking data is covered by sign. Getters expose each value; the hotel
 * id getter is named gethId.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 生成酒店Ping++预订单请求
 */
public class CreateHostelPayOrderReq extends BasicReq {

    private String contactName; // 入住人名字
    private String desc; // 备注
    private String hId; // 酒店id
    /**
     * A plain int with no bound check; zero rooms would be sent as 0.
     */
    private int houseCount; // 房间数量
    private String hpTitle; // 房型价格名称
    private String htId; // 房型id
    /**
     * Both dates are Strings in whatever format the caller supplies; nothing here parses them or
     * puts them in order.
     */
    private String joinDate; // 入住时间
    private String outDate; // 离店时间
    private String phone; // 手机号码
    private double price; // 价格
    private String ticketId; // 门票id
    private String channel; // 支付渠道

    public CreateHostelPayOrderReq(String contactName, String desc, String hId, int houseCount, String hpTitle, String htId, String joinDate, String outDate, String phone, double price, String ticketId, String channel) {
        super(MyApplication.getInstance());
        this.contactName = contactName;
        this.desc = desc;
        this.hId = hId;
        this.houseCount = houseCount;
        this.hpTitle = hpTitle;
        this.htId = htId;
        this.joinDate = joinDate;
        this.outDate = outDate;
        this.phone = phone;
        this.price = price;
        this.ticketId = ticketId;
        this.channel = channel;
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public String getContactName() {
        return contactName;
    }

    public String getDesc() {
        return desc;
    }

    public String gethId() {
        return hId;
    }

    public int getHouseCount() {
        return houseCount;
    }

    public String getHpTitle() {
        return hpTitle;
    }

    public String getHtId() {
        return htId;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public String getOutDate() {
        return outDate;
    }

    public String getPhone() {
        return phone;
    }

    public double getPrice() {
        return price;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getChannel() {
        return channel;
    }
}
