/*
 * Gson adapter for LastChannel values. Deserialising turns the element back into JSON text and
 * parses it with Tools.json2Obj. Serialising builds a plain Gson tree of the object, so the
 * adapter adds no custom field mapping in either direction.
 */
package cn.sh.scustom.janren.sqlite.channel;

import cn.sh.scustom.janren.sqlite.channel.bean.ChannelItem;
import cn.sh.scustom.janren.sqlite.channel.bean.LastChannel;
import cn.sh.scustom.janren.tools.Tools;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 缓存Gson 适配器
 */
public class ChannelGsonAdapter implements JsonSerializer<LastChannel>, JsonDeserializer<LastChannel>{

	/**
	 * Returns whatever Tools.json2Obj parses from the element's text. If that is null, the
	 * getUserChannels call right after it throws.
	 */
	@Override
	public LastChannel deserialize(JsonElement jsonElement, Type type,
			JsonDeserializationContext deserializationContext) throws JsonParseException {
		LastChannel chanel = Tools.json2Obj(jsonElement.toString(), LastChannel.class);
		List<ChannelItem> userlist = chanel.getUserChannels();
		if(userlist != null){
			if(userlist.isEmpty()){
			}
		}

		
		return chanel;
		
	}

	@Override
	public JsonElement serialize(LastChannel lastChannel, Type type,
			JsonSerializationContext serializationContext) {
		List<ChannelItem> userlist = lastChannel.getUserChannels();
		if(userlist != null){
			if(userlist.isEmpty()){
			}
		}

		// A new Gson has no adapters registered. Serialising through it therefore uses default
		// reflection and does not call back into this serialize method.
		Gson  gson = new Gson();
		JsonElement json = gson.toJsonTree(lastChannel);
		return json;
	}

}
