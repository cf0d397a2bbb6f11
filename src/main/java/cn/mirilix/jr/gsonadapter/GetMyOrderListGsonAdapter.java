/*
 * Gson adapter for the user's order list. Each list entry becomes a HostelAct, and its actType
 * decides how its data object is parsed. Travel entries go through getOrderDetail and hostel
 * entries through GetOrderDetailGsonAdapter.getHotelOrderVo. Any other type keeps only the raw
 * data text. The shared status fields come from CreatePayOrderAdapter.readStatus; serialize
 * returns null.
 */
package cn.mirilix.jr.gsonadapter;

import cn.mirilix.jr.model.GetMyOrderListRes;
import cn.mirilix.jr.model.data.HostelAct;
import cn.mirilix.jr.model.data.OrderDetail;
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
import java.util.List;
import java.util.Map;

/**
 * 我的订单列表: 每一项按 actType 把 data 解析为活动订单 (OrderDetail) 或酒店订单 (HotelOrderVo),
 * data 本身也原样保存为 JSON 字符串.
 */
public class GetMyOrderListGsonAdapter implements JsonSerializer<GetMyOrderListRes>, JsonDeserializer<GetMyOrderListRes> {

    @Override
    public JsonElement serialize(GetMyOrderListRes src, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }

    @Override
    public GetMyOrderListRes deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        GetMyOrderListRes res = new GetMyOrderListRes();
        JsonObject jsonObject = json.getAsJsonObject();
        CreatePayOrderAdapter.readStatus(jsonObject, res);
        List<HostelAct> list = new ArrayList<HostelAct>();
        if (CreatePayOrderAdapter.isPresent(jsonObject, "list") && jsonObject.get("list").isJsonArray()) {
            JsonArray array = jsonObject.get("list").getAsJsonArray();
            for (JsonElement item : array) {
                JsonObject itemObject = item.getAsJsonObject();
                HostelAct act = new HostelAct();
                // actType must be set before data is handled, because the branch below reads it
                // back through act.getActType().
                if (CreatePayOrderAdapter.isPresent(itemObject, "actType")) {
                    act.setActType(itemObject.get("actType").getAsInt());
                }
                if (CreatePayOrderAdapter.isPresent(itemObject, "data") && itemObject.get("data").isJsonObject()) {
                    JsonObject data = itemObject.get("data").getAsJsonObject();
                    // data is kept as text for every entry whose data is an object, even when no
                    // parsed form is set.
                    act.setData(data.toString());
                    if (act.getActType() == HostelAct.travel) {
                        act.setOrderDetail(getOrderDetail(data));
                    } else if (act.getActType() == HostelAct.hostel) {
                        act.setHotelOrderVo(GetOrderDetailGsonAdapter.getHotelOrderVo(data));
                    }
                }
                list.add(act);
            }
        }
        res.setList(list);
        return res;
    }

    /**
     * 活动订单: 除 charge 外的字段按字段名直接解析; charge 保存为 JSON 字符串 (chargeStr) 并解析为 Charge,
     * 没有时为空的 Charge. 保险信息列表不为 null.
     */
    private OrderDetail getOrderDetail(JsonObject element) {
        // charge is removed before the generic parse, so Tools.json2Obj never sees it; it is
        // handled separately below.
        JsonObject other = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : element.entrySet()) {
            if (!"charge".equals(entry.getKey())) {
                other.add(entry.getKey(), entry.getValue());
            }
        }
        OrderDetail orderDetail = Tools.json2Obj(other.toString(), OrderDetail.class);
        // When Tools.json2Obj returns null, the entry's OrderDetail is null and no charge is read.
        if (orderDetail == null) {
            return null;
        }
        if (orderDetail.getInsuranceInfoList() == null) {
            orderDetail.setInsuranceInfoList(new ArrayList<InsuranceInfo>());
        }
        JsonElement charge = element.get("charge");
        if (charge != null && !charge.isJsonNull()) {
            orderDetail.setChargeStr(CreatePayOrderAdapter.getChargeString(charge));
        }
        // getCharge is called even when charge is missing or null; it then returns an empty
        // Charge, so the result's charge is not null while chargeStr stays unset.
        orderDetail.setCharge(CreatePayOrderAdapter.getCharge(charge));
        return orderDetail;
    }
}
