// Stand-in for strongSwan's profile control screen (the strongSwan engine is not published): an
// invisible activity that starts a stored profile (action START_PROFILE with the profile's UUID in
// the extra VPN_PROFILE_ID) or takes the tunnel down (action FORCE_DISCONNECT) through
// VpnStateService, then finishes.
package org.strongswan.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.logic.VpnStateService;

public class VpnProfileControlActivity extends Activity {

    private static final String START_PROFILE = "org.strongswan.android.action.START_PROFILE";
    private static final String FORCE_DISCONNECT = "org.strongswan.android.action.FORCE_DISCONNECT";
    private static final String EXTRA_VPN_PROFILE_ID = "org.strongswan.android.VPN_PROFILE_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
        finish();
    }

    private void handle(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (START_PROFILE.equals(action)) {
            VpnProfileDataSource dataSource = new VpnProfileDataSource(this).open();
            VpnProfile profile = dataSource.getVpnProfile(intent.getStringExtra(EXTRA_VPN_PROFILE_ID));
            dataSource.close();
            if (profile == null) {
                Log.w("VpnProfileControl", "no stored profile " + intent.getStringExtra(EXTRA_VPN_PROFILE_ID));
                return;
            }
            VpnStateService.startProfile(this, profile);
        } else if (FORCE_DISCONNECT.equals(action)) {
            VpnStateService.disconnect();
        }
    }
}
