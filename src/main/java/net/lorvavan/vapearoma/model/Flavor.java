package net.lorvavan.vapearoma.model;

/**
 * Name must be set before use in ItemNameFilter, which lowercases it.
 */
public final class Flavor {
    public long createdTime;
    public long modifiedTime;
    public String name;
    public String notes;

    public Flavor() {
    }
}
