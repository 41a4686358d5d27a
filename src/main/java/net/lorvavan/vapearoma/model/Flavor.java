/*
 * Plain data holder for a flavor and its manufacturer, by id and name.
 */
package net.lorvavan.vapearoma.model;

public final class Flavor {
    public long id;
    public long manufacturerId;
    public String name;
    public String manufacturer;

    public Flavor() {
    }
}
