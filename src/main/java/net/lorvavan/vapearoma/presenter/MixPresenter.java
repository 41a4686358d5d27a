/*
 * Holds one mixture under edit and mediates between the repository and a MixView. A mix restored
 * from saved state is used as is. Otherwise getMix loads the stored liquid and its flavors for a
 * positive id, or builds a default liquid with an empty component list. save() requires a
 * non-empty name and a volume from 10 to 1000 before updating or inserting.
 */
package net.lorvavan.vapearoma.presenter;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import net.lorvavan.vapearoma.MixType;
import net.lorvavan.vapearoma.database.AromaRepository;
import net.lorvavan.vapearoma.database.model.Liquid;
import net.lorvavan.vapearoma.model.Mixture;
import net.lorvavan.vapearoma.model.MixtureComponent;

public final class MixPresenter {
    private List allAromas;

    public Mixture mix;

    /**
     * -1 means no component is selected; setting a component name resets it to -1.
     */
    public int selectedIndex = -1;

    public MixView view;

    public final Handler handler;

    public final AromaRepository repository;
    public final long mixId;

    public MixPresenter(AromaRepository repository, long persistedMixId, Bundle savedState) {
        this.repository = repository;
        mixId = persistedMixId;

        // A no-argument Handler binds to the constructing thread's Looper, so construction must
        // happen on a thread with one.
        handler = new Handler();

        if (savedState != null) {
            // A restored mix skips the repository load in getMix.
            mix = savedState.getParcelable("keyLiquid");
        }
    }

    public final void markCustom() {
        if (getMix().getPreset() != MixType.CUSTOM) {
            getMix().setPreset(MixType.CUSTOM);

            // The view is notified only when the preset actually changes.
            view.showNoChange();
        }
    }

    public final Mixture getMix() {
        if (mix == null) {
            Liquid liquid;
            List list;
            
            if (mixId > 0L) {
                liquid = repository.getLiquid(mixId);
                list = repository.getLiquidAromas(mixId);
            } else {
                liquid = new Liquid();
                liquid.setDefaults();

                list = new ArrayList();
            }
            
            mix = new Mixture(liquid);
            mix.components = list;						
        }

        return mix;
    }

    public final MixtureComponent getIngredient(int position) {
        MixtureComponent ingredient = getMix().getComponent(position);

        return ingredient;
    }

    public final float getPercent(int position) {
        float percent = getMix().getComponentAmount(position);

        return percent;
    }

    public final void setIngredientName(int position, String name) {
        getMix().getComponent(position).name = name;

        if (name.isEmpty()) {
            view.showAmountAndName(position, false, true);
        } else {
            view.showAmount(position);
        }

        selectedIndex = -1;
    }

    // Maps a step index to a value in steps of 0.5.
    public static float roundToHalf(int state) {
        // Example: state 5 gives 0.5 from the odd remainder plus 5 / 2 = 2 by integer division, so
        // 2.5; state 4 gives 2.0.
        float f = state % 2 != 0 ? 0.5F : 0.0F;
        f += state / 2;

        return f;
    }

    public final void save() {
        // Reads the mix field directly, so getMix must have run first.
        if (mix.state.name.isEmpty()) {
            view.showReset();

            return;
        }

        if (isValid()) {
            // A positive id means the liquid is already stored. Empty components are dropped only
            // before an update; the insert path passes the mix unchanged.
            if (mix.state.id > 0L) {
                mix.removeEmptyComponents();

                repository.updateLiquid(mix);
            } else {
                repository.insertLiquid(mix);
            }

            view.showSaved();

            return;
        }

        view.showTooMuch();
    }

    public final List getAllAromas() {
        if (allAromas == null) {
            // Cached after the first query, so later repository changes are not reflected here.
            allAromas = repository.queryAromas(null, null);
        }

        return allAromas;
    }

    public final boolean isValid() {
        // Inclusive bounds: 10 and 1000 pass, while 9 and 1001 fail.
        return mix.state.volume >= 10 && mix.state.volume <= 1000;
    }
}
