/*
 * Opens vapearoma.db and owns its schema: aroma, manufacturer, liquid and liquid_aroma. Each
 * liquid_aroma row links a liquid to an aroma with a percentage, and aroma.manufacturer_id refers
 * to manufacturer._id, with 0 standing for none. A new install gets the full version 2 schema from
 * onCreate; a version 1 file is brought forward by onUpgrade adding liquid.type.
 */
package net.lorvavan.vapearoma.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import timber.log.Timber;

public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this with the file's stored version and calls onUpgrade when this
     * is higher, so each increase needs a matching step there.
     */
    private static final int DATABASE_VERSION = 2;

    public DatabaseHelper(Context context) {
        super(context, "vapearoma.db", null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE aroma (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT, " +
                "manufacturer_id INTEGER DEFAULT 0" +
                ");");
        // Seeds one aroma row at creation; with AUTOINCREMENT it takes _id 1, so user aromas start
        // at 2.
        db.execSQL("INSERT INTO aroma (name) VALUES (\"\")");
        db.execSQL("CREATE TABLE manufacturer (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT " +
                ");");
        // The LONG type gives the nicotine column NUMERIC affinity in SQLite, so a fractional
        // value is kept as a real and getFloat reads it back.
        db.execSQL("CREATE TABLE liquid (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT, " +
                "propylene INTEGER NOT NULL, " +
                "glycerin INTEGER NOT NULL, " +
                "water INTEGER NOT NULL, " +
                "nicotine LONG NOT NULL, " +
                "volume INT NOT NULL, " +
                "type INT NOT NULL DEFAULT -1" +
                ");");
        db.execSQL("CREATE TABLE liquid_aroma (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "liquid_id INTEGER NOT NULL, " +
                "aroma_id INTEGER, " +
                "aroma_percent FLOAT NOT NULL" +
                ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Timber.d("Upgrade db old version %s, new version %s", oldVersion, newVersion);
        if (oldVersion < 2) {
            // SQLite allows ADD COLUMN with NOT NULL only when a non-null default is given; -1
            // fills existing liquids and matches the default in onCreate.
            String alterTable = "ALTER TABLE 'liquid' ADD COLUMN 'type' INTEGER NOT NULL DEFAULT -1;";
            db.execSQL(alterTable);
        }
    }
}
