/*
 * Undo entry for a liquid swiped off the list. It keeps the repository, the displayed list
 * instance, the row index and the removed liquid. undo() deletes that liquid from the repository
 * by its id. getStateId() puts the liquid back into the kept list at its old index and returns
 * that index for the view.
 */
package net.lorvavan.vapearoma.presenter;

import java.util.List;

import net.lorvavan.vapearoma.database.AromaRepository;
import net.lorvavan.vapearoma.database.model.NicotineCalculator;
import net.lorvavan.vapearoma.undo.UndoItem;

public final class RemoveLiquidCommand implements UndoItem {
    private final AromaRepository repository;

    private final int index;
    private final NicotineCalculator liquid;

    private final List items;

    public RemoveLiquidCommand(AromaRepository repository, List items, int index, NicotineCalculator liquid) {
        this.repository = repository;
        this.items = items;
        this.index = index;
        this.liquid = liquid;
    }

    @Override public final void undo() {
        repository.deleteLiquid(liquid.liquid.id);
    }

    // Puts the item back at its old index; -1 when there is no list.
    @Override public final int getStateId() {
        if (items == null) {
            return -1;
        }

        // The index must not exceed the list's current size, or List.add throws
        // IndexOutOfBoundsException.
        items.add(index, liquid);

        return index;
    }
}
