/*
 * Gson adapter that turns the hotel room-type list response into GetHouseListRes. deserialize
 * reads the shared status fields, then maps each list entry through getHouseVo. getHouseVo maps
 * its htPriceList entries through getHousePriceVo and hands its htImgList entries to
 * Tools.json2Obj. Each list field on the result is set to a list, which is empty when the JSON
 * array is missing, null or not an array. serialize returns null.
 */
package cn.mirilix.jr.gsonadapter;

import cn.mirilix.jr.model.GetHouseListRes;
import cn.mirilix.jr.model.data.HousePriceVo;
import cn.mirilix.jr.model.data.HouseVo;
import cn.mirilix.jr.model.data.ImgVo;
import cn.sh.scustom.janren.tools.Tools;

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

/**
 * 酒店房型列表: 逐个字段解析房型和价格, 价格按整数读取 (小数部分舍去).
 */
public class GetHouseListGsonAdapter implements JsonSerializer<GetHouseListRes>, JsonDeserializer<GetHouseListRes> {

    @Override
    public JsonElement serialize(GetHouseListRes src, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }

    @Override
    public GetHouseListRes deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        GetHouseListRes res = new GetHouseListRes();
        JsonObject jsonObject = json.getAsJsonObject();
        CreatePayOrderAdapter.readStatus(jsonObject, res);
        List<HouseVo> list = new ArrayList<HouseVo>();
        if (CreatePayOrderAdapter.isPresent(jsonObject, "list") && jsonObject.get("list").isJsonArray()) {
            for (JsonElement item : jsonObject.get("list").getAsJsonArray()) {
                // Each entry must be a JSON object; getAsJsonObject throws on a null or primitive
                // entry, which fails the whole response.
                list.add(getHouseVo(item.getAsJsonObject()));
            }
        }
        res.setList(list);
        return res;
    }

    private HouseVo getHouseVo(JsonObject element) {
        HouseVo houseVo = new HouseVo();
        houseVo.sethId(getString(element, "hId"));
        houseVo.setHtArea(getString(element, "htArea"));
        houseVo.setHtBedConfig(getString(element, "htBedConfig"));
        houseVo.setHtId(getString(element, "htId"));
        houseVo.setHtIntroduced(getString(element, "htIntroduced"));
        // Prices, people counts and stock go through the local getInt, so a missing value becomes
        // 0 rather than null.
        houseVo.setHtMinPrice(getInt(element, "htMinPrice"));
        houseVo.setHtName(getString(element, "htName"));
        houseVo.setHtPeopleNumber(getInt(element, "htPeopleNumber"));
        houseVo.setHtHouseStock(getInt(element, "htHouseStock"));
        // 房间图片
        List<ImgVo> imgList = new ArrayList<ImgVo>();
        if (CreatePayOrderAdapter.isPresent(element, "htImgList") && element.get("htImgList").isJsonArray()) {
            for (JsonElement img : element.get("htImgList").getAsJsonArray()) {
                // Each image element is turned back into text and parsed on its own into ImgVo by
                // Tools.json2Obj.
                imgList.add(Tools.json2Obj(img.toString(), ImgVo.class));
            }
        }
        houseVo.setHtImgList(imgList);
        // 价格列表
        List<HousePriceVo> priceList = new ArrayList<HousePriceVo>();
        if (CreatePayOrderAdapter.isPresent(element, "htPriceList") && element.get("htPriceList").isJsonArray()) {
            for (JsonElement price : element.get("htPriceList").getAsJsonArray()) {
                priceList.add(getHousePriceVo(price.getAsJsonObject()));
            }
        }
        houseVo.setHtPriceList(priceList);
        return houseVo;
    }

    private HousePriceVo getHousePriceVo(JsonObject element) {
        HousePriceVo housePriceVo = new HousePriceVo();
        housePriceVo.setHpRefundRule(getString(element, "hpRefundRule"));
        housePriceVo.setHpReserveRule(getString(element, "hpReserveRule"));
        housePriceVo.setHpTitle(getString(element, "hpTitle"));
        housePriceVo.setHpId(getString(element, "hpId"));
        housePriceVo.setHpPrice(getInt(element, "hpPrice"));
        housePriceVo.setHtId(getString(element, "htId"));
        List<String> contentList = new ArrayList<String>();
        if (CreatePayOrderAdapter.isPresent(element, "hpContentList") && element.get("hpContentList").isJsonArray()) {
            for (JsonElement content : element.get("hpContentList").getAsJsonArray()) {
                // JSON nulls inside hpContentList are kept as null entries, so list positions
                // match the array; other values are read as strings.
                contentList.add(content.isJsonNull() ? null : content.getAsString());
            }
        }
        housePriceVo.setHpContentList(contentList);
        return housePriceVo;
    }

    /**
     * Unlike CreatePayOrderAdapter.getString, this calls getAsString on any non-null value, so an
     * object or array value throws instead of reading as null. Numbers come back as text, so 42
     * becomes "42".
     */
    private static String getString(JsonObject jsonObject, String key) {
        return CreatePayOrderAdapter.isPresent(jsonObject, key) ? jsonObject.get(key).getAsString() : null;
    }

    /**
     * 数字按整数读取, 199.5 读为 199
     */
    private static int getInt(JsonObject jsonObject, String key) {
        // A missing or null key gives 0; a non-numeric string throws NumberFormatException.
        return CreatePayOrderAdapter.isPresent(jsonObject, key) ? jsonObject.get(key).getAsInt() : 0;
    }
}
