/*
 * Runs tasks on the Android main thread through one Handler bound to the main Looper, either at
 * once or after a delay in milliseconds.
 */
package org.tellevo.ads.common.internal;

import android.os.Handler;
import android.os.Looper;

public class MainThreadScheduler implements TaskScheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }

    @Override
    public void execute(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
