/*
 * Polls a view every 250 ms and tells each listener whether at least half of the view's area is on
 * screen. A single-thread scheduler posts the check through View.post, so the check and the
 * listener calls run on the UI thread. Listeners hear the current state on every poll, not only
 * when it changes. Polling starts in the constructor and ends with stop or once the view has been
 * garbage collected.
 */
package org.tellevo.ads.core.internal;

import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.tellevo.ads.common.task.TaskManager;

public class ViewVisibilityTracker {

    /**
     * Weak, so tracking never keeps the view alive; a cleared reference ends polling.
     */
    private final WeakReference<View> viewRef;
    private boolean started = false;
    private List<VisibilityListener> listeners;
    private ScheduledExecutorService executor;
    private Runnable checkRunnable;

    private ViewVisibilityTracker(View view) {

        this.viewRef = new WeakReference<>(view);
        this.listeners = new ArrayList<>();
        startPolling();
    }

    public static ViewVisibilityTracker create(View view) {
        return new ViewVisibilityTracker(view);
    }

    public void removeListener(VisibilityListener listener) {
        listeners.remove(listener);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    /**
     * The started flag keeps a second call from creating another executor.
     */
    void startPolling() {
        if (started) {
            return;
        }
        started = true;
        checkRunnable = new Runnable() {
            @Override
            public void run() {
                if (listeners != null) {
                    // Copied so a listener can remove itself or others during the callbacks.
                    ArrayList<VisibilityListener> tmp = new ArrayList<>(listeners);
                    if (isViewVisible()) {
                        for (VisibilityListener listener : tmp) {
                            listener.onVisibilityChanged(true);
                        }
                    } else {
                        for (VisibilityListener listener : tmp) {
                            listener.onVisibilityChanged(false);
                        }
                    }
                }
            }
        };
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleWithFixedDelay(() -> {
            View view = viewRef.get();
            if (view != null) {
                view.post(checkRunnable);
            } else {
                // After the view is collected, one last check on the main thread reports false to
                // every listener, and then polling ends.
                TaskManager.getInstance().runMainThread(checkRunnable);
                executor.shutdownNow();
            }
        }, 0, 250, TimeUnit.MILLISECONDS);
    }

    public void addListener(VisibilityListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public boolean isViewVisible() {
        View view = viewRef.get();
        if (view != null && view.getVisibility() == View.VISIBLE && view.getParent() != null) {
            Rect rect = new Rect();
            boolean isVisibility = view.getGlobalVisibleRect(rect);
            if (!isVisibility) {
                return false;
            }
            // Example: a 100×200 view that shows a 100×90 rect gives 900000 against 1000000, so it
            // counts as hidden; a 100×100 visible rect would count as visible.
            int height = rect.height();
            int width = rect.width();
            int globalVisibleAreaOfViewTrackable = height * width;
            int viewAreaInPixels = view.getHeight() * view.getWidth();
            // A view that has not been laid out yet has zero area and counts as hidden.
            if (viewAreaInPixels <= 0) {
                return false;
            }
            // 可见面积至少占 view 面积的一半
            return globalVisibleAreaOfViewTrackable * 100 >= viewAreaInPixels * 50;
        }
        return false;
    }

    /**
     * 停止监听
     */
    public void stop() {
        if (executor != null && !executor.isTerminated()) {
            executor.shutdownNow();
        }
        View view = viewRef.get();
        if (view != null) {
            view.removeCallbacks(checkRunnable);
        }
        // Nulling the list makes any check already queued do nothing.
        listeners = null;
    }

}
