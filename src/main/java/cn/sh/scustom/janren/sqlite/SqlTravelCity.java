/*
 * Loads every row of the basecity table in travelcity.db, sorted by pinyin, as ChooseCity objects
 * through one shared instance. Each queryAllData call opens the file through a new helper and
 * passes each row's first three columns to the ChooseCity constructor. It closes the database
 * afterwards. A query error is printed and yields an empty list.
 */
package cn.sh.scustom.janren.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.mirilix.jr.model.data.ChooseCity;

import java.util.ArrayList;
import java.util.List;

public class SqlTravelCity {
	private static final String ORDER_PINYIN = "pinyin";
	private static SqlTravelCity instance = null;
	private static Context context;
	private SQLiteDatabase database;

	/**
	 * Every call replaces the stored context, which the helper reads when queryAllData builds it.
	 */
	public static SqlTravelCity getInstance(Context context) {
		SqlTravelCity.context = context;
		if (instance == null) {
			instance = new SqlTravelCity();
		}
		return instance;
	}
	
	private SqlTravelCity() {
		
	}
	
	
	public List<ChooseCity> queryAllData() {
		SqlCityHelper helper = new SqlCityHelper();
		database = helper.getReadableDatabase();

		List<ChooseCity> lista = new ArrayList<ChooseCity>();
		try {
			String orderBy = ORDER_PINYIN;
			Cursor cursor = database.query("basecity", null, null, null,
					null, null, orderBy);
			while (cursor.moveToNext()) {
				ChooseCity a = new ChooseCity(cursor.getString(0),cursor.getString(1),cursor.getString(2));
				lista.add(a);
			}
			cursor.close();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		database.close();
		return lista;
	}
	
	
	/**
	 * Opens travelcity.db at version 1. Its callbacks are empty, so the basecity table must
	 * already be present in the file.
	 */
	private class SqlCityHelper extends SQLiteOpenHelper {

		private static final String DB = "travelcity.db";

		public SqlCityHelper() {
			super(context, DB, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

}
