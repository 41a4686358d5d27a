/*
 * Caches a dropdown row's name and manufacturer views, stored as the row's tag.
 */
package net.lorvavan.vapearoma.adapter;

import android.widget.TextView;

final class AutoCompleteViewHolder {
    TextView nameView;
    TextView manufacturerView;

    AutoCompleteViewHolder(){
    }
}
