/*
 * Keeps a liquid's base ratios consistent while the user edits glycerin, propylene glycol, water,
 * nicotine and component percentages, and converts percentages to volumes. Each setter writes its
 * own field into the shared Liquid state, then rebalances the others so the three base ratios keep
 * summing to 100. setGlycerin and setPropylene finish with redistribute, which clamps nicotine and
 * components into the propylene share. Volume getters read the same state and clamp results at
 * zero. The whole object, state plus components, is passed between screens as a Parcelable.
 */
package net.lorvavan.vapearoma.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lorvavan.vapearoma.MixType;
import net.lorvavan.vapearoma.database.model.Liquid;

/**
 * Wraps a Liquid state holding volume and percentages: glycerin, propylene glycol and water sum
 * to 100, and components plus nicotine share the propylene glycol part.
 */
public final class Mixture implements Parcelable {
    /**
     * Used by the Parcelable machinery to rebuild a Mixture from a Parcel.
     */
    public static final Creator CREATOR = new MixtureCreator();
    public List components = new ArrayList();
    public final Liquid state;

    /**
     * Fields are read in the same order writeToParcel writes them: state first, then the component
     * list.
     */
    protected Mixture(Parcel in) {
        this.state = (Liquid) in.readParcelable(Liquid.class.getClassLoader());
        this.components = in.createTypedArrayList(MixtureComponent.CREATOR);
    }

    public Mixture(Liquid state) {
        this.state = state;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.state, flags);
        dest.writeTypedList(this.components);
    }

    /**
     * Changes only the total; percentages stay, so every volume getter scales with it.
     */
    public final void setVolume(int value) {
        this.state.volume = value;
    }

    /**
     * Keeps glycerin + propylene + water at 100, shrinking water when needed. Example: glycerin 70,
     * water 40 gives propylene 0 and water 30.
     */
    public final void setGlycerin(int value) {
        this.state.glycerin = value;
        int max1Value = 100 - value;
        int max2Value = max1Value - this.state.water;
        if (max2Value < 0) {
            max2Value = 0;
            this.state.water = max1Value;
        }
        this.state.propylene = max2Value;
        // Propylene may have shrunk here, so nicotine and components are clamped back into it.
        redistribute();
    }

    public final float getGlycerinVolume() {
        float amount;
        // Takes the first branch when components plus nicotine exceed propylene. Example: volume
        // 100, water 10, nicotine 5, components 20 gives 90 - 5 - 20 = 65.
        if (this.state.propylene - this.state.nicotine - getTotalComponentPercent() < 0.0f) {
            float nicotine = getNicotineVolume();
            float total = 0.0f;
            for (int i = 0; i < this.components.size(); i++) {
                total += getComponentAmount(i);
            }
            // Glycerin gets whatever non-water volume is left, since the propylene share cannot
            // hold nicotine plus components.
            amount = (float) this.state.volume * (100 - this.state.water) / 100.0f - nicotine - total;
        } else {
            amount = (float) this.state.volume * this.state.glycerin / 100.0f;
        }
        // A negative result, when nicotine and components exceed all non-water volume, is reported
        // as 0.
        return amount > 0.0f ? amount : 0.0f;
    }

    // Clamps component percentages, from the last one back, so they fit into the share left after the nicotine.
    private void redistribute() {
        if (this.state.nicotine > this.state.propylene) {
            this.state.nicotine = this.state.propylene;
        }
        // Example: propylene 30, nicotine 5, components [10, 20] exceed the 25 available. The walk
        // keeps 20 (leaving 5), then cuts 10 down to 5, giving [5, 20].
        if (!this.components.isEmpty() && this.state.propylene - this.state.nicotine < getTotalComponentPercent()) {
            float nextPercent = this.state.propylene - this.state.nicotine;
            for (int i = this.components.size() - 1; i >= 0; i--) {
                MixtureComponent component = (MixtureComponent) this.components.get(i);
                float beforePercent = nextPercent - component.percentage;
                if (beforePercent < 0.0f) {
                    // Once the budget is used up, every earlier component is set to 0.
                    if (nextPercent > 0.0f) {
                        component.percentage = nextPercent;
                    } else {
                        component.percentage = 0.0f;
                    }
                }
                nextPercent = beforePercent;
            }
        }
    }

    /**
     * Mirror of setGlycerin: propylene 80, water 30 gives glycerin 0 and water 20.
     */
    public final void setPropylene(int value) {
        int glycerin;
        this.state.propylene = value;
        int max1Value = (100 - this.state.propylene) - this.state.water;
        if (max1Value < 0) {
            glycerin = 0;
            // Water takes everything propylene leaves, so the sum stays 100.
            this.state.water = 100 - value;
        } else {
            glycerin = max1Value;
        }
        this.state.glycerin = glycerin;
        redistribute();
    }

    public final float getPropyleneVolume() {
        // Example: propylene 50, components 20, nicotine 5, volume 30 gives (25 * 30) / 100 = 7.5.
        float amount = (this.state.propylene - getTotalComponentPercent() - this.state.nicotine) * this.state.volume;
        float value = amount / 100.0f;
        return value > 0.0f ? value : 0.0f;
    }

    public final float getWaterVolume() {
        return (float) this.state.volume * this.state.water / 100.0f;
    }

    public final void setWater(int value) {
        // Only growth can eat into glycerin; shrinking just recomputes glycerin.
        boolean waterIncreased = value - this.state.water > 0;
        this.state.water = value;
        // Glycerin is whatever remains after water and propylene. Example: water 30 to 20 with
        // propylene 50 gives glycerin 30.
        int remaining = 100 - value;
        int max1Value = 0;
        if (waterIncreased) {
            if (remaining - this.state.propylene < 0) {
                // When the growth exceeds glycerin, propylene absorbs the shortfall and
                // glycerin ends at 0.
                setPropylene(100 - value);
            } else {
                max1Value = remaining - this.state.propylene;
            }
        } else {
            max1Value = remaining - this.state.propylene;
        }
        // In the absorbing branch max1Value stays 0, matching the glycerin of 0 that setPropylene
        // already set.
        this.state.glycerin = max1Value;
    }

    public final int getComponentCount() {
        return this.components.size();
    }

    /**
     * Sum of all component percentages; 0 for an empty list.
     */
    public final float getTotalComponentPercent() {
        float total = 0.0f;
        for (int i = 0; i < this.components.size(); i++) {
            total += ((MixtureComponent) this.components.get(i)).percentage;
        }
        return total;
    }

    public final MixtureComponent getComponent(int index) {
        return (MixtureComponent) this.components.get(index);
    }

    /**
     * Example: volume 30 and percentage 10 give 3.0.
     */
    public final float getComponentAmount(int index) {
        return this.state.volume * ((MixtureComponent) this.components.get(index)).percentage / 100.0f;
    }

    public final void setNicotine(float value) {
        int max1Value;
        this.state.nicotine = value;
        // Nicotine that no longer fits grows propylene, rounded, at the cost of glycerin and
        // then water.
        if (value > this.state.propylene - getTotalComponentPercent()) {
            this.state.propylene = Math.round(value + getTotalComponentPercent());
            // Water only shrinks when the grown propylene leaves it no room.
            max1Value = 100 - this.state.propylene;
            int max2Value = max1Value - this.state.water;
            if (max2Value < 0) {
                max2Value = 0;
                this.state.water = max1Value;
            }
            this.state.glycerin = max2Value;
        }
    }

    public final float getNicotineVolume() {
        return this.state.volume * this.state.nicotine / 100.0f;
    }

    public final void setPreset(MixType type) {
        // Reselecting the current preset does nothing; CUSTOM only records the type and leaves the
        // ratios as they are.
        if (type.ordinal() != this.state.type) {
            this.state.type = type.ordinal();
            if (type != MixType.CUSTOM) {
                // Glycerin is set before propylene so that propylene's adjustment takes priority.
                setGlycerin(type.glycerinRatio);
                setPropylene(type.propyleneRatio);
            }
        }
    }

    public final MixType getPreset() {
        // A negative stored type means no preset, reported as CUSTOM.
        if (this.state.type >= 0) {
            return MixType.values()[this.state.type];
        }
        return MixType.CUSTOM;
    }

    /**
     * Drops only components with both an empty name and a zero percentage; named or non-zero ones
     * stay.
     */
    public final void removeEmptyComponents() {
        Iterator<MixtureComponent> iterator = this.components.iterator();
        while (iterator.hasNext()) {
            MixtureComponent component = iterator.next();
            if (component.name.isEmpty() && component.percentage == 0.0f) {
                iterator.remove();
            }
        }
    }
}
