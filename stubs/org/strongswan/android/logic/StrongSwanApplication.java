// Stand-in for the strongSwan VPN client's application class (the engine is not published as a
// library): it keeps the application context for the engine's parts, as getContext() gives it.
package org.strongswan.android.logic;

import android.app.Application;
import android.content.Context;

public class StrongSwanApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
