/*
 * Stores and reads chat records in the chatdata SQLite table, keyed by the pair of user id and
 * type, and copies what it reads or writes into ChatModel's in-memory store. Each method opens its
 * own database through Helper on the application context and closes it before returning, so no
 * connection is shared between calls. updateChatData is the write path: it asks sameChatData
 * whether an identical row exists, and only when none does, refreshes ChatModel and then inserts,
 * or updates the row found by getChatData.
 */
package cn.sh.scustom.janren.sqlite.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.chat.ChatModel;
import cn.sh.scustom.janren.sqlite.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天数据访问
 */
public class ChatDataUtil {
    public static final String TB_chatdata = "chatdata";

    private ChatDataUtil(){}

    private static ChatDataUtil instant;

    /**
     * Lazily created on first call; synchronized so two threads cannot each build an instance.
     */
    public static synchronized ChatDataUtil getInstant(){
        if (instant == null)
            instant = new ChatDataUtil();
        return instant;
    }


    /**
     * Returns the first row for this user id and type, or null when none exists.
     */
    public ChatData getChatData(String userId, int type){
        ChatData chatData = null;
        SQLiteDatabase db = new Helper(MyApplication.getInstance()).getReadableDatabase();

        String where = ChatData.Properties.userId.columnName+"=? and "+ ChatData.Properties.type.columnName+"=?";
        // The type is bound as text, e.g. type 2 is passed as "2".
        Cursor c = db.query(TB_chatdata,null,where,new String[]{userId,type+""},null,null,null);
        if (c.moveToNext()){
            chatData = new ChatData();
            // Columns are read by Properties ordinal, which works because a null column list
            // returns every column in table order; the ordinals must match that order.
            chatData.setId(c.getLong(ChatData.Properties.id.ordinal));
            chatData.setName(c.getString(ChatData.Properties.name.ordinal));
            chatData.setUrl(c.getString(ChatData.Properties.url.ordinal));
            chatData.setUserId(c.getString(ChatData.Properties.userId.ordinal));
            chatData.setType(c.getInt(ChatData.Properties.type.ordinal));
        }
        if(null != c)c.close();
        if (null != db)db.close();
        return chatData;
    }

    /**
     * True when at least one row has the same user id and type and, for each of url and name that
     * is non-empty, the same value too; an empty url or name is left out of the filter rather than
     * compared.
     */
    public boolean sameChatData(ChatData chatData){
        boolean b = false;
        SQLiteDatabase db = new Helper(MyApplication.getInstance()).getReadableDatabase();


            List<String > values = new ArrayList<>();
            values.add(chatData.getUserId());
            values.add(chatData.getType()+"");

            String where = ChatData.Properties.userId.columnName+"=? and "+ ChatData.Properties.type.columnName+"=?";

            // For user id "u1", type 3, empty url and name "Ann", the filter becomes userId=? and
            // type=? and name=? bound to "u1", "3", "Ann".
            if (!TextUtils.isEmpty(chatData.getUrl())){
                where += " and "+ChatData.Properties.url.columnName+"=?";
                values.add(chatData.getUrl());
            }
            if (!TextUtils.isEmpty(chatData.getName())){
                where += " and "+ChatData.Properties.name.columnName+"=?";
                values.add(chatData.getName());
            }


        Cursor c = db.query(TB_chatdata,null,where,
                values.toArray(new String[values.size()]),null,null,null);
        try {
            b = c.moveToNext();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(null != c)c.close();
        if (null != db)db.close();
        return b;
    }

    /**
     * Does nothing for null or when an identical row already exists, so neither ChatModel nor the
     * table changes then; synchronized on the singleton so two callers through it cannot both find
     * no row and both insert.
     */
    public synchronized void updateChatData (ChatData chatData){
        if (chatData != null){
            boolean b = sameChatData(chatData);
            if(!b){
                ChatModel.getInstance().putChatData(chatData.getType(),chatData);
                ChatData data = getChatData(chatData.getUserId(),chatData.getType());
                // No row for this user id and type means insert; otherwise all four columns of the
                // rows with that key are overwritten.
                if (data == null){
                    SQLiteDatabase db = new Helper(MyApplication.getInstance()).getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put(ChatData.Properties.name.columnName,chatData.getName());
                    cv.put(ChatData.Properties.url.columnName,chatData.getUrl());
                    cv.put(ChatData.Properties.userId.columnName,chatData.getUserId());
                    cv.put(ChatData.Properties.type.columnName,chatData.getType());
                    db.insert(TB_chatdata,null,cv);
                    db.close();
                }else{
                    SQLiteDatabase db = new Helper(MyApplication.getInstance()).getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put(ChatData.Properties.name.columnName,chatData.getName());
                    cv.put(ChatData.Properties.url.columnName,chatData.getUrl());
                    cv.put(ChatData.Properties.userId.columnName,chatData.getUserId());
                    cv.put(ChatData.Properties.type.columnName,chatData.getType());
                    String where = ChatData.Properties.userId.columnName+"=? and "+ ChatData.Properties.type.columnName+"=?";
                    db.update(TB_chatdata,cv,where,new String[]{chatData.getUserId(),chatData.getType()+""});
                    db.close();
                }
            }
        }
    }

    /**
     * Returns every row in table order and loads each into ChatModel under its type as a side
     * effect; an empty table gives an empty list.
     */
    public List<ChatData> getChatDatas(){
        List<ChatData> list = new ArrayList<ChatData>();
        SQLiteDatabase db = new Helper(MyApplication.getInstance()).getReadableDatabase();
        ChatData  chatData;
        Cursor c = db.query(TB_chatdata,null,null,null,null,null,null);
        while(c.moveToNext()){
            chatData = new ChatData();
            chatData.setId(c.getLong(ChatData.Properties.id.ordinal));
            chatData.setName(c.getString(ChatData.Properties.name.ordinal));
            chatData.setUrl(c.getString(ChatData.Properties.url.ordinal));
            chatData.setUserId(c.getString(ChatData.Properties.userId.ordinal));
            chatData.setType(c.getInt(ChatData.Properties.type.ordinal));
            list.add(chatData);
            ChatModel.getInstance().putChatData(chatData.getType(),chatData);
        }
        if(null != c)c.close();
        if (null != db)db.close();
        return list;
    }
}
