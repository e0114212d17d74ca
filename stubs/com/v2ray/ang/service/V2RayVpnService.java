// Stand-in for V2Ray's VPN service (the V2Ray engine is not published, and its core is native):
// no real tunnel. Once started it answers 31 (started) and then reports traffic (key 8) every
// second through MessageUtil until it is destroyed.
package com.v2ray.ang.service;

import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;

import com.v2ray.ang.util.MessageUtil;

public class V2RayVpnService extends VpnService {

    /** Speeds of the stand-in tunnel, bytes per second. */
    private static final double UP_RATE = 2 * 1024;
    private static final double DOWN_RATE = 8 * 1024;
    private static final long TRAFFIC_INTERVAL_MS = 1000;

    private static volatile boolean running;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private double totalUp;
    private double totalDown;
    private final Runnable trafficTick = new Runnable() {
        @Override
        public void run() {
            totalUp += UP_RATE;
            totalDown += DOWN_RATE;
            MessageUtil.sendMsg2UI(V2RayVpnService.this, 8, new double[] {UP_RATE, DOWN_RATE, totalUp, totalDown});
            handler.postDelayed(this, TRAFFIC_INTERVAL_MS);
        }
    };

    /** Whether a started instance is alive (used by MessageUtil to answer a state request). */
    public static boolean isRunning() {
        return running;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            running = true;
            totalUp = 0;
            totalDown = 0;
            MessageUtil.sendMsg2UI(this, 31, null);
            handler.postDelayed(trafficTick, TRAFFIC_INTERVAL_MS);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(trafficTick);
        running = false;
        super.onDestroy();
    }
}
