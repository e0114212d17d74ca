// Stand-in for V2Ray's message channel between app and engine (the V2Ray engine is not
// published). The app asks with sendMsg2Service; the engine answers with a broadcast of action
// "com.v2ray.ang.action.activity" whose int extra "key" says what happened: 11 running, 12 not
// running (answers to what = 1, "which state?"), 31 started, 41 stopped, 8 traffic with the double
// array extra "content" = {up, down, total up, total down}.
package com.v2ray.ang.util;

import android.content.Context;
import android.content.Intent;

import com.v2ray.ang.service.V2RayVpnService;

public final class MessageUtil {

    private MessageUtil() {
    }

    /** what = 1 asks the engine's state; the stand-in knows no other request. */
    public static void sendMsg2Service(Context ctx, int what, String content) {
        if (what == 1) {
            sendMsg2UI(ctx, V2RayVpnService.isRunning() ? 11 : 12, null);
        }
    }

    /** The engine's answer (used by the stand-in's service and Utils). */
    public static void sendMsg2UI(Context ctx, int key, double[] content) {
        Intent intent = new Intent("com.v2ray.ang.action.activity");
        intent.setPackage(ctx.getPackageName());
        intent.putExtra("key", key);
        if (content != null) {
            intent.putExtra("content", content);
        }
        ctx.sendBroadcast(intent);
    }
}
