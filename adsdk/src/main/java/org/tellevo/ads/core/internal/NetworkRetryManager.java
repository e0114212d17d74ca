/*
 * Process-wide queue that sends impression and click tracking URLs over the network and retries
 * each failed request. Adding a URL stores its listener, queues a PendingTracker and starts a
 * Timer if none is running. On each tick, while the network looks available, the timer drains the
 * queue and sends each request through IRequestService. A failed request is counted and requeued,
 * and the first success of each kind fires and clears its stored listener. The timer stops itself
 * when the queue is empty or when the Context it holds weakly is gone.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.service.IConfigService;
import org.tellevo.ads.common.service.IRequestService;

public class NetworkRetryManager {
    private static NetworkRetryManager instance;

    private final IRequestService requestService;

    private Timer retryTimer;

    /**
     * Only the latest listener is kept: each addImpressionUrl replaces it, and it is cleared after
     * the first successful impression request.
     */
    private ImpressionTracker.ImpressionCallback impressionCallback;

    private ClickTracker.ClickCallback clickCallback;

    /**
     * Synchronized list, so the timer thread and the add methods can change it concurrently.
     */
    private final List<PendingTracker> pendingTrackers;

    /**
     * Decides whether isNetworkAvailable asks ConnectivityManager; without ACCESS_NETWORK_STATE
     * the network is assumed to be up.
     */
    private final boolean networkPermissionGranted;

    private NetworkRetryManager() {
        requestService = ModuleManager.getInstance().getService(IRequestService.class);
        pendingTrackers = Collections.synchronizedList(new ArrayList<>());

        IConfigService configService = ModuleManager.getInstance().getService(IConfigService.class);
        if (configService != null && configService.getContext() != null) {
            Context context = configService.getContext();
            networkPermissionGranted = context.getPackageManager().checkPermission(android.Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;

        } else {
            // With no config context the permission cannot be checked, so it is taken as granted.
            networkPermissionGranted = true;
        }
    }

    /**
     * Does nothing while a timer exists, so repeated adds share one timer; the first run is
     * immediate and later runs follow every 10 seconds.
     */
    private void startTimer(Context context) {
        if (retryTimer == null) {
            // Held weakly so the pending timer does not keep the caller's Context alive; once that
            // Context is collected, the next tick stops the timer.
            WeakReference<Context> contextRef = new WeakReference<>(context);
            retryTimer = new Timer();
            retryTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Context currentContext = contextRef.get();
                    if (currentContext != null) {
                        // An empty queue ends the timer; the next add starts a fresh one. The
                        // check and the stop hold the adds' lock, so no add comes in between.
                        synchronized (NetworkRetryManager.this) {
                            if (pendingTrackers.isEmpty()) {
                                stopTimer();
                                return;
                            }
                        }

                        // Stops draining when the network drops, which leaves the rest of the
                        // queue for the next tick.
                        while (pendingTrackers.size() > 0 && isNetworkAvailable(currentContext)) {
                            PendingTracker tracker = pendingTrackers.remove(0);
                            // A tracker that has failed three times is removed here and not
                            // requeued, so each queued tracker is sent at most three times;
                            // trackers are also dropped when no request service exists.
                            if (tracker.retryCount < 3 && requestService != null) {
                                requestService.request(tracker.url, new IRequestService.RequestListener<String>() {
                                    @Override
                                    public void onFailed(String e) {
                                        AdsLog.iTag("NetworkManager", "Tracker onFailed: %s", tracker.url);
                                        AdsLog.iTag("NetworkManager", "Tracker onFailed reason:  %s", e);
                                        tracker.retryCount++;
                                        // Requeued at the end, so the tracker is retried after the
                                        // others on a later pass.
                                        pendingTrackers.add(tracker);
                                    }

                                    @Override
                                    public void onSuccess(String s) {
                                        // Only the listener of the tracker's own kind fires. It is
                                        // cleared after it fires, so it fires at most once per add.
                                        if (!tracker.click && impressionCallback != null) {
                                            AdsLog.iTag("NetworkManager", "Impression Tracker Success: %s", tracker.url);
                                            impressionCallback.onAdImpression();
                                            impressionCallback = null;
                                        }
                                        if (tracker.click && clickCallback != null) {
                                            AdsLog.iTag("NetworkManager", "Click Tracker Success: %s", tracker.url);
                                            clickCallback.onAdClick();
                                            clickCallback = null;
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        stopTimer();
                    }
                }
            }, 0, 10 * 1000L);
        }
    }

    public static NetworkRetryManager getInstance() {
        if (instance == null) {
            instance = new NetworkRetryManager();
        }
        return instance;
    }


    private void stopTimer() {
        AdsLog.iTag("NetworkManager", "stopTimer");
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }


    /**
     * Without the permission this always reports true, so the loop then drains until the queue is
     * empty.
     */
    private boolean isNetworkAvailable(Context context) {
        if (networkPermissionGranted) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
        return true;
    }

    /**
     * One queued URL, with its count of failed attempts and whether it tracks a click or an
     * impression.
     */
    static class PendingTracker {
        String url;
        int retryCount;
        boolean click;
        PendingTracker(String url, boolean click) {
            this.url = url;
            this.retryCount = 0;
            this.click = click;
        }
    }

    /**
     * The Context only serves the connectivity check of a newly started timer; a timer that is
     * already running keeps the Context it was started with.
     */
    public synchronized void addImpressionUrl(Context context, String url, ImpressionTracker.ImpressionCallback listener) {
        AdsLog.iTag("NetworkManager", "Adding Impression URL for Network Retry");
        this.impressionCallback = listener;
        pendingTrackers.add(new PendingTracker(url, false));
        startTimer(context);
    }

    /**
     * Works like addImpressionUrl but flags the tracker as a click, so only clickCallback can fire
     * for it.
     */
    public synchronized void addClickUrl(Context context, String url, ClickTracker.ClickCallback listener) {
        AdsLog.iTag("NetworkManager", "Adding Click URL for Network Retry");
        this.clickCallback = listener;
        pendingTrackers.add(new PendingTracker(url, true));
        startTimer(context);
    }
}
