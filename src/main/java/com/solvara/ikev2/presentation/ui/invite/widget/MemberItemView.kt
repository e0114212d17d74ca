/*
 * Inflates the member row layout into this view and fills its flag icon, name and creation date
 * through nullable setters. Each setter writes to its view and makes it visible only for a
 * non-null value, so a null argument leaves that view as it already was.
 */
package com.solvara.ikev2.presentation.ui.invite.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import com.solvara.ikev2.databinding.ItemMemberBinding
import com.solvara.ikev2.presentation.utils.toLocalDate

class MemberItemView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val binding: ItemMemberBinding =
        ItemMemberBinding.inflate(LayoutInflater.from(context), this)

    fun setIcon(@DrawableRes resourceId: Int?) {
        resourceId?.let {
            binding.imgFlag.setImageResource(resourceId)
            binding.imgFlag.visibility = VISIBLE
        }
    }

    fun setName(name: String?) {
        name?.let {
            binding.tvName.text = it
            binding.tvName.visibility = VISIBLE
        }
    }

    fun setCreatedAt(createdAt: String?) {
        createdAt?.let {
            // An explicit date pattern is passed to toLocalDate here, whereas the record row calls
            // it without one.
            binding.tvCreateAt.text = it.toLocalDate("MMM dd, yyyy")
            binding.tvCreateAt.visibility = VISIBLE
        }
    }
}
