/*
 * Screen callbacks; MixRatioValidator calls onEmpty, onSaved and onItemRemoved to report its
 * checks.
 */
package net.lorvavan.vapearoma.presenter;

import net.lorvavan.vapearoma.IngredientReason;

public interface MixEditView {
    void onEmpty();

    void onSaved();

    void onItemRemoved(int amountOfVolume);

    void onCleared();

    void onItemChanged(int amountOfVolume);

    void onItemAdded(IngredientReason reason);
}
