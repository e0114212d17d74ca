/*
 * Fills one premium product row: each setter writes one part of the inflated layout and shows or
 * hides it by whether its input is present, so callers set only the parts a product has. The
 * per-month line, struck-through original price and savings note are independent of each other.
 */
package com.solvara.ikev2.presentation.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.solvara.ikev2.databinding.ItemPremiumSelectionBinding
import timber.log.Timber

class XSelectionItemView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

     val binding: ItemPremiumSelectionBinding = ItemPremiumSelectionBinding.inflate(LayoutInflater.from(context), this)

    fun setTitle(title: String?) {
        // A null title appears as the text "null", since toString on null returns that string.
        binding.tvProductName.setText(title.toString())
    }

    fun setPrice(price: String?) {
        if (price != null) {
            binding.tvProductNum.text = price
            binding.tvProductNum.visibility = View.VISIBLE
        } else {
            binding.tvProductNum.visibility = View.GONE
        }
    }

    fun setMonthPrice(symbol:String,price: String?, duration: Int) {
        val priceStrDouble = price?.toDoubleOrNull()
        if (priceStrDouble != null) {
            // Integer division: duration 365 gives 12 months, and price 59.99 formats as 5.00; a
            // duration under 30 gives 0 months and an Infinity quotient, but that line then stays
            // hidden.
            var months = duration/30
            var monthPrice = String.format("%.2f",priceStrDouble/months)
            binding.tvProductDetail.text = "${symbol} ${monthPrice}/month"

            if(months>1){
                binding.tvProductDetail.visibility = View.VISIBLE
            }else{
                binding.tvProductDetail.visibility = View.GONE
            }

        } else {
            binding.tvProductDetail.visibility = View.GONE
        }
    }

    fun setDescription(description: String?,symbol:String,originAmount:Double) {
        if (description != null) {
            binding.tvProductDesc.text = description
            binding.tvProductOrigin.text = "${symbol} ${ String.format("%.2f",originAmount)}"
            // Assigning flags replaces every paint flag, so anti-aliasing is turned back on next.
            binding.tvProductOrigin.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvProductOrigin.paint.isAntiAlias = true//抗锯齿
            // INVISIBLE keeps the divider's space here, unlike GONE in the else branch.
            binding.tvProductOriginDivier.visibility = View.INVISIBLE
            binding.tvProductDesc.visibility = View.VISIBLE
            binding.tvProductOrigin.visibility = View.VISIBLE
        } else {
            binding.tvProductOriginDivier.visibility = View.GONE
            binding.tvProductDesc.visibility = View.GONE
            binding.tvProductOrigin.visibility = View.GONE

        }
    }

    fun setSaveDesc(description: String?) {
        // Empty text is treated like null.
        if(description!=null&&description.length>0){
            Timber.i("===>description:${description}")
            binding.tvProduceSave.text = description
            binding.tvProduceSave.visibility = View.VISIBLE
        }else{
            binding.tvProduceSave.text =  ""
            binding.tvProduceSave.visibility = View.GONE
        }

    }
}
