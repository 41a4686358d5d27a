package net.lorvavan.vapearoma.model;

/**
 * The id is fixed at construction; name stays null until set.
 */
public final class Ingredient {
    public final long id;
    public String name;
    public String description = "";

    public Ingredient(long id) {
        this.id = id;
    }
}
