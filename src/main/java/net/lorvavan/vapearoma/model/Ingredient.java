/*
 * Ingredient keyed by a fixed id; manufacturer defaults to empty text.
 */
package net.lorvavan.vapearoma.model;

public final class Ingredient {
    public final long id;
    public String name;
    public String manufacturer = "";

    public Ingredient(long id) {
        this.id = id;
    }
}
