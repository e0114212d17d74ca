/*
 * Runs tasks one at a time, in submission order, on a single scheduled thread named "ads-" plus
 * the given name, either at once or after a delay.
 */
package org.tellevo.ads.common.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NamedEventScheduler implements TaskScheduler {
    private final ScheduledExecutorService executor;

    public NamedEventScheduler(String name) {
        executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "ads-" + name);
            // A daemon thread does not hold the process open once only daemon threads remain.
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }

    @Override
    public void execute(Runnable task, long delayMillis) {
        // A delayed task still waits behind any task that is running on the one thread, so its
        // start can come later than delayMillis.
        executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
