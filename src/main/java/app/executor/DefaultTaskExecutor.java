package app.executor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.async.RxSupport;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executor backing {@link TaskExecutor}, with a fixed pool of 4 threads.
 * <p>
 * It relies on {@link NamedThreadFactory} to name the {@link Thread} instances it uses.
 */
public final class DefaultTaskExecutor extends RxSupport {
    public final ExecutorService executor;
    public final Object lock = new Object();
    /**
     * Null until postToMainThread creates it under lock; volatile for the unlocked first check.
     */
    public volatile Handler mainHandler;

    public DefaultTaskExecutor() {
        // The kind-0 factory names the pool threads arch_disk_io_0, arch_disk_io_1 and so on.
        this.executor = Executors.newFixedThreadPool(4, new NamedThreadFactory(this));
    }

    public static Handler createHandler(Looper looper) {
        // API 28 and later offer a public factory for async handlers; older versions use
        // reflection.
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerApi28.createAsync(looper);
        }
        // Reflective access to the (Looper, Callback, boolean) constructor; falls back to a plain Handler
        try {
            // Passing true makes the handler's messages asynchronous, so sync barriers do not hold
            // them back.
            return (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{looper, null, Boolean.TRUE});
        } catch (IllegalAccessException e) {
            return new Handler(looper);
        } catch (InstantiationException e) {
            return new Handler(looper);
        } catch (NoSuchMethodException e) {
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }

    public final boolean isMainThread() {
        // Compares threads, so it works even when the current thread has no Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

}
