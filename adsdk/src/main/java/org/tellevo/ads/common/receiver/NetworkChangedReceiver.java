/*
 * Watches Android connectivity broadcasts and passes network changes to a set of listeners. A
 * single shared instance holds that listener set and the last network type seen. registerListener
 * and unregisterListener change the set inside main-thread tasks from TaskManager. The receiver
 * registers itself with the application context when the set goes from empty to one listener, and
 * unregisters when it goes back to empty. On each broadcast, onReceive waits 1000 ms on the main
 * thread and reads the network type again. Listeners are called only if that type differs from the
 * stored one: onDisconnected for NETWORK_NO, otherwise onConnected.
 */
package org.tellevo.ads.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.tellevo.ads.common.task.TaskManager;
import org.tellevo.ads.common.utils.NetworkUtils;

public class NetworkChangedReceiver extends BroadcastReceiver {
    /**
     * A HashSet, so adding the same listener twice keeps a single entry, and one unregister
     * removes it.
     */
    private final Set listeners = new HashSet();
    /**
     * Set when the first listener is added, and changed only when a delayed check sees a different
     * type, so repeated broadcasts that leave the type unchanged notify no one.
     */
    private NetworkUtils.NetworkType currentNetworkType;
    
    /**
     * The holder class is loaded on the first call, which creates the one shared instance at that
     * point.
     */
    public static NetworkChangedReceiver getInstance() {
        return NetworkChangedReceiver.InstanceHolder.instance;
    }
    
    /**
     * Reads the set on the caller's thread; a register or unregister task that has not run yet is
     * not reflected here.
     */
    public boolean isRegistered(OnNetworkStatusChangedListener listener) {
        if (listener == null) {
            return false;
        } else {
            return this.listeners.contains(listener);
        }
    }

    public void onReceive(final Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            // Each broadcast schedules its own check; if several arrive close together, only the
            // first check to see the new type notifies, because it updates currentNetworkType.
            TaskManager.getInstance().runMainThreadDelayed(new Runnable() {
                public void run() {
                    NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(context);
                    // For example, a broadcast with WiFi still active after a WiFi-to-WiFi change
                    // finds equal types and does nothing.
                    if (currentNetworkType != networkType) {
                        currentNetworkType = networkType;
                        Iterator iterator;
                        if (currentNetworkType == NetworkUtils.NetworkType.NETWORK_NO) {
                            iterator = listeners.iterator();
                            while (iterator.hasNext()) {
                                OnNetworkStatusChangedListener listener = (OnNetworkStatusChangedListener) iterator.next();
                                listener.onDisconnected();
                            }
                        } else {
                            iterator = listeners.iterator();
                            while (iterator.hasNext()) {
                                OnNetworkStatusChangedListener listener = (OnNetworkStatusChangedListener) iterator.next();
                                listener.onConnected(networkType);
                            }
                        }
                    }
                }
            }, 1000L);
        }
    }

    public void registerListener(final Context context, final OnNetworkStatusChangedListener listener) {
        if (listener != null) {
            if (context != null) {
                // The add runs as a main-thread task, so listener changes and notifications happen
                // on the same thread.
                TaskManager.getInstance().runMainThread(() -> {
                    int previousSize = this.listeners.size();
                    this.listeners.add(listener);
                    // Register the system receiver only when the first listener is added
                    if (previousSize == 0 && this.listeners.size() == 1) {
                        // Seeding the type here means a broadcast that reports the type already
                        // current causes no callback.
                        this.currentNetworkType = NetworkUtils.getNetworkType(context);
                        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                        // Registers the shared instance through the application context, so
                        // registration does not depend on the lifetime of the context passed in.
                        context.getApplicationContext().registerReceiver(NetworkChangedReceiver.getInstance(), filter);
                    }

                });
            }
        }
    }

    public void unregisterListener(final Context context, final OnNetworkStatusChangedListener listener) {
        if (listener != null) {
            if (context != null) {
                TaskManager.getInstance().runMainThread(new Runnable() {
                    public void run() {
                        int previousSize = listeners.size();
                        // Removing a listener that is not in the set leaves the size unchanged, so
                        // the receiver stays registered.
                        listeners.remove(listener);
                        // Unregister the system receiver once the last listener is removed
                        if (previousSize == 1 && listeners.isEmpty()) {
                            // Uses the application context again, matching the context used to
                            // register.
                            context.getApplicationContext().unregisterReceiver(NetworkChangedReceiver.getInstance());
                        }

                    }
                });
            }
        }
    }

    private abstract static class InstanceHolder {
        private static final NetworkChangedReceiver instance = new NetworkChangedReceiver();

        private InstanceHolder() {
        }
    }

    /**
     * Both callbacks are called from the delayed main-thread task in onReceive.
     */
    public interface OnNetworkStatusChangedListener {
        void onDisconnected();

        void onConnected(NetworkUtils.NetworkType networkType);
    }
}
