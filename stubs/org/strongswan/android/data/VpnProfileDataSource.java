// Stand-in for strongSwan's profile store (the strongSwan engine is not published): stores
// profiles in the app's SharedPreferences file "strongswan_profiles", one JSON entry per UUID.
// It is used between open() and close(), like the database it stands for.
package org.strongswan.android.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class VpnProfileDataSource {

    private final Context context;
    private SharedPreferences store;

    public VpnProfileDataSource(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public VpnProfileDataSource open() {
        store = context.getSharedPreferences("strongswan_profiles", Context.MODE_PRIVATE);
        return this;
    }

    public void close() {
        store = null;
    }

    public VpnProfile insertProfile(VpnProfile profile) {
        JSONObject json = new JSONObject();
        try {
            json.put("gateway", profile.getGateway());
            json.put("name", profile.getName());
            json.put("username", profile.getUsername());
            json.put("password", profile.getPassword());
            json.put("vpnType", profile.getVpnType() == null ? null : profile.getVpnType().name());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        openStore().edit().putString(profile.getUUID().toString(), json.toString()).commit();
        return profile;
    }

    /** Looks a stored profile up by its UUID's text (used by VpnProfileControlActivity); null if none. */
    public VpnProfile getVpnProfile(String uuid) {
        String stored = uuid == null ? null : openStore().getString(uuid, null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            VpnProfile profile = new VpnProfile(UUID.fromString(uuid));
            profile.setGateway(json.optString("gateway", null));
            profile.setName(json.optString("name", null));
            profile.setUsername(json.optString("username", null));
            profile.setPassword(json.optString("password", null));
            String type = json.optString("vpnType", null);
            profile.setVpnType(type == null ? null : VpnType.valueOf(type));
            return profile;
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    private SharedPreferences openStore() {
        if (store == null) {
            throw new IllegalStateException("VpnProfileDataSource is not open");
        }
        return store;
    }
}
