/*
 * Holds at most one pending removal, giving the user a 3100 ms window to restore it. push
 * finalizes any earlier pending item at once, queues the new one and schedules a RemoveTask.
 * restore cancels the schedule and hands back the pending item's state id. execute finalizes right
 * away. The Handler binds to the looper of the thread that creates the manager, so the delayed
 * task runs on that thread.
 */
package net.lorvavan.vapearoma.undo;

import android.os.Handler;

import java.util.ArrayDeque;
import java.util.Queue;
import timber.log.Timber;

public final class UndoManager {
    // A queued removal is executed after this delay unless it is restored first.
    private final long delayMillis = 3100;
    private final Handler handler = new Handler();
    final Queue queue = new ArrayDeque();

    public UndoManager() {
    }

    public final void push(UndoItem item) {
        Timber.d("Item removing");
        // Cancels the timer of the previous item before finalizing it here, so it is not finalized
        // a second time by the delayed task.
        this.handler.removeCallbacksAndMessages(null);
        UndoItem last = (UndoItem) this.queue.poll();
        if (last != null) {
            Timber.d("Execute removing");
            last.undo();
        }
        this.queue.add(item);
        this.handler.postDelayed(new RemoveTask(this), this.delayMillis);
    }

    /**
     * Executes the pending removal at once, as the delay would.
     */
    public final void execute() {
        this.handler.removeCallbacksAndMessages(null);
        new RemoveTask(this).run();
    }

    /**
     * Returns the pending item's state id, or -1 when nothing is pending. The item is dropped
     * without calling undo().
     */
    public final int restore() {
        Timber.d("Item restoring");
        this.handler.removeCallbacksAndMessages(null);
        UndoItem item = (UndoItem) this.queue.poll();
        if (item != null) {
            Timber.d("Item restored");
            return item.getStateId();
        }
        return -1;
    }
}
