/*
 * Gson adapter that reads a buy-VIP pre-order response into CreateBuyVipOrderRes. It uses the
 * static helpers of CreatePayOrderAdapter for the shared status fields and for the payment
 * credential. serialize returns null.
 */
package cn.mirilix.jr.gsonadapter;

import cn.mirilix.jr.model.CreateBuyVipOrderRes;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 生成购买会员预订单: 与 CreatePayOrderAdapter 相同, 支付凭据保存为 JSON 字符串 (object) 并解析为 Charge.
 */
public class CreateBuyVipOrderAdapter implements JsonSerializer<CreateBuyVipOrderRes>, JsonDeserializer<CreateBuyVipOrderRes> {

    @Override
    public JsonElement serialize(CreateBuyVipOrderRes src, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }

    @Override
    public CreateBuyVipOrderRes deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        CreateBuyVipOrderRes res = new CreateBuyVipOrderRes();
        JsonObject jsonObject = json.getAsJsonObject();
        CreatePayOrderAdapter.readStatus(jsonObject, res);
        // 支付凭据在 object 中, 没有时再看 charge
        JsonElement charge = CreatePayOrderAdapter.isPresent(jsonObject, "object") ? jsonObject.get("object") : jsonObject.get("charge");
        // Example: {"object": null, "charge": {...}} falls back to charge. When both keys are
        // absent or null, object and charge stay unset on the result.
        if (charge != null && !charge.isJsonNull()) {
            res.setObject(CreatePayOrderAdapter.getChargeString(charge));
            res.setCharge(CreatePayOrderAdapter.getCharge(charge));
        }
        return res;
    }
}
