/*
 * Keeps push messages in the getui SQLite table and answers queries over them: an unread count,
 * the latest message, full lists, and two lists split by dataType into comment and system
 * messages. Rows belong to a user through the userId column, and rows with a null userId are
 * included alongside a user's own in most of the reading queries. Writes go through
 * insertOrUpdate, which tries update on keyId, dataType and, when given, userId before falling
 * back to insert. Each method opens a fresh database via Helper on the passed Context, and the
 * readers that build GetuiData objects map columns by Properties ordinal, which must match the
 * table's column order.
 */
package cn.sh.scustom.janren.sqlite.getui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.sh.scustom.janren.sqlite.Helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetuiUtil {
    public static final String TB_getui = "getui";
    
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static GetuiUtil ourInstance = new GetuiUtil();

    public static GetuiUtil getInstance() {
        return ourInstance;
    }

    private GetuiUtil() {
    }

    public int getGeituiUnread(Context context, String userId) {
        int unRead = 0;

        SQLiteDatabase db = new Helper(context).getReadableDatabase();

        String where = "";
        List<String> values = new ArrayList<String>();
        where += GetuiData.Properties.status.columnName + "=? and ";
        values.add("0");

        where += GetuiData.Properties.userId.columnName + " is null ";
        if (!TextUtils.isEmpty(userId)) {
            where += "or " + GetuiData.Properties.userId.columnName + "=?";
            values.add(userId);
        }

        // This raw SQL is the query that runs; String.valueOf turns a null userId into the text
        // "null", so the bound argument is never a null reference.
        String sql = "SELECT * FROM " + TB_getui +
                " WHERE status = 0 and userId = ? or userId is null ORDER BY recieveTime;";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(userId)});
        // getCount walks the cursor to its end and gives the number of matching rows, which is
        // returned as the unread figure; zero when nothing matches.
        unRead = c.getCount();

        if (null != c) c.close();
        if (null != db) db.close();

        return unRead;
    }

    /**
     * Sets status to 1 on the rows the filter matches. With userId "u1" and keyId "k9" the filter
     * text is userId=? or userId is null and keyId=? bound to "u1", "k9"; with an empty userId it
     * is userId is null and keyId=? bound to "k9" alone.
     */
    public void setGeituiRead(Context context, String userId, String keyId) {
        SQLiteDatabase db = new Helper(context).getWritableDatabase();

        String where = "";
        List<String> values = new ArrayList<String>();
        if (!TextUtils.isEmpty(userId)){
            where += GetuiData.Properties.userId.columnName + "=? or ";
            values.add(userId);
        }
        where += GetuiData.Properties.userId.columnName + " is null ";


        where += "and " + GetuiData.Properties.keyId.columnName + "=?";
        values.add(keyId);

        ContentValues cv = new ContentValues();
        cv.put(GetuiData.Properties.status.columnName, 1);
        db.update(TB_getui, cv, where, values.isEmpty() ? null : values.toArray(new String[values.size()]));
    }

    /**
     * Returns the row with the greatest recieveTime among the user's rows and the null-user rows,
     * or null when there are none.
     */
    public GetuiData getLastGetuiData(Context context, String userId) {
        GetuiData data = null;

        SQLiteDatabase db = new Helper(context).getReadableDatabase();

        String where = "";
        List<String> values = new ArrayList<String>();
        if (!TextUtils.isEmpty(userId)) {
            where += GetuiData.Properties.userId.columnName + "=? or ";
            values.add(userId);
        }
        where += GetuiData.Properties.userId.columnName + " is null ";

        // Sorted ascending by recieveTime, so moveToLast lands on the latest; with an empty userId
        // only null-user rows are searched.
        Cursor c = db.query(TB_getui, null, where, values.isEmpty() ? null : values.toArray(new String[values.size()]), null, null, GetuiData.Properties.recieveTime.columnName);
        if (c.moveToLast()) {
            data = new GetuiData();

            data.setDataType(c.getInt(GetuiData.Properties.dataType.ordinal));
            data.setRecieveTime(c.getLong(GetuiData.Properties.recieveTime.ordinal));
            data.setHeadUrl(c.getString(GetuiData.Properties.headUrl.ordinal));
            data.setAgreeStatus(c.getInt(GetuiData.Properties.agreeStatus.ordinal));
            data.setContent(c.getString(GetuiData.Properties.content.ordinal));
            data.setId(c.getLong(GetuiData.Properties.id.ordinal));
            data.setKeyId(c.getString(GetuiData.Properties.keyId.ordinal));
            data.setStatus(c.getInt(GetuiData.Properties.status.ordinal));
            data.setSubTitle(c.getString(GetuiData.Properties.subTitle.ordinal));
            data.setTitle(c.getString(GetuiData.Properties.title.ordinal));
            data.setType(c.getInt(GetuiData.Properties.type.ordinal));
            data.setUserId(c.getString(GetuiData.Properties.userId.ordinal));
            data.setKey2Id(c.getString(GetuiData.Properties.key2Id.ordinal));
        }

        if (null != c) c.close();
        if (null != db) db.close();

        return data;
    }

    /**
     * Same filter as getLastGetuiData but returns every match; the cursor runs in ascending
     * recieveTime and each row is inserted at index 0, so times 10, 20, 30 come back as 30, 20,
     * 10.
     */
    public List<GetuiData> getAllGetuiData(Context context, String userId) {
        SQLiteDatabase db = new Helper(context).getReadableDatabase();
        List<GetuiData> dataList = new ArrayList<GetuiData>();
        String where = "";
        List<String> values = new ArrayList<String>();
        if (!TextUtils.isEmpty(userId)){
            where += GetuiData.Properties.userId.columnName+"=? or ";
            values.add(userId);
        }
        where += GetuiData.Properties.userId.columnName+" is null ";
        Cursor c = db.query(TB_getui, null, where, values.isEmpty()?null:values.toArray(new String[values.size()]), null, null, GetuiData.Properties.recieveTime.columnName);
        while(null != c && c.moveToNext()) {
            GetuiData data = new GetuiData();

            data.setDataType(c.getInt(GetuiData.Properties.dataType.ordinal));
            data.setRecieveTime(c.getLong(GetuiData.Properties.recieveTime.ordinal));
            data.setHeadUrl(c.getString(GetuiData.Properties.headUrl.ordinal));
            data.setAgreeStatus(c.getInt(GetuiData.Properties.agreeStatus.ordinal));
            data.setContent(c.getString(GetuiData.Properties.content.ordinal));
            data.setId(c.getLong(GetuiData.Properties.id.ordinal));
            data.setKeyId(c.getString(GetuiData.Properties.keyId.ordinal));
            data.setStatus(c.getInt(GetuiData.Properties.status.ordinal));
            data.setSubTitle(c.getString(GetuiData.Properties.subTitle.ordinal));
            data.setTitle(c.getString(GetuiData.Properties.title.ordinal));
            data.setType(c.getInt(GetuiData.Properties.type.ordinal));
            data.setUserId(c.getString(GetuiData.Properties.userId.ordinal));
            data.setKey2Id(c.getString(GetuiData.Properties.key2Id.ordinal));

            dataList.add(0, data);
        }

        if(null != c) c.close();
        if (null != db) db.close();

        return dataList;
    }

    /**
     * Builds the system list: element 0 of getCommentData, which has the latest recieveTime of
     * that list, goes in first, then the rows from the query below, and Collections.sort finally
     * orders the whole list by GetuiData's natural ordering.
     */
    public List<GetuiData> getSystemData(Context context, String userId) {
        List<GetuiData> commentDatat = getCommentData(context, userId);

        SQLiteDatabase db = new Helper(context).getReadableDatabase();

        List<GetuiData> dataList = new ArrayList<GetuiData>();
        if (null != commentDatat && !commentDatat.isEmpty())
            dataList.add(commentDatat.get(0));

        // The eight dataType values excluded here are exactly the ones getCommentData selects, so
        // a change to one list has to be mirrored in the other.
        String sql = "SELECT * FROM " + TB_getui +
                " WHERE " + GetuiData.Properties.dataType.columnName + " != 52 and " +
                GetuiData.Properties.dataType.columnName + " != 51 and " +
                GetuiData.Properties.dataType.columnName + " != 36 and " +
                GetuiData.Properties.dataType.columnName + " != 35 and " +
                GetuiData.Properties.dataType.columnName + " != 32 and " +
                GetuiData.Properties.dataType.columnName + " != 31 and " +
                GetuiData.Properties.dataType.columnName + " != 38 and " +
                GetuiData.Properties.dataType.columnName + " != 37 and " +
                GetuiData.Properties.userId.columnName + " = ? or " +
                GetuiData.Properties.userId.columnName + " is null ORDER BY recieveTime;";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(userId)});
        while (null != c && c.moveToNext()) {
            GetuiData data = new GetuiData();

            data.setDataType(c.getInt(GetuiData.Properties.dataType.ordinal));
            data.setRecieveTime(c.getLong(GetuiData.Properties.recieveTime.ordinal));
            data.setHeadUrl(c.getString(GetuiData.Properties.headUrl.ordinal));
            data.setAgreeStatus(c.getInt(GetuiData.Properties.agreeStatus.ordinal));
            data.setContent(c.getString(GetuiData.Properties.content.ordinal));
            data.setId(c.getLong(GetuiData.Properties.id.ordinal));
            data.setKeyId(c.getString(GetuiData.Properties.keyId.ordinal));
            data.setStatus(c.getInt(GetuiData.Properties.status.ordinal));
            data.setSubTitle(c.getString(GetuiData.Properties.subTitle.ordinal));
            data.setTitle(c.getString(GetuiData.Properties.title.ordinal));
            data.setType(c.getInt(GetuiData.Properties.type.ordinal));
            data.setUserId(c.getString(GetuiData.Properties.userId.ordinal));
            data.setKey2Id(c.getString(GetuiData.Properties.key2Id.ordinal));

            // Prepending reverses the cursor order; the sort afterwards decides the final order.
            dataList.add(0, data);
        }

        if (null != c) c.close();
        if (null != db) db.close();

        Collections.sort(dataList);
        return dataList;
    }

    /**
     * Deletes only rows whose userId and keyId both match; null-user rows stay, because userId=?
     * is never true for a null column. Returns true when at least one row was removed.
     */
    public boolean deletCommentData(Context context, String userId, String keyId) {
        SQLiteDatabase db = new Helper(context).getWritableDatabase();

        int count = db.delete(TB_getui,GetuiData.Properties.userId.columnName+"=? and "
                        +GetuiData.Properties.keyId.columnName+"=?",
                new String[]{userId, keyId});

        db.close();

        return count>0;
    }

    /**
     * Runs the comment query below and returns its rows with the latest recieveTime first, since
     * each is inserted at index 0; an empty result gives an empty list, which getSystemData checks
     * before taking element 0.
     */
    public List<GetuiData> getCommentData(Context context, String userId) {
        SQLiteDatabase db = new Helper(context).getReadableDatabase();
        List<GetuiData> dataList = new ArrayList<GetuiData>();

        String sql = "SELECT * FROM " + TB_getui +
                " WHERE " + GetuiData.Properties.dataType.columnName + " = 52 or " +
                GetuiData.Properties.dataType.columnName + " = 51 or " +
                GetuiData.Properties.dataType.columnName + " = 36 or " +
                GetuiData.Properties.dataType.columnName + " = 35 or " +
                GetuiData.Properties.dataType.columnName + " = 32 or " +
                GetuiData.Properties.dataType.columnName + " = 31 or " +
                GetuiData.Properties.dataType.columnName + " = 38 or " +
                GetuiData.Properties.dataType.columnName + " = 37 and " +
                GetuiData.Properties.userId.columnName + " = ? or " +
                GetuiData.Properties.userId.columnName + " is null ORDER BY recieveTime;";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(userId)});
        while (null != c && c.moveToNext()) {
            GetuiData data = new GetuiData();

            data.setDataType(c.getInt(GetuiData.Properties.dataType.ordinal));
            data.setRecieveTime(c.getLong(GetuiData.Properties.recieveTime.ordinal));
            data.setHeadUrl(c.getString(GetuiData.Properties.headUrl.ordinal));
            data.setAgreeStatus(c.getInt(GetuiData.Properties.agreeStatus.ordinal));
            data.setContent(c.getString(GetuiData.Properties.content.ordinal));
            data.setId(c.getLong(GetuiData.Properties.id.ordinal));
            data.setKeyId(c.getString(GetuiData.Properties.keyId.ordinal));
            data.setStatus(c.getInt(GetuiData.Properties.status.ordinal));
            data.setSubTitle(c.getString(GetuiData.Properties.subTitle.ordinal));
            data.setTitle(c.getString(GetuiData.Properties.title.ordinal));
            data.setType(c.getInt(GetuiData.Properties.type.ordinal));
            data.setUserId(c.getString(GetuiData.Properties.userId.ordinal));
            data.setKey2Id(c.getString(GetuiData.Properties.key2Id.ordinal));

            dataList.add(0, data);
        }

        if (null != c) c.close();
        if (null != db) db.close();

        return dataList;
    }

    /**
     * Tries update first; when it changed any row the result is the marker -99, otherwise the
     * result of insert, which SQLiteDatabase.insert reports as the new row id or -1 on failure.
     */
    public long insertOrUpdate(Context context, GetuiData data){
        int d = update(context,data);
        return d>0?-99l:insert(context,data);
    }
    /**
     * Overwrites all twelve non-id columns on rows matching keyId and dataType, plus userId when
     * it is non-empty, and returns the number of rows changed. For userId "u1", keyId "k9",
     * dataType 7 the filter is userId=? and keyId=? and dataType=? bound to "u1", "k9", "7"; with
     * an empty userId the userId test is dropped, so a matching row of any user is overwritten.
     */
    public int update(Context context, GetuiData data) {
        SQLiteDatabase db = new Helper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(GetuiData.Properties.keyId.columnName, data.getKeyId());
        values.put(GetuiData.Properties.userId.columnName, data.getUserId());
        values.put(GetuiData.Properties.type.columnName,data.getType());
        values.put(GetuiData.Properties.title.columnName,data.getTitle());
        values.put(GetuiData.Properties.subTitle.columnName,data.getSubTitle());
        values.put(GetuiData.Properties.agreeStatus.columnName,data.getAgreeStatus());
        values.put(GetuiData.Properties.content.columnName,data.getContent());
        values.put(GetuiData.Properties.dataType.columnName,data.getDataType());
        values.put(GetuiData.Properties.recieveTime.columnName,data.getRecieveTime());
        values.put(GetuiData.Properties.headUrl.columnName,data.getHeadUrl());
        values.put(GetuiData.Properties.key2Id.columnName,data.getKey2Id());
        values.put(GetuiData.Properties.status.columnName,data.getStatus());

        String where = "";
        List<String> values2 = new ArrayList<String>();
        if (!TextUtils.isEmpty(data.getUserId())){
            where += GetuiData.Properties.userId.columnName + "=? and ";
            values2.add(data.getUserId());
        }

        where += GetuiData.Properties.keyId.columnName + "=? and ";
        values2.add(data.getKeyId());

        where += GetuiData.Properties.dataType.columnName + "=?";
        values2.add(data.getDataType() + "");
        // values2 holds two or three entries, one for each ? in the filter, in the same order.
        int r = db.update(TB_getui,values,where,values2.toArray(new String[values2.size()]));
        if (null!= db)db.close();
        return r;
    }

    /**
     * Writes the same twelve columns as update into a new row and returns SQLiteDatabase.insert's
     * result, the new row id or -1 on failure; no existing-row check is made here, insertOrUpdate
     * calls update first for that.
     */
    public long insert(Context context, GetuiData data) {
        SQLiteDatabase db = new Helper(context).getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(GetuiData.Properties.keyId.columnName, data.getKeyId());
        values.put(GetuiData.Properties.userId.columnName, data.getUserId());
        values.put(GetuiData.Properties.type.columnName,data.getType());
        values.put(GetuiData.Properties.title.columnName,data.getTitle());
        values.put(GetuiData.Properties.subTitle.columnName,data.getSubTitle());
        values.put(GetuiData.Properties.agreeStatus.columnName,data.getAgreeStatus());
        values.put(GetuiData.Properties.content.columnName,data.getContent());
        values.put(GetuiData.Properties.dataType.columnName,data.getDataType());
        values.put(GetuiData.Properties.recieveTime.columnName,data.getRecieveTime());
        values.put(GetuiData.Properties.headUrl.columnName,data.getHeadUrl());
        values.put(GetuiData.Properties.key2Id.columnName,data.getKey2Id());
        values.put(GetuiData.Properties.status.columnName,data.getStatus());

        long r = db.insert(TB_getui,null,values);
        db.close();
        return r;
    }

    /**
     * Returns the first row with this dataType across all users, or null; the query has no ORDER
     * BY, so which row comes first when several match is left to SQLite. dataType is taken from
     * the argument rather than the cursor, which is the same value since the row matched on it.
     */
    public GetuiData getGetuiDataByDatatype(Context context, int dataType){
        GetuiData data = null;

        SQLiteDatabase db = new Helper(context).getReadableDatabase();

        Cursor c = db.query(TB_getui, null, GetuiData.Properties.dataType.columnName+"=? ",
                new String[]{""+dataType}, null, null, null);
        if (c.moveToNext()) {
            data = new GetuiData();

            data.setDataType(dataType);
            data.setRecieveTime(c.getLong(GetuiData.Properties.recieveTime.ordinal));
            data.setHeadUrl(c.getString(GetuiData.Properties.headUrl.ordinal));
            data.setAgreeStatus(c.getInt(GetuiData.Properties.agreeStatus.ordinal));
            data.setContent(c.getString(GetuiData.Properties.content.ordinal));
            data.setId(c.getLong(GetuiData.Properties.id.ordinal));
            data.setKeyId(c.getString(GetuiData.Properties.keyId.ordinal));
            data.setStatus(c.getInt(GetuiData.Properties.status.ordinal));
            data.setSubTitle(c.getString(GetuiData.Properties.subTitle.ordinal));
            data.setTitle(c.getString(GetuiData.Properties.title.ordinal));
            data.setType(c.getInt(GetuiData.Properties.type.ordinal));
            data.setUserId(c.getString(GetuiData.Properties.userId.ordinal));
            data.setKey2Id(c.getString(GetuiData.Properties.key2Id.ordinal));
        }

        if (null != c) c.close();
        if (null != db) db.close();

        return  data;
    }
}
