/*
 * Reads the active network from ConnectivityManager to tell whether the device is online and over
 * which transport. It also forwards change listeners to the NetworkChangedReceiver singleton.
 */
package org.tellevo.ads.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.tellevo.ads.common.receiver.NetworkChangedReceiver;

public final class NetworkUtils {
    /**
     * NETWORK_NO means there is no connected active network, and NETWORK_UNKNOWN means a
     * connection over a transport other than the three named ones.
     */
    public enum NetworkType { NETWORK_WIFI, NETWORK_MOBILE, NETWORK_ETHERNET, NETWORK_UNKNOWN, NETWORK_NO }

    private NetworkUtils() {}

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An active network that exists but is not yet connected counts as NETWORK_NO, the same as
        // having none.
        if (info == null || !info.isConnected()) return NetworkType.NETWORK_NO;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            // Any other transport type, such as Bluetooth or VPN, ends up here.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    public static void registerNetworkStatusChangedListener(Context context, NetworkChangedReceiver.OnNetworkStatusChangedListener listener) {
        // The receiver singleton holds the listener and gets the context along with it.
        NetworkChangedReceiver.getInstance().registerListener(context, listener);
    }
}
