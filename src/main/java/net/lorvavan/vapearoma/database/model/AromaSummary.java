/*
 * Id and name read for an aroma; only the name is readable from outside.
 */
package net.lorvavan.vapearoma.database.model;

public final class AromaSummary {

    private final long rowId;
    public final String name;

    public AromaSummary(long rowId, String name) {
        this.rowId = rowId;
        this.name = name;
    }
}
