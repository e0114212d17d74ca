/*
 * Holds app-wide state and requests for the UI: launch settings, login, package list, ad settings
 * and server regions. Each of these requests has a private MutableLiveData trigger that switchMap
 * turns into a repository LiveData, so setting the trigger reruns the call for whoever observes
 * the public LiveData. Domain setup, reward checks and version checks run as coroutines on
 * viewModelScope and report back through callbacks or return values. Plain fields such as
 * launchResult, packages and inviterId hold results that other screens read and write.
 */
package com.solvara.ikev2.presentation.ui

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.elnoro.data.AdConfigResponse
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.BuildConfig
import com.solvara.ikev2.R
import com.solvara.ikev2.data.remote.model.LaunchResult
import com.solvara.ikev2.data.remote.model.LoginResult
import com.solvara.ikev2.data.remote.model.PackageListObject
import com.solvara.ikev2.data.remote.model.PackageObject
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.ServerObject
import com.solvara.ikev2.data.remote.model.UserObject
import com.solvara.ikev2.domain.repository.AdsRepository
import com.solvara.ikev2.domain.repository.CommonRepository
import com.solvara.ikev2.domain.repository.PremiumRepository
import com.solvara.ikev2.domain.repository.ServerRepository
import com.solvara.ikev2.domain.repository.UserRepository
import com.solvara.ikev2.logic.livedata.SingleLiveData
import com.solvara.ikev2.presentation.base.BaseViewModel
import com.solvara.ikev2.presentation.utils.getCurrentUserId
import com.solvara.ikev2.presentation.utils.getStringPref
import com.solvara.ikev2.presentation.utils.putStringPref
import com.solvara.ikev2.presentation.utils.removePref
import com.solvara.ikev2.presentation.utils.showToastInThread
import com.solvara.ikev2.presentation.utils.toSafeInt
import com.solvara.ikev2.presentation.widget.popup.AppUpdaterPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

class GlobalViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val premiumRepository: PremiumRepository,
    private val serverRepository: ServerRepository,
    private val adsRepository: AdsRepository,
    private val commonRepository: CommonRepository,
) : BaseViewModel() {

    /* ----------------------- data model ----------------------- */

    /** 启动后的配置信息 */
    var launchResult: LaunchResult? = null

    var servers: List<ServerObject>? = null


    /**
     * Filled by inviterBound() through postValue, so any thread can call it.
     */
    val inviterBindLiveData = SingleLiveData<UserObject>()

    /**
     * Set only by parseInviterId(), and only when the clipboard holds a new 24-character id.
     */
    var inviterId: String? = null


    val adInitLiveData by lazy {
        SingleLiveData<Boolean>()
    }

    /**
     * Starts with an empty list until a caller assigns a loaded result.
     */
    var packages = PackageListObject(emptyList(), -1)


    private val _loginLiveData = MutableLiveData<LoginParams>()

    private val _packagesLiveData = MutableLiveData<Response<List<PackageObject>>?>()

    private val _adsLiveData = MutableLiveData<Response<AdConfigResponse>?>()

    private val _serverLiveData = MutableLiveData<Response<List<ServerObject>?>?>()

    /**
     * Only a trigger: nothing here sets it to a real value, and launch() re-sets its current value
     * to rerun the switchMap below.
     */
    private val _launchLiveData = MutableLiveData<Any?>()

    /**
     * switchMap runs only while this LiveData has an active observer. If the repository throws,
     * the mapping returns null and this LiveData emits nothing for that trigger.
     */
    val launchLiveData: LiveData<Response<LaunchResult>> = _launchLiveData.switchMap {
        try {
            commonRepository.launch()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    val mLaunchLiveData by lazy {
        MutableLiveData<LaunchResult?>()
    }

    /**
     * The checks run in order: anonymous, then OAuth2, then OTP, then a normal login. The !!
     * relies on loginOAuth2() or loginOtp() filling those fields; a NullPointerException there is
     * caught like any repository failure and gives null.
     */
    val loginLiveData: LiveData<Response<LoginResult>> = _loginLiveData.switchMap {
        try {
            if (it.isAnonymous) {
                userRepository.loginAnonymous(it.inviterId)
            } else if (it.isOAuth2) {
                userRepository.loginOauth2(it.oAuth2Provider, it.oAuth2IdToken!!)
            } else if (it.isOTP) {
                userRepository.loginOtp(it.email!!, it.code!!)
            } else {
                userRepository.login(it.inviterId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    val packagesLiveData: LiveData<Response<PackageListObject>> = _packagesLiveData.switchMap {
        try {
            premiumRepository.getPackageListV3()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    val adsLiveData: LiveData<Response<AdConfigResponse>> = _adsLiveData.switchMap {
        try {
            adsRepository.loadAdConfig()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** 地域节点数据 */
    val serverLiveData: LiveData<Response<List<ServerObject>>> = _serverLiveData.switchMap {
        try {
            serverRepository.getServerRegions()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /*---------------functions-----------------*/


    /**
     * 拉取初始域名配置
     */

    fun loadDomainConfig(url: String, callback: (String, Int) -> Unit, error: (String) -> Unit) {

        // The network call runs on IO. callback is sent to Main, but error is called on the IO
        // thread.
        viewModelScope.launch(Dispatchers.IO)
        {
            try {
                val domainObject = serverRepository.loadDomainConfig(url)
                val domains = domainObject?.domain
                val officialWebsite =
                    domains?.official_website ?: StringUtils.getString(R.string.app_weburl)
                //存储一下服务端配置的官网
                MMKVUtils.officialWebSite = officialWebsite

                val apis = domains?.api
                // True only when the api list is non-null and non-empty; a missing domain object
                // or list goes to error.
                if (apis?.isEmpty() == false) {
                    this.launch(Dispatchers.Main) {
                        // One api host is picked at random along with its index. For example,
                        // ["a","b"] picking "b" gives index 1; with duplicate entries, indexOf
                        // reports the first match.
                        val domain = apis.random()
                        callback.invoke(domain, apis.indexOf(domain))
                    }
                } else {
                    error.invoke(url)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                error.invoke(url)
            }
        }
    }

    /**
     * 激励广告，领取免费会员
     */
    fun requestRewardGift(type: Int, transId: String, success: ((Long) -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Type 0 maps to "20min" and any other value maps to "60min".
            val typeStr = if (type == 0) "20min" else "60min"
            val response = adsRepository.rewardV2Check(transId, typeStr)
            if (response.data != null && response.isSuccessful) {
                val adPremiumExpireAt = response.data?.adPremiumExpireAt
                // A missing or non-numeric expiry becomes 0L. success then runs on the IO thread.
                val expires = adPremiumExpireAt?.toLongOrNull() ?: 0L
                success?.invoke(expires)
            } else {
                showToastInThread(R.string.network_error)
            }
        }
    }


    fun launch() {
        // setValue dispatches even when the value is unchanged, so re-setting the current value is
        // enough to rerun repository.launch().
        _launchLiveData.value = _launchLiveData.value
    }

    fun login(inviterId: String? = null) {
        // Anonymous exactly when no user id is stored, so after logout() this always takes the
        // anonymous branch.
        _loginLiveData.value = LoginParams(
            isAnonymous = getCurrentUserId().isNullOrEmpty(),
            inviterId = inviterId
        )
    }

    /**
     * 退出登录
     */
    fun logout() {
        // 删除用户登录信息
        removePref("UserID")
    }

    /**
     * 匿名登录
     */
    fun loginAnonymous(inviterId: String? = null) {
        Timber.d("loginAnonymous start")
        // The stored UserID must be removed before login(), or login() would see an existing user
        // and skip the anonymous branch.
        logout()
        login(inviterId)
    }

    fun loginOtp(email: String, code: String) {
        // The other flags stay false and inviterId stays null, so only the OTP branch can match.
        _loginLiveData.value = LoginParams(
            isOTP = true,
            email = email,
            code = code
        )

    }

    fun loginOAuth2(provider: Int, idToken: String) {
        _loginLiveData.value = LoginParams(
            isOAuth2 = true,
            oAuth2Provider = provider,
            oAuth2IdToken = idToken
        )
    }

    fun loadPackages() {
        // Same re-set trigger as launch(), here rerunning getPackageListV3().
        _packagesLiveData.value = _packagesLiveData.value
    }

    fun loadAdsSettings() {
        // Same re-set trigger, here rerunning loadAdConfig().
        _adsLiveData.value = _adsLiveData.value
    }

    fun loadServers() {
        // Same re-set trigger, here rerunning getServerRegions().
        _serverLiveData.value = _serverLiveData.value
    }

    fun inviterBound(inviter: UserObject) {
        inviterBindLiveData.postValue(inviter)
    }


    /**
     * 检查应用版本更新
     *
     * @param activity 当前应用的Activity
     * @return 返回更新配置弹窗或null
     */
    suspend fun checkAppVersion(activity: Activity): AppUpdaterPopup? {
        // 读取之前保存的版本检查时间，初始化为0
        val lastCheckTime = getStringPref("KEY_LAST_CHECK_VERSION")?.toSafeInt() ?: 0
        // 定义一小时的检查间隔
        val checkInterval = 3600L
        // 如果当前时间与上次检查时间差大于一小时，则进行版本检查
        if (System.currentTimeMillis() / 1000 - lastCheckTime < checkInterval) {
            // Times are compared in seconds. A stored 1000 with a current 4000 gives 3000 < 3600,
            // so the check is skipped. A missing pref reads as 0, so the check runs.
            return null
        }
        var localPopup: AppUpdaterPopup? = null
        try {
            // 尝试从服务器获取最新的版本配置信息
            val versionConfig = commonRepository.loadVersionConfig()
            // 如果获取到的版本号大于当前应用版本号，则创建并返回弹窗
            // The dot-separated parts are compared as numbers, a missing part as 0, so 2.1.10 and
            // 10.0.0 are newer than 2.1.2.
            val serverVersion = versionConfig?.version?.split(".")?.map { it.toSafeInt() }.orEmpty()
            // For example, server 2.2 against app 2.1.5 compares 2 to 2, then 2 to 1, and the
            // first nonzero result is 1, which means newer. Server 2.1 against app 2.1.0 gives all
            // zeros, so order is 0.
            val appVersion = BuildConfig.VERSION_NAME.split(".").map { it.toSafeInt() }
            val order = (0 until maxOf(serverVersion.size, appVersion.size))
                .map { serverVersion.getOrElse(it) { 0 }.compareTo(appVersion.getOrElse(it) { 0 }) }
                .firstOrNull { it != 0 } ?: 0
            // A popup is built only for a non-null config that is strictly newer. Any exception
            // during loading or comparing leaves the result null.
            if (versionConfig != null && order > 0) {
                // 将activity传递给AppUpdaterPopup构造函数
                localPopup = AppUpdaterPopup(activity, versionConfig)
            }
        } catch (e: Exception) {
            // 打印异常堆栈信息
            e.printStackTrace()
        }
        // 返回更新信息弹窗或null
        return localPopup
    }

    /**
     * 解析邀请码
     */
    fun parseInviterId() {
        try {
            // The clipboard text is read as a Uri, and the inviter id comes from its "u" query
            // parameter.
            val clipText = Uri.parse(ClipboardUtils.getText().toString())
            val inviterId = clipText.getQueryParameter("u")
            val lastInviterId = getStringPref("KEY_LAST_INVITER_ID")
            // An id is accepted only if it is exactly 24 characters and differs from the last one
            // stored. Storing it means the same clipboard link is not applied again on a later
            // call.
            if (!TextUtils.isEmpty(inviterId) && inviterId != null && inviterId.length == 24 && inviterId != lastInviterId) {
                this.inviterId = inviterId
                putStringPref("KEY_LAST_INVITER_ID", inviterId)
            }
        } catch (e: Exception) {
            Timber.e(e,"The inviter id was not recognized")
        }
    }

    /**
     * Runs the base handling first, then shows msg in a short toast.
     */
    override fun handleError(msg: String?) {
        super.handleError(msg)
        ToastUtils.showShort(msg)
    }

    /**
     * 封装登录参数
     */
    data class LoginParams(
        val isAnonymous: Boolean = false,
        val isOAuth2: Boolean = false,
        val isOTP: Boolean = false,
        val oAuth2Provider: Int = 0,
        val oAuth2IdToken: String? = null,
        val email: String? = null,
        val code: String? = null,
        val inviterId: String? = null
    )
}
