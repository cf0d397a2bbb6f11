/*
 * Sends two signed form POST requests through one shared OkHttp client and hands the results to a
 * JrhttpRes callback. Each call builds a BasicBody form and adds a sign field computed from that
 * body's client key and time. It then enqueues the request, and in the callback parses the body
 * with Gson into a response model. getChannelList also keeps a LastChannel record in
 * ChannelSharedPreferences. It seeds defaults into that record before the request, merges the
 * server's added, removed and modified channels into it, and writes it back after a failure, a
 * parse error or a parsed reply. OkHttp runs these callbacks on its own worker thread, not on the
 * Android main thread.
 */
package cn.sh.scustom.janren.http;

import android.content.Context;
import android.text.TextUtils;

import cn.mirilix.jr.model.GetChannelListRes;
import cn.mirilix.jr.model.GetStartActRes;
import cn.mirilix.jr.model.data.City;
import cn.mirilix.jr.url.BasicBody;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.data.LocationData;
import cn.sh.scustom.janren.model.ChannelType;
import cn.sh.scustom.janren.sqlite.channel.ChannelSharedPreferences;
import cn.sh.scustom.janren.sqlite.channel.bean.Channel;
import cn.sh.scustom.janren.sqlite.channel.bean.ChannelItem;
import cn.sh.scustom.janren.sqlite.channel.bean.LastChannel;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.JRMD5;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.TimeUtil;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.Reader;
import java.util.List;

public class OkHttpApi {
    /**
     * One client serves every request in this class, so its connection pool and dispatcher are
     * reused, and every call is enqueued asynchronously.
     */
    private static OkHttpClient ok = new OkHttpClient();

    private static String getUrl(String url) {
        // Joins the endpoint paths from BasicConfig onto BasicConfig.appurl by plain
        // concatenation, with no separator added.
        return BasicConfig.appurl + url;
    }

    /**
     * A parsed GetStartActRes goes to responseResult(true, url, res) and a non-2xx reply goes to
     * responseResult(false, url, null). Network and JSON errors go to onJRHttpRequestFailure with
     * code 0 and an empty message, tagged with the model class name.
     */
    public static void getStartAct(final JrhttpRes response) {
        final String url = BasicConfig.getStartAct;
        BasicBody basic = new BasicBody();
        FormEncodingBuilder basicBody = basic.getBasicBody();
        // sign = MD5(MD5("android" + clientKey) + time); both values are read from the same
        // BasicBody that produced the form.
        basicBody.add("sign", new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr("android" + basic.getClientKey()) +
                        basic.getTime())
        );

        Request request = new Request.Builder()
                .url(getUrl(url))
                .post(basicBody.build())
                .build();
        ok.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The class name passed as the last argument tells the receiver which request
                // failed; 0 and "" carry no server status or message.
                response.onJRHttpRequestFailure(e, 0, "", GetStartActRes.class.getName());
            }

            @Override
            public void onResponse(Response resp) throws IOException {
                LogUtil.printLogE("getStartAct", resp.isSuccessful() + "");
                if (resp.isSuccessful()) {

                    // charStream decodes the body with the response charset, so Gson reads it as a
                    // stream instead of from one buffered String.
                    Reader reader = resp.body().charStream();
                    Gson g = new Gson();
                    GetStartActRes res;
                    try {
                        res = g.fromJson(reader, GetStartActRes.class);
                    } catch (JsonParseException e) {
                        response.onJRHttpRequestFailure(e, 0, "", GetStartActRes.class.getName());
                        return;
                    } finally {
                        // Closing the reader in finally closes the response body on both the
                        // parsed and the JsonParseException path; the early return still runs it.
                        reader.close();
                    }

                    response.responseResult(true, url, res);

                } else {
                    // An unsuccessful reply is never read, so its body is closed here to release
                    // the connection.
                    resp.body().close();
                    response.responseResult(false, url, null);
                }
            }
        });

    }

    /**
     * Updates the cached channel layout: it seeds defaults into the stored LastChannel, posts
     * lastUpdateTime, applies the server's changes and saves the result. The callback captures the
     * same lastChannel object and mutates it, so the seeded defaults are also what gets saved when
     * the request fails.
     */
    public static void getChannelList(final Context context, final String lastUpdateTime, final JrhttpRes response) {
        final String url = BasicConfig.getChannelList;
        // The result is dereferenced at once, so readChannel must return a non-null LastChannel
        // whose two lists are non-null.
        final LastChannel lastChannel = ChannelSharedPreferences.readChannel(context);
        // On an empty cache, a group named "主题频道" with an empty ctId is seeded with item "tc0001".
        // The empty ctId is later taken from a server channel when a merge step walks the groups.
        if (lastChannel.getAllChannels().isEmpty()) {
            ChannelType channelType = new ChannelType("", "主题频道");
            ChannelItem item = new ChannelItem("tc0001", "来这里", "", 0);
            // With a known city the item is renamed to "来" plus the city name; with no location or
            // no city it keeps "来这里".
            LocationData locationData = MyApplication.getInstance().getLocationData();
            if (locationData != null) {
                City city = locationData.getCity();
                if (city != null) {
                    item.setName("来" + city.getCityName());
                }
            }
            channelType.getChannels().add(item);
            lastChannel.getAllChannels().add(channelType);
            // Appends a final group with ctId "-20" holding item "-20". The add branch below
            // inserts new groups at size() - 1, so they go ahead of whichever group is last.
            if (!(lastChannel.getAllChannels().get(lastChannel.getAllChannels().size() - 1)).getCtId().equals("-20")) {
                ChannelType customType = new ChannelType("-20", "自定义");
                customType.getChannels().add(new ChannelItem("-20", "", "-10", 0));
                lastChannel.getAllChannels().add(customType);
            }
        }
        // Puts "tg0001" at index 0 whenever the user list is empty or its first item has another
        // id.
        if (lastChannel.getUserChannels().isEmpty() || !lastChannel.getUserChannels().get(0).getId().equals("tg0001")) {
            lastChannel.getUserChannels().add(0, new ChannelItem("tg0001", "热门", "0", 1));
        }
        // Captured before the request is sent; it is stored as the cache's update time only after
        // a status-2000 reply has been merged.
        final String nowtime = TimeUtil.long2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

        BasicBody basic = new BasicBody();
        FormEncodingBuilder basicBody = basic.getBasicBody();
        // A null or empty lastUpdateTime leaves the field out of the form entirely.
        if (!TextUtils.isEmpty(lastUpdateTime)) {
            basicBody.add("lastUpdateTime", lastUpdateTime);
        }
        basicBody.add("sign", new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr("android" + basic.getClientKey()) +
                        basic.getTime())
        );
        Request request = new Request.Builder()
                .url(getUrl(url))
                .post(basicBody.build())
                .build();
        ok.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Saving here keeps the defaults seeded above even though no server data arrived.
                ChannelSharedPreferences.writeChannel(context, lastChannel);
                response.onJRHttpRequestFailure(e, 0, "", GetChannelListRes.class.getName());
            }

            @Override
            public void onResponse(Response resp) throws IOException {
                LogUtil.printLogE("channel", resp.isSuccessful() + "");
                if (resp.isSuccessful()) {
                    Reader reader = resp.body().charStream();
                    Gson g = new Gson();
                    GetChannelListRes res;
                    try {
                        res = g.fromJson(reader, GetChannelListRes.class);
                    } catch (JsonParseException e) {
                        ChannelSharedPreferences.writeChannel(context, lastChannel);
                        response.onJRHttpRequestFailure(e, 0, "", GetChannelListRes.class.getName());
                        return;
                    } finally {
                        reader.close();
                    }
                    // A null result, such as from an empty body, is reported as failure. This is
                    // the one failure path that does not write the cache.
                    if (res == null) {
                        response.responseResult(false, url, null);
                    } else {
                        // Only status 2000 applies the changes and advances the update time. Any
                        // other status still saves the seeded cache and reports success with the
                        // parsed reply.
                        if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                            List<Channel> addChannels = res.getList();
                            // Entries are applied in list order, so each one sees the effect of
                            // the ones before it; cStatus values other than 0, 1 and 2 are
                            // ignored.
                            for (Channel channel : addChannels) {
                                if (channel.getcStatus() == 0) {    //添加频道
                                    // The user list is scanned by id first, so a repeated entry or
                                    // an id already present is not appended twice.
                                    if (channel.getcDefaultSelect() == 1) { //加入到用户频道中
                                        boolean isExist = false;
                                        for (int i = 0; i < lastChannel.getUserChannels().size(); i++) {
                                            ChannelItem channelItem = lastChannel.getUserChannels().get(i);
                                            if (channelItem.getId().equals(channel.getcId())) {
                                                isExist = true;
                                                break;
                                            }
                                        }
                                        if (!isExist) {
                                            lastChannel.getUserChannels().add(new ChannelItem(channel.getcId(), channel.getcName(), channel.getCtId(), 1));
                                        }
                                    } else if (channel.getcDefaultSelect() == 0) {    //加入到全部频道中
                                        // Stays false only when no group's ctId equals the
                                        // channel's ctId; in that case a new group is created
                                        // below.
                                        boolean added = false;
                                        for (ChannelType channelType : lastChannel.getAllChannels()) {
                                            // The seeded group with an empty ctId takes this
                                            // channel's ctId the first time it is walked, so it
                                            // can then match and receive the item.
                                            if (TextUtils.isEmpty(channelType.getCtId()) && channelType.getCtName().equals("主题频道")) {
                                                channelType.setCtId(channel.getCtId());
                                            }
                                            boolean isExist = false;
                                            for (int i = 0; i < channelType.getChannels().size(); i++) {
                                                ChannelItem channelItem = channelType.getChannels().get(i);
                                                if (channelItem.getId().equals(channel.getcId())) {
                                                    isExist = true;
                                                    break;
                                                }
                                            }
                                            // Only the first group with a matching ctId takes the
                                            // item, unless it holds this id already. List.add
                                            // returns true, so added marks either case.
                                            if (channelType.getCtId().equals(channel.getCtId())) {
                                                added = isExist || channelType.getChannels().add(new ChannelItem(channel.getcId(), channel.getcName(), channel.getCtId(), 0));
                                                break;
                                            }
                                        }
                                        // Example: with groups [主题频道, -20], the new group goes in
                                        // at index 1, between them.
                                        if (!added) {
                                            ChannelType channelType = new ChannelType(channel.getCtId(), channel.getCtName());
                                            channelType.getChannels().add(new ChannelItem(channel.getcId(), channel.getcName(), channel.getCtId(), 0));
                                            lastChannel.getAllChannels().add(lastChannel.getAllChannels().size() - 1, channelType);
                                        }
                                    }
                                } else if (channel.getcStatus() == 2) { //移除频道
                                    // A removed id is looked up in the user list first; the groups
                                    // are searched only if it was not there.
                                    boolean deleted = false;
                                    for (ChannelItem channelItem : lastChannel.getUserChannels()) {
                                        if (channel.getcId().equals(channelItem.getId())) {
                                            // The break right after the removal stops the for-each
                                            // before its iterator advances over the changed list.
                                            deleted = lastChannel.getUserChannels().remove(channelItem);
                                            break;
                                        }
                                    }
                                    if (!deleted) {
                                        for (ChannelType channelType : lastChannel.getAllChannels()) {
                                            if (TextUtils.isEmpty(channelType.getCtId()) && channelType.getCtName().equals("主题频道")) {
                                                channelType.setCtId(channel.getCtId());
                                            }
                                            // Within a group with the matching ctId, the first
                                            // item with this id is removed. If that leaves the
                                            // group empty, the group is dropped and the break
                                            // stops the loop before it advances.
                                            if (channel.getCtId().equals(channelType.getCtId())) { //找到对应的频道头
                                                for (int i = 0; i < channelType.getChannels().size(); i++) {
                                                    ChannelItem channelItem = channelType.getChannels().get(i);
                                                    if (channelItem.getId().equals(channel.getcId())) {
                                                        channelType.getChannels().remove(i);
                                                        deleted = true;
                                                        break;
                                                    }
                                                }
                                                if (deleted && channelType.getChannels().isEmpty()) {
                                                    lastChannel.getAllChannels().remove(channelType);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } else if (channel.getcStatus() == 1) { //修改频道
                                    boolean modify = false;
                                    // When the user list holds the id, that copy gets the new type
                                    // and name, and the groups are not searched.
                                    for (ChannelItem channelItem : lastChannel.getUserChannels()) {    //用户频道中含有需要修改的频道
                                        if (channel.getcId().equals(channelItem.getId())) {
                                            channelItem.setItemType(channel.getCtId());
                                            channelItem.setName(channel.getcName());
                                            modify = true;
                                            break;
                                        }
                                    }
                                    if (!modify) {  //用户频道中无该频道则需要在全部频道中查找
                                        boolean needMove = false;
                                        ChannelItem removeItem = null;
                                        // In the groups, the first item with this id is renamed.
                                        // If its group's ctId differs from the new one, the item
                                        // is taken out and retyped so it can be moved; either way
                                        // the search stops there.
                                        for (ChannelType channelType : lastChannel.getAllChannels()) {
                                            if (TextUtils.isEmpty(channelType.getCtId()) && channelType.getCtName().equals("主题频道")) {
                                                channelType.setCtId(channel.getCtId());
                                            }
                                            for (int i = 0; i < channelType.getChannels().size(); i++) {
                                                final ChannelItem channelItem = channelType.getChannels().get(i);
                                                if (channelItem.getId().equals(channel.getcId())) {    //找到修改的频道
                                                    channelItem.setName(channel.getcName());
                                                    if (channelType.getCtId().equals(channel.getCtId())) {   //频道类型没有变化
                                                        modify = true;
                                                    } else {
                                                        modify = true;
                                                        needMove = true;
                                                        removeItem = channelType.getChannels().remove(i);
                                                        removeItem.setItemType(channel.getCtId());
                                                    }
                                                    break;
                                                }
                                            }
                                            if (modify) {
                                                break;
                                            }
                                        }
                                        // The moved item is appended to the first group whose ctId
                                        // equals its new type; the group it left may now be empty.
                                        if (needMove && removeItem != null) {
                                            boolean needNew = true;
                                            for (ChannelType channelType : lastChannel.getAllChannels()) {
                                                if (removeItem.getItemType().equals(channelType.getCtId())) {
                                                    channelType.getChannels().add(removeItem);
                                                    needNew = false;
                                                    break;
                                                }
                                            }
                                            if (needNew) {
                                                // With no group matching the new type, a group built
                                                // from the channel's type id and name is appended at
                                                // the end.
                                                ChannelType channelType = new ChannelType(channel.getCtId(), channel.getCtName());
                                                channelType.getChannels().add(removeItem);
                                                lastChannel.getAllChannels().add(channelType);
                                            }
                                        }
                                    }
                                }
                            }
                            // Set only after every entry has been applied, and only on a
                            // status-2000 reply.
                            lastChannel.setUpdateTime(nowtime);
                        }
                        if (lastChannel != null) {
                            ChannelSharedPreferences.writeChannel(context, lastChannel);
                        }
                        // Reports success with the parsed reply whatever its status code, after
                        // the cache has been saved.
                        response.responseResult(true, url, res);
                    }
                } else {
                    // A non-2xx reply frees the body, still saves the seeded defaults, and reports
                    // failure with a null result.
                    resp.body().close();
                    ChannelSharedPreferences.writeChannel(context, lastChannel);
                    response.responseResult(false, url, null);
                }
            }
        });
    }
}
