package net.lorvavan.vapearoma.adapter.swipe;

/**
 * Told the adapter position of a row swiped away.
 */
public interface LiquidItemListener {
    /**
     * position is the swiped row's adapter position. The row is already off screen, so the
     * listener must remove or rebind it.
     */
    void onLiquidSwiped(int position);
}
