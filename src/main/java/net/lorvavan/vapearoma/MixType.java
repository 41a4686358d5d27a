/*
 * Liquid base presets, each with a name string resource and propylene/glycerin percentages that
 * sum to 100, such as 60/40 for TRADITIONAL; CUSTOM holds -1 for both instead of fixed ratios.
 */
package net.lorvavan.vapearoma;

public enum MixType {
    FIFTY_FIFTY(R.string.mix_type_50_50, 50, 50),
    TRADITIONAL(R.string.mix_type_traditional, 60, 40),
    VELVET_CLOUD(R.string.mix_type_velvet_cloud, 10, 90),
    ICE_BLADE(R.string.mix_type_ice_blade, 100, 0),
    CUSTOM(R.string.mix_type_custom, -1, -1);

    public final int propyleneRatio;
    public final int glycerinRatio;
    public final int nameResId;

    MixType(int nameResId, int propyleneRatio, int glycerinRatio) {
        this.nameResId = nameResId;
        this.propyleneRatio = propyleneRatio;
        this.glycerinRatio = glycerinRatio;
    }
}
