/*
 * Converts between database rows and model objects. A liquid becomes ContentValues keyed by column
 * name for writing, and cursor rows become Aroma or AromaSummary objects read by column position.
 */
package net.lorvavan.vapearoma.database;

import android.content.ContentValues;
import android.database.Cursor;

import net.lorvavan.vapearoma.database.model.Aroma;
import net.lorvavan.vapearoma.database.model.AromaSummary;
import net.lorvavan.vapearoma.database.model.Liquid;

public final class AromaMapper {

    public static ContentValues toContentValues(Liquid liquid) {
        ContentValues v = new ContentValues();
        // Keys must match the table's column names.
        v.put("name", liquid.name);
        v.put("propylene", liquid.propylene);
        v.put("glycerin", liquid.glycerin);
        v.put("water", liquid.water);
        v.put("nicotine", liquid.nicotine);
        v.put("volume", liquid.volume);
        v.put("type", liquid.type);
        return v;
    }

    /**
     * Reads by column index, so the query must select id, name and manufacturer_id in that order.
     */
    public static Aroma toAroma(Cursor c) {
        final long rowId = c.getLong(0);
        final String name = c.getString(1);
        final long manufacturerId = c.getLong(2);
        Aroma aroma = new Aroma(rowId, name);
        aroma.manufacturerId = manufacturerId;
        return aroma;
    }

    public static AromaSummary toSummary(Cursor c) {
        // Needs only id then name as the first two selected columns; any further columns are
        // ignored.
        final long rowId = c.getLong(0);
        final String name = c.getString(1);
        return new AromaSummary(rowId, name);
    }
}
