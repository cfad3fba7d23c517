/*
 * Same pattern as the sound helper but for web settings: a separate database file with one table
 * of version, count and reserved columns, mapped to WebSettings. Both helpers name their table
 * sitesInfo, which does not clash because each lives in its own database file.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class WebDbHelper extends SQLiteOpenHelper {
    public WebDbHelper(Context context) {
        // Version 1; an upgrade drops the table and recreates it empty, and GameDataManager
        // reseeds version 0 on its next construction.
        super(context, "sitesWeb", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE sitesInfo (id INTEGER NOT NULL,ver INTEGER NOT NULL,count INTEGER NOT NULL,reserv_integer INTEGER NOT NULL,reserv_string TEXT NOT NULL, PRIMARY KEY (id)); ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS sitesInfo");
        onCreate(db);
    }

    public ArrayList<WebSettings> loadWebSettings() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("sitesInfo", new String[]{"id", "ver", "count", "reserv_integer", "reserv_string"}, null, null, null, null, null);

        ArrayList<WebSettings> list = new ArrayList<WebSettings>();
        // Index 1 is ver and 2 is count, matching the projection; WebSettings takes them in that
        // order.
        while (cursor.moveToNext())
            list.add(new WebSettings(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4)));

        cursor.close();
        db.close();
        return list;
    }

    public long insertWebSettings(WebSettings w) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", w.getId());
        contentValues.put("ver", w.getVersion());
        contentValues.put("count", w.getCount());
        contentValues.put("reserv_integer", w.getReservedInteger());
        contentValues.put("reserv_string", w.getReservedString());

        // Returns the new row id, or -1 on failure such as a duplicate id.
        return db.insert("sitesInfo", null, contentValues);
    }

    public int updateWebSettings(WebSettings w) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", w.getId());
        contentValues.put("ver", w.getVersion());
        contentValues.put("count", w.getCount());
        contentValues.put("reserv_integer", w.getReservedInteger());
        contentValues.put("reserv_string", w.getReservedString());

        String whereClause = "id='" + w.getId() + "'";
        // Rewrites all columns of the row with the given id and returns how many rows changed, 0
        // when the id is absent.
        int rows = db.update("sitesInfo", contentValues, whereClause, null);

        db.close();
        return rows;
    }
}
