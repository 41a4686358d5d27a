/*
 * Callback receiving the position of a selected item.
 */
package net.lorvavan.vapearoma.adapter;

public interface OnPositionSelectedListener {
    void onPositionSelected(int position);
}
