/*
 * Backs a RecyclerView of aromas whose data, search state and text handling all live in the
 * ComponentSearchWatcher. While the watcher has a search pending, row 0 becomes an input row.
 * Binding it clears and focuses the editor, posts a request for the keyboard and attaches
 * FinishEditListener, which commits the query. Other rows show the aroma name and manufacturer.
 */
package net.lorvavan.vapearoma.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.lorvavan.vapearoma.R;
import net.lorvavan.vapearoma.adapter.holder.AromaViewHolder2;
import net.lorvavan.vapearoma.model.Flavor;
import net.lorvavan.vapearoma.presenter.ComponentSearchWatcher;
import net.lorvavan.vapearoma.view.CustomEditText;

public final class AromaListAdapter extends RecyclerView.Adapter {

    final Context context;
    /**
     * Set when the input row is bound. ShowKeyboardRunnable and FinishEditListener read it through
     * the adapter, so it must be bound before they run.
     */
    public CustomEditText inputEditText;
    public ComponentSearchWatcher watcher;

    public AromaListAdapter(Context context, ComponentSearchWatcher watcher) {
        this.context = context;
        this.watcher = watcher;
        // Stable ids come from the aroma id, so two items with the same id would confuse
        // animations and rebinding.
        setHasStableIds(true);
    }

    @Override
    public final int getItemViewType(int position) {
        // View type 1 is the input row. For example, with a search pending, position 0 gives 1 and
        // position 1 gives 0.
        return position == 0 && watcher.searchPending ? 1 : 0;
    }

    @Override
    public final int getItemCount() {
        return watcher.getItems().size();
    }

    @Override
    public final long getItemId(int position) {
        // Position 0 also takes its id from the watcher's item at that position, including while
        // it shows the input row.
        return watcher.getItem(position).id;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new AromaViewHolder2(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_adding_aroma, parent, false), watcher);
            default:
                return new AromaViewHolder2(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_aroma, parent, false), watcher);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AromaViewHolder2 aromaViewHolder = (AromaViewHolder2) holder;
        if (getItemViewType(position) == 1) {
            aromaViewHolder.itemView.setClickable(false);
            inputEditText = (CustomEditText) aromaViewHolder.nameView;
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            inputEditText.setText("");
            inputEditText.requestFocus();
            // Posted so the keyboard request runs later on the view's message queue, after this
            // binding returns.
            inputEditText.post(new ShowKeyboardRunnable(this));
            inputEditText.setFinishEditingListener(new FinishEditListener(this));
            // The watcher receives each text change typed into the input row.
            inputEditText.addTextChangedListener(watcher);
        } else {
            Flavor aroma = watcher.getItem(position);
            aromaViewHolder.nameView.setText(aroma.name);
            // Manufacturers that are null or empty hide the second line instead of leaving a blank gap.
            if (aroma.manufacturer != null && !aroma.manufacturer.isEmpty()) {
                aromaViewHolder.manufacturerView.setVisibility(View.VISIBLE);
                aromaViewHolder.manufacturerView.setText(aroma.manufacturer);
            } else {
                aromaViewHolder.manufacturerView.setVisibility(View.GONE);
            }
        }
    }

}
