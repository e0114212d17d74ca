/*
 * Shows the purchasable packages, lets the user pick one and pay through a chosen channel, then
 * reacts to the payment outcome. Package lists arrive from three BillingViewModel LiveData
 * sources, and all of them go to initPackageView, which creates the PackageListAdapter once and
 * afterwards only swaps its data. Tapping the premium button reads the adapter's selected row and
 * opens a PaymentChannelsPopup. Store channels go through MainDelegate.startPlan, while the web
 * channel fetches a page URL and opens it in WebViewActivity through an activity-result launcher.
 * Purchase results come back through BillingViewModel LiveData, where a purchase may need
 * acknowledging before the account and package list are refreshed, and outcomes are logged to
 * Firebase Analytics.
 */
package com.solvara.ikev2.presentation.ui.billing

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.R
import com.solvara.ikev2.data.eventmodel.PayEventMessage
import com.solvara.ikev2.data.remote.model.BillingValidateResult
import com.solvara.ikev2.data.remote.model.FourReqResponse
import com.solvara.ikev2.data.remote.model.PackageObject
import com.solvara.ikev2.data.remote.model.UserObject
import com.solvara.ikev2.databinding.FragmentBillingBinding
import com.solvara.ikev2.presentation.base.BaseViewModel
import com.solvara.ikev2.presentation.ui.BillingViewModel
import com.solvara.ikev2.presentation.ui.GlobalViewModel
import com.solvara.ikev2.presentation.ui.MainDelegate
import com.solvara.ikev2.presentation.ui.web.WebViewActivity
import com.solvara.ikev2.presentation.utils.AccountManager
import com.solvara.ikev2.presentation.utils.FragmentUtils
import com.solvara.ikev2.presentation.utils.DeviceUtils
import com.solvara.ikev2.presentation.utils.getDp
import com.solvara.ikev2.presentation.utils.userId
import com.solvara.ikev2.presentation.utils.loadUrl
import com.solvara.ikev2.presentation.utils.showToast
import com.solvara.ikev2.presentation.utils.showToastInThread
import com.solvara.ikev2.presentation.utils.updateColorStatusBar
import com.solvara.ikev2.presentation.utils.inflate
import com.solvara.ikev2.presentation.utils.show
import com.solvara.ikev2.presentation.widget.XSelectionItemView
import com.solvara.ikev2.presentation.widget.popup.PaymentChannelsPopup
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

@AndroidEntryPoint
class BillingFragment : Hilt_BillingFragment<FragmentBillingBinding>(R.layout.fragment_billing) {

    /**
     * This fragment has no view model of its own. Both models below are activity-scoped, so their
     * LiveData and state live with the hosting activity rather than with this fragment.
     */
    override fun initViewModel(): BaseViewModel ?= null

   override fun initBinding(view: View): FragmentBillingBinding {
       return FragmentBillingBinding.bind(view)
   }

    var mAdapter : PackageListAdapter ?= null
    /**
     * The parent is looked up on first use. When no parent implements MainDelegate this stays
     * null, and store payments started by startPayFun do nothing.
     */
    private val mainDelegate: MainDelegate? by lazy { FragmentUtils.getParent(this, MainDelegate::class.java) }
    private val globalVM by activityViewModels<GlobalViewModel>()
    internal val billingVM by activityViewModels<BillingViewModel>()
    private val ivTouchService by lazy { binding.ivTouchService }

    override fun initView() {

        // Rows after the first get 20 dp of top spacing. initPackageView adds another decoration
        // later, and RecyclerView sums the offsets of all decorations.
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(20.getDp()))

        // A stored official site address takes precedence, and the string resource is used only
        // when none is stored. The same value is both shown and opened on click.
        val url = MMKVUtils.officialWebSite?:resources.getString(R.string.app_weburl)

        SpanUtils.with(binding.tvWebUrl)
            .appendImage(R.drawable.icon_new_window_n)
            .appendSpace(20)
            .append(resources.getString(R.string.official_website)+"：")
            .append(url)
            .setForegroundColor(resources.getColor(R.color.c_484BCA))
            .setUnderline()
            .create()

        binding.tvWebUrl.setOnClickListener { loadUrl(url) }

        // All three service entries open the service URI from the latest launch result. They do
        // nothing while the result, its settings or the URI is null, and only the root row is
        // debounced against repeated taps.
        binding.actionServices.setOnClickListener { globalVM.launchResult?.settings?.serviceUri?.let { loadUrl(it) } }
        ivTouchService.setOnClickListener { globalVM.launchResult?.settings?.serviceUri?.let { loadUrl(it) } }
        ClickUtils.applySingleDebouncing(binding.llServiceRoot) { globalVM.launchResult?.settings?.serviceUri?.let { loadUrl(it) } }

        ClickUtils.applySingleDebouncing(binding.tvSubscribeSet) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
            startActivity(intent)
        }

        val btnGetPremium = binding.btnGetPremium
        btnGetPremium.setOnClickListener {
                // The progress started here is ended by complete(true) in showPayChannelDialog.
                btnGetPremium.start()
                // If the list has not been set up yet, no package can be selected. A package
                // reload is requested instead and the tap ends here.
                val mainItemAdapter = binding.recyclerView.adapter as? PackageListAdapter ?: run {
                    globalVM.loadPackages()
                    return@setOnClickListener
                }

                DeviceUtils.isXiaomiEnv

                // With no row selected, the tap only starts the button.
                val mSelectedItem = mainItemAdapter.selectedItem
                if (mSelectedItem != null) {
                    Firebase.analytics.logEvent("billing_pulling") {
                        param("packageId", mSelectedItem.itemData.packageId)
                        param("userId", userId ?: "")
                    }

                    // The store channels receive the package's packageId and the web channel
                    // receives its id. Missing values become empty strings.
                    showPayChannelDialog(mainItemAdapter.selectedItem?.itemData?.packageId?:"", mainItemAdapter.selectedItem?.itemData?.id?:"")
                }
            }
    }

    private fun setupMax(user: UserObject?) {
        Timber.i("---->billing setupMax")
        // 是否是vip
        MMKVUtils.isVip = user?.bePremium?:false
        AccountManager.userObj = user
    }

    /**
     * Holds the most recently shown popup so the result launcher, the payment callbacks and the
     * EventBus handler can dismiss it. Each new dialog replaces it.
     */
    private var channelsPopup: PaymentChannelsPopup? = null

    /**
     * This is registered as a field initializer because AndroidX requires
     * registerForActivityResult to be called before the fragment is created. On RESULT_OK the
     * popup is closed, and if the fragment is still added and visible, PaySuccessActivity opens
     * with the "success" extra, where a missing extra counts as false. Other result codes are
     * ignored.
     */
    private val mLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            channelsPopup?.dismiss()
            if (isAdded && isVisible) {
                PaySuccessActivity.launch(requireActivity(), it.data?.getBooleanExtra("success", false) == true)
            }
        }
    }

    private fun showPayChannelDialog(packageId:String, id:String) {
        binding.btnGetPremium.complete(true)
        channelsPopup = PaymentChannelsPopup.show(requireActivity(), requireContext(), billingVM, null)
        channelsPopup?.onPayChannelsListener = object : PaymentChannelsPopup.OnPayChannelsListener {
            override fun onXiaomi(payWayId: String, view: View) {
                startPayFun("XIAOMI", packageId, view)
            }

            override fun onGoogle(payWayId: String, view: View) {
                startPayFun("GOOGLE", packageId, view)
            }

            override fun onFourPay(payWayId: String, view: View) {
                getFourPayFun(payWayId, id, view)
            }
        }
    }

    /**
     * paywayId identifies the chosen channel. The packageId parameter here receives the package's
     * id field from showPayChannelDialog.
     */
    private fun getFourPayFun(paywayId:String, packageId:String, view: View) {
        lifecycleScope.launch {
            val response = billingVM.getFourPayUrl(paywayId, packageId)
            val fourReq = response?.data as? FourReqResponse
            // The page opens only when the response carries a FourReqResponse and its code is 0. A
            // nonzero code or another payload type goes to the failure branch.
            if (fourReq != null && response.code == 0) {
                val url = fourReq.params.pageUrl

                val intent = Intent(requireActivity(), WebViewActivity::class.java)
                intent.putExtra("title", resources.getString(R.string.pay_string))
                intent.putExtra("url", url ?: "")
                // The transaction id travels with the page URL to WebViewActivity, whose RESULT_OK
                // is handled by mLauncher.
                intent.putExtra("tranId", fourReq.id)
                mLauncher.launch(intent)
                // Hides the channel view that was tapped. The popup stays open until the launcher
                // result or an EventBus message closes it.
                view.visibility = View.GONE
            }
            else {
                // A generic failure toast appears only when there is no response or the response
                // has no message.
                if (response == null || response.message == null) {
                    resources.getString(R.string.pay_fail_string).showToast()
                }
                channelsPopup?.dismiss()
                view.visibility = View.GONE
            }
        }
    }

    private fun startPayFun(driver:String, packageId:String, view: View) {
        // The result is posted to the main looper so the toast, the popup dismissal and the view
        // change run on the UI thread whichever thread startPlan calls back on. Success only hides
        // the tapped view, while failure also shows a toast and dismisses the popup. Either case
        // is logged with the package id.
        mainDelegate?.startPlan(driver, packageId, { isFinish: Boolean ->
            Handler(Looper.getMainLooper()).post {
                if (!isFinish) {
                    resources.getString(R.string.pay_fail_string).showToast()
                    channelsPopup?.dismiss()
                }
                view.visibility = View.GONE
                Firebase.analytics.logEvent(if (isFinish) "billing_pull_success" else "billing_pull_failed") {
                    param("packageId", packageId)
                    param("userId", userId ?: "")
                }
            }
        })
    }

    /**
     * Splits a formatted price into an optional non-digit prefix, a numeric part of digits,
     * spaces, commas and dots, and an optional non-digit suffix. For example, "$4.99" gives the
     * prefix "$", while "4,99 €" gives an empty prefix and the suffix "€".
     */
    val regex = Regex("([^\\d\\s,.]+)?\\s*([\\d\\s,.]+)\\s*([^\\d\\s,.]+)?")

    /**
     * Row selection is tracked through selectedItem, which all of this adapter's holders share and
     * which the premium button handler reads.
     */
    inner class PackageListAdapter(var packageList: List<PackageObject>): RecyclerView.Adapter<PackageListAdapter.ViewHolder>() {

        lateinit var firstPackage: PackageObject

        /**
         * 更新新的数据
         */
        @SuppressLint("NotifyDataSetChanged")
        fun updateData(newPackages: List<PackageObject>) {
            // notifyDataSetChanged rebinds every visible row, so row 0 sets firstPackage again and
            // savings are recomputed against the new first package.
            packageList = newPackages
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = parent.inflate(R.layout.item_package_new_row)
            val mViewHolder = ViewHolder(itemView)
            mViewHolder.itemView.setOnClickListener {
                mViewHolder.isSelected = true
            }
            return mViewHolder
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindData(packageList[position], position)
        }

        override fun getItemCount(): Int {
            return packageList.size
        }

        var selectedItem: ViewHolder? = null

        inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
            private var selectedFlag = false
            lateinit var itemData: PackageObject
            /**
             * Setting this deselects the previous holder's view, records this holder as
             * selectedItem, and applies the value to its own view and flag.
             */
            var isSelected: Boolean
                get() = selectedFlag
                set(value) {
                    if (selectedItem != this) {
                        selectedItem?.itemView?.isSelected = false
                    }
                    selectedItem = this
                    itemView.isSelected = value
                    selectedFlag = value
                }

            fun bindData(itemData: PackageObject, position: Int) {

                // set first package
                if (position == 0) {
                    // Later rows compare their price with firstPackage, so row 0 must be bound
                    // before any other row.
                    firstPackage = itemData
                }

                this.itemData = itemData
                with(itemView as XSelectionItemView) {
                    setTitle(itemData.locale?.title?:itemData.packageName)

                    // A dollar sign is used when there is no formatted price. Otherwise the unit
                    // is the regex prefix, else its suffix, which may be empty. priceCurrencyCode
                    // is used only when the regex finds no match, and an empty string when that is
                    // null too.
                    var unit = "$"
                    if (itemData.formattedPrice != null) {
                        val matchResult = regex.find(itemData.formattedPrice.toString())

                        unit = matchResult?.let {
                            it.groupValues[1].takeIf { it.isNotEmpty() } ?: it.groupValues[3]
                        } ?: itemData.priceCurrencyCode?:""

                        // The formatted price is shown exactly as given. Only the monthly price
                        // and the savings use the extracted unit.
                        setPrice(itemData.formattedPrice.toString())
                    }
                    else {
                        setPrice(unit + itemData.packagePricing)
                    }
                    setMonthPrice(unit, itemData.packagePricing, itemData.packageDuration)

                    if (position > 0) {
                        val amount = itemData.packagePricing.toFloat()
                        Timber.i("===>amount:${amount}")

                        val firstAmount = firstPackage.packagePricing.toFloat()
                        Timber.i("===>firstAmount:${firstAmount}")

                        // The first package's price is treated as a 30-day price and scaled to
                        // this package's duration. For example, a first price of 10 and this
                        // package at 80 for 365 days gives 121.67 at the first rate. That is a
                        // saving of 41.67, shown as "save 34%".
                        val firstMonthAmount = itemData.packageDuration * firstAmount / 30.0
                        val saveAmount = firstMonthAmount.toFloat()-amount
                        Timber.i("===>saveAmount:${saveAmount}")
                        val freeMonths = saveAmount/firstAmount
                        Timber.i("===>freeMonths:${freeMonths.toInt()}")

                        // No description is set when this package costs as much as or more than
                        // the scaled first price.
                        if (saveAmount > 0) {
                            // The percentage is truncated toward zero, not rounded.
                            val saveAmountPercentage = String.format("%d", (saveAmount.div(firstMonthAmount)*100).toInt())
                            setDescription("save $saveAmountPercentage%", unit, firstMonthAmount)
                        }

                    } else if (selectedItem == null) {
                        // Row 0 selects itself when first bound, so a package is already chosen
                        // before any tap; a later rebind keeps the user's choice.
                        this@ViewHolder.isSelected = true
                    }
                }
            }

        }

        }


    inner class SpaceItemDecoration(private val spaceVertical: Int) : RecyclerView.ItemDecoration() {


        /**
         * Puts spaceVertical above every item except the first one.
         * */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // getChildAdapterPosition returns NO_POSITION (-1) for a view without an adapter
            // position, so such a view also gets no top space.
            if (parent.getChildAdapterPosition(view) >= 1) {
                outRect.top  = spaceVertical
            } else {
                outRect.top = 0
            }
        }
    }

    private fun initPackageView(packages :List<PackageObject>) {
        // The adapter is created only once. Later package lists reuse it through updateData, so
        // its selectedItem and the decorations stay in place.
        if (binding.recyclerView.adapter == null) {
            Timber.i("===》set mAdapter")
            mAdapter = PackageListAdapter(packages)
            binding.recyclerView.run {
                adapter = mAdapter
                // This spacing is in raw pixels and adds to the 20 dp decoration from initView.
                addItemDecoration(SpaceItemDecoration(10))
            }
        } else {
            Timber.i("===》update mAdapter:${mAdapter != null}")
            mAdapter?.updateData(packages)
        }

        binding.btnGetPremium.show(true)
    }

    override fun initObserve() {
        // The three package sources are handled the same way: hide the progress view and show
        // whichever list arrived last.
        billingVM.generateOtherSuccess.observe(viewLifecycleOwner) {
            binding.llProgress.visibility = View.GONE

            Timber.i("===>preConnect generateGoogleSuccess:${it}")
            Timber.i("===>preConnect package:${globalVM.packages.packages}")
                initPackageView(
                    it)
        }

        billingVM.generateGoogleSuccess.observe(viewLifecycleOwner) {
            binding.llProgress.visibility = View.GONE

            Timber.i("===>preConnect generateGoogleSuccess:${it}")
            Timber.i("===>preConnect package:${globalVM.packages.packages}")
            initPackageView(
                        it)
        }

        billingVM.generateXiaoMiSuccess.observe(viewLifecycleOwner) {
            binding.llProgress.visibility = View.GONE

            Timber.i("===>preConnect generateXiaoMiSuccess:${it}")
            Timber.i("===>preConnect package:${globalVM.packages.packages}")
            initPackageView(
                        it)
        }

        // 支付成功，但要查询是否需要确认通知
        billingVM.purchaseCompleteLiveData.observe(viewLifecycleOwner) { event ->
            if (event.isProcessed) {
                // An event that was already handled is skipped, since LiveData redelivers its last
                // value to a new observer, for example after the view is recreated.
                return@observe
            }

            if (event.code == 0) {
                val result = event.data as? BillingValidateResult
                // acknowledgeError marks a validated purchase that still needs acknowledging.
                // Success is reported only after acknowledgePendingPurchase succeeds.
                if (result?.acknowledgeError == true) {
                    // This runs on the IO dispatcher, and the success and failure steps that
                    // follow run there too.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val acknowledgeResult = billingVM.acknowledgePendingPurchase()
                        if (acknowledgeResult.isSuccessful) {
                            purchaseSuccess()
                            purchaseLogEvent("billing_success")
                        }
                        else {
                            // The event name carries the response code, so code 3 is logged as
                            // "billing_failed_br1_3" together with the debug message.
                            acknowledgeResult.debugMessage.showToastInThread()
                            purchaseLogEvent("billing_failed_br1_${acknowledgeResult.responseCode}", "${acknowledgeResult.responseCode}: ${acknowledgeResult.debugMessage}")
                        }
                    }
                }
                else {
                    purchaseSuccess()
                    purchaseLogEvent("billing_success")
                }
            }
            else {
                event.message?.let { it.showToastInThread() }
                // Passing false makes purchaseSuccess do nothing, so a failed response only shows
                // its message and is logged.
                purchaseSuccess(false)
                purchaseLogEvent("billing_failed_resp_${event.code}", "${event.code}: ${event.message}")
            }

            // The event is marked after either branch so the guard above stops a redelivered event
            // from repeating the handling. The acknowledgement coroutine may still be running at
            // this point.
            event.process()
        }

        // 支付失败
        billingVM.purchaseErrorLiveData.observe(viewLifecycleOwner) { event ->
            if(event.debugMessage.isNotEmpty()) event.debugMessage.showToastInThread()
            // No processed check is made here, so every delivered error shows its debug message
            // and is logged with its response code.
            purchaseSuccess(false)
            purchaseLogEvent("billing_failed_br2_${event.responseCode}", "${event.responseCode}: ${event.debugMessage}")
        }

        globalVM.launchLiveData.observe(viewLifecycleOwner) {
            if (it.code == 0) {
                // store the service uri locally
                val serviceUri = it.data?.settings?.serviceUri
                // A blank URI is not stored, yet the service row below is still shown for any
                // non-null URI.
                if (!serviceUri.isNullOrBlank()) {
                    MMKVUtils.officialContactUrl = serviceUri
                }

                if (it.data?.settings?.serviceUri != null) {
                    binding.rlServiceRoot.visibility = View.VISIBLE
                }
            }
        }

        // Either launch source can reveal the service row, and neither one hides it again.
        globalVM.mLaunchLiveData.observe(viewLifecycleOwner) {
            if (it?.settings?.serviceUri != null) {
                binding.rlServiceRoot.visibility = View.VISIBLE
            }
        }

        globalVM.loginLiveData.observe(viewLifecycleOwner) {
                Timber.i("---->billing loginLiveData")
                // Only a successful login updates the stored VIP flag and account user. A null
                // user or a missing bePremium counts as not premium.
                if (it.code == 0) {
                    setupMax(it.data?.user)
                }
        }
    }

    /**
     * Only the default true has an effect: it consumes the pending purchase, refreshes the login
     * and the packages, and shows a success toast.
     */
    private fun purchaseSuccess(hasConsume:Boolean = true) {
        if (hasConsume) {
            billingVM.consumePending()
            globalVM.login()
            globalVM.loadPackages()
            R.string.subscription_success.showToastInThread()
        }
    }

    internal fun purchaseLogEvent(eventName:String, message:String? = null) {
        Firebase.analytics.logEvent(eventName) {
            // packageId is added only while billingVM holds a pending purchase. The user id is
            // always sent, as an empty string when unknown.
            billingVM.pendingPurchase?.let { purchase ->
                param("packageId", purchase.packageId)
            }
            message?.let { param("message", it)}
            param("userId", userId ?: "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the status bar to the primary color when this view goes away.
        activity?.updateColorStatusBar(R.color.colorPrimary)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message:PayEventMessage) {
        Log.i("11", "-->type ${message.type}")
        // Only type 0 closes the payment popup. Other types are logged and ignored.
        if (message.type == 0) {
            channelsPopup?.dismiss()
        }
    }

    override fun useEvent(): Boolean = true
}
