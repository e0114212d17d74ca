/*
 * Logs in anonymously, passes the result to saveAuthorizedKey, and only then emits it to the
 * LiveData.
 */
package com.solvara.ikev2.data.repository

import androidx.lifecycle.LiveDataScope
import com.solvara.ikev2.data.remote.model.LoginResult
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.presentation.utils.saveAuthorizedKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LiveDataScope<Response<LoginResult>>.loginBlock(inviterId : String?) =
    withContext(Dispatchers.Main) {
        // A null inviterId is sent as an empty string.
        callLoginAnonymousApi(mutableMapOf("inviterId" to (inviterId ?: "")), false,
            "user/login",false,"POST")
    }.apply {
        this.saveAuthorizedKey()
    }.apply { emit(this) }
