/*
 * Callback contract for reporting traffic speeds, traffic totals and VPN state text.
 */
package com.solvara.ikev2.presentation.base

interface VpnServerListener {
    fun onTrafficSpeedMeasured(upStream: Double, downStream: Double, totalUpStream: Long, totalDownStream: Long)
    fun stateChanged(state: String)
}
