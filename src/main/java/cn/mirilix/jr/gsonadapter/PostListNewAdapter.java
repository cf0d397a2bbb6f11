/*
 * Turns a post-list response from JSON into a PostListNewRes. It first converts the response as a
 * whole with Tools.json2Obj, then walks the raw posts array and fills each post with the payload
 * class its actType selects. Any exception along the way, such as a missing posts array or actType
 * key, is caught: its stack trace is printed and null is returned instead of a partial result.
 */
package cn.mirilix.jr.gsonadapter;

import cn.mirilix.jr.model.PostListNewRes;
import cn.mirilix.jr.model.data.ActionItem;
import cn.mirilix.jr.model.data.Hostel;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.model.data.PostListNew;
import cn.mirilix.jr.model.data.postlistnew.ActSup;
import cn.mirilix.jr.model.data.postlistnew.PostGroup;
import cn.mirilix.jr.model.data.postlistnew.PostTag;
import cn.sh.scustom.janren.tools.Tools;

import com.google.gson.JsonArray;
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

public class PostListNewAdapter implements JsonSerializer<PostListNewRes>, JsonDeserializer<PostListNewRes> {

    @Override
    public JsonElement serialize(PostListNewRes src, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }

    @Override
    public PostListNewRes deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        PostListNewRes res = null;
        try {
            res = Tools.json2Obj(json.toString(), PostListNewRes.class);
            JsonObject jsonObject = json.getAsJsonObject();
            JsonArray posts = jsonObject.get("posts").getAsJsonArray();
            // Raw array entry i is paired with res.getPosts().get(i), so the converted list must
            // keep the same order and at least the same length. A shorter list throws
            // IndexOutOfBoundsException, which the catch turns into a null result.
            for (int i = 0; i < posts.size(); i++) {
                PostListNew post = res.getPosts().get(i);
                JsonObject obj = posts.get(i).getAsJsonObject();
                    // Every entry needs an actType; a type not handled below leaves that post
                    // untouched by this loop.
                    int actType = obj.get("actType").getAsInt();
                    JsonElement data = obj.get("data");
                    switch (actType) {
                        case 10:
                        case 20:
                            ListPost listPost = Tools.json2Obj(data.toString(), ListPost.class);
                            post.setListPost(listPost);
                            break;
                        case 30:
                        case 70:
                        case 80:
                        case 90:
                            ActSup actSup = Tools.json2Obj(data.toString(), ActSup.class);
                            post.setActSup(actSup);
                            break;
                        case 40:
                        case 50:

                            PostGroup postGroup = Tools.json2Obj(data.toString(), PostGroup.class);
                            post.setPostGroup(postGroup);
                            break;
                        case 60:

                            PostTag postTag = Tools.json2Obj(data.toString(), PostTag.class);
                            post.setPostTag(postTag);
                            break;
                        case 71:
                        case 81:
                        case 91:

                            // The anonymous TypeToken subclass keeps the List<ActSup> element type
                            // available at runtime.
                            List<ActSup> actList2 = Tools.json2Obj(data.toString(), new TypeToken<List<ActSup>>() {
                            }.getType());
                            post.setActList(actList2);
                            break;
                        case 100:
                            ActionItem actionItem = Tools.json2Obj(data.toString(), ActionItem.class);
                            post.setActionItem(actionItem);
                            break;
                        // Type 102, a Hostel, is handled only in this list; the other cases map
                        // the same way as the destination ad's types.
                        case 102:
                            Hostel hostel = Tools.json2Obj(data.toString(), Hostel.class);
                            post.setHostel(hostel);
                            break;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }


        return res;
    }

}
