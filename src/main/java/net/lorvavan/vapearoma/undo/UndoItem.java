/*
 * A pending change that can be finalized and that reports its state id.
 */
package net.lorvavan.vapearoma.undo;

public interface UndoItem {
    int getStateId();

    void undo();
}
