/*
 * fromObject copies six UserObject fields one-to-one without conversion or checks, so nulls in the
 * remote object pass straight into User.
 */
package com.solvara.ikev2.domain.model

import com.solvara.ikev2.data.remote.model.UserObject

/**
 * The domain view of a server user, built from its UserObject.
 */
data class User(
    val id: String?,
    val email: String?,
    val createdAt: String?,
    val isAnonymous: Boolean,
    val countryCode: String?,
    val isPremium: Boolean,
) {
    companion object {
        fun fromObject(obj: UserObject): User =
            User(obj.id, obj.email, obj.createdAt, obj.isAnonymous, obj.countryCode, obj.isPremium)
    }
}
