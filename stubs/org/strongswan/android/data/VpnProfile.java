// Stand-in for strongSwan's VPN profile (the strongSwan engine is not published): the settings of
// one tunnel, named by a random UUID given at creation.
package org.strongswan.android.data;

import java.util.UUID;

public class VpnProfile {

    private final UUID uuid;
    private String gateway;
    private String name;
    private String username;
    private String password;
    private VpnType vpnType;

    public VpnProfile() {
        this(UUID.randomUUID());
    }

    /** A stored profile read back by VpnProfileDataSource keeps its UUID. */
    VpnProfile(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public VpnType getVpnType() {
        return vpnType;
    }

    public void setVpnType(VpnType vpnType) {
        this.vpnType = vpnType;
    }
}
