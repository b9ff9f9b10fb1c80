/*
 * Local SQLite store of relationship, province and city lists, created and seeded from the string
 * arrays below the first time the database is opened. Each getter runs one query and turns every
 * row into a bean, placed at its cursor position.
 */
package co.alrorex.comm.db.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import co.alrorex.comm.api.bean.City;
import co.alrorex.comm.api.bean.DropDownBean;
import co.alrorex.comm.api.bean.Province;
import co.alrorex.comm.db.Database;

public class DatabaseImpl extends SQLiteOpenHelper implements Database {

	private static final String DB_NAME = "alrorex.db";

	/** 关系：name,description */
	private static final String[] RELATIONSHIPS = { "parents,父母", "spouse,配偶", "teacher,老师", "classmate,同学",
			"friend,朋友", "sibling,兄弟姐妹", "colleague,同事" };
	/** 省份：id,name */
	private static final String[] PROVINCES = { "11,北京市", "31,上海市", "33,浙江省", "44,广东省" };
	/** 城市：id,province_id,name */
	private static final String[] CITYS = { "1101,11,北京市", "3101,31,上海市", "3301,33,杭州市", "3302,33,宁波市",
			"3303,33,温州市", "4401,44,广州市", "4403,44,深圳市", "4404,44,珠海市" };

	public DatabaseImpl(Context context) {
		// Version 1 with an empty onUpgrade: raising the version would open the existing file
		// without reseeding, so changes to the arrays reach only fresh installs.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE relationship (name TEXT PRIMARY KEY, description TEXT)");
		db.execSQL("CREATE TABLE province (id TEXT PRIMARY KEY, name TEXT)");
		db.execSQL("CREATE TABLE city (id TEXT PRIMARY KEY, province_id TEXT, name TEXT)");
		// Tables must exist before the inserts; all of this runs inside the transaction
		// SQLiteOpenHelper wraps onCreate in, so a failed insert leaves no half-seeded file.
		insert(db, "INSERT INTO relationship VALUES (?, ?)", RELATIONSHIPS);
		insert(db, "INSERT INTO province VALUES (?, ?)", PROVINCES);
		insert(db, "INSERT INTO city VALUES (?, ?, ?)", CITYS);
	}

	private static void insert(SQLiteDatabase db, String sql, String[] rows) {
		for (String row : rows) {
			// Each row is split on commas into the bind arguments, so "3302,33,<name>" fills id,
			// province_id and name; a row must hold exactly as many fields as the statement has
			// placeholders, and no value may contain a comma.
			db.execSQL(sql, row.split(","));
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public DropDownBean[] getRelationships() {
		Cursor c = getReadableDatabase().rawQuery("SELECT name, description FROM relationship", null);
		// No rows gives an empty array here, while getProvinces and getCitys return null.
		DropDownBean[] items = new DropDownBean[c.getCount()];
		while (c.moveToNext()) {
			items[c.getPosition()] = new DropDownBean(c.getString(0), c.getString(1));
		}
		c.close();
		return items;
	}

	/** 没有数据时返回 null */
	public Province[] getProvinces() {
		Cursor c = getReadableDatabase().rawQuery("SELECT id, name FROM province ORDER BY id", null);
		Province[] items = c.getCount() == 0 ? null : new Province[c.getCount()];
		while (c.moveToNext()) {
			items[c.getPosition()] = new Province(c.getString(0), c.getString(1));
		}
		c.close();
		return items;
	}

	/** 没有数据时返回 null */
	public City[] getCitys(String provinceId) {
		Cursor c = getReadableDatabase().rawQuery("SELECT id, name FROM city WHERE province_id = ? ORDER BY id",
				new String[] { provinceId });
		City[] items = c.getCount() == 0 ? null : new City[c.getCount()];
		while (c.moveToNext()) {
			items[c.getPosition()] = new City(c.getString(0), c.getString(1));
		}
		c.close();
		return items;
	}
}
