package net.lorvavan.vapearoma.undo;

/**
 * Runs on the manager's handler after the delay; polling empties the queue, so a later restore
 * finds nothing.
 */
final class RemoveTask implements Runnable {
    final UndoManager manager;

    RemoveTask(UndoManager manager) {
        this.manager = manager;
    }

    public final void run() {
        UndoItem item = (UndoItem) this.manager.queue.poll();
        if (item != null) {
            a.a.a_2.a("Execute removing after delay");
            item.undo();
        }
    }
}
