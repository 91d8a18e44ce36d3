/*
 * Executor with two fixed behaviours chosen by constructor. The no-argument form owns a two-thread
 * pool and passes runnables straight to it. The ExecutorService form wraps each runnable in a
 * WrappedRunnable tagged 1 before handing it over.
 */
package concurrency;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import runnables.WrappedRunnable;
import app.executor.NamedThreadFactory;

public final class DelegatingExecutor implements Executor {
    /**
     * Static slot for a shared instance; this class never assigns it.
     */
    public static volatile DelegatingExecutor instance;

    public final int mode;

    public final Executor delegate;

    public DelegatingExecutor() {
        this.mode = 0;
        this.delegate = Executors.newFixedThreadPool(2, new NamedThreadFactory(this));
    }

    public DelegatingExecutor(ExecutorService executorService) {
        this.mode = 1;
        this.delegate = executorService;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                this.delegate.execute(runnable);
                return;
            default:
                // Mode 1 is the only other value a constructor sets.
                this.delegate.execute(new WrappedRunnable(runnable, 1));
                return;
        }
    }
}
