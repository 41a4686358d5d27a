/*
 * Feeds an auto-complete dropdown with aromas, each row showing a name and a manufacturer. Rows
 * come from the public items list, while the full source list is handed to an ItemNameFilter
 * whenever a filter is requested. getItem, getItemId and getView all read items through
 * getAromaAt.
 */
package net.lorvavan.vapearoma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.lorvavan.vapearoma.R;
import net.lorvavan.vapearoma.filter.ItemNameFilter;
import net.lorvavan.vapearoma.model.Flavor;

public final class AromaAutoCompleteAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final List sourceItems;
    /**
     * Starts empty, so getCount is 0 and no rows appear until entries are put in from outside this
     * class.
     */
    public final List items = new ArrayList();

    public AromaAutoCompleteAdapter(Context ctx, List list) {
        context = ctx;
        sourceItems = list;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getAromaAt(position);
    }

    public final Flavor getAromaAt(int position) {
        // The cast fails with ClassCastException if a non-Flavor entry was placed in items.
        return (Flavor) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The aroma id serves as the row id.
        return getAromaAt(position).id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AutoCompleteViewHolder item;
        // A recycled row already carries its holder as a tag, so only new rows are inflated, and
        // each one looks up its text views once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_auto_complete_aroma, parent, false);
            item = new AutoCompleteViewHolder();
            item.nameView = (TextView) convertView.findViewById(R.id.aromaName);
            item.manufacturerView = (TextView) convertView.findViewById(R.id.manufacturerName);
            convertView.setTag(item);
        }

        Flavor aroma = getAromaAt(position);
        item = (AutoCompleteViewHolder) convertView.getTag();
        item.nameView.setText(aroma.name);
        // Unlike the list adapter, manufacturers are shown even when empty, leaving the line blank.
        item.manufacturerView.setText(aroma.manufacturer);

        return convertView;
    }


    @Override
    public final Filter getFilter() {
        // A new filter is built on each call, each tied to this adapter and the unfiltered source
        // list.
        return new ItemNameFilter(this, sourceItems);
    }
}
