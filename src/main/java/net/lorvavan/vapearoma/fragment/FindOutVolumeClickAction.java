/*
 * Forwards a click to BaseCalculatorFragment.onClickFindOutLiquidVolume; ButterKnife's
 * DebouncingOnClickListener base calls doClick and drops rapid repeat clicks. The binding is only
 * stored.
 */
package net.lorvavan.vapearoma.fragment;

final class FindOutVolumeClickAction extends butterknife.internal.DebouncingOnClickListener {

    final BaseCalculatorFragment_ViewBinding binding;
    final BaseCalculatorFragment fragment;

    FindOutVolumeClickAction(BaseCalculatorFragment_ViewBinding butterKnifeBinding,
                                     BaseCalculatorFragment mixCalculatorFragment) {
        this.binding = butterKnifeBinding;
        this.fragment = mixCalculatorFragment;
    }

    @Override
    public final void doClick(android.view.View v) {
        fragment.onClickFindOutLiquidVolume();
    }
}
