package com.solvara.ikev2.logic.billing.handlers

import android.app.Activity
import android.content.Context
import com.solvara.ikev2.R
import com.solvara.ikev2.logic.billing.BillingListener
import com.solvara.ikev2.logic.billing.BillingManager
import com.solvara.ikev2.presentation.utils.showToastInThread
import org.strongswan.android.logic.StrongSwanApplication
import timber.log.Timber

abstract class IAPHandler {
    private val appContextDelegate by lazy {
        StrongSwanApplication.getContext()
    }
    protected val appContext: Context get() = appContextDelegate
    protected var packageIds: List<String>? = null
    protected var billingListener: BillingListener? = null
    protected var skuIsReady = false
    private var isInstanced = false
    private var onReadyConnectionBlock: ((Boolean) -> Unit)? = null
    private var totalConnect = 0

    abstract val driver: String

    abstract suspend fun acknowledge(purchaseToken: String): BillingManager.BillingResult
    abstract suspend fun consume(purchase: BillingManager.BillingPurchase): BillingManager.BillingResult
    abstract fun pay(activity: Activity, packageId: String): BillingManager.BillingResult
    abstract fun queryProductDetailsAsync()
    abstract fun queryPurchaseAsync()
    protected abstract val connectionIsReady: Boolean
    protected abstract fun startConnection()
    protected abstract fun closeConnection()

    /**
     * Both a live connection and loaded products are required; if either is missing, connect takes
     * the reconnect path.
     */
    val isReady get() = connectionIsReady && skuIsReady
    fun setBillListener(billingListener: BillingListener) {
        this.billingListener = billingListener
    }

    /**
     * Triggers the pending connection callback, if any, and clears it.
     * @param ready Mark whether sdk is ready
     * @param debugMessage Text shown as a toast before the pending callback is invoked; nothing is
     *  shown when it is null.
     */
    fun onReady(ready: Boolean, debugMessage: String? = null) {
        // Resetting the counter gives the next connect a fresh budget of attempts.
        totalConnect = 0
        // The toast appears only when a block is pending, and the block runs at most once because
        // it is cleared below.
        onReadyConnectionBlock?.let {
            debugMessage?.let {
                showToastInThread(debugMessage)
            }
            it(ready)
        }
        onReadyConnectionBlock = null
    }

    /**
     * Connects to the billing service, or queries products and purchases if it is already ready.
     * @param packageIds Intended to pass in the packageIds to query. If it is null then we will use
     *  previously set packages.
     * @param block The work to be executed after we are connected to the billing server or failed to.
     */
    fun connect(packageIds: List<String>? = null, block: ((Boolean) -> Unit)? = null) {
        Timber.tag("ZBB").d("支付状态=开始连接 connect")
        if (packageIds != null) {
            this.packageIds = packageIds
        }
        // A new block replaces any pending one, so only the block from the latest connect is
        // invoked.
        onReadyConnectionBlock = block
        isInstanced = true
        if(!isReady){
            // Six startConnection attempts are allowed without an intervening onReady; the seventh
            // call fails through onReady with a timeout message instead of retrying.
            if(totalConnect > 5){
                onReady(false, appContext.getString(R.string.billing_client_timeout))
            }else{
                totalConnect++
                startConnection()
            }
        }else{
            // The block is not invoked here; it stays pending until onReady is called.
            queryProductDetailsAsync()
            queryPurchaseAsync()
        }
    }

    /**
     * Close the connection to the service.
     */
    fun close() {
        // Repeated close calls do nothing until connect runs again.
        if (isInstanced) {
            if (isReady) {
                closeConnection()
            }
            isInstanced = false
        }
    }

    companion object {
        const val DRIVER_GOOGLE = "GOOGLE"
        const val DRIVER_XIAOMI = "XIAOMI"
        const val DRIVER_OTHER = "OTHER"
    }
}
