// Stand-in for strongSwan's VPN type enum (the strongSwan engine is not published): the kind of
// tunnel a profile asks for.
package org.strongswan.android.data;

public enum VpnType {
    IKEV2_EAP
}
