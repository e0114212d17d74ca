// Stand-in for V2Ray's config manager (the V2Ray engine is not published): the name of the
// active server config, shown by the app as "[name]" while connected. The stand-in engine holds no
// configs, so the name is empty unless set.
package com.v2ray.ang.util;

public final class AngConfigManager {

    public static String appConfigToggleConfig = "";

    private AngConfigManager() {
    }
}
