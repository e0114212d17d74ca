/*
 * Posts a provider number and identity token to the OAuth2 login endpoint, passes the parsed
 * response to saveAuthorizedKey, then emits it to this LiveData scope.
 */
package com.solvara.ikev2.data.repository

import androidx.lifecycle.LiveDataScope
import com.google.gson.reflect.TypeToken
import com.solvara.ikev2.data.remote.model.LoginResult
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.presentation.utils.saveAuthorizedKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveDataScope<Response<LoginResult>>.loginOauth2Block(provider: Int, idToken: String) {
    // callWebApi turns each value into a string, so provider 2 is sent as "2".
    val params = mapOf("provider" to provider, "idToken" to idToken)
    val response = withContext(Dispatchers.Main) {
        callWebApi(params, false, "user/login/oauth2", false, "POST", object : TypeToken<Response<LoginResult>>() {})
    }
    response.saveAuthorizedKey()
    this.emit(response)
}
