/*
 * Inflates the record row layout into this view and fills its flag, name, date, status, points and
 * error, with setters callable in any order. The nullable setters write to their view and reveal
 * it only for non-null values and otherwise leave it untouched; setError differs by hiding its
 * view when given null.
 */
package com.solvara.ikev2.presentation.ui.invite.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.ItemRecordV2Binding
import com.solvara.ikev2.presentation.utils.toLocalDate

class RecordItemView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val binding: ItemRecordV2Binding =
        ItemRecordV2Binding.inflate(LayoutInflater.from(context), this)

    fun setIcon(@DrawableRes resourceId: Int?) {
        resourceId?.let {
            try {
                binding.imgFlag.setImageResource(resourceId)
            } catch (e: Resources.NotFoundException) {
                // Fall back to a generic icon when the drawable is missing
                binding.imgFlag.setImageResource(R.drawable.ic_globe)
            }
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
            binding.tvCreateAt.text = it.toLocalDate()
            binding.tvCreateAt.visibility = VISIBLE
        }
    }

    /**
     * Overload for a numeric timestamp, which, unlike the String version, always writes and shows
     * the date.
     */
    fun setCreatedAt(createdAt: Int) {
        binding.tvCreateAt.text = createdAt.toLocalDate()
        binding.tvCreateAt.visibility = VISIBLE
    }

    fun setStatus(text: String?, @ColorRes color: Int? = null) {
        text?.let {
            binding.tvStatus.text = it
            binding.tvStatus.visibility = VISIBLE
            // The color is applied only together with non-null text, and it must be a color
            // resource id, since it is looked up through resources.
            color?.let {
                binding.tvStatus.setTextColor(resources.getColor(it))
            }
        }
    }

    fun setPoints(amount: Int) {
        // Only positive amounts get an explicit plus: 5 shows "+5", 0 shows "0", and -3 keeps its
        // own minus as "-3".
        binding.tvPoints.text = if (amount > 0) "+$amount" else "$amount"
        binding.tvPoints.visibility = VISIBLE
    }

    /**
     * A null content hides the error, so a recycled row keeps no earlier remark.
     */
    fun setError(content: String?) {
        binding.tvError.text = content
        binding.tvError.visibility = if (content == null) GONE else VISIBLE
    }
}
