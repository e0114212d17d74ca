package com.solvara.ikev2.logic.event

/**
 * Global event
 */
data class LoginOutEvent(val logout: Boolean)
