/*
 * Thread factory whose constructor fixes a kind from 0 to 3; newThread switches on that kind to
 * choose the name pattern and how the runnable is wrapped. Kinds 0 to 2 each keep their own
 * AtomicInteger in naming, starting at 0. Kind 3 takes a String prefix and an AtomicLong counter
 * from its caller.
 */
package app.executor;

import animation.AnimationHost;

import concurrency.DelegatingExecutor;
import concurrency.HandlerExecutor;

import java.io.Serializable;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Thread factory whose thread names depend on the constructor that was used.
 * <p>
 * E.g:
 * <p>
 * CameraX-camerax_io_0<br/>
 * CameraX-camerax_io_1
 */
public final class NamedThreadFactory implements ThreadFactory {
    /**
     * Holds the AtomicInteger counter for kinds 0 to 2 and the String prefix for kind 3;
     * Serializable is the type both share.
     */
    public final Serializable naming;
    /**
     * Holds the creating executor for kinds 0 to 2 and the caller's AtomicLong counter for kind 3.
     */
    public final Object owner;
    public final int kind;

    /**
     * The counter belongs to the caller, so numbering continues from its current value and is
     * shared with anyone else who holds it.
     */
    public NamedThreadFactory(String prefix, AtomicLong counter) {
        this.kind = 3;
        this.naming = prefix;
        this.owner = counter;
    }

    @Override
    public final Thread newThread(Runnable r) {
        int kind = this.kind;
        Serializable naming = this.naming;
        // Example: a factory built for DefaultTaskExecutor names its first two threads
        // arch_disk_io_0 and arch_disk_io_1. A kind 3 factory with prefix "w-" and a counter at 5
        // names its next thread w-5.
        switch (kind) {
            case 0: {
                Thread thread = new Thread(r);
                thread.setName("arch_disk_io_" + ((AtomicInteger) naming).getAndIncrement());
                return thread;
                }
            case 1: {
                // Only this kind wraps r in an androidx.activity.d_2 built with 14 before handing
                // it to the Thread.
                Thread thread = new Thread(new androidx.activity.d_2(14, r));
                Locale locale = Locale.US;
                thread.setName("CameraX-camerax_audio_" + ((AtomicInteger) naming).getAndIncrement());
                return thread;
                }
            case 2: {
                Thread thread = new Thread(r);
                Locale locale = Locale.US;
                thread.setName("CameraX-camerax_io_" + ((AtomicInteger) naming).getAndIncrement());
                return thread;
                }
            default: {
                // The JDK default factory creates the thread and the name is then replaced; the
                // runnable runs inside an AnimationHost wrapper.
                Thread thread = Executors.defaultThreadFactory().newThread(new AnimationHost(r));
                thread.setName((String) naming + ((AtomicLong) owner).getAndIncrement());
                return thread;
            }
        }
    }


    public NamedThreadFactory(DelegatingExecutor delegatingExecutor) {
        this.kind = 1;
        this.owner = delegatingExecutor;
        this.naming = new AtomicInteger(0);
    }

    /**
     * Kind 0 is the factory DefaultTaskExecutor passes to its fixed pool.
     */
    public NamedThreadFactory(DefaultTaskExecutor defaultTaskExecutor) {
        this.kind = 0;
        this.owner = defaultTaskExecutor;
        this.naming = new AtomicInteger(0);
    }

    public NamedThreadFactory(HandlerExecutor handlerExecutor) {
        this.kind = 2;
        this.owner = handlerExecutor;
        this.naming = new AtomicInteger(0);
    }
}
