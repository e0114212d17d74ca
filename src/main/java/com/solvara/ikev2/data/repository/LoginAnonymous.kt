/*
 * Posts an anonymous login with an optional inviter id, passes the parsed response to
 * saveAuthorizedKey, then emits it to this LiveData scope.
 */
package com.solvara.ikev2.data.repository

import androidx.lifecycle.LiveDataScope
import com.google.gson.reflect.TypeToken
import com.solvara.ikev2.data.remote.model.LoginResult
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.presentation.utils.saveAuthorizedKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveDataScope<Response<LoginResult>>.loginAnonymousBlock(inviterId: String?) {
    // A null inviterId is sent as an empty string, since callWebApi accepts only non-null values.
    val params = mapOf("inviterId" to (inviterId ?: ""))
    val response = withContext(Dispatchers.Main) {
        callWebApi(params, false, "user/login/anonymous", false, "POST", object : TypeToken<Response<LoginResult>>() {})
    }
    response.saveAuthorizedKey()
    this.emit(response)
}
