package app.executor;

import android.os.Looper;

import app.async.RxSupport;

/**
 * Singleton that checks for the main thread and posts tasks to it through a
 * {@link DefaultTaskExecutor}.
 */
public final class TaskExecutor extends RxSupport {


    /**
     * Created when the class loads, whether or not getInstance is ever called.
     */
    public static final SharedExecutor diskIoExecutor = new SharedExecutor(1);

    /**
     * Singleton instance of the {@link TaskExecutor}.
     */
    public static volatile TaskExecutor instance;

    public final DefaultTaskExecutor delegate;

    public TaskExecutor() {
        this.delegate = new DefaultTaskExecutor();
    }


    /**
     * Returns the singleton instance of the {@link TaskExecutor}, creating it on first use.
     *
     * @return TaskExecutor
     */
    public static TaskExecutor getInstance() {
        // Fast path without locking; the volatile field makes a published instance fully visible.
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutor.class) {
            // Checked again under the lock so racing threads create only one instance.
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }


    /**
     * Checks whether the current thread is the main thread or not.
     *
     * @return True if current thread is the main thread, false otherwise.
     */
    public final boolean isMainThread() {
        return delegate.isMainThread();
    }

    /**
     * Posts the given runnable to the main thread.
     *
     * @param runnable Runnable that should run on the main thread.
     */
    public final void postToMainThread(Runnable runnable) {
        DefaultTaskExecutor executor = delegate;
        // Lazily create the main thread handler with double-checked locking
        if (executor.mainHandler == null) {
            synchronized (executor.lock) {
                // The second check under executor.lock stops a racing thread from replacing a
                // handler another thread already posted to.
                if (executor.mainHandler == null) {
                    executor.mainHandler = DefaultTaskExecutor.createHandler(Looper.getMainLooper());
                }
            }
        }
        // All posts go through this one main-looper handler.
        executor.mainHandler.post(runnable);
    }
}
