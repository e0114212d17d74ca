/*
 * Declares account operations. Register and otp suspend and return a domain User. The login
 * variants, profile and inviter binding deliver through LiveData. Invitees come back a page at a
 * time.
 */
package com.solvara.ikev2.domain.repository

import androidx.lifecycle.LiveData
import com.solvara.ikev2.data.remote.RecordSet
import com.solvara.ikev2.data.remote.model.InviteOptions
import com.solvara.ikev2.data.remote.model.LoginResult
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.UserObject
import com.solvara.ikev2.domain.model.User

interface UserRepository {
    suspend fun register(param: Map<String, Any?>): Response<User?>
    suspend fun otp(param: Map<String, Any?>): Response<User?>
    /**
     * Returns Unit, so its outcome reaches the caller only as normal completion or an exception.
     */
    suspend fun subscription(param: Map<String, Any?>)
    suspend fun getInviteOptions(): InviteOptions?
    fun bindInviter(inviterCode: String): LiveData<Response<UserObject>>
    suspend fun getInviteeList(page: Int): Response<RecordSet<UserObject>>
    fun getProfile(userId: String): LiveData<Response<UserObject>>
    fun loginOauth2(provider: Int, idToken: String): LiveData<Response<LoginResult>>
    fun login(inviterId: String?): LiveData<Response<LoginResult>>
    fun loginAnonymous(inviterId: String?): LiveData<Response<LoginResult>>
    fun loginOtp(email: String, code: String): LiveData<Response<LoginResult>>
    /**
     * The totals are Longs, so byte counts beyond the Int range are kept.
     */
    suspend fun syncTrafficData(totalUploadBytes: Long, totalDownloadBytes: Long)
}
