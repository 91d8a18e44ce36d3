/*
 * Executor whose mode picks where a runnable runs. Mode 1 starts a new thread for each task, mode
 * 3 posts to the main thread's handler, and every other value, including 0, 2 and 4, runs the task
 * inline on the calling thread.
 */
package concurrency;

import mainthread.MainThread;

import java.util.concurrent.Executor;

public final class DispatchingExecutor implements Executor {
    /**
     * Static slot for a shared instance; this class never assigns it.
     */
    public static volatile DispatchingExecutor instance;

    public final int mode;

    public DispatchingExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                runnable.run();
                return;
            case 1:
                new Thread(runnable).start();
                return;
            case 2:
                runnable.run();
                return;
            case 3:
                MainThread.getHandler().post(runnable);
                return;
            case 4:
                // Leaves the switch and reaches the inline run after it, which gives the same
                // result as cases 0 and 2.
                break;
            default:
                runnable.run();
                return;
        }
        runnable.run();
    }
}
