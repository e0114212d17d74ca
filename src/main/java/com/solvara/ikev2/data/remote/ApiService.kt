/*
 * Declares the Retrofit endpoints that this app calls for servers, login, ads rewards, premium
 * packages and payments, invites, finance and traffic. Nearly every method's `@Url` parameter
 * defaults to `mBaseUrl` plus a path. A Kotlin default is evaluated on each call, so a changed
 * `mBaseUrl` applies to the next request. Callers can also pass a full URL to override it.
 * `Call`-returning methods are run by the caller through execute or enqueue. The suspend methods
 * return the decoded body directly and suspend until the reply arrives. Form posts use
 * `@FormUrlEncoded`, with single `@Field` values or a whole `@FieldMap`.
 */
package com.solvara.ikev2.data.remote

import com.elnoro.data.AdConfigResponse
import com.elnoro.utils.MMKVUtils.mBaseUrl
import com.solvara.ikev2.data.remote.model.BillingValidateResult
import com.solvara.ikev2.data.remote.model.ChannelResponse
import com.solvara.ikev2.data.remote.model.CommissionRecord
import com.solvara.ikev2.data.remote.model.DomainConfigObject
import com.solvara.ikev2.data.remote.model.FourReqResponse
import com.solvara.ikev2.data.remote.model.InviteOptions
import com.solvara.ikev2.data.remote.model.LaunchResult
import com.solvara.ikev2.data.remote.model.LoginResult
import com.solvara.ikev2.data.remote.model.PackageListObject
import com.solvara.ikev2.data.remote.model.PackageObject
import com.solvara.ikev2.data.remote.model.PackagesResponse
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.RewardResponse
import com.solvara.ikev2.data.remote.model.ServerObject
import com.solvara.ikev2.data.remote.model.UserBalance
import com.solvara.ikev2.data.remote.model.UserInviteStats
import com.solvara.ikev2.data.remote.model.UserObject
import com.solvara.ikev2.data.remote.model.UserTrafficStats
import com.solvara.ikev2.data.remote.model.VersionConfig
import com.solvara.ikev2.data.remote.model.WithdrawOptions
import com.solvara.ikev2.data.remote.model.WithdrawRecord
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    @GET
    fun getServerList(@Url url: String = mBaseUrl + "server/list"): Call<Response<List<ServerObject>>>

    /**
     * The defaulted `url` comes first, so a caller who wants the default must pass `bundleId` and
     * `appVersion` by name; the same holds for every method with later required parameters.
     */
    @GET
    fun getServerRegions(
        @Url url: String = mBaseUrl + "server/regions",
        @Query("bundleId") bundleId: String,
        @Query("appVersion") appVersion: String
    ): Call<Response<List<ServerObject>>>

    /**
     * Posts `token`, `countryCode` and `state` as form fields and expects one server back in the
     * wrapper.
     */
    @FormUrlEncoded
    @POST
    fun connectCheck(
        @Url url: String = mBaseUrl + "server/connect_check",
        @Field("token") token: String,
        @Field("countryCode") countryCode: String,
        @Field("state") state: String
    ): Call<Response<ServerObject>>

    /**
     * `premium` goes into the query string as its text form, `true` or `false`.
     */
    @GET
    fun getServer(
        @Url url: String = mBaseUrl + "server/extract",
        @Query("countryCode") countryCode: String,
        @Query("state") state: String,
        @Query("premium") premium: Boolean
    ): Call<Response<ServerObject>>

    @GET
    fun getProfile(
        @Url url: String = mBaseUrl + "user/profile",
        @Query("userId") userId: String
    ): Call<Response<UserObject>>


    /**
     * Sends the same single field as `loginAnonymous`; only the path differs, and both decode into
     * `LoginResult`.
     */
    @FormUrlEncoded
    @POST
    fun login(
        @Url url: String = mBaseUrl + "user/login",
        @Field("inviterId") inviterId: String
    ): Call<Response<LoginResult>>

    /**
     * `provider` is an `Int` and travels as its decimal text, for example 2 becomes "2".
     */
    @FormUrlEncoded
    @POST
    fun loginOauth2(
        @Url url: String = mBaseUrl + "user/login/oauth2",
        @Field("provider") provider: Int,
        @Field("idToken") idToken: String
    ): Call<Response<LoginResult>>

    @FormUrlEncoded
    @POST
    fun loginAnonymous(
        @Url url: String = mBaseUrl + "user/login/anonymous",
        @Field("inviterId") inviterId: String
    ): Call<Response<LoginResult>>

    @FormUrlEncoded
    @POST
    fun loginOtp(
        @Url url: String = mBaseUrl + "user/login/otp",
        @Field("email") email: String,
        @Field("code") code: String
    ): Call<Response<LoginResult>>

    /**
     * The Kotlin parameter is `inviterCode`, but the server sees it under the form key
     * `inviterId`.
     */
    @FormUrlEncoded
    @POST
    fun bindInviter(
        @Url url: String = mBaseUrl + "user/invite/bind",
        @Field("inviterId") inviterCode: String
    ): Call<Response<UserObject>>

    @GET
    fun launch(@Url url: String = mBaseUrl + "launch"): Call<Response<LaunchResult>>

    @GET
    fun getPackageList(@Url url: String = mBaseUrl + "premium/package/list"):
            Call<Response<List<PackageObject>>>

    /**
     * V1 and V2 both return a plain list of packages, while V3 returns one `PackageListObject`
     * instead.
     */
    @GET
    fun getPackageListV2(@Url url: String = mBaseUrl + "premium/v2/package/list"):
            Call<Response<List<PackageObject>>>

    @GET
    fun getPackageListV3(@Url url: String = mBaseUrl + "premium/v3/package/list"):
            Call<Response<PackageListObject>>

    @GET
    fun loadAdConfig(@Url url: String = mBaseUrl + "ads/settings_v3"):
            Call<Response<AdConfigResponse>>

    /**
     * Same fields and result type as `rewardCheckV3`; only the endpoint path differs.
     */
    @FormUrlEncoded
    @POST
    fun rewardCheckV2(
        @Url url: String = mBaseUrl + "ads/rewarded_validate_v2",
        @Field("token") token: String,
        @Field("duration") duration: String
    ): Call<Response<RewardResponse>>

    @FormUrlEncoded
    @POST
    fun rewardCheckV3(
        @Url url: String = mBaseUrl + "ads/rewarded_validate_v3",
        @Field("token") token: String,
        @Field("duration") duration: String
    ): Call<Response<RewardResponse>>

    @GET
    fun findCommissionRecordsByUserId(
        @Url url: String = mBaseUrl + "finance/commission/records",
        @Query("userId") userId: String? = null,
        @Query("page") page: Int
    ): Call<Response<RecordSet<CommissionRecord>>>

    @GET
    fun findBalanceByUserId(@Url url: String = mBaseUrl + "finance/balance"): Call<Response<UserBalance>>

    /**
     * As with commission records, a null `userId` drops that query key, and results arrive wrapped
     * in a `RecordSet` page.
     */
    @GET
    fun findWithdrawRecordsByUserId(
        @Url url: String = mBaseUrl + "finance/withdraw/records",
        @Query("userId") userId: String? = null,
        @Query("page") page: Int
    ): Call<Response<RecordSet<WithdrawRecord>>>

    @GET
    fun getInviteStats(@Url url: String = mBaseUrl + "user/invite/stats"):
            Call<Response<UserInviteStats>>

    @GET
    fun getInviteeList(
        @Url url: String = mBaseUrl + "user/invite/invitee_list",
        @Query("page") page: Int
    ): Call<Response<RecordSet<UserObject>>>

    @GET
    fun getWithdrawOptions(@Url url: String = mBaseUrl + "finance/withdraw/options"):
            Call<Response<WithdrawOptions>>

    @FormUrlEncoded
    @POST
    fun requestWithdraw(
        @Url url: String = mBaseUrl + "finance/withdraw/request",
        @Field("amount") amount: Int,
        @Field("gatewayId") gatewayId: String,
        @Field("account") account: String,
        @Field("accountName") accountName: String,
        @Field("extraParams") extraParams: String? = null
    ): Call<Response<Any>>

    /**
     * Has no default URL, so the caller must give the whole address. The body is decoded straight
     * into `VersionConfig` without the `Response` wrapper.
     */
    @GET
    fun getVersionConfig(@Url url: String): Call<VersionConfig>

    /**
     * Also takes a caller-supplied address and decodes without the wrapper; the body type is
     * declared nullable.
     */
    @GET
    fun loadDomainConfig(@Url url: String?): Call<DomainConfigObject?>

    @GET
    fun getUserTrafficStatsCurrent(@Url url: String = mBaseUrl + "user/traffic_stats/current"):
            Call<Response<UserTrafficStats>>

    /**
     * Byte totals are `Long` values sent as decimal text, so counts past the `Int` range are kept.
     */
    @FormUrlEncoded
    @POST
    fun syncTrafficData(
        @Url url: String = mBaseUrl + "user/sync_traffic_data",
        @Field("totalUploadBytes") totalUploadBytes: Long,
        @Field("totalDownloadBytes") totalDownloadBytes: Long
    ): Call<Response<Any>>

    /**
     * As a suspend method it returns the decoded body, and Retrofit throws on a non-2xx reply
     * instead of handing back a `Call`.
     */
    @GET
    suspend fun getPayChannelList(
        @Url url: String = mBaseUrl + "premium/payway/list",
        @Query("countryCode") countryCode: String
    ): Response<ChannelResponse>

    /**
     * Each map entry becomes one form field, with the value sent in its string form.
     */
    @FormUrlEncoded
    @POST
    suspend fun otp(
        @Url url: String = mBaseUrl + "user/otp",
        @FieldMap param: Map<String, Any>,
    ): Response<UserObject>

    @FormUrlEncoded
    @POST
    suspend fun signup(
        @Url url: String = mBaseUrl + "user/signup",
        @FieldMap param: Map<String, Any>,
    ): Response<UserObject>

    /**
     * Posts the chosen payway and package ids and gets back a `FourReqResponse`, the same type
     * `checkSubscribe` returns.
     */
    @FormUrlEncoded
    @POST
    suspend fun getFourPayUrl(
        @Url url: String = mBaseUrl + "premium/subscription/request",
        @Field("paywayId") paywayId: String,
        @Field("packageId") packageId: String
    ): Response<FourReqResponse>


    @FormUrlEncoded
    @POST
    suspend fun checkSubscribe(
        @Url url: String = mBaseUrl + "premium/subscription/check",
        @Field("transactionId") transactionId: String
    ): Response<FourReqResponse>


    /**
     * Declares no return type, so the caller only waits for the request to finish and gets no body
     * back.
     */
    @FormUrlEncoded
    @POST
    suspend fun subscription(
        @Url url: String = mBaseUrl + "user/subscription",
        @FieldMap param: Map<String, Any>,
    )

    @FormUrlEncoded
    @POST
    suspend fun packages(
        @Url url: String = mBaseUrl + "premium/packages",
        @FieldMap param: Map<String, Any>,
    ): PackagesResponse

    /**
     * Posts `driver`, `productId` and `token` together; all three are required strings.
     */
    @FormUrlEncoded
    @POST
    fun billingValidate(
        @Url url: String = mBaseUrl + "premium/billing/validate",
        @Field("driver") driver: String,
        @Field("productId") productId: String,
        @Field("token") token: String
    ): Call<Response<BillingValidateResult>>

    /**
     * Like `otp` and `signup`, the field set comes from the caller's map, so the keys the server
     * needs are decided at the call site.
     */
    @FormUrlEncoded
    @POST
    fun completePurchase(
        @Url url: String = mBaseUrl + "premium/purchase/complete",
        @FieldMap params: Map<String, Any>
    ): Call<Response<Any>>

    @POST
    suspend fun getInviteOptions(
        @Url url: String = mBaseUrl + "user/invite/options",
    ): Response<InviteOptions>

}
