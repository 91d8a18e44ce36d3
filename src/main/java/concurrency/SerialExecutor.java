/*
 * Queues runnables in one deque and hands the delegate a single drain runnable instead of each
 * task. When states 3 and 4 show a drain is already scheduled or running, new runnables are only
 * queued. Otherwise the task is queued wrapped in a QueuedTask, the state becomes 2 and the drain
 * is submitted. A failed submission takes the task back out while the state is still 1 or 2.
 */
package concurrency;

import androidx.activity.m_2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import queue.QueuedTask;

public final class SerialExecutor implements Executor {

    public final Executor delegate;

    public final m_2 drainRunnable = new m_2(7, this);

    /**
     * Also the lock that guards state and sequence.
     */
    public final ArrayDeque tasks = new ArrayDeque();

    public int state = 1;

    public long sequence = 0;

    public SerialExecutor(Executor executor) {
        executor.getClass();
        this.delegate = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        long submittedSequence;
        QueuedTask queuedTask;
        runnable.getClass();
        synchronized (this.tasks) {
            int i = this.state;
            if (i == 4 || i == 3) {
                this.tasks.add(runnable);
                return;
            }
            submittedSequence = this.sequence;
            // Wrapping gives a distinct object that removeLastOccurrence can find and remove if
            // submission fails.
            queuedTask = new QueuedTask(2, this, runnable);
            this.tasks.add(queuedTask);
            this.state = 2;
        }
        try {
            // Called outside the lock, so a delegate that runs the drain on this thread does not
            // do so while the lock is held.
            this.delegate.execute(this.drainRunnable);
        } catch (RuntimeException | Error ex) {
            boolean removed = false;
            synchronized (this.tasks) {
                int i2 = this.state;
                if ((i2 == 1 || i2 == 2) && this.tasks.removeLastOccurrence(queuedTask)) {
                    removed = true;
                }
                // A rejected submission is only swallowed when its task could not be taken back.
                if (!(ex instanceof RejectedExecutionException) || removed) {
                    throw ex;
                }
                return;
            }
        }
        // The unsynchronized read is a quick check only. The state is checked again under the
        // lock, together with the sequence read at submission, so the move to 3 is skipped if the
        // counter has since changed.
        if (this.state == 2) {
            synchronized (this.tasks) {
                if (this.sequence == submittedSequence) {
                    if (this.state == 2) {
                        this.state = 3;
                    }
                }
            }
        }
    }
}
