package com.solvara.ikev2.logic.event

/**
 * Global message for an action waiting to be run
 */
data class PendingActionEvent(val action: String) {
    /**
     * Action value for a PendingActionEvent that asks for a connection check.
     */
    companion object {
        const val CONNECTION_CHECK = "connectionCheck"
    }
}
