/*
 * Applies a spinner choice to the mix edited in LiquidFragment. The position indexes
 * MixType.values(), the order in which LiquidFragment built the labels. The preset is stored in
 * the presenter's mix, and the view then rebinds all component rows through showEmpty.
 */
package net.lorvavan.vapearoma.fragment;

import android.view.View;
import android.widget.AdapterView;

import net.lorvavan.vapearoma.MixType;
import net.lorvavan.vapearoma.presenter.MixPresenter;
import timber.log.Timber;

final class MixTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    final LiquidFragment fragment;

    MixTypeSelectedListener(LiquidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Timber.d("Selected mix type position %s", position);
        MixType type = MixType.values()[position];

        MixPresenter presenter = fragment.presenter;
        presenter.getMix().setPreset(type);
        presenter.view.showEmpty();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
