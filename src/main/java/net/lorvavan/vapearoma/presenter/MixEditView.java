package net.lorvavan.vapearoma.presenter;

import net.lorvavan.vapearoma.IngredientReason;

/**
 * Callbacks from MixRatioValidator.
 */
public interface MixEditView {
    void onExistingChanged();

    void onResultUnavailable();

    void onResultAvailable(int volume);

    void onResultChanged();

    void onResultVolumeFound(int volume);

    void onResultBlocked(IngredientReason reason);
}
