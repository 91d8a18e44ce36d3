/*
 * Executor whose delegate field holds a different type depending on mode, which is why execute()
 * casts it. Mode 0 owns a two-thread pool. Mode 1 posts each runnable to the Handler kept in a
 * LanguageSwitchListener's handler field.
 */
package concurrency;

import callbacks.LanguageSwitchListener;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.executor.NamedThreadFactory;

public final class HandlerExecutor implements Executor {
    /**
     * Static slot for a shared instance; this class never assigns it.
     */
    public static volatile HandlerExecutor instance;

    public final Object delegate;

    public final int mode;

    public HandlerExecutor() {
        this.mode = 0;
        this.delegate = Executors.newFixedThreadPool(2, new NamedThreadFactory(this));
    }

    public HandlerExecutor(LanguageSwitchListener languageSwitchListener) {
        this.mode = 1;
        this.delegate = languageSwitchListener;
    }

    @Override
    public final void execute(Runnable runnable) {
        Object obj = this.delegate;
        switch (this.mode) {
            case 0:
                ((ExecutorService) obj).execute(runnable);
                return;
            default:
                ((Handler) ((LanguageSwitchListener) obj).handler).post(runnable);
                return;
        }
    }
}
