/*
 * Wraps a SQLite database file holding one sound-settings table and maps its rows to SoundSettings
 * objects. GameDataManager loads all rows, inserts a default row when none exist, and later
 * rewrites row id 0 by update.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SoundDbHelper extends SQLiteOpenHelper {
    public SoundDbHelper(Context context) {
        // Schema version 1; raising it triggers onUpgrade, which drops the table and discards
        // saved settings.
        super(context, "sitesSound", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so a second row with an existing id is rejected; every other
        // column is NOT NULL, so a null reserved string is rejected too.
        db.execSQL("CREATE TABLE sitesInfo (id INTEGER NOT NULL,music INTEGER NOT NULL,effect INTEGER NOT NULL,vibrator INTEGER NOT NULL,reserv_integer INTEGER NOT NULL,reserv_string TEXT NOT NULL, PRIMARY KEY (id)); ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS sitesInfo");
        onCreate(db);
    }

    public ArrayList<SoundSettings> loadSoundSettings() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("sitesInfo", new String[]{"id", "music", "effect", "vibrator", "reserv_integer", "reserv_string"}, null, null, null, null, null);

        ArrayList<SoundSettings> list = new ArrayList<SoundSettings>();
        // Column indexes follow the projection order above, so reordering the projection means
        // reordering these getters.
        while (cursor.moveToNext())
            list.add(new SoundSettings(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getString(5)));

        cursor.close();
        db.close();
        return list;
    }

    public long insertSoundSettings(SoundSettings s) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", s.getId());
        contentValues.put("music", s.getMusic());
        contentValues.put("effect", s.getEffect());
        contentValues.put("vibrator", s.getVibrator());
        contentValues.put("reserv_integer", s.getReservedInteger());
        contentValues.put("reserv_string", s.getReservedString());

        // Returns the new row id, or -1 when the insert fails, for example on a duplicate id.
        return db.insert("sitesInfo", null, contentValues);
    }

    public int updateSoundSettings(SoundSettings s) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", s.getId());
        contentValues.put("music", s.getMusic());
        contentValues.put("effect", s.getEffect());
        contentValues.put("vibrator", s.getVibrator());
        contentValues.put("reserv_integer", s.getReservedInteger());
        contentValues.put("reserv_string", s.getReservedString());

        String whereClause = "id='" + s.getId() + "'";
        // Returns the number of rows changed; 0 means no row had this id and nothing was written.
        int rows = db.update("sitesInfo", contentValues, whereClause, null);

        db.close();
        return rows;
    }
}
