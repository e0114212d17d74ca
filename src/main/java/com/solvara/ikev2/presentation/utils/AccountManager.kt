/*
 * Process-wide holder of the current user, read by getUserId; null until something sets it.
 */
package com.solvara.ikev2.presentation.utils

import com.solvara.ikev2.data.remote.model.UserObject

/** Holds the logged-in user, as the last login or profile answer gave it. */
object AccountManager {
    var userObj: UserObject? = null
}
