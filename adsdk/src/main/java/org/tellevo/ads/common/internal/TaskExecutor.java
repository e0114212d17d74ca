/*
 * Runs a plain Runnable or a RequestTask on threads the implementation chooses.
 */
package org.tellevo.ads.common.internal;

public interface TaskExecutor {
    void execute(Runnable task);

    void execute(RequestTask task);
}
