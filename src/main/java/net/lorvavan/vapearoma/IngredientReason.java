/*
 * Ingredient categories, each holding a string resource id for its label; NONE holds 0 in place of
 * an id.
 */
package net.lorvavan.vapearoma;

public enum IngredientReason {

    PROPYLENE_GLYCOL(R.string.reason_propylene_glycol),
    GLYCERIN(R.string.reason_glycerin),
    WATER(R.string.reason_water),
    NICOTINE(R.string.reason_nicotine),
    NONE(0);

    public final int nameResId;

    IngredientReason(int textResId) {
        this.nameResId = textResId;
    }
}
