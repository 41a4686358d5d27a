/*
 * Aroma row model; rowId stays -1 until the constructor or a caller assigns it.
 */
package net.lorvavan.vapearoma.database.model;

public final class Aroma {

    public long rowId = -1;
    public String name;
    public long manufacturerId;

    public Aroma() {
    }

    public Aroma(long rowId, String name) {
        this.rowId = rowId;
        this.name = name;
    }
}
