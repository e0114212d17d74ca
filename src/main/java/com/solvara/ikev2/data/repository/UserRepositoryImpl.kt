/*
 * Implements the user repository by mapping each operation to a relative endpoint path and an HTTP
 * method. Suspend operations run their request inside withContext(Dispatchers.Main), then either
 * convert the response or pass it back. Other operations return LiveData, built either by
 * callWebApiLiveData or by a liveData builder that runs a login block. register, otp and
 * subscription replace null parameter values with empty strings before sending.
 */
package com.solvara.ikev2.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.solvara.ikev2.data.remote.ApiService
import com.solvara.ikev2.data.remote.RecordSet
import com.solvara.ikev2.data.remote.model.InviteOptions
import com.solvara.ikev2.data.remote.model.LoginResult
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.UserObject
import com.solvara.ikev2.domain.model.User
import com.solvara.ikev2.domain.repository.UserRepository
import com.solvara.ikev2.presentation.utils.callWebApiLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRepositoryImpl @Inject constructor(): UserRepository {

    /**
     * Field-injected after construction, so reading it before the injector fills it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiService: ApiService

    /**
     * Dispatchers.Main only decides where callWebApi runs; the caller suspends until it returns.
     */
    override suspend fun register(param: Map<String, Any?>): Response<User?> {
        val result = withContext(Dispatchers.Main) {
            // Null values become empty strings, so {"email" to null} is sent as {"email" to ""}.
            registerCallWebApi(param.mapValues { it.value ?: "" }, false, "user/register", false, method = "POST")
        }

        return result.let {
            // Code, success, message and time are copied unchanged, and User.fromObject runs only
            // when data is non-null, so a null payload stays null.
            Response(
                it.code, it.success, it.message, it.data?.let { it1 -> User.fromObject(it1) }, it.time
            )
        }
    }

    override suspend fun otp(param: Map<String, Any?>): Response<User?> {
        val result = withContext(Dispatchers.Main) {
            otpCallWebApi(param.mapValues { it.value ?: "" }, false, "user/otp", false, method = "POST")
        }

        return result.let {
            Response(
                it.code, it.success, it.message, it.data?.let { it1 -> User.fromObject(it1) }, it.time
            )
        }
    }

    override suspend fun subscription(param: Map<String, Any?>) {
        withContext(Dispatchers.Main) {
            subscriptionWebApi(param.mapValues { it.value ?: "" }, url = "user/subscription", method = "POST")
        }
    }

    override suspend fun getInviteOptions(): InviteOptions? {
        // Only the payload is returned, so the caller never sees the response's code, success flag
        // or message.
        return withContext(Dispatchers.Main) {
            requestInviteOptions(mutableMapOf(), url = "user/invite/options", method = "POST")
        }.data
    }

    override fun bindInviter(inviterCode: String): LiveData<Response<UserObject>> {
        // The inviter code is sent under the key "inviterId".
        return callWebApiLiveData(
            params = mapOf(
                "inviterId" to inviterCode,
            ),
            method = "POST",
            url = "user/invite/bind",
        )
    }

    override suspend fun getInviteeList(page: Int): Response<RecordSet<UserObject>> {
        val param = mapOf(
            "page" to page
        )
        return withContext(Dispatchers.Main) {
            // The read-only map is copied into a HashMap<String, Any>, so page 2 goes out as
            // {"page"=2}.
            requestInviteeList(HashMap<String, Any>(param), url = "user/invitee/list", method = "GET")
        }
    }

    override fun getProfile(userId: String): LiveData<Response<UserObject>> =
        callWebApiLiveData(
            params = mapOf(
                "userId" to userId
            ),
            method = "GET",
            url = "user/profile",
        )

    override fun loginOauth2(
        provider: Int, idToken: String
    ): LiveData<Response<LoginResult>> = liveData {
        // The block runs in the liveData builder's coroutine, which starts only once the LiveData
        // has an active observer.
        loginOauth2Block(provider, idToken)
    }

    override fun login(inviterId: String?): LiveData<Response<LoginResult>> = liveData {
        loginBlock(inviterId)
    }

    override fun loginAnonymous(inviterId: String?): LiveData<Response<LoginResult>> = liveData {
        loginAnonymousBlock(inviterId)
    }

    override fun loginOtp(email: String, code: String): LiveData<Response<LoginResult>> = liveData {
        loginOtpBlock(email, code)
    }

    override suspend fun syncTrafficData(totalUploadBytes: Long, totalDownloadBytes: Long) {
        // The byte totals are sent as Long values with no null mapping, since neither can be null.
        val param = mapOf(
            "totalUploadBytes" to totalUploadBytes,
            "totalDownloadBytes" to totalDownloadBytes
        )

        withContext(Dispatchers.Main) {
            syncTrafficDataWebApi(param, url = "user/sync_traffic_data", method = "POST")
        }
    }
}
