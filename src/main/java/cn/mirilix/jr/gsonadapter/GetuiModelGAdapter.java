/*
 * Turns a push JSON object into a GetuiPush. It first reads the top-level discribe, status and
 * type. Then, when a non-null data object is present, it builds a GetuiData whose fields are
 * filled from keys picked by the numeric type. Type must be read before data, because the switch
 * branches on getuiPush.getType(). Most keys inside each case are required, so a missing one
 * throws out of deserialize and no push is returned; cases 31 and 32 are the exception.
 */
package cn.mirilix.jr.gsonadapter;

import cn.sh.scustom.janren.data.GetuiPush;
import cn.sh.scustom.janren.sqlite.getui.GetuiData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class GetuiModelGAdapter implements JsonSerializer<GetuiPush>, JsonDeserializer<GetuiPush> {

    @Override
    public JsonElement serialize(GetuiPush getuiPush, Type type, JsonSerializationContext jsonSerializationContext) {
        return null;
    }

    @Override
    public GetuiPush deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // A new GetuiPush is built on each call, and any field the JSON does not supply keeps the
        // object's default value.
        GetuiPush getuiPush = new GetuiPush();
        JsonObject js = jsonElement.getAsJsonObject();
        // Discribe is optional: a missing key and an explicit JSON null both leave the field
        // unset.
        if (js.has("discribe") && (!js.get("discribe").isJsonNull())) {
            getuiPush.setDiscribe(js.get("discribe").getAsString());
        }
        // A missing status causes a NullPointerException and a JSON null causes an
        // UnsupportedOperationException. Both are caught and only logged, so status keeps its
        // default and parsing goes on.
        try {
            getuiPush.setStatus(js.get("status").getAsBoolean());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type has no guard. A missing or null type throws out of deserialize and fails the whole
        // push. It must be set here, before the switch below reads it.
        getuiPush.setType(js.get("type").getAsInt());
        if (js.has("data") && !js.get("data").isJsonNull()) {
            JsonObject jo = js.get("data").getAsJsonObject();
            GetuiData data = new GetuiData();
            // The receive time is the local clock in milliseconds at parse time, not a value
            // carried in the payload.
            data.setRecieveTime(System.currentTimeMillis());

            // 按推送类型读取各自的字段
            data.setDataType(getuiPush.getType());
            // Each case reads only the keys of its own type. Types with no case (20, 27 to 30, 33,
            // 34, 40, 43 to 50, or anything above 53) leave data with just the receive time and
            // the data type.
            switch (getuiPush.getType()) {
                //发表
                case 11:
                    data.setSubTitle(jo.get("showContent").getAsString());
                    break;

                case 12:
                    data.setSubTitle(jo.get("showContent").getAsString());
                    break;

                case 13:
                    // getAsString also accepts a numeric JSON value and returns its text, so a
                    // tagId sent as 42 is stored as "42".
                    data.setKeyId(jo.get("tagId").getAsString());
                    data.setSubTitle(jo.get("showContent").getAsString());
                    break;
                case 14:
                    data.setContent(jo.get("destinationName").getAsString());
                    data.setSubTitle(jo.get("showContent").getAsString());
                    break;

                case 15:
                    data.setSubTitle(jo.get("showContent").getAsString());
                    data.setContent(jo.get("htmlURL").getAsString());
                    break;
                case 16:
                    data.setSubTitle(jo.get("showContent").getAsString());
                    data.setKeyId(jo.get("groupId").getAsString());
                    break;
                //有人发起活动
                case 17:
                    // The nested data.type key fills data.type, which is separate from dataType.
                    // dataType was copied above from the top-level type.
                    data.setType(jo.get("type").getAsInt());
                    data.setSubTitle(jo.get("showContent").getAsString());
                    data.setKeyId(jo.get("id").getAsString());
                    break;
                case 18:
                    data.setSubTitle(jo.get("showContent").getAsString());
                    data.setKeyId(jo.get("id").getAsString());
                    break;
                //超过多少人点击过
                case 19:
                    data.setSubTitle(jo.get("showContent").getAsString());
                    data.setKeyId(jo.get("id").getAsString());
                    data.setTitle(jo.get("title").getAsString());
                    break;
                //关注的帖子有人更新
                case 21:
                case 22:
                    //关注的帖子的作者
                case 24:
                    // Cases 21, 22 and 24 all fall through to this shared body. The comment
                    // between 22 and 24 does not break the fall-through.
                    data.setSubTitle(jo.get("showContent").getAsString());
                    data.setKeyId(jo.get("postId").getAsString());
                    break;
                //关注的帖子有回复
                case 23:
                    data.setSubTitle(jo.get("showContent").getAsString());
                    data.setKeyId(jo.get("postId").getAsString());
                    break;
                //天天领金卷
                case 25:
                    data.setSubTitle(jo.get("showContent").getAsString());
                    data.setKeyId(jo.get("themeId").getAsString());
                    break;
                //主题有更新推送
                case 26:
                    data.setSubTitle(jo.get("showContent").getAsString());
                    break;
                case 31:
                case 32:
                    // Here each key is read in its own try, so a missing or null key leaves only
                    // that one field unset and the rest still fill. In every other case, one bad
                    // key aborts the whole deserialize.
                    try {
                        data.setTitle(jo.get("commentNickName").getAsString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        data.setSubTitle(jo.get("showContent").getAsString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        data.setKeyId(jo.get("postId").getAsString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        data.setHeadUrl(jo.get("commentAvaMiddleURL").getAsString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        data.setKey2Id(jo.get("commentUserId").getAsString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                //标准游  玩法回复
                case 35:
                case 36:
                    // In 35 and 36 only userId has a fallback, so commentNickName, showContent,
                    // dyId, commentUserId and commentAvaMiddleURL must all be present.
                    data.setTitle(jo.get("commentNickName").getAsString());

                    data.setSubTitle(jo.get("showContent").getAsString());
                    try {
                        data.setUserId(jo.get("userId").getAsString());
                    } catch (Exception e) {
                        // A missing or null userId is stored as an empty string rather than left
                        // unset.
                        data.setUserId("");
                    }
                    data.setKeyId(jo.get("dyId").getAsString());
                    data.setKey2Id(jo.get("commentUserId").getAsString());
                    data.setHeadUrl(jo.get("commentAvaMiddleURL").getAsString());
                    break;
                case 37:
                case 38:
                    data.setTitle(jo.get("commentNickName").getAsString());
                    data.setKey2Id(jo.get("commentUserId").getAsString());
                    data.setSubTitle(jo.get("showContent").getAsString());
                    data.setKeyId(jo.get("straId").getAsString());
                    data.setHeadUrl(jo.get("commentAvaMiddleURL").getAsString());
                    break;
                //交易类
                case 39:
                    data.setSubTitle(jo.get("showContent").getAsString());
                    data.setKeyId(jo.get("orderId").getAsString());
                    data.setTitle(jo.get("title").getAsString());
                    break;

                case 41:
                case 42:
                    data.setSubTitle(jo.get("showContent").getAsString());
                    break;

                //标准游玩法发起了新的回复
                case 51:
                case 52:
                    data.setTitle(jo.get("commentNickName").getAsString());
                    data.setKey2Id(jo.get("commentUserId").getAsString());
                    data.setKeyId(jo.get("goodsId").getAsString());
                    data.setSubTitle(jo.get("showContent").getAsString());
                    data.setHeadUrl(jo.get("commentAvaMiddleURL").getAsString());
                    break;
                //有新的游伴加入
                case 53:
                    data.setSubTitle(jo.get("showContent").getAsString());
                    data.setKeyId(jo.get("goodsId").getAsString());
                    data.setTitle(jo.get("title").getAsString());

                    break;
            }
            // Data is attached only when a non-null data object was found. Otherwise the push
            // carries no GetuiData from this call.
            getuiPush.setData(data);
        }
        return getuiPush;
    }
}
