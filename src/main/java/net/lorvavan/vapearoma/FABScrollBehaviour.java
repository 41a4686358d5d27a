/*
 * Scroll-driven visibility for a floating action button inside a CoordinatorLayout: scrolling
 * content down hides it, and scrolling up shows it again. Only purely vertical nested scrolls are
 * followed. Hiding attaches a FabHideCallback, which leaves the button INVISIBLE, the exact state
 * the show branch checks for.
 */
package net.lorvavan.vapearoma;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class FABScrollBehaviour extends FloatingActionButton.Behavior {

    /**
     * The (Context, AttributeSet) constructor lets CoordinatorLayout build the behaviour from a
     * layout attribute.
     */
    public FABScrollBehaviour(Context context, AttributeSet attrs) {
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton fab,
                                             View directTargetChild, View target, int nestedScrollAxes) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton fab, View target, int dxConsumed,
                                     int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyConsumed > 0 && fab.getVisibility() == View.VISIBLE) {
            fab.hide(new FabHideCallback(this));
        } else if (dyConsumed < 0 && fab.getVisibility() == View.INVISIBLE) {
            fab.show();
        }
    }
}
