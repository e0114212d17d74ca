/*
 * Backs TaskExecutor with a single daemon thread named "ads-request", and both execute overloads
 * feed that thread's one queue.
 */
package org.tellevo.ads.common.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One thread, so requests run in the order they were made. */
public class RequestThreadExecutor implements TaskExecutor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ads-request");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * This overload shares the queue with the Runnable overload, so a RequestTask and a plain
     * Runnable keep their submission order relative to each other.
     */
    @Override
    public void execute(RequestTask task) {
        executor.execute(task);
    }
}
