/*
 * Connects the app's purchase logic to Google Play Billing for one-time (INAPP) products.
 * startConnection builds the client, and a successful onBillingSetupFinished triggers a
 * product-details query and a purchase query. Product details are cached in productDetailsList and
 * reported through onReady. Each purchase goes to handlePurchse, which hands unacknowledged ones
 * to billingListener, consumes acknowledged ones, or re-queries pending ones later. pay and
 * acknowledge dereference billingClient with !!, so startConnection must run first, and pay also
 * needs the product details to be loaded.
 */
package com.solvara.ikev2.logic.billing.handlers

import android.app.Activity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.solvara.ikev2.R
import com.solvara.ikev2.data.eventmodel.PayEventMessage
import com.solvara.ikev2.logic.billing.BillingListener
import com.solvara.ikev2.logic.billing.BillingManager
import com.solvara.ikev2.logic.billing.toResult

import java.util.Timer
import java.util.TimerTask

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * A single shared instance that is itself the client's purchases listener and connection-state
 * listener, so every purchase and setup callback comes back into this object.
 */
object GoogleIAPHandler : IAPHandler(), PurchasesUpdatedListener, BillingClientStateListener {

    override val driver: String get() {
        return "GOOGLE"
    }

    /**
     * Null until the first startConnection; replaced with a fresh client whenever the current one
     * is not ready.
     */
    private var billingClient: BillingClient? = null

    /**
     * Once non-null, even if empty, queryProductDetailsAsync returns this cached list instead of
     * querying Google Play again.
     */
    var productDetailsList: List<ProductDetails>? = null

    override val connectionIsReady: Boolean
        get() = billingClient?.isReady == true

    override fun startConnection() {
        // A null or not-ready client is ended and replaced by a new one with pending purchases
        // enabled and this object as listener. A ready client only gets startConnection called
        // again.
        if ( billingClient?.isReady != true) {
            Timber.tag("ZBB").i("---》 retry startConnection")
            billingClient?.endConnection()
            billingClient = BillingClient.newBuilder(appContext)
                .enablePendingPurchases()
                .setListener(this).build()
            billingClient?.startConnection(this)
        }else{
            Timber.tag("ZBB").i("---》ready  startConnection")
            billingClient?.startConnection(this);
        }
    }

    override fun closeConnection() {
        billingClient?.endConnection()
    }

    override fun pay(activity: Activity, packageId: String): BillingManager.BillingResult {
        // Matches packageId against productId in the cached details. If the details were never
        // loaded or have no match, it returns code 4 with a "not found" message.
        val item = productDetailsList?.firstOrNull { it.productId == packageId }
        if (item != null) {
            val params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(item)
                .build()

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(params))
                .build()
            // The returned result only tells whether the purchase screen launched. The purchase
            // outcome arrives later in onPurchasesUpdated.
            val br = billingClient!!.launchBillingFlow(activity, billingFlowParams)
            return br.toResult()
        }else{
            return BillingManager.BillingResult(4,appContext.getString(R.string.google_iap_sku_not_found))
        }
    }

    override suspend fun acknowledge(purchaseToken: String): BillingManager.BillingResult {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)

        // Uses the billing library's suspending acknowledgePurchase extension on the IO
        // dispatcher, so the caller's coroutine waits for Google's reply.
        val br = withContext(Dispatchers.IO) {
            billingClient!!.acknowledgePurchase(acknowledgePurchaseParams.build())
        }

        return br.toResult()
    }

    override fun queryProductDetailsAsync() {
        // Every package id is queried as an INAPP product, and a null packageIds gives an empty
        // product list.
        val productList = packageIds?.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                .setProductType(BillingClient.ProductType.INAPP).build()
        } ?: emptyList()

        productDetailsList?.let {
            onProductDetailListUpdate(it)
        } ?: run {
            val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
            billingClient?.queryProductDetailsAsync(params) { br, productDetailsList ->
                Timber.tag("ZBB")
                    .e("queryProductDetailsAsync=" + br.responseCode + " =" + br.debugMessage)
                // SERVICE_TIMEOUT re-runs this whole method. The cache is still null at that
                // point, so the query is simply sent again.
                when (br.responseCode) {
                    // 服务超时，重新查询
                    BillingClient.BillingResponseCode.SERVICE_TIMEOUT ->queryProductDetailsAsync()
                    // 商品查询成功返回
                    BillingClient.BillingResponseCode.OK -> onProductDetailListUpdate(productDetailsList)
                    // APP没有连接上GooglePlay服务
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> connect()
                    // Google获取SKU异常
                    else -> {
                        Timber.tag("ZBB")
                            .e("queryProductDetailsAsync=" + br.responseCode + "  ==" + br.debugMessage)
                        onReady(false, br.debugMessage)
                    }
                }
            }
        }
    }

    override fun queryPurchaseAsync() {
        val params =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .build()
        // With no client built, nothing is queried and the callback never runs.
        billingClient?.queryPurchasesAsync(params) { br, purchases ->
            when (br.responseCode) {
                // APP没有连接上GooglePlay服务
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> connect()
                // 商品查询成功返回
                BillingClient.BillingResponseCode.OK -> onPurchaseListUpdate(purchases)
                else -> {
                    Timber.tag("ZBB").e("queryPurchasesAsync=" + br.debugMessage)
                }
            }
        }
    }

    private fun handlePurchse(purchase: com.android.billingclient.api.Purchase) {
        // A PURCHASED order is wrapped using only its first product id. Orders not yet
        // acknowledged go to the listener, and already acknowledged ones are consumed here.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // 订单支付成功
            val pur = BillingManager.BillingPurchase(purchase.packageName, purchase.orderId ?: "",purchase.purchaseToken,driver,purchase.products[0])
            if (!purchase.isAcknowledged) {
                billingListener?.onPurchaseAcknowledged(pur)
            }else {
                // No callback is passed, so the consume result is only logged.
                consumeAsync(pur)
            }

        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            // 0.5 分钟后重新查询购买记录
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    queryPurchaseAsync()
                }
            }, 1000 * 30L)
        }
    }

    /**
     * Turns the consumeAsync callback into a suspending call. With no client built, no consume
     * call is made, so the coroutine is never resumed.
     */
    override suspend fun consume(purchase: BillingManager.BillingPurchase): BillingManager.BillingResult = suspendCoroutine<BillingResult> { cont ->
        consumeAsync(purchase) { br, message ->
            cont.resume(br)
        }
    }.toResult()

    private fun consumeAsync(purchase: BillingManager.BillingPurchase, block: ((BillingResult, String)->Unit)? = null) {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.token)
                .build()

        billingClient?.consumeAsync(consumeParams) { br, message ->
            Timber.i("consumeAsync: " + purchase.productId + "/" + purchase.orderId + ": " + br.responseCode + ": " + br.debugMessage + ", message: " + message)
            // The block is optional. The internal consume path passes none.
            block?.invoke(br, message)
        }
    }

    //    拉取商品详情
    private fun onProductDetailListUpdate(productDetailsList: List<ProductDetails>) {
        this.productDetailsList = productDetailsList
        // skuIsReady is true only when at least one product came back, yet onReady(true) is
        // reported even for an empty list.
        skuIsReady = productDetailsList.isNotEmpty()
        onReady(true)
    }

    //    购买状态
    private fun onPurchaseListUpdate(purchases: List<Purchase>) {
        purchases.forEach { purchase ->
            handlePurchse(purchase)
        }
    }

    override fun onBillingServiceDisconnected() {
        Timber.tag("ZBB").d("===>链接后的信息 onBillingServiceDisconnected")
        // A lost connection always goes straight back through connect().
        connect()
    }

    override fun onBillingSetupFinished(br: BillingResult) {
        Timber.tag("ZBB").d("===>链接后的信息${br.responseCode} ${br.debugMessage}")
        when (br.responseCode) {
            // APP没有连接上GooglePlay服务
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> connect()

            // 客户端成功连接到Google Play
            BillingClient.BillingResponseCode.OK -> {
                queryProductDetailsAsync()
                queryPurchaseAsync()
            }
            // Google服务异常
            else -> {
                Timber.d(br.debugMessage)
                onReady(false, br.debugMessage)
            }
        }
    }

    //    付款推出
    override fun onPurchasesUpdated(br: BillingResult, purchases: MutableList<Purchase>?) {
        // On OK every returned purchase is handled, and a null list does nothing. Any other code
        // except SERVICE_DISCONNECTED, including a user cancel, is passed to onPurchaseError.
        if (br.responseCode == BillingClient.BillingResponseCode.OK) {
            purchases?.forEach { purchase ->
                handlePurchse(purchase)
            }
        } else {
            when (br.responseCode) {
                // 服务断开
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> connect()

                else -> {
                    Timber.e(br.debugMessage)
                    billingListener?.onPurchaseError(br.toResult())
                }
            }
        }
        // Posted for every outcome, disconnects included, carrying the raw response code so
        // subscribers can tell success from failure.
        val msg = PayEventMessage(br.responseCode,"pay status")
        EventBus.getDefault().post(msg)
    }

}
