// Stand-in for strongSwan's traffic listener (the strongSwan engine is not published): told the
// tunnel's speeds (bytes per second) and totals (bytes) while it is up.
package org.strongswan.android.utils.traffic;

public interface ITrafficSpeedListener {
    void onTrafficSpeedMeasured(double upStream, double downStream, long totalUpStream, long totalDownStream);
}
