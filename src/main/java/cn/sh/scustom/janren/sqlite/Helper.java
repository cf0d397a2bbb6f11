/*
 * Opens the app's local SQLite database "SQLITE" at schema version 3, with a getui table and a
 * chatdata table whose column names come from the GetuiData and ChatData property descriptors.
 * Android calls onCreate on a new database and onUpgrade when the stored version is older.
 */
package cn.sh.scustom.janren.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.sh.scustom.janren.sqlite.chat.ChatData;
import cn.sh.scustom.janren.sqlite.getui.GetuiData;

public class Helper extends SQLiteOpenHelper {

	private static final String DB_NAME = "SQLITE";
	/**
	 * Raising this makes Android run onUpgrade on existing databases at their next open.
	 */
	private static final int version = 3;

	public Helper(Context context) {
		super(context, DB_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite gives LONG columns numeric affinity, and a LONG primary key does not alias the
		// rowid.
		db.execSQL("CREATE TABLE IF NOT EXISTS 'getui' ('" + GetuiData.Properties.id.columnName + "' LONG PRIMARY KEY ,'"
				+ GetuiData.Properties.keyId.columnName + "' TEXT,'" + GetuiData.Properties.title.columnName + "' TEXT,'"
				+ GetuiData.Properties.subTitle.columnName + "' TEXT,'" + GetuiData.Properties.content.columnName + "' TEXT,'"
				+ GetuiData.Properties.type.columnName + "' INTEGER,'" + GetuiData.Properties.userId.columnName + "' TEXT,'"
				+ GetuiData.Properties.status.columnName + "' INTEGER,'" + GetuiData.Properties.dataType.columnName + "' INTEGER,'"
				+ GetuiData.Properties.headUrl.columnName + "' TEXT,'" + GetuiData.Properties.agreeStatus.columnName + "' INTEGER,'"
				+ GetuiData.Properties.recieveTime.columnName + "' LONG,'" + GetuiData.Properties.key2Id.columnName + "' TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS 'chatdata' ('" + ChatData.Properties.id.columnName + "' LONG PRIMARY KEY ,'"
				+ ChatData.Properties.userId.columnName + "' TEXT,'" + ChatData.Properties.name.columnName + "' TEXT,'"
				+ ChatData.Properties.type.columnName + "' INTEGER,'" + ChatData.Properties.url.columnName
				+ "' TEXT);");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Removes every getui row whatever oldVersion is, but keeps the table's columns.
		db.execSQL("delete from getui");
		// IF NOT EXISTS leaves any existing chatdata table and its rows untouched.
		db.execSQL("CREATE TABLE IF NOT EXISTS 'chatdata' ('" + ChatData.Properties.id.columnName + "' LONG PRIMARY KEY ,'"
				+ ChatData.Properties.userId.columnName + "' TEXT,'" + ChatData.Properties.name.columnName + "' TEXT,'"
				+ ChatData.Properties.type.columnName + "' INTEGER,'" + ChatData.Properties.url.columnName
				+ "' TEXT);");
	}

}
