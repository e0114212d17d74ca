package com.solvara.ikev2.logic.event

/**
 * Message for the user to remove all ads from the background
 */
data class RemoveAllAdEvent(val removeAd: Boolean)
