/*
 * Undo entry for a flavor added to a list. It keeps the repository, the list instance, the insert
 * index and the flavor. undo() deletes the flavor from the repository by its id. getStateId()
 * reinserts the flavor into the kept list and returns the index.
 */
package net.lorvavan.vapearoma.presenter;

import java.util.List;

import net.lorvavan.vapearoma.database.AromaRepository;
import net.lorvavan.vapearoma.model.Flavor;
import net.lorvavan.vapearoma.undo.UndoItem;

public final class AddComponentCommand implements UndoItem {
    private final AromaRepository repository;

    private final int index;
    private final Flavor aroma;

    private List items;

    public AddComponentCommand(AromaRepository repository, List items, int index, Flavor aroma) {
        this.repository = repository;
        this.items = items;
        this.index = index;
        this.aroma = aroma;
    }

    @Override public final void undo() {
        repository.deleteAroma(aroma.id);
    }

    // Puts the item back at its old index; -1 when there is no list.
    @Override public final int getStateId() {
        if (items == null) {
            return -1;
        }

        // The index must not exceed the list size, or List.add throws IndexOutOfBoundsException.
        items.add(index, aroma);

        return index;
    }
}
