/*
 * Stores the user's channel layout as a Base64-encoded JSON string under a single key in a
 * SharedPreferences file, and reads it back. readChannel decodes and parses the stored value,
 * falling back to an empty LastChannel. When asked to, it puts the fixed hot channel first and a
 * "来"+place channel second. It then writes the result back on every read, so a read also persists
 * these defaults. clean wipes the whole preferences file.
 */
package cn.sh.scustom.janren.sqlite.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.mirilix.jr.model.data.City;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.data.LocationData;
import cn.sh.scustom.janren.model.ChannelType;
import cn.sh.scustom.janren.sqlite.channel.bean.ChannelItem;
import cn.sh.scustom.janren.sqlite.channel.bean.LastChannel;
import cn.sh.scustom.janren.tools.Base64;
import cn.sh.scustom.janren.tools.Tools;

import java.util.List;

/**
 *
 *  频道存储
 */
public class ChannelSharedPreferences {
    /**
     * Name of the preferences file; channelData is the single key that holds the encoded channels.
     */
    private static final String channelCache = "channelChe";
    private static final String channelData = "channelData";

    /**
     * @param context
     * @param chanels
     */
    public static void writeChannel(final Context context, LastChannel chanels){
    	// Encodes as JSON first, then Base64; readChannel undoes the two steps in reverse order.
    	String channelString  = Tools.obj2Json(chanels);
        SharedPreferences pre = context.getSharedPreferences(channelCache, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(channelData, Base64.encode(channelString));
        // 批量提交
        editor.commit();
    }
    
    /**
     * 是否获取本地热数据
     * @param context
     * @param isLoading 是否获取热数数据
     * @return
     */
    public static LastChannel readChannel(Context context, boolean isLoading){
    	SharedPreferences sp = context.getSharedPreferences(channelCache,  Context.MODE_MULTI_PROCESS);
    	String chane = sp.getString(channelData, "");
    	//解码
		chane = Base64.decode(chane);
    	LastChannel  channels  = Tools.json2Obj(chane, LastChannel.class);
    	// Falls back to an empty LastChannel whenever parsing yields null.
    	if(channels == null)channels = new LastChannel();
    	if(isLoading){
    		List<ChannelItem> userListItem = channels.getUserChannels();
    		// Inserts the hot channel tg0001 at index 0 unless it is already first.
    		// getUserChannels must return a list here, because it is used without a null check.
    		if(userListItem.isEmpty() || !userListItem.get(0).getId().equals("tg0001")){
    			userListItem.add(0, new ChannelItem("tg0001", "热门", "0", 1));
    		}
    		// Removes any earlier "来" city channel before a new one is added, so a change of
    		// location does not leave two.
    		clearHear(channels);
    		//加入当前城市的频道
    		LocationData lo =	MyApplication.getInstance().getLocationData();
    		if(lo != null ){
    			City city = lo.getCity();
    			String ddf;
    			// The province is the fallback; a non-null city's name replaces it even when
    			// empty, and then no channel is added.
    			ddf =lo.getProvince();
    			if(city != null)ddf = city.getCityName();
    			if( !TextUtils.isEmpty(ddf)){
    				ddf = ddf.trim();
    				// Strips one trailing 市, 区 or 省, so "上海市" becomes "上海" and the title becomes
    				// "来上海".
    				if(ddf.endsWith("市") || ddf.endsWith("区") || ddf.endsWith("省")){
    					ddf = ddf.subSequence(0, ddf.length()-1).toString();
    				}
	    			// Index 1 is always valid here because index 0 was filled above.
	    			userListItem.add(1, new ChannelItem("tc0001", "来"+ddf, "0", 1));
    			}
    		}
    	}
    	
    	//把默认的写入缓存
    	writeChannel(context, channels);
    	return channels;
    }
    
    /**
     * Reads without adding the hot or city channels, but still writes the decoded value back.
     */
    public static LastChannel readChannel(Context context){
    	return readChannel(context,false);
    }
    
    //"来"+城市 是用来选择城市的频道，这里把它全部移除
    private static void clearHear(LastChannel channels){
    	// Each pass removes at most one tc0001 entry from the user list and from each channel
    	// group, then breaks. If anything was removed, the method calls itself again, so repeated
    	// entries are all cleared.
    	boolean isChanel = false;
    	List<ChannelItem> userListItem = channels.getUserChannels();
    	if(userListItem  !=null){
    		for (int i = 0; i < userListItem.size(); i++) {
        		ChannelItem  item = userListItem.get(i);
        		if("tc0001".equals(item.getId())){
        			isChanel = true;
        			userListItem.remove(i);
        			break;
        		}
        	}
    	}
    	
    	List<ChannelType> allCha = channels.getAllChannels();
    	if(allCha != null){
    		for (int i = 0; i < allCha.size(); i++) {
    			ChannelType  item = allCha.get(i);
    			// Each ChannelType must return a non-null channel list, since it is iterated
    			// without a check.
    			List<ChannelItem> ints = item.getChannels();
    			for (int j = 0; j < ints.size(); j++) {
        			if("tc0001".equals(ints.get(j).getId())){
        				isChanel = true;
        				ints.remove(j);
            			break;
            		}
				}
    		}
    	}
    	
    	// Recursion ends on the first pass that removes nothing; its depth grows with the number
    	// of repeated entries.
    	if(isChanel){
    		clearHear(channels);
    	}
    	
    }
    
    
    /**
     * Clears every key in the channelChe file, not only the channel data, and commits
     * synchronously.
     */
    public static void clean(Context context){
    	SharedPreferences sp = context.getSharedPreferences(channelCache,  Context.MODE_MULTI_PROCESS);
    	sp.edit().clear().commit();
    }
    
}
