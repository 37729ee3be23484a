/*
 * Runs one of two background jobs chosen by taskType, reading its inputs from three untyped fields
 * that each branch casts to what it needs. With type 0 it fetches the emoji font config and hands
 * the given ThreadPoolExecutor to the metadata loader for loading. On failure it passes the error
 * to the callback and shuts that executor down. Any other type tests every IP of a host in
 * parallel. It then reorders the caller's IP list in place by result and stores it in IpCache.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompatInitializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run: 0 is the emoji load, and every other value runs the IP race.
     */
    public final int taskType;
    /**
     * Holds the loader when taskType is 0; it is not read by the IP race.
     */
    public final Object receiver;
    public final Object argument;
    public final Object extra;

    public BackgroundTask(Object receiver, Object argument, Object extra, int taskType) {
        this.taskType = taskType;
        this.receiver = receiver;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                // Loads the emoji font metadata on the given executor.
                EmojiCompatInitializer.b loader = (EmojiCompatInitializer.b) this.receiver;
                androidx.emoji2.text.c.g callback = (androidx.emoji2.text.c.g) this.argument;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.extra;
                try {
                    androidx.emoji2.text.c.c_2 config = androidx.emoji2.text.a.a(loader.a);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.f.b metadataLoader = (androidx.emoji2.text.f.b) config.a;
                    // The executor is written while holding the loader's lock object d, so any
                    // code that locks on d sees the new executor.
                    synchronized (metadataLoader.d) {
                        metadataLoader.f_2 = threadPoolExecutor;
                    }
                    config.a.a(new androidx.emoji2.text.d(callback, threadPoolExecutor));
                } catch (Throwable th) {
                    callback.a(th);
                    threadPoolExecutor.shutdown();
                }
                return;
            }
            default: {
                // Races all IPs of the host in parallel and caches them ordered by result.
                String host = (String) this.extra;
                ArrayList ips = (ArrayList) this.argument;
                // One thread per IP, so every race task starts at once. An empty list makes
                // newFixedThreadPool throw IllegalArgumentException, which neither catch clause
                // below handles.
                ExecutorService executorService = Executors.newFixedThreadPool(ips.size());
                try {
                    // invokeAll blocks until every task has finished, so each future.get below
                    // returns at once or throws ExecutionException.
                    List futures = executorService.invokeAll(IpRacer.createTasks(ips));
                    ArrayList results = new ArrayList<>();
                    for (Future future : (List<Future>) futures) {
                        results.add((IpRacer.IpResult) future.get());
                    }
                    // Order comes from IpRacer.IpResult's natural ordering.
                    Collections.sort(results);
                    // Clearing only after all results are collected means an exception leaves the
                    // caller's list unchanged and skips the cache update.
                    ips.clear();
                    for (IpRacer.IpResult result : (ArrayList<IpRacer.IpResult>) results) {
                        ips.add(result.ip);
                    }
                    RaceLogger.info("IPRace", "IP race done. update cache.");
                    IpCache.INSTANCE.put(host, ips);
                } catch (ExecutionException e) {
                    String message = "getBestIp: " + e.getMessage();
                    LogSink.INSTANCE.log(5, "IPRace", message, e);
                } catch (InterruptedException e2) {
                    String message = "getBestIp: " + e2.getMessage();
                    LogSink.INSTANCE.log(5, "IPRace", message, e2);
                } finally {
                    // Runs on success and on both failure paths, so the pool's threads are never
                    // left waiting.
                    executorService.shutdown();
                }
                return;
            }
        }
    }
}
