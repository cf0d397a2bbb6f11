/*
 * Gson adapter for pay pre-order responses, which also holds readers shared across the package.
 * deserialize reads the common status fields with readStatus and takes the credential from object,
 * or else from charge. It stores the credential both as text through getChargeString and as a
 * Charge through getCharge. isPresent, readStatus, getChargeString and getCharge are reused by the
 * other adapters here; serialize returns null.
 */
package cn.mirilix.jr.gsonadapter;

import cn.mirilix.jr.model.CreatePayOrderRes;
import cn.mirilix.jr.model.data.Charge;
import cn.mirilix.jr.model.data.OrderRefund;
import cn.mirilix.jr.url.BasicRes;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 生成Ping++预订单 (商品和酒店共用): 支付凭据 charge 原样保存为 JSON 字符串 (object), 同时解析为 Charge.
 * getChargeString / getCharge 也供其它订单的 adapter 使用.
 */
public class CreatePayOrderAdapter implements JsonSerializer<CreatePayOrderRes>, JsonDeserializer<CreatePayOrderRes> {

    @Override
    public JsonElement serialize(CreatePayOrderRes src, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }

    @Override
    public CreatePayOrderRes deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        CreatePayOrderRes res = new CreatePayOrderRes();
        JsonObject jsonObject = json.getAsJsonObject();
        readStatus(jsonObject, res);
        // 支付凭据在 object 中, 没有时再看 charge
        JsonElement charge = isPresent(jsonObject, "object") ? jsonObject.get("object") : jsonObject.get("charge");
        if (charge != null && !charge.isJsonNull()) {
            res.setObject(getChargeString(charge));
            res.setCharge(getCharge(charge));
        }
        return res;
    }

    /**
     * 支付凭据的 JSON 文本, 交给支付界面使用
     */
    static String getChargeString(JsonElement charge) {
        // A credential sent as a JSON string such as "{\"id\":\"c1\"}" is returned as its inner
        // text {"id":"c1"}; an object is returned as its compact JSON text.
        if (charge.isJsonPrimitive()) {
            return charge.getAsString();
        }
        return charge.toString();
    }

    /**
     * 解析支付凭据. 缺少或为 null 的字段保持默认值; 不是对象时返回空的 Charge.
     */
    static Charge getCharge(JsonElement element) {
        Charge charge = new Charge();
        if (element == null || element.isJsonNull()) {
            return charge;
        }
        // A string credential is parsed as JSON first, so the string and object forms are read by
        // the same field code below.
        if (element.isJsonPrimitive()) {
            element = new JsonParser().parse(element.getAsString());
        }
        // Numbers, booleans and arrays end here with a Charge whose fields are all at their
        // defaults.
        if (!element.isJsonObject()) {
            return charge;
        }
        JsonObject jsonObject = element.getAsJsonObject();
        charge.setId(getString(jsonObject, "id"));
        charge.setObject(getString(jsonObject, "object"));
        charge.setCreated(getString(jsonObject, "created"));
        charge.setLivemode(getBoolean(jsonObject, "livemode"));
        charge.setPaid(getBoolean(jsonObject, "paid"));
        charge.setRefunded(getBoolean(jsonObject, "refunded"));
        charge.setApp(getString(jsonObject, "app"));
        charge.setChannel(getString(jsonObject, "channel"));
        charge.setOrderNo(getString(jsonObject, "orderNo"));
        charge.setClientIp(getString(jsonObject, "clientIp"));
        charge.setAmount(getInt(jsonObject, "amount"));
        charge.setAmountSettle(getInt(jsonObject, "amountSettle"));
        charge.setCurrency(getString(jsonObject, "currency"));
        charge.setSubject(getString(jsonObject, "subject"));
        charge.setBody(getString(jsonObject, "body"));
        charge.setTimePaid(getString(jsonObject, "timePaid"));
        charge.setTimeSettle(getString(jsonObject, "timeSettle"));
        charge.setTimeExpire(getString(jsonObject, "timeExpire"));
        charge.setTransactionNo(getString(jsonObject, "transactionNo"));
        charge.setAmountRefunded(getInt(jsonObject, "amountRefunded"));
        charge.setFailureCode(getString(jsonObject, "failureCode"));
        charge.setFailureMsg(getString(jsonObject, "failureMsg"));
        charge.setExtra(getString(jsonObject, "extra"));
        // refunds is read only when it is a JSON object; an array or a primitive leaves the
        // Charge's refunds unset.
        if (isPresent(jsonObject, "refunds") && jsonObject.get("refunds").isJsonObject()) {
            JsonObject refunds = jsonObject.get("refunds").getAsJsonObject();
            OrderRefund orderRefund = new OrderRefund();
            // 退款详情的地址可能是 url 也可能是 uRL
            String url = getString(refunds, "url");
            // Example: {"uRL": "/r"} has no url key, so the fallback gives "/r". When both keys
            // exist, url wins.
            orderRefund.setUrl(url != null ? url : getString(refunds, "uRL"));
            orderRefund.setObject(getString(refunds, "object"));
            orderRefund.setHasMore(getBoolean(refunds, "hasMore"));
            charge.setRefunds(orderRefund);
        }
        return charge;
    }

    /**
     * 读取所有响应共有的 statusCode, status, discribe
     */
    static void readStatus(JsonObject jsonObject, BasicRes res) {
        // Each status field is set only when it is present and non-null, so missing keys keep
        // whatever BasicRes holds. A non-numeric statusCode makes getAsInt throw.
        if (isPresent(jsonObject, "statusCode")) {
            res.setStatusCode(jsonObject.get("statusCode").getAsInt());
        }
        if (isPresent(jsonObject, "status")) {
            res.setStatus(jsonObject.get("status").getAsBoolean());
        }
        if (isPresent(jsonObject, "discribe")) {
            res.setDiscribe(jsonObject.get("discribe").getAsString());
        }
    }

    /**
     * True only when the key exists with a non-null value; {"k": null} counts as absent.
     */
    static boolean isPresent(JsonObject jsonObject, String key) {
        return jsonObject.has(key) && !jsonObject.get(key).isJsonNull();
    }

    /**
     * 只读取简单值; 缺少, null 或是对象/数组时返回 null
     */
    private static String getString(JsonObject jsonObject, String key) {
        JsonElement element = jsonObject.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    /**
     * Missing or non-primitive values read as 0. A non-numeric string such as "abc" throws
     * NumberFormatException from getAsInt.
     */
    private static int getInt(JsonObject jsonObject, String key) {
        JsonElement element = jsonObject.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsInt() : 0;
    }

    /**
     * Missing or non-primitive values read as false. A string is parsed, so "true" gives true and
     * any other text gives false.
     */
    private static boolean getBoolean(JsonObject jsonObject, String key) {
        JsonElement element = jsonObject.get(key);
        return element != null && element.isJsonPrimitive() && element.getAsBoolean();
    }
}
