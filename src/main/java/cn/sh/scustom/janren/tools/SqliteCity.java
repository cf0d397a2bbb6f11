package cn.sh.scustom.janren.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 热门城市库 hotcity.db, 表 hotcity (nameCity 城市名, sort 分类); SqliteTool 读写它
 */
public class SqliteCity extends SQLiteOpenHelper {

	private static final String DB = "hotcity.db";
	private static final int VERSION = 1;

	public SqliteCity(Context context) {
		super(context, DB, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// sort is TEXT, so the int that SqliteTool.update writes is stored as its text and still
		// matches the "sort=?" queries.
		db.execSQL("CREATE TABLE IF NOT EXISTS hotcity (nameCity TEXT, sort TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
