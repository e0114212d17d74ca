// Stand-in for the TradPlus SDK (not served by any registry): plain, no network; helpers shared by the stand-in classes (main-thread posting, placeholder view).
package com.tradplus.ads.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class StandIn {
    private StandIn() { }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    /** A plain placeholder: solid colour with the word "Ad". */
    public static View placeholder(Context context) {
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.rgb(0x45, 0x5A, 0x64));
        text.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return text;
    }
}
