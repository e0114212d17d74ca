/*
 * Sends Runnables to four executors held by one singleton: a main-thread scheduler, a work-thread
 * executor, a request-thread executor and an event scheduler named "event". The first three are
 * created with the instance. The event scheduler is created on first use inside synchronized
 * methods, so concurrent first calls share one scheduler. Only the main-thread and event
 * schedulers accept a delay.
 */
package org.tellevo.ads.common.task;

import org.tellevo.ads.common.internal.MainThreadScheduler;
import org.tellevo.ads.common.internal.NamedEventScheduler;
import org.tellevo.ads.common.internal.RequestThreadExecutor;
import org.tellevo.ads.common.internal.RequestTask;
import org.tellevo.ads.common.internal.TaskExecutor;
import org.tellevo.ads.common.internal.TaskScheduler;
import org.tellevo.ads.common.internal.WorkThreadExecutor;

public class TaskManager {
    private static final TaskManager instance = new TaskManager();
    
    private final TaskScheduler mainThreadExecutor = new MainThreadScheduler();
    private final TaskExecutor workThreadExecutor = new WorkThreadExecutor();
    private final TaskExecutor requestThreadExecutor = new RequestThreadExecutor();
    
    /**
     * Null until the first event task arrives; it is only read or assigned while holding this
     * instance's lock.
     */
    private TaskScheduler eventExecutor;

    private TaskManager() {}

    public static TaskManager getInstance() {
        return instance;
    }

    /**
     * The delay here is an int in milliseconds, while runMainThreadDelayed takes a long.
     */
    public synchronized void runEventScheduleTask(final Runnable task, final int delayMillis) {
        if (eventExecutor == null) {
            eventExecutor = new NamedEventScheduler("event");
        }
        eventExecutor.execute(task, delayMillis);
    }

    public synchronized void runEventTask(final Runnable task) {
        if (eventExecutor == null) {
            eventExecutor = new NamedEventScheduler("event");
        }
        eventExecutor.execute(task);
    }

    /**
     * Not synchronized, because the main-thread executor is final and assigned at construction.
     */
    public void runMainThread(final Runnable task) {
        mainThreadExecutor.execute(task);
    }

    public void runMainThreadDelayed(final Runnable task, final long delayMillis) {
        mainThreadExecutor.execute(task, delayMillis);
    }

    public void runRequestThread(final Runnable task) {
        requestThreadExecutor.execute(task);
    }

    public void runWorkThread(final Runnable task) {
        workThreadExecutor.execute(task);
    }

    /**
     * RequestTask overload; it goes to the same request executor as the Runnable overload above.
     */
    public <T> void runRequestThread(final RequestTask requestTask) {
        requestThreadExecutor.execute(requestTask);
    }
}
