/*
 * Looks up city rows in a prebuilt SQLite file, citys.db, through one shared instance. Each query
 * method builds a fresh helper, opens the file, runs one query and maps the rows into City
 * objects. It then closes the database before returning. Callers choose the table by passing one
 * of the STR_ names as info. An exception inside a query is printed, and the method returns an
 * empty list, null or a placeholder instead of throwing.
 */
package cn.sh.scustom.janren.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.mirilix.jr.model.data.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库查询城市
 */
public class SqlCity {
	/**
	 * Used as the ORDER BY by every query except queryCityById, so results come back sorted by the
	 * pinyin column.
	 */
	private static final String ORDER_PINYIN = "pinyin";
	/**
	 * Table names that callers pass as the info argument; queryCityByProvince and queryHotCity
	 * always use the city table.
	 */
	public static final String STR_CITY = "city";
	public static final String STR_CITYLIST = "citylist";
	public static final String STR_PROVINCE = "province";
	public static final String STR_PROVINCELIST = "provincelist";
	public static final String STR_COUNTRY = "country";

	private static SqlCity instance = null;
	/**
	 * Static and overwritten by every getInstance call, so the helper constructor reads whichever
	 * context was passed most recently.
	 */
	private static Context context;
	/**
	 * Reassigned by each query and closed at its end, so no connection stays open between calls.
	 */
	private SQLiteDatabase database;

	public static SqlCity getInstance(Context context) {
		SqlCity.context = context;
		if (instance == null) {
			instance = new SqlCity();
		}
		return instance;
	}
	
	private SqlCity() {
		
	}

	/**
	 * Prefix match on code. For example, provinceId "31" becomes the pattern "31%", which matches
	 * "310100" but not "131000".
	 */
	public List<City> queryCityByProvince(String provinceId){
		SqlCityHelper helper = new SqlCityHelper();
		database = helper.getReadableDatabase();

		List<City> lista = new ArrayList<City>();
		try {
			String selection = "code like ?";
			String[] args = { provinceId + "%" };
			String orderBy = ORDER_PINYIN;
			Cursor cursor = database.query(STR_CITY, null, selection, args,
					null, null, orderBy);
			while (cursor.moveToNext()) {
				City a = new City();
				// The projection is null, so columns are read by position; the table's own column
				// order decides which value reaches name, id and pinyin.
				a.setCityName(cursor.getString(0));
				a.setCityId(cursor.getString(1));
				a.setPinYin(cursor.getString(2));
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
	 * info names the table and word is a pinyin prefix, so "sh" matches every pinyin that begins
	 * with sh.
	 */
	public List<City> queryCityByPinyin(String info, String word) {
		SqlCityHelper helper = new SqlCityHelper();
		database = helper.getReadableDatabase();

		List<City> lista = new ArrayList<City>();
		try {
			// 创建一个游标对象
			String selection = "pinyin like ?";
			String[] args = { word + "%" };
			String orderBy = ORDER_PINYIN;
			Cursor cursor = database.query(info, null, selection, args,
					null, null, orderBy);
			while (cursor.moveToNext()) {
				City a = new City();
				a.setCityName(cursor.getString(0));
				a.setCityId(cursor.getString(1));
				a.setPinYin(cursor.getString(2));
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
	 * Substring match on name: "abc" becomes "%abc%". Returns only the first match in pinyin
	 * order, or null when nothing matches or the query throws.
	 */
	public  City queryCityByName(String info, String name) {
		SqlCityHelper helper = new SqlCityHelper();
		database = helper.getReadableDatabase();

		City a = null;
		try {
			String selection = "name like ?";
			String[] args = { "%" + name + "%" };
			String orderBy = ORDER_PINYIN;
			Cursor cursor = database.query(info, null, selection, args,
					null, null, orderBy);
			if (cursor.moveToFirst()) {
				a = new City();
				a.setCityName(cursor.getString(0));
				a.setCityId(cursor.getString(1));
				a.setPinYin(cursor.getString(2));
			}
			cursor.close();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		database.close();
		return a;
	}
	
	/**
	 * Uses the same substring match as queryCityByName but keeps every matching row.
	 */
	public List<City> queryCityListByName(String info, String name) {
		List<City> lista = new ArrayList<City>();
		SqlCityHelper helper = new SqlCityHelper();
		database = helper.getReadableDatabase();

		try {
			String selection = "name like ?";
			String[] args = { "%" + name + "%" };
			String orderBy = ORDER_PINYIN;
			Cursor cursor = database.query(info, null, selection, args,
					null, null, orderBy);
			while (cursor.moveToNext()) {
				City a = new City();
				a.setCityName(cursor.getString(0));
				a.setCityId(cursor.getString(1));
				a.setPinYin(cursor.getString(2));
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
	 * Exact match on code, with no ordering. If the id is unknown, it returns a City named "未知"
	 * with an empty id and pinyin rather than null; it returns null only when the query itself
	 * throws.
	 */
	public City queryCityById(String info, String areaId) {
		SqlCityHelper helper = new SqlCityHelper();
		database = helper.getReadableDatabase();
		City a = null;
		try {
			String selection = "code=?";
			String[] arr = { areaId };
			Cursor cursor = database.query(info, null, selection, arr, null,
					null, null);
			a = new City();
			if (cursor.getCount() > 0) {
				// Several rows may share a code; only the first one the cursor yields is used.
				cursor.moveToNext();
				a.setCityName(cursor.getString(0));
				a.setCityId(cursor.getString(1));
				a.setPinYin(cursor.getString(2));
			} else {
				a.setCityName("未知");
				a.setCityId("");
				a.setPinYin("");
			}
			cursor.close();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		database.close();
		return a;
	}
	
	/**
	 * No selection is given, so every row of table info is returned, sorted by pinyin.
	 */
	public List<City> queryAllData(String info) {
		SqlCityHelper helper = new SqlCityHelper();
		database = helper.getReadableDatabase();

		List<City> lista = new ArrayList<City>();
		try {
			String orderBy = ORDER_PINYIN;
			Cursor cursor = database.query(info, null, null, null,
					null, null, orderBy);
			while (cursor.moveToNext()) {
				City a = new City();
				a.setCityName(cursor.getString(0));
				a.setCityId(cursor.getString(1));
				a.setPinYin(cursor.getString(2));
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
	 * The pattern matches only codes ending in "000", e.g. "120000" but not "120101". Pinyin is
	 * set to an empty string instead of being read.
	 */
	public List<City> queryHotCity( ) {
		SqlCityHelper helper = new SqlCityHelper();
		database = helper.getReadableDatabase();

		List<City> lista = new ArrayList<City>();
		try {
			String selection = "code like '%000'";
			String orderBy = ORDER_PINYIN;
			Cursor cursor = database.query(SqlCity.STR_CITY, null, selection, null,
					null, null, orderBy);
			while (cursor.moveToNext()) {
				City a = new City();
				a.setCityName(cursor.getString(0));
				a.setCityId(cursor.getString(1));
				a.setPinYin("");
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
	 * Opens citys.db at version 1 with the static context. onCreate and onUpgrade do nothing, so
	 * the tables must already exist in the file; otherwise the query throws and the result stays
	 * empty.
	 */
	private class SqlCityHelper extends SQLiteOpenHelper {

		private static final String DB = "citys.db";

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
