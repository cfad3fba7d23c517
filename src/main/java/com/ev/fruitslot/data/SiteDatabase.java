/*
 * Keeps SiteRecord rows in one SQLite table, sitesInfo, in a database named sites at schema
 * version 1. loadSites reads every row into a list, insertSite adds a row and updateSite rewrites
 * the row with a matching id. Raising the version makes onUpgrade rebuild the table empty.
 */
package com.ev.fruitslot.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SiteDatabase extends SQLiteOpenHelper {

	public SiteDatabase(Context context) {
		super(context, "sites", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All columns are text, and id is the primary key, so each id holds at most one row.
		String sql = "CREATE TABLE sitesInfo (id TEXT NOT NULL," +
                "imgname TEXT NOT NULL," +
                "date TEXT NOT NULL," +
                "coin TEXT NOT NULL," +
                "level TEXT NOT NULL," +
                "PRIMARY KEY (id)); ";

		db.execSQL(sql);
	}

	public ArrayList<SiteRecord> loadSites() {
		SQLiteDatabase database = this.getReadableDatabase();
		// The column order here fixes the getString indexes 0 to 4 below.
		Cursor cursor = database.query("sitesInfo", new String[] { "id",
				"imgname", "date", "coin", "level" }, null, null, null, null,
				null);
		ArrayList<SiteRecord> classes = new ArrayList<SiteRecord>();

		while (cursor.moveToNext()) {
			String id_site = cursor.getString(0);
			String name = cursor.getString(1);
			String date = cursor.getString(2);
			String coin = cursor.getString(3);
			String level = cursor.getString(4);
			classes.add(new SiteRecord(id_site, name, date, coin, level));
		}
		cursor.close();
		database.close();
		return classes;
	}

	public long insertSite(SiteRecord record) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", record.getId());
		values.put("imgname", record.getImgName());
		values.put("date", record.getDate());
		values.put("coin", record.getCoin());
		values.put("level", record.getLevel());
		// Returns the new row id, or -1 if the row is rejected, such as one with a duplicate id.
		return database.insert("sitesInfo", null, values);

	}

	public int updateSite(SiteRecord dbclass) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", dbclass.getId());
		values.put("imgname", dbclass.getImgName());
		values.put("date", dbclass.getDate());
		values.put("coin", dbclass.getCoin());
		values.put("level", dbclass.getLevel());
		// Returns the count of changed rows, which is 0 when no row has this id.
		int i = database.update("sitesInfo", values, "id=?",
				new String[] { String.valueOf(dbclass.getId()) });
		database.close();
		return i;
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// All saved rows are lost before the schema is rebuilt.
		db.execSQL("DROP TABLE IF EXISTS sitesInfo");
		onCreate(db);
	}
}
