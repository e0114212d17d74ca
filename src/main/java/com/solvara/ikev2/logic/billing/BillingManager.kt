/*
 * Singleton that registers store-specific purchase handlers keyed by driver name on first access:
 * Google always, Xiaomi only on MIUI. connect picks one driver, and that handler becomes
 * connectedHandler only after it reports success. pay, consume and acknowledge then delegate to
 * connectedHandler, or return BILLING_UNAVAILABLE when none is set. Every handler reports through
 * the private billingListener, which forwards to the one external listener given to
 * setBillingListener.
 */
package com.solvara.ikev2.logic.billing

import android.app.Activity
import com.solvara.ikev2.R
import com.solvara.ikev2.data.remote.model.PackageObject
import com.solvara.ikev2.logic.billing.handlers.GoogleIAPHandler
import com.solvara.ikev2.logic.billing.handlers.IAPHandler
import com.solvara.ikev2.logic.billing.handlers.XiaomiIAPHandler
import com.solvara.ikev2.presentation.MyApp
import com.solvara.ikev2.presentation.utils.DeviceUtils

object BillingManager {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1

        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4

        const val DEVELOPER_ERROR = 5

        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
        const val PAYMENT_UNKNOWN = 9
        const val PAYMENT_SHOW_DIALOG = 10


        const val SERVICE_DISCONNECTED = -1
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_TIMEOUT = -3
        const val NET_NOT_WORK = -4
    }

    data class BillingPurchase(
        val packageId: String,
        val orderId: String,
        val token: String,
        val provider: String,
        val productId: String
    )

    /**
     * Holds one external listener; a later call replaces it, and events arriving while it is null
     * are dropped.
     */
    private var iapHandler: BillingListener? = null

    /**
     * Lazy, so MyApp.self is read only when first needed, which is when the BillingResult
     * constants are built.
     */
    private val appContext by lazy { MyApp.self }

    fun setBillingListener(billingHandler: BillingListener) {
        iapHandler = billingHandler
    }

    /**
     * Keyed by handler.driver, so adding a second handler with the same driver replaces the first.
     */
    private val handlers = mutableMapOf<String, IAPHandler>()

    var connectedHandler: IAPHandler? = null

    private val billingListener = object : BillingListener {
        override fun onPurchaseAcknowledged(purchase: BillingPurchase) {
            BillingManager.onPurchaseAcknowledged(purchase = purchase)
        }

        override fun onPurchaseError(billingResult: BillingResult) {
            BillingManager.onPurchaseError(billingResult = billingResult)
        }
    }

    private fun addHandler(handler: IAPHandler) {
        handler.setBillListener(billingListener)
        handlers[handler.driver] = handler
    }

    private fun removeHandler(handler: IAPHandler) {
        handlers.remove(handler.driver)
    }

    private fun onPurchaseAcknowledged(purchase: BillingPurchase) {
        iapHandler?.onPurchaseAcknowledged(purchase = purchase)
    }

    private fun onPurchaseError(billingResult: BillingResult) {
        iapHandler?.onPurchaseError(billingResult = billingResult)
    }

    /**
     * Initializers run in textual order, so this must stay below handlers and billingListener or
     * they would still be uninitialized here.
     */
    init {
        initializeHandlers()
    }

    fun destroy() {
        handlers.values.forEach { iapHandler ->
            iapHandler.close()
        }
    }

    /**
     * Calling this again re-adds the same handlers, replacing their map entries by driver.
     */
    fun initializeHandlers() {
        addHandler(GoogleIAPHandler)

        if (DeviceUtils.isMIUI()) {
            addHandler(XiaomiIAPHandler)
        }
    }

    private var packages: List<PackageObject>? = null

    private var packageIds: List<String>? = null

    /**
     * A null list is ignored, so connect with its default null reuses the previously stored
     * packages and ids.
     */
    fun setPackages(packages: List<PackageObject>?) {
        if (packages != null) {
            this.packages = packages
            packageIds = packages.map { it.packageId }
        }
    }

    fun connect(
        driver: String,
        packages: List<PackageObject>? = null,
        block: ((Boolean) -> Unit)? = null
    ) {
        setPackages(packages = packages)
        // Cleared before the lookup, so an unknown driver or a failed connection leaves no handler
        // connected.
        connectedHandler = null
        if (!handlers.containsKey(driver)) {
            block?.invoke(false)
            return
        }
        // If packages were never set, packageIds is null when passed to the handler.
        handlers[driver]?.connect(packageIds = packageIds) { success ->
            if (success)
                // Set only inside the callback, so pay, consume and acknowledge return
                // BILLING_UNAVAILABLE until the connection succeeds.
                connectedHandler = handlers[driver]
            block?.invoke(success)
        }
    }

    /**
     * With no connected handler this returns BILLING_UNAVAILABLE and never reaches a store.
     */
    fun pay(activity: Activity, packageId: String) =
        connectedHandler?.pay(activity = activity, packageId = packageId) ?: BillingResult.BILLING_UNAVAILABLE

    suspend fun consume(purchase: BillingPurchase) =
        connectedHandler?.consume(purchase = purchase) ?: BillingResult.BILLING_UNAVAILABLE

    suspend fun acknowledge(purchaseToken: String) =
        connectedHandler?.acknowledge(purchaseToken = purchaseToken) ?: BillingResult.BILLING_UNAVAILABLE

    data class BillingResult(
        val responseCode: Int,
        val debugMessage: String
    ) {

        /**
         * True only for code 0; USER_CANCELED and every negative code count as failures.
         */
        val isSuccessful: Boolean
            get() = responseCode == BillingResponseCode.OK

        companion object {

            /**
             * Built when the companion is first used, which reads a string resource through
             * appContext, so MyApp.self must already exist.
             */
            val BILLING_UNAVAILABLE = BillingResult(
                responseCode = BillingResponseCode.BILLING_UNAVAILABLE,
                appContext.getString(R.string.billing_handler_invalid)
            )

            val ITEM_UNAVAILABLE = BillingResult(
                responseCode = BillingResponseCode.ITEM_UNAVAILABLE,
                appContext.getString(R.string.billing_item_invalid)
            )
        }
    }
}
