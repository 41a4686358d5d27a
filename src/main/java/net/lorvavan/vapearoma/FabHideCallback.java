package net.lorvavan.vapearoma;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.au;
import android.view.View;

final class FabHideCallback extends au {
    final FABScrollBehaviour behaviour;

    FabHideCallback(FABScrollBehaviour behaviour) {
        this.behaviour = behaviour;
    }

    @Override
    public final void a(FloatingActionButton fab) {
        fab.setVisibility(View.INVISIBLE);
    }
}
