/*
 * Connects the shared BillingManager to the backend repositories and exposes billing results as
 * LiveData. connect must run first, because it stores the GlobalViewModel and hands its packages
 * to BillingManager. preConnect then fills in Google or Xiaomi store prices on those packages,
 * saves and posts them, and pay starts a purchase. BillingManager reports back through
 * BillingListener. An acknowledged purchase is switch-mapped into a server validation call and
 * stays stored as the pending purchase for acknowledge or consume. Errors are re-emitted to
 * observers, and the balance reloads whenever its trigger value is set again.
 */
package com.solvara.ikev2.presentation.ui

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.blankj.utilcode.util.GsonUtils
import com.solvara.ikev2.data.remote.model.BillingValidateResult
import com.solvara.ikev2.data.remote.model.ChannelResponse
import com.solvara.ikev2.data.remote.model.FourReqResponse
import com.solvara.ikev2.data.remote.model.PackageObject
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.UserBalance
import com.solvara.ikev2.domain.repository.FinanceRepository
import com.solvara.ikev2.domain.repository.FourPayRepository
import com.solvara.ikev2.domain.repository.PayChannelRepository
import com.solvara.ikev2.logic.billing.BillingListener
import com.solvara.ikev2.logic.billing.BillingManager
import com.solvara.ikev2.logic.billing.handlers.GoogleIAPHandler
import com.solvara.ikev2.logic.billing.handlers.XiaomiIAPHandler
import com.solvara.ikev2.presentation.base.BaseViewModel
import com.solvara.ikev2.presentation.utils.showToastInThread
import com.xiaomi.billingclient.api.SkuDetails
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

/**
 * Registers itself as BillingManager's listener on creation, so purchase and error callbacks
 * arrive as onPurchaseAcknowledged and onPurchaseError.
 */
class BillingViewModel @Inject constructor(
    private val financeRepository: FinanceRepository,
    private val payChannelRepository: PayChannelRepository,
    private val fourPayRepository: FourPayRepository
    ) : BaseViewModel(), BillingListener {
    private val _purchaseCompleteLiveData = MutableLiveData<BillingManager.BillingPurchase>()
    /**
     * Each new purchase replaces the source with the LiveData returned by billingValidate. A
     * thrown exception or a null purchase yields null, and switchMap then leaves the result
     * without a source, so nothing is emitted.
     */
    val purchaseCompleteLiveData: LiveData<Response<BillingValidateResult>> = _purchaseCompleteLiveData.switchMap {
        if (it != null) {
            try {
                financeRepository.billingValidate(it.provider, it.productId, it.token)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }

    private val _purchaseErrorLiveData = MutableLiveData<BillingManager.BillingResult>()
    /**
     * Wraps each posted error in a one-shot liveData builder, so every new error object is
     * delivered once to current observers.
     */
    val purchaseErrorLiveData: LiveData<BillingManager.BillingResult> = _purchaseErrorLiveData.switchMap {
        if (it != null) {
            liveData {
                emit(it)
            }
        } else {
            null
        }
    }

    private val _balanceLiveData = MutableLiveData<Any>()
    /**
     * The trigger's value is ignored. Any set, even of the same value or null, re-runs
     * findBalanceByUserId, and an exception produces no emission.
     */
    val balanceLiveData: LiveData<Response<UserBalance>> =
        _balanceLiveData.switchMap {
            try {
                financeRepository.findBalanceByUserId()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
        }

    /**
     * Holds the last purchase reported by onPurchaseAcknowledged until a newer one replaces it. It
     * is null before any purchase.
     */
    val pendingPurchase: BillingManager.BillingPurchase?
        get() = _purchaseCompleteLiveData.value

    val generateGoogleSuccess = MutableLiveData<List<PackageObject>>() //SKU_DETAILS获取成功
    val generateXiaoMiSuccess = MutableLiveData<List<PackageObject>>() //SKU_DETAILS获取成功
    val generateOtherSuccess = MutableLiveData<List<PackageObject>>()

    init {
        BillingManager.setBillingListener(this)
    }

    /**
     * Read by preConnect and by pay with an index, so calling either before connect throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var globalVM: GlobalViewModel

    fun destroy() = BillingManager.destroy()

    fun connect(globalVM: GlobalViewModel) {
        this.globalVM = globalVM
        BillingManager.setPackages(globalVM.packages.packages)
    }

    /**
     * Returns at once when a handler is already connected, and in that case neither failed nor
     * action is called and prices are not reloaded.
     */
    fun preConnect(driver: String, failed: () -> Unit, action: () -> Unit) {
        if (BillingManager.connectedHandler != null) {
            return
        }

        BillingManager.connect(driver) { isConnected ->
            if (!isConnected and (driver != "OTHER")) {
                Timber.i("===>preConnect [${driver}] 连接失败")
                failed()
            } else {
                if (driver == "GOOGLE") {
                    // The hard cast throws if the connected handler is not a GoogleIAPHandler, and
                    // a null product list is treated as empty.
                    val preList = (BillingManager.connectedHandler as GoogleIAPHandler).productDetailsList ?: mutableListOf()
                    Timber.i("===>preConnect preList:${preList}")
                    val packages = globalVM.packages.packages
                    // Matches each package to a store product by packageId and writes the price
                    // fields on the package object itself. Packages without a match keep their old
                    // price text and amount, but their currency is reset to "USD".
                    for (i in 0 until packages.size) {
                        val productDetails = packages[i]
                        val productDetailsObj = preList.firstOrNull { it.productId == productDetails.packageId }
                        val productDetailsPackageObject = packages[i]

                        if (productDetailsObj != null) {
                            productDetailsObj.oneTimePurchaseOfferDetails?.formattedPrice?.let {
                                productDetailsPackageObject.formattedPrice = it
                            }
                        }

                        if (productDetailsObj != null) {
                            productDetailsObj.oneTimePurchaseOfferDetails?.let {
                                // Integer division of micros truncates to whole units, so
                                // 4,990,000 micros becomes "4".
                                productDetailsPackageObject.packagePricing = (it.priceAmountMicros / 1000000).toString()
                            }
                        }

                        productDetailsObj?.oneTimePurchaseOfferDetails?.priceCurrencyCode?.let {
                            productDetailsPackageObject.priceCurrencyCode = it
                        } ?: run {
                            productDetailsPackageObject.priceCurrencyCode = "USD"
                        }
                    }

                    // Writes the priced list back to the shared GlobalViewModel and to
                    // BillingManager, so later index-based pay calls see the same order.
                    globalVM.packages.packages = packages
                    Timber.i("===>preConnect preList packages:${globalVM.packages.packages}")

                    BillingManager.setPackages(packages)
                    generateGoogleSuccess.postValue(packages)
                    action()

                } else if (driver == "XIAOMI") {
                    // Same flow as the Google branch, but it casts to XiaomiIAPHandler and matches
                    // products by sku instead of productId.
                    val preList = (BillingManager.connectedHandler as XiaomiIAPHandler).productDetailsList ?: mutableListOf()
                    Timber.i("===>preConnect preList:${preList}")
                    val packages = globalVM.packages.packages
                    for (i in 0 until packages.size) {
                        val productDetails = packages[i]
                        val productDetailsObj = preList.firstOrNull { it.sku == productDetails.packageId }
                        Timber.i("===>preConnect preList:${GsonUtils.toJson(productDetailsObj)}")
                        val productDetailsPackageObject = packages[i]
                        if (productDetailsObj != null) {
                            productDetailsObj.originalPrice?.let {
                                productDetailsPackageObject.formattedPrice = it
                            }
                        }

                        if (productDetailsObj != null) {
                            productDetailsObj.priceAmountMicros?.let {
                                // The micros value is converted with toLong and truncated in the
                                // same way, so 12,000,000 becomes "12".
                                productDetailsPackageObject.packagePricing = (it.toLong() / 1000000).toString()
                            }
                        }

                        productDetailsObj?.priceCurrencyCode?.let {
                            productDetailsPackageObject.priceCurrencyCode = it
                        } ?: run {
                            productDetailsPackageObject.priceCurrencyCode = "USD"
                        }
                    }

                    globalVM.packages.packages = packages
                    Timber.i("===>preConnect preList packages:${globalVM.packages.packages}")

                    BillingManager.setPackages(packages)
                    generateXiaoMiSuccess.postValue(packages)
                    action()
                } else {
                    // For any other driver the packages are posted unchanged, with no store prices
                    // applied.
                    val packages = globalVM.packages.packages
                    Timber.i("===>preConnect preList packages:${packages}")

                    BillingManager.setPackages(packages)
                    generateOtherSuccess.postValue(packages)
                    action()
                }
            }
        }
    }

    /**
     * Connects before every payment. A non-zero response code shows its debug message as a toast,
     * and block receives the result's success flag, or false when the connection fails.
     */
    fun pay(activity: Activity, driver: String, packageId: String, block: (Boolean) -> Unit) {
        BillingManager.connect(driver) { isConnected ->
            if (isConnected) {
                val result = BillingManager.pay(activity, packageId)
                if (result.responseCode != 0) {
                    showToastInThread(result.debugMessage)
                }
                val isSuccess = result.isSuccessful
                block(isSuccess)
            } else {
                block(false)
            }
        }
    }

    /**
     * Resolves the index against the current package list, and an index past the end reports false
     * without connecting.
     */
    fun pay(activity: Activity, driver: String, packageIndex: Int, block: (Boolean) -> Unit) {
        if (packageIndex < globalVM.packages.packages.size) {
            pay(activity, driver, globalVM.packages.packages[packageIndex].packageId, block)
        } else {
            block(false)
        }
    }

    /**
     * Acknowledges the stored purchase token, and returns ITEM_UNAVAILABLE when no purchase is
     * pending.
     */
    suspend fun acknowledgePendingPurchase(): BillingManager.BillingResult {
        return _purchaseCompleteLiveData.value?.let { BillingManager.acknowledge(it.token) }
            ?: BillingManager.BillingResult.ITEM_UNAVAILABLE
    }

    fun loadBalance() {
        // Setting the same value again still dispatches, which makes the balance switchMap fetch
        // again. setValue must be called on the main thread.
        _balanceLiveData.value = _balanceLiveData.value
    }

    fun consumePending() {
        if (_purchaseCompleteLiveData.value != null) {
            viewModelScope.launch {
                // Reads the value again inside the coroutine, so a purchase posted in between is
                // the one consumed.
                BillingManager.consume(_purchaseCompleteLiveData.value!!)
            }
        }
    }

    suspend fun getPayChannels(countryCode: String): Response<ChannelResponse>? {
        return payChannelRepository.getPayChannels(countryCode)
    }

    suspend fun getFourPayUrl(paywayId:String,packageId: String): Response<FourReqResponse> {
        return fourPayRepository.getFourPayUrl(paywayId, packageId)
    }
    suspend fun checkSubscribeFun(transactionId:String): Response<FourReqResponse> {
        return fourPayRepository.checkSubscribe(transactionId)
    }

    override fun onPurchaseAcknowledged(purchase: BillingManager.BillingPurchase) {
        // postValue can be called from any thread. If several values are posted before the main
        // thread runs, only the last one is dispatched.
        _purchaseCompleteLiveData.postValue(purchase)
    }

    override fun onPurchaseError(billingResult: BillingManager.BillingResult) {
        _purchaseErrorLiveData.postValue(billingResult)
    }

}
