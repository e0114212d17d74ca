// Stands for Walle (com.meituan.android.walle:library): reads the channel written into the APK's
// signing block. The app under Robolectric runs from no APK, so there is no channel to read.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
