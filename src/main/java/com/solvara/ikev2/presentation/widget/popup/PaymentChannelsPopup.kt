/*
 * Shows a centred popup that lists payment channels for a country and a horizontal strip of
 * countries to choose from. On creation it finds its views, wires both adapters and requests
 * channels with an empty country code; each later country tap requests again with that country's
 * code. Results fill the shared mList, which the channel adapter reads directly, while the country
 * strip is filled only from the first successful response. A tap on a channel row shows that row's
 * spinner and passes the channel id and spinner to onPayChannelsListener, picked by the gateway
 * name.
 */
package com.solvara.ikev2.presentation.widget.popup

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.solvara.ikev2.R
import com.solvara.ikev2.data.remote.model.ChannelResponse
import com.solvara.ikev2.presentation.ui.BillingViewModel
import com.solvara.ikev2.presentation.utils.JavaUtils
import com.solvara.ikev2.presentation.utils.Util
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class PaymentChannelsPopup(
    context: Context,
    var billingVM: BillingViewModel
) : Hilt_PaymentChannelsPopup(context) {
    companion object {
        fun show(
            activity: Activity,
            context: Context,
            billingVM: BillingViewModel,
            channelResponse: ChannelResponse?,
        ): PaymentChannelsPopup {
            // The popup is returned so the caller can set onPayChannelsListener on it; until then,
            // channel taps only show the row spinner.
            val popup = PaymentChannelsPopup(context, billingVM)
            // isDestroyOnDismiss(false) keeps the popup view alive after dismissal, so it can be
            // shown again.
            val builder = XPopup.Builder(activity)
                .isDestroyOnDismiss(false)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .animationDuration(500)
            val basePopup = builder.asCustom(popup)
            basePopup.show()
            return popup
        }
    }


    private lateinit var channelRecyclerView: RecyclerView
    private lateinit var countryListRecycler: RecyclerView
    private lateinit var countryAdapter: CountryAdapter
    private lateinit var adapter: PayChannelsAdapter
    private val countryList = ArrayList<ChannelResponse.Country>()

    private lateinit var loadingView: ProgressBar
    private lateinit var emptyText: TextView
    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        channelRecyclerView = findViewById(R.id.channelRecyclerView)
        countryListRecycler = findViewById(R.id.countryListRecycler)
        loadingView = findViewById(R.id.loadingView)
        emptyText = findViewById(R.id.emptyText)
        // mList is passed by reference, so clearing and refilling it in getChannelFun changes what
        // this adapter shows without a new adapter.
        adapter = PayChannelsAdapter(mList)
        channelRecyclerView.layoutManager = LinearLayoutManager(activity)
        channelRecyclerView.adapter = adapter
        countryAdapter = CountryAdapter(countryList)
        countryListRecycler.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        countryListRecycler.adapter = countryAdapter
        // Listeners are attached only after both adapters exist, since initListener assigns into
        // their listener fields.
        initListener()
        // The first request uses an empty country code; its response also supplies the country
        // strip.
        getChannelFun("")

    }


    private fun initListener() {
        // Tapping the background view dismisses the popup, in addition to the touch-outside
        // setting in show.
        findViewById<ConstraintLayout>(R.id.bg).setOnClickListener {
            dismiss()
        }
        adapter.onPayChannelsAdapterListener = object : OnPayChannelsAdapterListener {
            override fun onClick(position: Int, view: View) {
                // view is the tapped row's own loadingProgressBar, so the spinner appears on that
                // row; the listener gets it to hide it later.
                view.visibility = View.VISIBLE
                Timber.i("paymentChannel" + (mList[position].name ?: ""))
                // A missing gateway or name becomes "", which goes to onFourPay, as does any name
                // other than "Google" or "Xiaomi".
                when (mList[position].gateway?.name ?: "") {
                    "Google" -> {
                        onPayChannelsListener?.onGoogle(mList[position].id ?: "", view)
                    }

                    "Xiaomi" -> {
                        onPayChannelsListener?.onXiaomi(mList[position].id ?: "", view)
                    }

                    else -> {
                        onPayChannelsListener?.onFourPay(mList[position].id ?: "", view)
                    }
                }

            }

        }

        countryAdapter.onCountryListAdapterListener = object : OnCountryListAdapterListener {
            override fun onClick(position: Int) {
                // Every entry is cleared first so exactly one country is marked, then the whole
                // strip is redrawn to move the highlight.
                countryList.forEach { country ->
                    country.selected = false
                }
                countryList[position].selected = true
                countryAdapter.updateData()
                // A country with no code requests with "", the same as the initial request.
                getChannelFun(countryList[position].countryCode ?: "")
            }

        }
    }

    private var isFirstTimeReqList = true
    private var channelJob: Job? = null
    private fun getChannelFun(country: String) {
        emptyText.visibility = View.GONE
        // Launched in the popup's lifecycleScope, so a request still pending when that lifecycle
        // ends is cancelled. A new request cancels the previous one, so only the country picked
        // last fills the list.
        channelJob?.cancel()
        channelJob = lifecycleScope.launch {
            try {
                channelRecyclerView.visibility = View.GONE
                loadingView.visibility = View.VISIBLE
                val response = billingVM.getPayChannels(country)
                // Only a non-null response with code 0 counts as success; anything else leaves the
                // old rows in mList but shows the empty text.
                if (response != null && response.code == 0) {
                    mList.clear()
                    (response.data as? ChannelResponse)?.paywayList?.let {
                        mList.addAll(it)
                    }
                    adapter.notifyDataSetChanged()
                    (response.data as? ChannelResponse)?.countryList?.let {
                        // The returned country list is passed on every time, but
                        // getTopAndExpandCountryList only uses it while isFirstTimeReqList is
                        // still true.
                        getTopAndExpandCountryList(it)
                    }
                    // Set after the first success, so later country picks keep the strip and its
                    // selection as they are.
                    isFirstTimeReqList = false
                    loadingView.visibility = View.GONE
                    channelRecyclerView.visibility = View.VISIBLE
                    // This check overrides the visibility set just above: an empty list shows the
                    // empty text instead of the list.
                    if (mList.isEmpty()) {
                        emptyText.visibility = View.VISIBLE
                        channelRecyclerView.visibility = View.GONE
                    } else {
                        emptyText.visibility = View.GONE
                        channelRecyclerView.visibility = View.VISIBLE
                    }
                } else {
                    Timber.i("--->结果为空")
                    // No channels could be had: the empty text replaces the spinner.
                    loadingView.visibility = View.GONE
                    emptyText.visibility = View.VISIBLE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Copies into the popup's own countryList, the same list CountryAdapter holds, so
     * notifyDataSetChanged shows the new entries.
     */
    private fun getTopAndExpandCountryList(mCountryList: ArrayList<ChannelResponse.Country>) {
        // The country list is only taken from the first successful response
        if (isFirstTimeReqList) {
            countryList.clear()
            countryList.addAll(mCountryList)
            countryAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Declared after initView, but property initializers run at construction, before onCreate
     * calls initView, so it already exists there.
     */
    private val mList = ArrayList<ChannelResponse.PayWay>()

    inner class PayChannelsAdapter(val list: ArrayList<ChannelResponse.PayWay>) :
        RecyclerView.Adapter<ViewHolder>() {

        var onPayChannelsAdapterListener: OnPayChannelsAdapterListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        // The click listener captures the position at bind time; a full rebind after
        // notifyDataSetChanged keeps it matching mList.
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.channelName.text = list[position].name ?: ""
            val channelImg = holder.channelImg
            // A missing icon url loads "" into the image.
            Coil.imageLoader(channelImg.context).enqueue(
                ImageRequest.Builder(channelImg.context)
                    .data(list[position].icon?.url ?: "")
                    .target(channelImg)
                    .build()
            )
            holder.itemView.setOnClickListener {
                onPayChannelsAdapterListener?.onClick(position, holder.loadingProgressBar)
            }
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var channelName: TextView = itemView.findViewById(R.id.channelName)
        var channelImg: ImageView = itemView.findViewById(R.id.channelImg)
        var loadingProgressBar: ProgressBar = itemView.findViewById(R.id.loadingProgressBar)
    }

    inner class CountryAdapter(private val countryList: ArrayList<ChannelResponse.Country>) :
        RecyclerView.Adapter<CountryViewHolder>() {

        var onCountryListAdapterListener: OnCountryListAdapterListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
            return CountryViewHolder(view)
        }

        override fun getItemCount(): Int {
            return countryList.size
        }

        override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
            // "QQ" is the code of the global entry
            holder.countryName.text =
                if (countryList[position].countryCode == "QQ") resources.getString(R.string.global) else JavaUtils.getCountry(
                    context, countryList[position].countryCode ?: ""
                )

            val countryImg = holder.countryImg
            // A code with no matching resource gives -1, which is passed to Coil; the global icon
            // is set as both placeholder and error image.
            val resId = Util.getResId(countryList[position].countryCode) ?: -1
            Coil.imageLoader(countryImg.context).enqueue(
                ImageRequest.Builder(countryImg.context)
                    .data(resId)
                    .target(countryImg)
                    .placeholder(R.mipmap.icon_global)
                    .error(R.mipmap.icon_global)
                    .build()
            )

            // The selected flag is shown through the item view's selected state rather than a
            // separate view.
            holder.itemView.isSelected = countryList[position].selected
            holder.itemView.setOnClickListener {
                onCountryListAdapterListener?.onClick(position)
            }
        }

        /**
         * Redraws every country item, which the selection change in initListener needs since two
         * items change at once.
         */
        fun updateData() {
            notifyDataSetChanged()
        }
    }

    class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var countryName: TextView = itemView.findViewById(R.id.countryName)
        var countryImg: ImageView = itemView.findViewById(R.id.countryImg)
    }

    /**
     * Set by the caller after show; each method receives the channel id ("" when missing) and the
     * row spinner.
     */
    interface OnPayChannelsListener {
        fun onGoogle(payWayId: String, view: View)
        fun onXiaomi(payWayId: String, view: View)
        fun onFourPay(payWayId: String, view: View)
    }

    interface OnPayChannelsAdapterListener {
        fun onClick(position: Int, view: View)
    }

    interface OnCountryListAdapterListener {
        fun onClick(position: Int)
    }

    var onPayChannelsListener: OnPayChannelsListener? = null

    var isShowMore = false

    override fun getMaxHeight(): Int {
        return super.getMaxHeight()
    }

    /**
     * The inflated layout must hold the ids bg, channelRecyclerView, countryListRecycler,
     * loadingView and emptyText, which initView and initListener look up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.pop_pay_channels
    }
}
