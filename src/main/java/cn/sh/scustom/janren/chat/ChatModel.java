/*
 * Keeps an in-memory, process-wide cache of ChatData (user id, name, url). Entries are grouped
 * first by an integer chat type and then by user id string. Both put methods overwrite any entry
 * with the same type and id, and getChatData returns null when nothing was stored for that pair.
 */
package cn.sh.scustom.janren.chat;

import cn.sh.scustom.janren.sqlite.chat.ChatData;

import java.util.HashMap;
import java.util.Map;

public class ChatModel {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static ChatModel instance = new ChatModel();
	private Map<Integer, Map<String, ChatData>> idData;
	
	private ChatModel(){
		idData = new HashMap<Integer, Map<String, ChatData>>() ;
	}
	
	public static ChatModel getInstance(){
		return instance ;
	}
	
	public ChatData getChatData(int type, String id){
		
		Map<String, ChatData> map = idData.get(type) ;
		
		return map == null ? null : map.get(id) ;
	}
	
	public void putChatData(int type, String id, String name, String url){
		
		ChatData data = new ChatData() ;
		data.setUserId(id);
		data.setName(name);
		data.setUrl(url);
		
		Map<String, ChatData> map = idData.get(type) ;
		
		if(map == null){
			map = new HashMap<String, ChatData>() ;
			map.put(id, data) ;
			idData.put(type, map) ;
		}
		else{
			map.put(id, data) ;
		}
		
	}
	
	public void putChatData(int type, ChatData data){
		
		Map<String, ChatData> map = idData.get(type) ;
		if(map == null){
			map = new HashMap<String, ChatData>() ;
			map.put(data.getUserId(), data) ;
			idData.put(type, map) ;
		}
		else{
			map.put(data.getUserId(), data) ;
		}
		
	}
}
