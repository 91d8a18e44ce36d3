/*
 * Runs a callable once at a wall-clock trigger time and exposes the result as a one-shot scheduled
 * future backed by a CallbackFuture. The constructor builds that future from a listener given this
 * object, the handler and the callable. run() claims whatever CompletionCallback has been placed
 * in pending and completes it with the callable's result or exception. Ordering and delay are
 * worked out from the remaining milliseconds, and get, isDone and cancellation are all answered by
 * the wrapped future.
 */
package concurrency;

import callbacks.LanguageSwitchListener;

import android.os.Handler;

import futures.CallbackFuture;
import futures.CompletionCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class DelayedFuture implements RunnableScheduledFuture {
    public final Callable callable;
    public final CallbackFuture future;

    /**
     * Holds the CompletionCallback still waiting to be completed. getAndSet(null) in run() means
     * at most one run completes it, and a run with nothing stored does nothing.
     */
    public final AtomicReference pending = new AtomicReference<>(null);
    /**
     * Absolute wall-clock time in milliseconds, compared against System.currentTimeMillis().
     */
    public final long triggerTimeMillis;

    public DelayedFuture(Handler handler, long triggerTime, Callable callable) {
        this.triggerTimeMillis = triggerTime;
        this.callable = callable;
        this.future = androidx.camera.extensions.internal.sessionprocessor.f_2.h(new LanguageSwitchListener(this, handler, callable, 7));
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    @Override
    public final int compareTo(Object other) {
        Delayed delayed = (Delayed) other;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Earlier triggers sort first: a task due in 200 ms against one due in 500 ms compares
        // negative.
        return Long.compare(getDelay(timeUnit), delayed.getDelay(timeUnit));
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.future.delegate.get(timeout, timeUnit);
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        // Goes negative once the trigger has passed: trigger 1000 at time 1250 gives -250 ms.
        return timeUnit.convert(this.triggerTimeMillis - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.future.delegate.isDone();
    }

    @Override
    public final boolean isPeriodic() {
        return false;
    }

    @Override
    public final void run() {
        // Taking and clearing the callback in one atomic step keeps two concurrent runs from both
        // completing it.
        CompletionCallback completionCallback = (CompletionCallback) this.pending.getAndSet(null);
        if (completionCallback != null) {
            try {
                completionCallback.set(this.callable.call());
            } catch (Exception e) {
                // Failures from the callable reach waiters through the callback instead of
                // escaping run().
                completionCallback.setException(e);
            }
        }
    }

    @Override
    public final Object get() {
        return this.future.delegate.get();
    }
}
