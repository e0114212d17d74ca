/*
 * Runs tasks on a cached pool of daemon threads named "ads-work". An idle thread is reused and a
 * new one is made when none is free, so tasks may run in parallel and finish in any order.
 */
package org.tellevo.ads.common.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkThreadExecutor implements TaskExecutor {
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ads-work");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }

    @Override
    public void execute(RequestTask task) {
        executor.execute(task);
    }
}
