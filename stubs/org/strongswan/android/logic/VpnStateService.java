// Stand-in for strongSwan's VPN state service (the strongSwan engine is not published, and its
// tunnel is native code): no real tunnel. There is one tunnel per process, driven by
// VpnProfileControlActivity: starting a profile moves DISABLED -> CONNECTING -> CONNECTED, each step
// posted on the main Looper, then reports traffic every second while connected; a disconnect moves
// DISCONNECTING -> DISABLED and stops the reports. Every service instance that has listeners (the app
// binds one through LocalBinder) tells them of each change, until the instance is destroyed. While a
// tunnel is up, the engine holds its own binding to the service, as the real engine's VPN service does.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.utils.traffic.ITrafficSpeedListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class VpnStateService extends Service {

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    /** Speeds of the stand-in tunnel, bytes per second. */
    private static final long UP_RATE = 2 * 1024;
    private static final long DOWN_RATE = 8 * 1024;
    private static final long TRAFFIC_INTERVAL_MS = 1000;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<VpnStateService> instances = new LinkedHashSet<>();
    private static State state = State.DISABLED;
    private static boolean active;
    private static long totalUp;
    private static long totalDown;
    private static final Runnable trafficTick = new Runnable() {
        @Override
        public void run() {
            totalUp += UP_RATE;
            totalDown += DOWN_RATE;
            for (ITrafficSpeedListener listener : trafficListeners()) {
                listener.onTrafficSpeedMeasured(UP_RATE, DOWN_RATE, totalUp, totalDown);
            }
            handler.postDelayed(this, TRAFFIC_INTERVAL_MS);
        }
    };

    /** The engine's own binding, held from a start until the tunnel is down. */
    private static final ServiceConnection engineBinding = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    private static Context engineContext;

    private final IBinder binder = new LocalBinder();
    private final List<VpnStateListener> stateListeners = new ArrayList<>();
    private final List<ITrafficSpeedListener> speedListeners = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        synchronized (instances) {
            instances.remove(this);
        }
        super.onDestroy();
    }

    public void registerListener(VpnStateListener listener, ITrafficSpeedListener speedListener) {
        synchronized (instances) {
            stateListeners.add(listener);
            speedListeners.add(speedListener);
            instances.add(this);
        }
    }

    public void unregisterListener(VpnStateListener listener) {
        synchronized (instances) {
            int index = stateListeners.indexOf(listener);
            if (index >= 0) {
                stateListeners.remove(index);
                speedListeners.remove(index);
            }
        }
    }

    public State getState() {
        return state;
    }

    /** Starts the tunnel for a stored profile (called by VpnProfileControlActivity). */
    public static void startProfile(Context context, VpnProfile profile) {
        if (engineContext == null) {
            engineContext = context.getApplicationContext();
            engineContext.bindService(new Intent(engineContext, VpnStateService.class), engineBinding, Context.BIND_AUTO_CREATE);
        }
        active = true;
        handler.removeCallbacks(trafficTick);
        handler.post(() -> setState(State.CONNECTING));
        handler.post(() -> {
            setState(State.CONNECTED);
            totalUp = 0;
            totalDown = 0;
            handler.postDelayed(trafficTick, TRAFFIC_INTERVAL_MS);
        });
    }

    /** Takes the tunnel down (called by VpnProfileControlActivity); nothing happens if it is down. */
    public static void disconnect() {
        if (!active) {
            return;
        }
        active = false;
        handler.post(() -> {
            handler.removeCallbacks(trafficTick);
            setState(State.DISCONNECTING);
        });
        handler.post(() -> {
            setState(State.DISABLED);
            if (!active && engineContext != null) {
                engineContext.unbindService(engineBinding);
                engineContext = null;
            }
        });
    }

    private static void setState(State newState) {
        state = newState;
        List<VpnStateListener> listeners = new ArrayList<>();
        synchronized (instances) {
            for (VpnStateService service : instances) {
                listeners.addAll(service.stateListeners);
            }
        }
        for (VpnStateListener listener : listeners) {
            listener.stateChanged();
        }
    }

    private static List<ITrafficSpeedListener> trafficListeners() {
        List<ITrafficSpeedListener> listeners = new ArrayList<>();
        synchronized (instances) {
            for (VpnStateService service : instances) {
                listeners.addAll(service.speedListeners);
            }
        }
        return listeners;
    }
}
