/*
 * Reads every row of the countrylist table in country.db, sorted by pinyin, through one shared
 * instance. queryAllData opens the file through a new helper and maps each row into a Country
 * object. It closes the database before returning. A failing query is printed and leaves the list
 * empty.
 */
package cn.sh.scustom.janren.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.mirilix.jr.model.data.Country;

import java.util.ArrayList;
import java.util.List;

public class SqlCountry {
	private static final String ORDER_PINYIN = "pinyin";
	private static SqlCountry instance = null;
	private static Context context;
	private SQLiteDatabase database;

	/**
	 * Each call replaces the stored context, which the helper reads when queryAllData constructs
	 * it.
	 */
	public static SqlCountry getInstance(Context context) {
		SqlCountry.context = context;
		if (instance == null) {
			instance = new SqlCountry();
		}
		return instance;
	}
	
	private SqlCountry() {
		
	}
	
	
	/**
	 * The projection is null, so the first four columns are taken by position; the table's column
	 * order decides which value feeds name, id, pinyin and pcode.
	 */
	public List<Country> queryAllData() {
		SqlCityHelper helper = new SqlCityHelper();
		database = helper.getReadableDatabase();

		List<Country> lista = new ArrayList<Country>();
		try {
			String orderBy = ORDER_PINYIN;
			Cursor cursor = database.query("countrylist", null, null, null,
					null, null, orderBy);
			while (cursor.moveToNext()) {
				Country a = new Country();
				a.setCountryName(cursor.getString(0));
				a.setCountryId(cursor.getString(1));
				a.setCountryPinyin(cursor.getString(2));
				a.setCountryPcode(cursor.getString(3));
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
	 * Opens country.db at version 1 with the static context. Its callbacks create no tables, so
	 * countrylist must already be in the file.
	 */
	private class SqlCityHelper extends SQLiteOpenHelper {

		private static final String DB = "country.db";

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
