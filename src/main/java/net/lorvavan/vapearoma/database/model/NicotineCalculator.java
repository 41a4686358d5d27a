/*
 * Turns percentages of a liquid's volume into amounts; with volume 50 and percent 10,
 * getPercentAmount gives 50 * 10 / 100 = 5.
 */
package net.lorvavan.vapearoma.database.model;

public final class NicotineCalculator {

    public float percent;
    public final Liquid liquid;

    public NicotineCalculator(Liquid liquid) {
        this.liquid = liquid;
    }

    public final float getNicotineAmount() {
        return liquid.volume * liquid.nicotine / 100;
    }

    public final float getPercentAmount() {
        return liquid.volume * percent / 100;
    }

}
