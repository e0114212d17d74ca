// Stand-in for V2Ray's utility class (the V2Ray engine is not published): stopping the engine.
package com.v2ray.ang.util;

import android.content.Context;
import android.content.Intent;

import com.v2ray.ang.service.V2RayVpnService;

public final class Utils {

    private Utils() {
    }

    /** Stops the engine's service and answers 41 (stopped). */
    public static void stopVService(Context context) {
        context.stopService(new Intent(context, V2RayVpnService.class));
        MessageUtil.sendMsg2UI(context, 41, null);
    }
}
