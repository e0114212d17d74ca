package com.solvara.ikev2.logic.event

/**
 * Global message for unauthorized behavior
 */
data class NonAuthorizedEvent(val pendingAction: String? = null)
