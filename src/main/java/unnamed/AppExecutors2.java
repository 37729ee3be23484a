/*
 * Holds one process-wide Executor, MAIN_EXECUTOR, which moves work onto the Android main thread by
 * posting it to a Handler bound to the main Looper. The class initializer builds it once, when the
 * class is first used.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppExecutors2 {
    public static final MainThreadExecutor MAIN_EXECUTOR;

    static {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // The pools are created but not kept
        new ThreadPoolExecutor(1, 1, 0, timeUnit, new LinkedBlockingQueue(1024), SerialThreadFactory.INSTANCE, SerialRejectionHandler.INSTANCE);
        new ThreadPoolExecutor(16, 20, 1000, timeUnit, new LinkedBlockingQueue(1024), PoolThreadFactory.INSTANCE, PoolRejectionHandler.INSTANCE);
        MAIN_EXECUTOR = new MainThreadExecutor();
        new ScheduledThreadPoolExecutor(16, ScheduledThreadFactory.INSTANCE, ScheduledRejectionHandler.INSTANCE);
    }

    public static final class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        public MainThreadExecutor() {
        }

        @Override
        public final void execute(Runnable runnable) {
            Intrinsics.checkNotNullParameter(runnable, "command");
            // Posting queues the task even when called on the main thread, so it runs later, in
            // post order, and never inline. A null command throws before anything is posted.
            this.handler.post(runnable);
        }
    }
}
