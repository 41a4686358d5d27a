/*
 * Delayed job posted by UndoManager that finalizes the pending item once its undo window ends.
 */
package net.lorvavan.vapearoma.undo;

import timber.log.Timber;

final class RemoveTask implements Runnable {
    final UndoManager manager;

    RemoveTask(UndoManager manager) {
        this.manager = manager;
    }

    public final void run() {
        // Taking the item off the queue means a later restore finds nothing, so an item is never
        // finalized twice.
        UndoItem item = (UndoItem) this.manager.queue.poll();
        if (item != null) {
            Timber.d("Execute removing after delay");
            item.undo();
        }
    }
}
