/*
 * Stand-in for the game centre SDK's task executor (the game centre is not rebuilt): post runs a task on
 * the main thread; postDelayed, schedule and execute run it on a background thread when there is no
 * delay, else on the main handler after the delay; futures holds the background tasks not yet done and
 * mainHandler the delayed ones, so a caller can cancel them.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class TaskExecutor {
    /** 0 before the executor is made, 1 after. */
    public static int state;
    public static Handler mainHandler;
    public static final ConcurrentHashMap<Runnable, Future> futures = new ConcurrentHashMap<>();
    private static ExecutorService executor;

    private TaskExecutor() {
    }

    public static synchronized void ensureInitialized() {
        if (state == 0) {
            mainHandler = new Handler(Looper.getMainLooper());
            executor = Executors.newSingleThreadExecutor();
            state = 1;
        }
    }

    public static synchronized void post(Runnable task) {
        ensureInitialized();
        mainHandler.post(task);
    }

    public static synchronized void postDelayed(Runnable task, long delayMillis) {
        ensureInitialized();
        if (delayMillis <= 0) {
            submit(task);
        } else {
            mainHandler.postDelayed(task, delayMillis);
        }
    }

    public static void schedule(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public static void execute(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    private static void submit(Runnable task) {
        futures.put(task, executor.submit(() -> {
            try {
                task.run();
            } finally {
                futures.remove(task);
            }
        }));
    }
}
