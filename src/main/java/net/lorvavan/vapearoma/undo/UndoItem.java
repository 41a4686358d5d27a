package net.lorvavan.vapearoma.undo;

/**
 * A removal that can still be cancelled; remove() performs the removal itself, restore()
 * puts the item back and returns its position.
 */
public interface UndoItem {
    int restore();

    void remove();
}
