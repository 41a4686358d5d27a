/*
 * Tracks the text typed as a new flavor's name together with a cached flavor list. onTextChanged
 * stores the text in query. commitQuery then either drops the unsaved first item when the query is
 * empty, or names that first item and inserts it into the repository. After an insert it clears
 * the query and reports onEmpty. Selecting a row maps its position in the cached list to that
 * flavor's id.
 */
package net.lorvavan.vapearoma.presenter;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

import net.lorvavan.vapearoma.adapter.OnPositionSelectedListener;
import net.lorvavan.vapearoma.database.AromaRepository;
import net.lorvavan.vapearoma.model.Flavor;
import net.lorvavan.vapearoma.undo.UndoManager;

public final class ComponentSearchWatcher implements TextWatcher, OnPositionSelectedListener {
    public ComponentListView view;

    public boolean searchPending = false;
    public String query = "";

    public final AromaRepository repository;
    public final UndoManager history;

    public ComponentSearchWatcher(AromaRepository repository) {
        this.repository = repository;

        history = new UndoManager();
    }

    public List items;

    public final List getItems() {
        // An empty cache is also reloaded, so an empty repository is queried again on every call.
        if (items == null || items.isEmpty()) {
            items = repository.getAllAromas();
        }

        return items;
    }

    public final Flavor getItem(int position) {
        Flavor item = (Flavor) getItems().get(position);

        return item;
    }

    public final void commitQuery() {
        // Uses the items field rather than getItems, so the list must already be loaded with the
        // new flavor at index 0; a null list throws.
        searchPending = false;

        // An empty name drops the new first item instead of saving it.
        if (query.isEmpty()) {
            items.remove(0);

            view.onDataChanged();
            view.onDismissed();

            return;
        }

        Flavor aroma = (Flavor) items.get(0);
        aroma.name = query;

        repository.insertAroma(aroma);

        // Cleared only after a successful insert; the empty-name path leaves it empty already.
        query = "";

        view.onEmpty();
    }

    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
        query = s.toString();
    }

    @Override public final void onPositionSelected(int position) {
        // Goes through getItems, so a selection can trigger the first load.
        Flavor aroma = (Flavor) getItems().get(position);

        // The aroma id is passed as the selected id.
        view.onIdSelected(aroma.id);
    }

    @Override public final void afterTextChanged(Editable s) {
    }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
