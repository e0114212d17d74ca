/*
 * Binds each AppInfo to a row: the icon, the checkbox and the root's selected state follow
 * isSelected == 1, and the row shows the title and package name. Implementing LoadMoreModule
 * supplies the loadMoreModule the activity uses for paging.
 */
package com.solvara.ikev2.presentation.ui.settings

import android.widget.CheckBox
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.v2ray.ang.dto.AppInfo
import com.solvara.ikev2.R

class PerAppProxyAdapter : BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.item_per_app_proxy), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: AppInfo) {
        holder.setImageDrawable(R.id.img_flag, item.appIcon)
        holder.getView<CheckBox>(R.id.img_check).isChecked = item.isSelected == 1
        holder.getView<RelativeLayout>(R.id.rl_per_root).isSelected =
            item.isSelected == 1
        // System apps are marked with a leading "** "; other apps show their name unchanged.
        val title: String = if (item.isSystemApp) {
            String.format("** %1s", item.appName)
        } else {
            item.appName
        }
        holder.setText(R.id.tv_title, title)
        holder.setText(R.id.tv_description, item.packageName)
    }
}
