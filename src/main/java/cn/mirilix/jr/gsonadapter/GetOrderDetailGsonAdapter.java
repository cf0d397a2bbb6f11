/*
 * Gson adapter for the hotel order detail response. It reads the shared status fields, then parses
 * object through getHotelOrderVo when object is a JSON object. getHotelOrderVo removes hoCharge
 * and lets Tools.json2Obj map the remaining fields. It then fills chargeStr and hoCharge through
 * the CreatePayOrderAdapter helpers. serialize returns null.
 */
package cn.mirilix.jr.gsonadapter;

import cn.mirilix.jr.model.GetOrderDetailRes;
import cn.mirilix.jr.model.data.HotelOrderVo;
import cn.sh.scustom.janren.tools.Tools;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 酒店订单详情: object 为酒店订单, 其中的支付凭据 hoCharge 保存为 JSON 字符串 (chargeStr) 并解析为 Charge.
 * getHotelOrderVo 也供 GetMyOrderListGsonAdapter 使用.
 */
public class GetOrderDetailGsonAdapter implements JsonSerializer<GetOrderDetailRes>, JsonDeserializer<GetOrderDetailRes> {

    @Override
    public JsonElement serialize(GetOrderDetailRes src, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }

    @Override
    public GetOrderDetailRes deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        GetOrderDetailRes res = new GetOrderDetailRes();
        JsonObject jsonObject = json.getAsJsonObject();
        CreatePayOrderAdapter.readStatus(jsonObject, res);
        // An object that is missing, null or not a JSON object leaves the result's object unset.
        if (CreatePayOrderAdapter.isPresent(jsonObject, "object") && jsonObject.get("object").isJsonObject()) {
            res.setObject(getHotelOrderVo(jsonObject.get("object").getAsJsonObject()));
        }
        return res;
    }

    /**
     * 除 hoCharge 外的字段按字段名直接解析; hoCharge 单独处理, 没有时为空的 Charge.
     */
    static HotelOrderVo getHotelOrderVo(JsonObject element) {
        JsonObject other = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : element.entrySet()) {
            if (!"hoCharge".equals(entry.getKey())) {
                other.add(entry.getKey(), entry.getValue());
            }
        }
        HotelOrderVo hotelOrderVo = Tools.json2Obj(other.toString(), HotelOrderVo.class);
        // A null from Tools.json2Obj is passed on, so callers such as GetMyOrderListGsonAdapter
        // can receive a null HotelOrderVo.
        if (hotelOrderVo == null) {
            return null;
        }
        JsonElement hoCharge = element.get("hoCharge");
        if (hoCharge != null && !hoCharge.isJsonNull()) {
            hotelOrderVo.setChargeStr(CreatePayOrderAdapter.getChargeString(hoCharge));
        }
        // Example: with no hoCharge, chargeStr stays unset and hoCharge is an empty Charge.
        hotelOrderVo.setHoCharge(CreatePayOrderAdapter.getCharge(hoCharge));
        return hotelOrderVo;
    }
}
