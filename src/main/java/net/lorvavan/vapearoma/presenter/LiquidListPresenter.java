package net.lorvavan.vapearoma.presenter;

import java.util.List;

import net.lorvavan.vapearoma.database.AromaRepository;
import net.lorvavan.vapearoma.database.model.NicotineCalculator;
import net.lorvavan.vapearoma.undo.UndoManager;

/**
 * Holds the currently shown, optionally filtered, liquid list plus an undo stack.
 */
public final class LiquidListPresenter {
    public final AromaRepository repository;
    public final LiquidListView listView;

    public List liquids;

    public final UndoManager history;

    public LiquidListPresenter(AromaRepository repository, LiquidListView listView) {
        this.repository = repository;
        this.listView = listView;

        history = new UndoManager();
    }

    /**
     * Initial load uses an empty query, i.e. the full list.
     */
    public final List getLiquids() {
        if (liquids == null) {
            liquids = this.repository.searchLiquids("");
        }

        return liquids;
    }

    /**
     * Replaces the list instance after executing a pending removal, so the new list lacks the
     * removed liquid and undo has nothing left to restore into the old list.
     */
    public final void filter(String query) {
        history.execute();
        liquids = repository.searchLiquids(query);
    }

    public final NicotineCalculator getLiquid(int position) {
        NicotineCalculator liquid = (NicotineCalculator) getLiquids().get(position);

        return liquid;
    }
}
