/*
 * Case-insensitive substring filter over Flavor names for an autocomplete adapter.
 * performFiltering builds a new list from the full item list. publishResults then copies that list
 * into the adapter's own item list and notifies it. A suggestion is turned back into text through
 * the flavor's name. The full list passed to the constructor is never modified here; only the
 * adapter's list is replaced.
 */
package net.lorvavan.vapearoma.filter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import net.lorvavan.vapearoma.adapter.AromaAutoCompleteAdapter;
import net.lorvavan.vapearoma.model.Flavor;

public final class ItemNameFilter extends Filter {
    private final AromaAutoCompleteAdapter adapter;
    /**
     * A new list for each pass and handed out as the result list, so a new filtering pass leaves
     * the previous result intact.
     */
    private List filteredItems = new ArrayList();
    private final List items;

    public ItemNameFilter(AromaAutoCompleteAdapter adapter, List items) {
        this.adapter = adapter;
        this.items = items;
    }

    /**
     * Both a null and an empty constraint return the whole list, so clearing the text restores
     * every suggestion.
     */
    protected final FilterResults performFiltering(CharSequence constraint) {
        this.filteredItems = new ArrayList();
        FilterResults filterResults = new FilterResults();
        if (constraint != null) {
            if (constraint.length() != 0) {
                // Only the query is trimmed, not the names: typing " Van " searches for "van" and
                // matches "Vanilla Custard". Every item's name must be non-null, or toLowerCase
                // throws.
                String search = constraint.toString().toLowerCase().trim();
                for (int i = 0; i < this.items.size(); i++) {
                    Flavor item = (Flavor) this.items.get(i);
                    if (item.name.toLowerCase().contains(search)) {
                        this.filteredItems.add(item);
                    }
                }
            } else {
                this.filteredItems.addAll(this.items);
            }
            filterResults.values = this.filteredItems;
            filterResults.count = this.filteredItems.size();
            return filterResults;
        }
        this.filteredItems.addAll(this.items);
        filterResults.values = this.filteredItems;
        filterResults.count = this.filteredItems.size();
        return filterResults;
    }

    /**
     * The adapter's list is cleared first, so a null result leaves it empty before the change
     * notification.
     */
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        List<Flavor> resultItems = (List) results.values;
        AromaAutoCompleteAdapter targetAdapter = this.adapter;
        targetAdapter.items.clear();
        if (resultItems != null) {
            targetAdapter.items.addAll(resultItems);
        }
        targetAdapter.notifyDataSetChanged();
    }

    /**
     * Picking a suggestion inserts the flavor's name into the text field.
     */
    public final CharSequence convertResultToString(Object resultValue) {
        return ((Flavor) resultValue).name;
    }
}
