/*
 * Wraps the Xiaomi billing client as a singleton IAPHandler. It opens a connection, and once setup
 * reports code 0 it loads SKU details for the inherited packageIds and queries existing in-app
 * purchases. The cached SKU details let pay find a product and launch the billing flow tagged with
 * getUserId(). Purchases from the query or from flow updates pass through handlePurchse, which
 * gives unacknowledged ones to billingListener and consumes acknowledged ones. Callback results
 * with code -1 call connect(), and the suspend consume and acknowledge turn client callbacks into
 * coroutine results.
 */
package com.solvara.ikev2.logic.billing.handlers

import android.app.Activity

import com.blankj.utilcode.util.ToastUtils
import com.solvara.ikev2.R
import com.solvara.ikev2.data.eventmodel.PayEventMessage
import com.solvara.ikev2.logic.billing.BillingManager
import com.solvara.ikev2.logic.billing.toResult
import com.solvara.ikev2.presentation.utils.getUserId
import com.xiaomi.billingclient.api.AcknowledgePurchaseResponseListener
import com.xiaomi.billingclient.api.BillingClient
import com.xiaomi.billingclient.api.BillingClientStateListener
import com.xiaomi.billingclient.api.BillingFlowParams
import com.xiaomi.billingclient.api.BillingResult
import com.xiaomi.billingclient.api.Purchase
import com.xiaomi.billingclient.api.PurchasesUpdatedListener
import com.xiaomi.billingclient.api.SkuDetails
import com.xiaomi.billingclient.api.SkuDetailsParams

import java.util.Timer
import java.util.TimerTask

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Xiaomi Billing Service
 */
object XiaomiIAPHandler : IAPHandler(), PurchasesUpdatedListener,
        BillingClientStateListener {

    /**
     * Built on first use with this object as the purchase listener, so flow results arrive in
     * onPurchasesUpdated.
     */
    private val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(appContext).setListener(this).build()
    }
    /**
     * Filled only by onProductDetailListUpdate and null until a query succeeds; pay searches it by
     * sku.
     */
    var productDetailsList: List<SkuDetails>? = null


    override val driver: String by lazy {
        "XIAOMI"
    }

    override fun startConnection() {
        Timber.tag("ZBB").d("支付状态=开始连接 startConnection")
        billingClient.startConnection(this)
    }

    override val connectionIsReady: Boolean
        get() = billingClient.isReady

    override fun closeConnection() {
        billingClient.endConnection()
    }

    /**
     * Suspends until the client's consume callback fires, then converts its BillingResult with
     * toResult; the callback's message string is dropped.
     */
    override suspend fun consume(purchase: BillingManager.BillingPurchase): BillingManager.BillingResult {
        return suspendCoroutine { cons ->
            consumeAsync(purchase) { res, _ -> cons.resume(res) }
        }.toResult()
    }

    /**
     * block is optional so handlePurchse can start a consume without waiting for its result.
     */
    private fun consumeAsync(purchase: BillingManager.BillingPurchase, block: ((BillingResult, String) -> Unit)? = null) {
        billingClient.consumeAsync(purchase.token) { res, message ->
            block?.invoke(res, message)
        }
    }

    /**
     * Suspends until acknowledgePurchase calls back, resuming with the client's result converted
     * by toResult.
     */
    override suspend fun acknowledge(purchaseToken: String): BillingManager.BillingResult {
        return suspendCoroutine { acknowledge ->
            val ackPurchaseResult = AcknowledgePurchaseResponseListener {
                acknowledge.resume(it)
            }
            billingClient.acknowledgePurchase(purchaseToken, ackPurchaseResult)
        }.toResult()
    }

    /**
     * Only an SKU already in productDetailsList can be bought; if the list is null or has no
     * matching sku, a result with code 4 and the not-found string is returned without calling the
     * client.
     */
    override fun pay(activity: Activity, packageId: String): BillingManager.BillingResult {
        productDetailsList?.find {
            packageId == it.sku
        }?.let {
            val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(it)
                    .setObfuscatedAccountId(getUserId())
                    .build()
            val responseCode = billingClient.launchBillingFlow(activity, flowParams)
            return responseCode.toResult()
        }
        return BillingManager.BillingResult(
                4,
                appContext.getString(R.string.google_iap_sku_not_found))
    }

    /**
     * Needs packageIds set; a cached non-empty list skips the client query and reports ready again
     * through onProductDetailListUpdate.
     */
    override fun queryProductDetailsAsync() {
        if (packageIds==null) {
            Timber.tag("ZBB").d("支付 queryProductDetailsAsync  packageIds为空")
            onReady(false)
            return
        }
        productDetailsList?.let {
            if (it.isNotEmpty()) {
                onProductDetailListUpdate(it)
                return
            }
        }

        val params = SkuDetailsParams.newBuilder()
                .setSkusList(packageIds!!)
                .setType("inapp")
                .build()

        billingClient.querySkuDetailsAsync(params)
        { billingResult, skuDetailsList ->
            Timber.tag("ZBB").d("支付 querySkuDetailsAsync=${billingResult.responseCode} ${billingResult.debugMessage}")
            // Code -3 shows a toast and reruns the whole query, 0 caches the returned list, -1
            // reconnects, and any other code reports not ready with the debug message.
            when (billingResult.responseCode) {
                -3 -> {
                    ToastUtils.showShort("service timeout!")
                    queryProductDetailsAsync()
                }
                0 -> {
                    onProductDetailListUpdate(skuDetailsList!!)
                }
                -1 -> {
                    connect()
                }
                else -> {
                    Timber.e(billingResult.debugMessage)
                    onReady(false, billingResult.debugMessage)
                }
            }
        }
    }

    /**
     * Code 0 sends each existing in-app purchase to handlePurchse, -1 reconnects, and other codes
     * are only logged.
     */
    override fun queryPurchaseAsync() {
        billingClient.queryPurchasesAsync("inapp") { billingResult, purchases ->
            when (billingResult.responseCode) {
                -1 -> {
                    connect()
                }
                0 -> {
                    onPurchaseListUpdate(purchases)
                }
                else -> {
                    Timber.e(billingResult.debugMessage)
                }
            }
        }
    }

    private fun onPurchaseListUpdate(purchases: List<Purchase>) {
        purchases.forEach {
            handlePurchse(it)
        }
    }

    /**
     * Only purchase states 1 and 2 are acted on; any other state is ignored.
     */
    private fun handlePurchse(purchase: Purchase) {
        if (purchase.purchaseState == 1) {
            val billingPurchase =
                    BillingManager.BillingPurchase(
                            purchase.packageName, purchase.orderId,
                            purchase.purchaseToken, driver, purchase.skus[0]
                    )

            // Unacknowledged purchases go to billingListener, while acknowledged ones are consumed
            // here with no callback waiting on the result.
            if (!purchase.isAcknowledged) {
                billingListener?.onPurchaseAcknowledged(billingPurchase)
            } else {
                consumeAsync(billingPurchase)
            }
        } else if (purchase.purchaseState == 2) {
            // 待处理订单 30 秒后重新查询
            Timer().schedule(object : TimerTask() {
                // For state 2 the full purchase query runs again after 30000 ms on a new Timer
                // thread, so the purchase is handled again then.
                override fun run() {
                    queryPurchaseAsync()
                }
            }, 30000)
        }
    }

    /**
     * Sets skuIsReady before onReady(true), so the flag is already set when readiness is reported.
     */
    private fun onProductDetailListUpdate(productDetailsList: List<SkuDetails>) {
        this.productDetailsList = productDetailsList
        skuIsReady = true
        onReady(true)
    }

    /**
     * Code 0 handles each purchase as the query path does, 10 is only logged, -1 reconnects, and
     * other codes report an error to billingListener, with BILLING_UNAVAILABLE when br is null.
     */
    override fun onPurchasesUpdated(br: BillingResult?, purchases: MutableList<Purchase>?) {
        when (br?.responseCode) {
            0 -> {
                purchases?.forEach {
                    handlePurchse(it)
                }
            }

            10 -> {
                Timber.d(br?.debugMessage)
            }

            -1 -> {
                connect()
            }
            else -> {
                br?.let {
                    Timber.e(br.debugMessage)
                    billingListener?.onPurchaseError(it.toResult())
                } ?: billingListener?.onPurchaseError(BillingManager.BillingResult.BILLING_UNAVAILABLE)
            }
        }
        // Posted after every branch, using -1 as the code when br is null.
        EventBus.getDefault().post(PayEventMessage(br?.responseCode ?: -1,"pay status"))
    }

    override fun onBillingServiceDisconnected() {
        Timber.tag("ZBB").d("支付= onBillingServiceDisconnected")
        connect()
    }

    /**
     * Code 0 starts both the product and purchase queries, -1 retries the connection, and anything
     * else reports not ready with the debug message.
     */
    override fun onBillingSetupFinished(br: BillingResult?) {
        Timber.tag("ZBB").d("支付 onBillingSetupFinished= ${br?.responseCode}  ${br?.debugMessage}")
        when (br?.responseCode) {
            0 -> {
                queryProductDetailsAsync()
                queryPurchaseAsync()
            }
            -1 -> {
                connect()
            }
            else -> {
                Timber.d(br?.debugMessage)
                onReady(false, br?.debugMessage)
            }
        }
    }
}
