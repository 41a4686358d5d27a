/*
 * Runs after the button's hide animation and sets it INVISIBLE, so FABScrollBehaviour's
 * upward-scroll branch, which checks for INVISIBLE, can show it again.
 */
package net.lorvavan.vapearoma;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

final class FabHideCallback extends FloatingActionButton.OnVisibilityChangedListener {
    final FABScrollBehaviour behaviour;

    FabHideCallback(FABScrollBehaviour behaviour) {
        this.behaviour = behaviour;
    }

    @Override
    public final void onHidden(FloatingActionButton fab) {
        fab.setVisibility(View.INVISIBLE);
    }
}
