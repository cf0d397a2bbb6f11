/*
 * Turns a destination response from JSON into a PostDestinationRes. The whole object is first
 * converted with Tools.json2Obj. When an ad object is present, it is read again so that its data
 * payload can be converted into the class its numeric type selects. The type decides which setter
 * on the ad receives the payload.
 */
package cn.mirilix.jr.gsonadapter;

import android.text.TextUtils;

import cn.mirilix.jr.model.PostDestinationRes;
import cn.mirilix.jr.model.data.ActionItem;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.model.data.postlistnew.ActSup;
import cn.mirilix.jr.model.data.postlistnew.PostGroup;
import cn.mirilix.jr.model.data.postlistnew.PostTag;
import cn.sh.scustom.janren.tools.Tools;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PostDestinationAdapter implements JsonSerializer<PostDestinationRes>,JsonDeserializer<PostDestinationRes> {

    /**
     * A missing ad, a JSON null ad (which prints as "null") or empty text returns the first
     * conversion untouched.
     */
    @Override
    public PostDestinationRes deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        PostDestinationRes res= Tools.json2Obj(json.toString(), PostDestinationRes.class);
        JsonElement ad = json.getAsJsonObject().get("ad");
        if(ad == null || TextUtils.isEmpty(ad.toString()) || "null".equals(ad.toString())){
            return res;
        }
        JsonObject asJsonObject = ad.getAsJsonObject();
        // type is stored before the switch, so an unlisted type is still recorded but sets no
        // payload. data is converted through its JSON text, so a missing data key makes
        // data.toString() throw.
        int type=asJsonObject.get("type").getAsInt();
        res.getAd().setActType(type);
        JsonElement data = asJsonObject.get("data");
        switch (type){
            // Types 10 and 20 both carry one ListPost. Types 71, 81 and 91 carry a list of ActSup,
            // read through a TypeToken so that the element type is kept despite erasure.
            case 10:
                ListPost post= Tools.json2Obj(data.toString(),ListPost.class);
                res.getAd().setListPost(post);
                break;
            case 20:
                ListPost adListPost= Tools.json2Obj(data.toString(),ListPost.class);
                res.getAd().setListPost(adListPost);
                break;
            case 30:
            case 70:
            case 80:
            case 90:
                ActSup actSup= Tools.json2Obj(data.toString(),ActSup.class);
                res.getAd().setActSup(actSup);
                break;
            case 40:
            case 50:
                PostGroup postGroup= Tools.json2Obj(data.toString(),PostGroup.class);
                res.getAd().setPostGroup(postGroup);
                break;
            case 60:
                PostTag postTag=Tools.json2Obj(data.toString(),PostTag.class);
                res.getAd().setPostTag(postTag);
                break;
            case 71:
            case 81:
            case 91:
                List<ActSup> actList=Tools.json2Obj(data.toString(), new TypeToken<List<ActSup>>() {}.getType());
                res.getAd().setActList(actList);
                break;
            case 100:
                ActionItem actionItem=Tools.json2Obj(data.toString(),ActionItem.class);
                res.getAd().setActionItem(actionItem);
                break;
        }
        return res;
    }

    @Override
    public JsonElement serialize(PostDestinationRes src, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }
}
