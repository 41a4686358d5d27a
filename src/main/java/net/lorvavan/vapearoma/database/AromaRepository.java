/*
 * Stores and reads aromas, manufacturers, liquids and the liquid_aroma links that give each liquid
 * its aroma percentages, all through one DatabaseHelper. Rows are mapped by AromaMapper or, for
 * liquids, by column position. Saving a mixture writes its liquid row; saveLiquidAromas then
 * matches each component to an aroma by name and manufacturer id, inserting an aroma when none
 * matches, upserts the component's link and deletes the liquid's links to other aromas, all inside
 * the caller's transaction. The update branch relies on the MixtureComponent.linkId that
 * getLiquidAromas reads, so components of a stored mixture need that value.
 */
package net.lorvavan.vapearoma.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;
import net.lorvavan.vapearoma.database.model.Aroma;
import net.lorvavan.vapearoma.database.model.AromaSummary;
import net.lorvavan.vapearoma.database.model.Liquid;
import net.lorvavan.vapearoma.database.model.NicotineCalculator;
import net.lorvavan.vapearoma.model.Flavor;
import net.lorvavan.vapearoma.model.Ingredient;
import net.lorvavan.vapearoma.model.Mixture;
import net.lorvavan.vapearoma.model.MixtureComponent;

public final class AromaRepository {
    /**
     * Each method opens its database through this one helper, which creates or upgrades the schema
     * on first open.
     */
    private final SQLiteOpenHelper dbHelper;

    public AromaRepository(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Called only from the save path to match components to aromas. Rows come newest first, so
     * among equal matches the highest _id wins. The cursor closes in finally even if mapping
     * throws.
     */
    private List<Aroma> loadAllAromas() {
        Cursor c = dbHelper.getReadableDatabase().query("aroma", null, null, null, null, null, "_id DESC");
        try {
            List<Aroma> aromas = new ArrayList<>(c.getCount());
            if (c.moveToFirst()) {
                do {
                    aromas.add(AromaMapper.toAroma(c));
                } while (c.moveToNext());
            }
            return aromas;
        } finally {
            c.close();
        }
    }

    /**
     * Writes only the name, so manufacturer_id takes the column default 0. SQLiteDatabase.insert
     * returns -1 on failure, and that -1 is then stored in aroma.id as well.
     */
    public final long insertAroma(Flavor aroma) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("name", aroma.name);
        long result = db.insert("aroma", null, cv);
        // The new row id is written back into the Flavor's id.
        aroma.id = result;
        return result;
    }

    /**
     * Returns the aroma with this _id, or null when none exists; the null check in finally covers
     * a query that throws before c is set.
     */
    public final Aroma getAroma(long id) {
        Aroma result = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query("aroma", null, "_id==?", new String[]{String.valueOf(id)}, null, null, null);
            if (c.moveToFirst()) {
                result = AromaMapper.toAroma(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Lists every manufacturer ordered by name as AromaSummary objects, closing the cursor even if
     * mapping fails.
     */
    public final List<AromaSummary> getAllManufacturers() {
        Cursor c = dbHelper.getReadableDatabase().query("manufacturer", null, null, null, null, null, "name");
        try {
            List<AromaSummary> aromas = new ArrayList<>(c.getCount());
            if (c.moveToFirst()) {
                do {
                    aromas.add(AromaMapper.toSummary(c));
                } while (c.moveToNext());
            }
            return aromas;
        } finally {
            c.close();
        }
    }

    /**
     * Null when no manufacturer has this _id.
     */
    public final AromaSummary getManufacturer(long id) {
        AromaSummary result = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query("manufacturer", null, "_id==?", new String[]{String.valueOf(id)}, null, null, null);
            if (c.moveToFirst()) {
                result = AromaMapper.toSummary(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * An empty manufacturer leaves manufacturer_id at 0; otherwise an existing manufacturer is
     * reused by name or a new one is inserted, all in one transaction.
     */
    public final boolean updateAroma(Ingredient ingredient) {
        boolean result = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            long manufacturerId = 0;
            if (!ingredient.manufacturer.isEmpty()) {
                // The name is looked up twice: this query only counts matches, then
                // getManufacturerId queries again and takes the first row's _id, so with duplicate
                // names the first row returned wins.
                Cursor cursor = db.query("manufacturer", null, "name=?", new String[]{ingredient.manufacturer}, null, null, null);
                boolean exists = cursor.getCount() > 0;
                cursor.close();
                if (exists) {
                    manufacturerId = getManufacturerId(db, ingredient.manufacturer);
                } else {
                    ContentValues cv = new ContentValues();
                    cv.put("name", ingredient.manufacturer);
                    manufacturerId = db.insert("manufacturer", null, cv);
                }
            }
            ContentValues cv = new ContentValues();
            cv.put("name", ingredient.name);
            cv.put("manufacturer_id", manufacturerId);
            // True only when exactly one aroma row has ingredient.id; the transaction is committed
            // even when none matches, so a manufacturer inserted above is kept.
            result = db.update("aroma", cv, "_id==?", new String[] { String.valueOf(ingredient.id) }) == 1;
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Writes the liquid row and its aroma links in one transaction and returns the new liquid id.
     * That id is stored in mixture.state.id before the links are saved, because saveLiquidAromas
     * reads it as liquid_id.
     */
    public final long insertLiquid(Mixture mixture) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        long rowId;
        try {
            ContentValues liquid = AromaMapper.toContentValues(mixture.state);
            //add liquid to db
            rowId = db.insert("liquid", null, liquid);
            // insert returns -1 on failure; throwing skips setTransactionSuccessful, so
            // endTransaction rolls back and the SQLException reaches the caller.
            if (rowId < 0) {
                throw new SQLException("LiquidWrapper hasn't been created");
            }
            mixture.state.id = rowId;

            // inserting to liquid_aroma
            if (rowId > 0) {
                List<Aroma> allAromas = loadAllAromas();
                // check that all selected aromas exists in db, save links liquid-aroma
                saveLiquidAromas(db, mixture, allAromas);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return rowId;
    }
    
    /**
     * First inserts or updates one link per component, then removes links of this liquid to aromas
     * not in the mixture; the return value reflects only the last component.
     */
    private static boolean saveLiquidAromas(SQLiteDatabase db, Mixture mixture, List<Aroma> allAromas) {
        // With no components, complete stays false and only the deletion below runs.
        boolean complete = false;
        for (int i = 0; i < mixture.getComponentCount(); i++) {
            MixtureComponent component = mixture.getComponent(i);
            boolean flavorExists = false;
            // A linear scan, so each save costs components times aromas comparisons; a name match
            // with a different manufacturer id keeps the scan going.
            for (int j = 0; j < allAromas.size(); j++) {
                Aroma flavor = allAromas.get(j);
                if (component.name.equals(flavor.name)) {
                    // A name match counts only if the component's manufacturer id equals the
                    // aroma's; otherwise a new aroma row is inserted.
                    if (component.manufacturerId == flavor.manufacturerId) {
                        flavorExists = true;
                        component.id = flavor.rowId;
                        break; //jump out from inner loop
                    }
                }
            }
            if (!flavorExists) {
                //add aroma to db
                ContentValues cv = new ContentValues();
                cv.put("name", component.name);
                // The new aroma gets only a name, so its manufacturer_id is the column default 0
                // even when the component carried a manufacturer id.
                component.id = db.insert("aroma", null, cv);
            }
            //save liquid-aroma relationship
            long liquidId = mixture.state.id;
            long aromaId = component.id;
            ContentValues cv = new ContentValues();
            cv.put("aroma_id", aromaId);
            cv.put("aroma_percent", component.percentage);
            // The number of existing links for this liquid and aroma decides between update and
            // insert; two or more are reported to Crashlytics and then handled like one.
            Cursor cursor = db.query("liquid_aroma", null, "liquid_id=? AND aroma_id=?",
                    new String[] { String.valueOf(liquidId), String.valueOf(aromaId) }, null, null, null);
            int count = cursor.getCount();
            cursor.close();
            if (count > 1) {
                Crashlytics.logException(new IllegalArgumentException("Links could'nt be more than one"
                        + "Liquid id " + liquidId + ", aroma id " + aromaId + ". Links count " + count));
            }
            boolean exists = count > 0;
            if (exists) {
                // Updates by the link row id, which getLiquidAromas fills
                // from liquid_aroma._id.
                int updateCount = db.update("liquid_aroma", cv, "_id==?", new String[]{String.valueOf(component.linkId)});
                complete = updateCount == 1;
            } else {
                cv.put("liquid_id", liquidId);
                // The new link id is kept so a later save updates this row instead
                // of adding another.
                component.linkId = db.insert("liquid_aroma", null, cv);
                complete = component.linkId > 0;
            }
        }
        //remove links liquid to aroma_id, whict doesn't exist anymore
        StringBuilder whereClause = new StringBuilder();
        // Example: components with ids 4 and 7 in liquid 12 give "aroma_id != ? AND aroma_id != ?
        // AND liquid_id == ?" with args 4, 7, 12, deleting liquid 12's links to any other aroma.
        // With no components only "liquid_id == ?" is left, and every link of the liquid is
        // deleted. A link whose aroma_id is NULL makes the != tests unknown and is never deleted
        // here.
        String[] whereArgs = new String[mixture.getComponentCount() + 1];
        for (int i = 0; i < whereArgs.length - 1; i++) {
            MixtureComponent component = mixture.getComponent(i);
            whereArgs[i] = String.valueOf(component.id);
            whereClause.append("aroma_id != ? AND ");
        }
        whereArgs[whereArgs.length - 1] = String.valueOf(mixture.state.id);
        whereClause.append("liquid_id == ?");
        int removedRows = db.delete("liquid_aroma", whereClause.toString(), whereArgs);
        Timber.d("Count of removed links liquid to aroma %d", removedRows);
        return complete;
    }

    /**
     * Reads by position in DatabaseHelper's column order: _id, name, propylene, glycerin, water,
     * nicotine, volume, type. The type column comes from the version 2 upgrade, and ALTER TABLE
     * appends it last, so the positions also hold for upgraded files. Returns null when no row has
     * this id.
     */
    public final Liquid getLiquid(long id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query("liquid", null, "_id==?", new String[] { String.valueOf(id) },
                    null, null, null);
            if (c.moveToFirst()) {
                Liquid liquid = new Liquid();
                liquid.id = c.getLong(0);
                liquid.name = c.getString(1);
                liquid.propylene = c.getInt(2);
                liquid.glycerin = c.getInt(3);
                liquid.water = c.getInt(4);
                liquid.nicotine = c.getFloat(5);
                liquid.volume = c.getInt(6);
                liquid.type = c.getInt(7);
                return liquid;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    public final boolean updateLiquid(Mixture mixture) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        // update liquid
        boolean complete = true;
        final ContentValues dbLiquid = AromaMapper.toContentValues(mixture.state);
        final int liquidLinesCount = db.update("liquid", dbLiquid, "_id==?",
                new String[]{String.valueOf(mixture.state.id)});
        // Commits only when exactly one liquid row had mixture.state.id; otherwise the link
        // changes made by saveLiquidAromas roll back too. The links' own success flag is ignored,
        // so true means only that the liquid row was updated.
        complete = liquidLinesCount == 1;
        // update links
        List<Aroma> aromaList = loadAllAromas();
        saveLiquidAromas(db, mixture, aromaList);
        if (complete) {
            db.setTransactionSuccessful();
        }
        db.endTransaction();
        return complete;
    }

    /**
     * The query starts from aroma with LEFT JOINs, and the liquid_id filter drops every aroma row
     * without a link to this liquid, so only linked aromas come back, one per link. An aroma
     * removed by deleteAroma no longer appears, even while links to it remain.
     */
    public final List<MixtureComponent> getLiquidAromas(long liquidId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("aroma"
                + " LEFT JOIN liquid_aroma ON aroma._id = liquid_aroma.aroma_id"
                + " LEFT JOIN manufacturer ON aroma.manufacturer_id = manufacturer._id");
        qb.appendWhere("liquid_id==" + String.valueOf(liquidId));
        Cursor c = qb.query(db, new String[] { "aroma._id", "aroma.manufacturer_id", "aroma.name",
                        "manufacturer.name", "liquid_aroma.aroma_percent", "liquid_aroma._id"},
                null, null, null, null, null);
        List<MixtureComponent> result = new ArrayList<>(c.getCount());
        if (c.moveToFirst()) {
            do {
                MixtureComponent aroma = new MixtureComponent();
                aroma.id = c.getLong(0);
                // linkId below receives the link row id that saveLiquidAromas uses later.
                aroma.manufacturerId = c.getLong(1);
                String name = c.getString(2);
                // NULL text from the joins becomes an empty string, so name and manufacturer are
                // never null.
                aroma.name = name != null ? name : "";
                String manufacturer = c.getString(3);
                aroma.manufacturer = manufacturer != null ? manufacturer : "";
                aroma.percentage = c.getFloat(4);
                aroma.linkId = c.getLong(5);
                result.add(aroma);
            } while (c.moveToNext());
        }
        c.close();
        return result;
    }

    public final List<Flavor> getAllAromas() {
        // Leaves out aromas whose name is empty, and also those with a NULL name, since NULL != ''
        // is not true in SQL.
        return queryAromas("aroma.name != ?", new String[] { "" });
    }

    /**
     * selection can use qualified columns from both aroma and manufacturer, with selectionArgs
     * bound in order; results are sorted by aroma name.
     */
    public final List<Flavor> queryAromas(String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        SQLiteQueryBuilder aromaQuery = new SQLiteQueryBuilder();
        aromaQuery.setTables("aroma LEFT JOIN manufacturer ON aroma.manufacturer_id = manufacturer._id");
        Cursor c = aromaQuery.query(db, new String[] {
                        "aroma._id",
                        "aroma.name",
                        "manufacturer._id",
                        "manufacturer.name" },
                selection, selectionArgs,
                null, null, "aroma.name");
        List<Flavor> result = new ArrayList<>(c.getCount());
        if (c.moveToFirst()) {
            do {
                Flavor flavor = new Flavor();
                // The manufacturer id is 0 when the join finds nothing.
                flavor.id = c.getLong(0);
                flavor.name = c.getString(1);
                flavor.manufacturerId = c.getLong(2);
                String description = c.getString(3);
                flavor.manufacturer = description != null ? description : "";
                result.add(flavor);
            } while (c.moveToNext());
        }
        c.close();
        return result;
    }

    /**
     * Deletes the liquid row, then every link with its id; the two deletes run without an
     * enclosing transaction.
     */
    public final void deleteLiquid(long liquidId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] whereArgs = {String.valueOf(liquidId)};
        db.delete("liquid", "_id = ?", whereArgs);
        db.delete("liquid_aroma", "liquid_id = ?", whereArgs);
    }

    /**
     * Removes only the aroma row; liquid_aroma links to it stay, but getLiquidAromas, which starts
     * from aroma, stops returning them.
     */
    public final void deleteAroma(long aromaId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.delete("aroma", "_id = ?", new String[] { String.valueOf(aromaId) });
    }

    /**
     * An empty query lists every liquid. Otherwise the name must contain the query, so "mint"
     * matches "Peppermint" because SQLite LIKE ignores ASCII case, and any % or _ typed in the
     * query act as wildcards.
     */
    public final List<NicotineCalculator> searchLiquids(String query) {
        String whereClause = "";
        String[] args = null;
        if (!query.isEmpty()) {
            whereClause = " WHERE name LIKE ?";
            args = new String[] { "%" + query + "%" } ;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("liquid LEFT JOIN liquid_aroma ON liquid._id = liquid_aroma.liquid_id");
        String[] liquidFields = { "liquid._id", "name", "propylene", "glycerin", "water",
                "nicotine", "volume", "type"};
        StringBuilder listBuilder = new StringBuilder();
        for (String field : liquidFields) {
            listBuilder.append(field);
            listBuilder.append(", ");
        }
        // The field list ends in ", ", so SUM(aroma_percent) becomes column 8, which is read below
        // as percent. GROUP BY folds each liquid's links into one row: links of 5 and 2.5 give
        // 7.5.
        String searchQuery = "SELECT " + listBuilder.toString() + " SUM(aroma_percent)"
                + " FROM liquid LEFT JOIN liquid_aroma ON liquid._id = liquid_aroma.liquid_id"
                + whereClause
                + " GROUP BY liquid._id ORDER BY liquid._id DESC";
        List<NicotineCalculator> result = Collections.emptyList();
        Cursor c = null;
        try {
            c = db.rawQuery(searchQuery, args);
            result = new ArrayList<>(c.getCount());
            if (c.moveToFirst()) {
                do {
                    Liquid line = new Liquid();
                    line.id = c.getLong(0);
                    line.name = c.getString(1);
                    line.propylene = c.getInt(2);
                    line.glycerin = c.getInt(3);
                    line.water = c.getInt(4);
                    line.nicotine = c.getFloat(5);
                    line.volume = c.getInt(6);
                    line.type = c.getInt(7);
                    NicotineCalculator calculator = new NicotineCalculator(line);
                    //get aroma percent
                    calculator.percent = c.getFloat(8);
                    result.add(calculator);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Returns the _id of the first manufacturer with exactly this name, or 0 when there is none,
     * the same id updateAroma uses for no manufacturer.
     */
    private static long getManufacturerId(SQLiteDatabase db, String name) {
        long result = 0;
        Cursor cursor = db.query("manufacturer", new String[] { "_id" }, "name=?",
                new String[] { name }, null, null, null);
        if (cursor.moveToFirst()) {
            result = cursor.getLong(0);
        }
        cursor.close();
        return result;
    }
}
