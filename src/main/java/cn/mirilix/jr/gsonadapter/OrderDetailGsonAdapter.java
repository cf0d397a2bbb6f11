/*
 * Turns an order-detail response from JSON into an OrderDetailRes for Gson. deserialize reads the
 * three top-level status fields and passes the orderDetail object to getOrderDetail, which copies
 * each field into an OrderDetail and builds its Charge. Fields wrapped in their own try block are
 * optional: a missing key makes get return null, and a JSON null makes getAsString throw, so
 * either case only prints a stack trace. Every other field is required, and an absent or null one
 * throws out of deserialize. The charge part goes deeper into refunds and the payment credential,
 * checking wx before alipay.
 */
package cn.mirilix.jr.gsonadapter;

import cn.mirilix.jr.model.OrderDetailRes;
import cn.mirilix.jr.model.data.Alipay;
import cn.mirilix.jr.model.data.Charge;
import cn.mirilix.jr.model.data.Credential;
import cn.mirilix.jr.model.data.OrderDetail;
import cn.mirilix.jr.model.data.OrderRefund;
import cn.mirilix.jr.model.data.WX;
import cn.sh.scustom.janren.dao.InsuranceInfo;
import cn.sh.scustom.janren.tools.Tools;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class OrderDetailGsonAdapter implements JsonSerializer<OrderDetailRes>, JsonDeserializer<OrderDetailRes> {
    /**
     * Requires statusCode, status, discribe and orderDetail at the top level; json must be an
     * object, otherwise getAsJsonObject throws IllegalStateException.
     */
    @Override
    public OrderDetailRes deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        OrderDetailRes myOrderRes = new OrderDetailRes();
        JsonObject jsonObject = json.getAsJsonObject();
        myOrderRes.setStatusCode(jsonObject.get("statusCode").getAsInt());
        myOrderRes.setStatus(jsonObject.get("status").getAsBoolean());
        myOrderRes.setDiscribe(jsonObject.get("discribe").getAsString());
        JsonObject element = jsonObject.getAsJsonObject("orderDetail");
        OrderDetail orderDetail = getOrderDetail(element);

        myOrderRes.setOrderDetail(orderDetail);
        return myOrderRes;
    }

    /**
     * Copies one orderDetail object field by field; an exception on any required field stops the
     * copy, so the caller gets no partial OrderDetail.
     */
    private OrderDetail getOrderDetail(JsonObject element) {
        OrderDetail orderDetail = new OrderDetail();
        // If the cancelReason key is absent, get returns null and the call throws
        // NullPointerException; if it is JSON null, getAsString throws. Both are caught, so the
        // field keeps its default.
        try {
            orderDetail.setCancelReason(element.get("cancelReason").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // amount and the other unguarded reads are required: a missing or JSON null value throws
        // and ends the whole deserialization.
        orderDetail.setAmount(element.get("amount").getAsDouble());
        try {
            orderDetail.setApplyRefundTime(element.get("applyRefundTime").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            orderDetail.setBuzAvaImgURL(element.get("buzAvaImgURL").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        orderDetail.setBuzId(element.get("buzId").getAsString());
        orderDetail.setBuzNickName(element.get("buzNickName").getAsString());

        try {
            orderDetail.setCancelTime(element.get("cancelTime").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The raw charge JSON text is kept alongside the Charge parsed below; a JSON null charge
        // stores the string "null", since JsonNull prints that way.
        if (element.has("charge")) {
            orderDetail.setChargeStr(element.get("charge").toString());
        }
        orderDetail.setComboName(element.get("comboName").getAsString());
        orderDetail.setContactName(element.get("contactName").getAsString());
        try {
            orderDetail.setContainTime(element.get("containTime").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        orderDetail.setCutPrice(element.get("cutPrice").getAsDouble());
        orderDetail.setDesc(element.get("desc").getAsString());
        orderDetail.setGoodsCount(element.get("goodsCount").getAsString());
        orderDetail.setGoodsImgURL(element.get("goodsImgURL").getAsString());
        orderDetail.setGoodsName(element.get("goodsName").getAsString());
        orderDetail.setGoodsId(element.get("goodsId").getAsString());

        try {
            orderDetail.setGoodsTime(element.get("goodsTime").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        orderDetail.setOrderCreateTime(element.get("orderCreateTime").getAsString());
        orderDetail.setOrderId(element.get("orderId").getAsString());
        orderDetail.setOrderStatus(element.get("orderStatus").getAsInt());
        orderDetail.setPayString(element.get("payString").getAsString());
        try {
            orderDetail.setPayTime(element.get("payTime").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        orderDetail.setPayType(element.get("payType").getAsInt());
        orderDetail.setPhone(element.get("phone").getAsString());
        try {
            orderDetail.setRefundTime(element.get("refundTime").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only an absent jumpType key is tolerated; a present JSON null still makes getAsInt throw
        // here.
        if (element.has("jumpType")){
            orderDetail.setJumpType(element.get("jumpType").getAsInt());
        }

        orderDetail.setTicketId(element.get("ticketId").getAsString());

        orderDetail.setTotalPrice(element.get("totalPrice").getAsDouble());
        orderDetail.setUnitPrice(element.get("unitPrice").getAsDouble());
        orderDetail.setIsSafe(element.get("isSafe").getAsInt());
        // The list is set before any parsing, so callers get an empty list rather than null when
        // insurance data is absent.
        orderDetail.setInsuranceInfoList(new ArrayList<InsuranceInfo>());
        // JsonNull prints as "null", so an explicit "insuranceInfoList": null skips the loop just
        // as a missing key does.
        if (element.has("insuranceInfoList") && null != element.get("insuranceInfoList") && !"null".equals(element.get("insuranceInfoList").toString())) {
            JsonElement insuranceInfoList = element.get("insuranceInfoList");
            JsonArray jsonArray = insuranceInfoList.getAsJsonArray();
            // Each array element is converted separately from its JSON text; an array of 2 entries
            // adds 2 InsuranceInfo objects in array order.
            for (int i = 0; i < jsonArray.size(); ++i) {
                JsonElement jsonElement3 = jsonArray.get(i);
                InsuranceInfo insuranceInfo = Tools.json2Obj(jsonElement3.toString(), InsuranceInfo.class);
                orderDetail.getInsuranceInfoList().add(insuranceInfo);
            }
        }

        // A Charge is attached even when charge is missing or null, so getCharge returns a
        // non-null object from this path, with its fields left at their defaults in that case.
        Charge charge = new Charge();
        if (element.has("charge")) {
            JsonElement jsonElement = element.get("charge");
            if (!jsonElement.isJsonNull()) {

                // Inside charge, id through body, timeExpire, amountRefunded, refunds and
                // credential are required; timePaid, timeSettle, transactionNo, failureCode,
                // failureMsg and extra may be absent or null.
                JsonObject jsonObject1 = element.get("charge").getAsJsonObject();
                charge.setId(jsonObject1.get("id").getAsString());
                charge.setObject(jsonObject1.get("object").getAsString());
                charge.setCreated(jsonObject1.get("created").getAsString());
                charge.setLivemode(jsonObject1.get("livemode").getAsBoolean());
                charge.setPaid(jsonObject1.get("paid").getAsBoolean());
                charge.setRefunded(jsonObject1.get("refunded").getAsBoolean());
                charge.setApp(jsonObject1.get("app").getAsString());
                charge.setChannel(jsonObject1.get("channel").getAsString());
                charge.setOrderNo(jsonObject1.get("orderNo").getAsString());

                charge.setClientIp(jsonObject1.get("clientIp").getAsString());
                charge.setAmount(jsonObject1.get("amount").getAsInt());
                charge.setAmountSettle(jsonObject1.get("amountSettle").getAsInt());
                charge.setCurrency(jsonObject1.get("currency").getAsString());
                charge.setSubject(jsonObject1.get("subject").getAsString());
                charge.setBody(jsonObject1.get("body").getAsString());

                try {
                    charge.setTimePaid(jsonObject1.get("timePaid").getAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    charge.setTimeSettle(jsonObject1.get("timeSettle").getAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                charge.setTimeExpire(jsonObject1.get("timeExpire").getAsString());
                try {
                    charge.setTransactionNo(jsonObject1.get("transactionNo").getAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                charge.setAmountRefunded(jsonObject1.get("amountRefunded").getAsInt());
                try {
                    charge.setFailureCode(jsonObject1.get("failureCode").getAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    charge.setFailureMsg(jsonObject1.get("failureMsg").getAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // If extra arrives as a JSON object rather than a string, getAsString throws
                    // and the field is left unset.
                    charge.setExtra(jsonObject1.get("extra").getAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JsonObject refunds = jsonObject1.get("refunds").getAsJsonObject();
                OrderRefund orderRefund = new OrderRefund();
                // url is tried first; the field is left unset only if both spellings fail, and the
                // first exception's stack trace is printed even when the second spelling succeeds.
                try {
                    orderRefund.setUrl(refunds.get("url").getAsString());
                } catch (Exception e) {
                    // some responses spell the key "uRL"
                    try {
                        orderRefund.setUrl(refunds.get("uRL").getAsString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
                // object and hasMore are required, and data must be an array, otherwise
                // getAsJsonArray throws.
                orderRefund.setObject(refunds.get("object").getAsString());
                orderRefund.setHasMore(refunds.get("hasMore").getAsBoolean());
                JsonArray refundsArray = refunds.get("data").getAsJsonArray();
                for (int i = 0; i < refundsArray.size(); i++) {

                }
                charge.setRefunds(orderRefund);

                // credential and its object key are required. wx is used when both wx and alipay
                // are present and non-null; if neither is usable, both stay unset.
                JsonObject credential = jsonObject1.get("credential").getAsJsonObject();
                Credential credential1 = new Credential();
                credential1.setObject(credential.get("object").getAsString());
                if (credential.has("wx") && !credential.get("wx").isJsonNull()) {
                    WX wx = new WX();
                    JsonObject wxObj = credential.get("wx").getAsJsonObject();
                    // Once wx is present and non-null, all seven of its keys are required.
                    wx.setAppId(wxObj.get("appId").getAsString());
                    wx.setNonceStr(wxObj.get("nonceStr").getAsString());
                    wx.setPackageValue(wxObj.get("packageValue").getAsString());
                    wx.setPartnerId(wxObj.get("partnerId").getAsString());
                    wx.setPrepayId(wxObj.get("prepayId").getAsString());
                    wx.setSign(wxObj.get("sign").getAsString());
                    wx.setTimeStamp(wxObj.get("timeStamp").getAsString());
                    credential1.setWx(wx);
                } else if (credential.has("alipay") && !credential.get("alipay").isJsonNull()) {
                    Alipay alipay = new Alipay();
                    JsonObject aliObj = credential.get("alipay").getAsJsonObject();
                    alipay.setOrderInfo(aliObj.get("orderInfo").getAsString());
                    credential1.setAlipay(alipay);
                }
            }
        }

        orderDetail.setCharge(charge);
        return orderDetail;
    }

    @Override
    public JsonElement serialize(OrderDetailRes myOrderRes, Type type, JsonSerializationContext context) {
        return null;
    }
}
