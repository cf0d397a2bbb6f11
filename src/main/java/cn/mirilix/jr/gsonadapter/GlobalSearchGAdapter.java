/*
 * Deserializes a GlobalSearchRes by writing the JSON element back to text and passing it to
 * Tools.json2Obj with the GlobalSearchRes class. The mapping itself therefore comes from that
 * helper, not from this adapter.
 */
package cn.mirilix.jr.gsonadapter;

import cn.mirilix.jr.model.GlobalSearchRes;
import cn.sh.scustom.janren.tools.Tools;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class GlobalSearchGAdapter implements JsonSerializer<GlobalSearchRes>, JsonDeserializer<GlobalSearchRes> {
    @Override
    public JsonElement serialize(GlobalSearchRes globalSearchRes, Type type, JsonSerializationContext jsonSerializationContext) {
        return null;
    }

    @Override
    public GlobalSearchRes deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // toString re-serializes the already-parsed element, so the same content is parsed a
        // second time.
        GlobalSearchRes res = Tools.json2Obj(jsonElement.toString(), GlobalSearchRes.class);
        return res;
    }
}
