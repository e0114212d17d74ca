/*
 * Lists log lines handed in through the launching intent and offers buttons to save or share logs
 * and to show the current base domain. launch stores the optional list under the key "list", which
 * mLogList reads back lazily on first use, so the key must match in both places. initView wires
 * the buttons and the RecyclerView before giving the list to the adapter.
 */
package com.solvara.ikev2.presentation.ui

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.ActivityLogBinding
import com.solvara.ikev2.presentation.base.BaseActivity
import com.solvara.ikev2.presentation.utils.saveLog
import com.solvara.ikev2.presentation.utils.shareLogFileToTelegram
import kotlin.jvm.JvmStatic

class LogShareActivity : BaseActivity<ActivityLogBinding>() {

    companion object {
        @JvmStatic
        fun launch(context: Context, list: ArrayList<String>? = null) {
            val intent = Intent(context, LogShareActivity::class.java)
            intent.putExtra("list", list)
            context.startActivity(intent)
        }
    }

    private val mAdapter: ConfigLogAdapter by lazy { ConfigLogAdapter() }
    private val mLogList: ArrayList<String>? by lazy {
        intent.getStringArrayListExtra("list")
    }

    override fun initBinding() = ActivityLogBinding.inflate(layoutInflater)

    override fun initView() {
        binding.actionFinish.setOnClickListener {
            finish()
        }
        binding.actionCollectingLogs.setOnClickListener {
            saveLog()
        }
        binding.actionShareLogs.setOnClickListener {
            shareLogFileToTelegram()
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@LogShareActivity)
            adapter = mAdapter
        }
        // When launch got no list, the extra is absent and null is passed here.
        mAdapter.setList(mLogList)
    }

    override fun initData() {
        binding.actionLookDomain.setOnClickListener {
            // The domain is read from MMKVUtils on each tap, so repeated taps show the value
            // current at that moment.
            binding.tvCurrentDomain.text = "domain\uff1a" + MMKVUtils.mBaseUrl
        }
    }

    private inner class ConfigLogAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_config_log) {
        /**
         * Each log string fills one item_config_log row.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tv_config_log, item)
        }
    }
}
