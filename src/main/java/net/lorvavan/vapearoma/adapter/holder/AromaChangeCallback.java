package net.lorvavan.vapearoma.adapter.holder;

/**
 * Told when a stored aroma is picked from a row's suggestions.
 */
public interface AromaChangeCallback {
    /**
     * adapterPosition is the row's raw adapter position, with the header row not subtracted;
     * suggestionPosition indexes the suggestion list.
     */
    void applyAromaEdit(int adapterPosition, int suggestionPosition);
}
