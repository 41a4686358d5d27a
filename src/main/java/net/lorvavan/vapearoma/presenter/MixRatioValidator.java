/*
 * Compares an existing mixture with a target result mixture and works out how much propylene,
 * glycerin, water and nicotine volume must be added to reach the target. Each getter returns the
 * result volume minus the existing volume, or -1 when the existing mix already holds more.
 * validate runs after every amount change. It reports onSaved when any of the four is negative,
 * and otherwise onItemRemoved with the result volume. The listener must be set before addExisting,
 * addResult or validate runs.
 */
package net.lorvavan.vapearoma.presenter;

import android.os.Bundle;

import net.lorvavan.vapearoma.database.model.Liquid;
import net.lorvavan.vapearoma.model.Mixture;

public final class MixRatioValidator {
    public final Mixture existing;
    public final Mixture result;

    /**
     * Fresh defaults: existing 100, result 200, both at glycerin 50; otherwise both are read
     * back from the saved state.
     */
    public MixRatioValidator(Bundle savedState) {
        if (savedState == null) {
            Liquid exist = new Liquid();
            exist.volume = 100;
            existing = new Mixture(exist);
            existing.setGlycerin(50);

            Liquid result = new Liquid();
            result.volume = 200;
            this.result = new Mixture(result);
            this.result.setGlycerin(50);
        } else {
            existing = savedState.getParcelable("existLiquid");
            this.result = savedState.getParcelable("resultLiquid");
        }
    }

    /**
     * Receives every validation outcome; there is no null check.
     */
    public MixEditView listener;

    public final void addExisting(int amount) {
        existing.setVolume(amount);

        // Only a change to the existing amount calls onEmpty; addResult goes straight to
        // validation.
        listener.onEmpty();

        validate();
    }

    public final void addResult(int amount) {
        result.setVolume(amount);

        validate();
    }

    public final float getPropyleneToAdd() {
        float resultPg = result.getPropyleneVolume();
        float existPg = existing.getPropyleneVolume();

        float difference = resultPg - existPg;
        if (difference < 0) {
            // Example: a result of 60 against an existing 80 gives -20, which is reported as -1; a
            // difference of exactly 0 is returned as 0.
            return -1.0F;
        }

        return difference;
    }

    public final float getGlycerinToAdd() {
        float resultVg = result.getGlycerinVolume();
        float existVg = existing.getGlycerinVolume();

        float difference = resultVg - existVg;
        if (difference < 0) {
            return -1.0F;
        }

        return difference;
    }

    public final float getWaterToAdd() {
        float resultWater = result.getWaterVolume();
        float existWater = existing.getWaterVolume();

        float difference = resultWater - existWater;
        if (difference < 0) {
            return -1.0F;
        }

        return difference;
    }

    public final float getNicotineToAdd() {
        float resultNicotine = result.getNicotineVolume();
        float existNicotine = existing.getNicotineVolume();

        float difference = resultNicotine - existNicotine;
        if (difference < 0) {
            return -1.0F;
        }

        return difference;
    }

    public final void validate() {
        // Checks stop at the first negative amount, in the order propylene, glycerin, water,
        // nicotine.
        if (getPropyleneToAdd() < 0) {
            listener.onSaved();

            return;
        }

        if (getGlycerinToAdd() < 0) {
            listener.onSaved();

            return;
        }

        if (getWaterToAdd() < 0) {
            listener.onSaved();

            return;
        }

        float nicotine = getNicotineToAdd();
        if (nicotine < 0) {
            listener.onSaved();

            return;
        }

        // Reached only when every amount is zero or more, and reports the target volume.
        listener.onItemRemoved(result.state.volume);
    }
}
