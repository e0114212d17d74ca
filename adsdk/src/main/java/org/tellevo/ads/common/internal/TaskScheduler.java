/*
 * Runs a task now or after a delay given in milliseconds.
 */
package org.tellevo.ads.common.internal;

public interface TaskScheduler {
    void execute(Runnable task);

    void execute(Runnable task, long delayMillis);
}
