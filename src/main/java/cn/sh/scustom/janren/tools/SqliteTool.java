/*
 * Stores and reads city names in the "hotcity" table, each row pairing a nameCity with a sort
 * value. The constructor opens a writable database through SqliteCity once and keeps it for every
 * later call. Rows are added with insert, changed by name with update, and removed or listed by
 * sort with dele and select.
 */
package cn.sh.scustom.janren.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SqliteTool {
	SqliteCity sqliteCity;
	Context context;
	SQLiteDatabase database;
	public SqliteTool(Context context) {

		this.context = context;
		sqliteCity = new SqliteCity(this.context);
		database = sqliteCity.getWritableDatabase();
	}

	public void insert(String name,String sort) {
		ContentValues values = new ContentValues();
		values.put("nameCity", name);
		values.put("sort",sort);
		database.insert("hotcity", null, values);	
	}

	/**
	 * Matches rows by nameCity and rewrites both columns, so the name stays the same and only sort
	 * changes; if no row has that name, nothing is written.
	 */
	public void update(String name,int sort) {
		ContentValues values = new ContentValues();
		values.put("nameCity", name);
		values.put("sort", sort);
		database.update("hotcity", values, "nameCity=?",
				new String[] { name });
	}

	/**
	 * Deletes every row whose sort equals type, not a single row.
	 */
	public void dele(String type) {

		database.delete("hotcity", "sort=?",
				new String[] { type });
	}

	/**
	 * Returns the nameCity of each row whose sort matches, in the cursor's order, or an empty list
	 * if none match; the cursor is closed before returning.
	 */
	public List<String> select(String sort) {

		Cursor cur = database.query("hotcity", null, "sort=?",
				new String[] {sort }, null, null,
				null);
		List<String> list = new ArrayList<String>();
		while (cur.moveToNext()) {
			String typyData = cur.getString(cur
					.getColumnIndex("nameCity" ));		
			list.add(typyData);
		}
		cur.close();
		return list;
	}

}
