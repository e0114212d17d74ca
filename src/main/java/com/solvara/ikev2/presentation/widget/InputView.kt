/*
 * Wraps one EditText in a vertical layout and exposes its text, an error colour and two callbacks.
 * A single TextWatcher drives everything: each change clears the error, reports the text, and in
 * OTP mode reports a full code once. OTP mode is read once from the XML attributes and fixes the
 * input type and length filter. The callbacks may be set at any time, and only changes made after
 * that reach them.
 */
package com.solvara.ikev2.presentation.widget

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.solvara.ikev2.R

/**
 * A text field with an error state. In OTP mode (app:otp) it takes digits only and reports the
 * code once all [OTP_LENGTH] digits are in.
 */
class InputView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val editText: EditText = EditText(context)

    private val otp: Boolean
    private var onTextChanged: ((String) -> Unit)? = null
    private var onOTPCodeCompleted: ((String) -> Unit)? = null
    /**
     * The last code reported, or null; afterTextChanged compares against it to skip a repeat of
     * the same digits.
     */
    private var completedCode: String? = null

    var text: String
        get() = editText.text.toString()
        set(value) = editText.setText(value)

    init {
        orientation = VERTICAL
        context.obtainStyledAttributes(attrs, R.styleable.InputView).apply {
            otp = getBoolean(R.styleable.InputView_otp, false)
            editText.hint = getString(R.styleable.InputView_android_hint)
            // The TypedArray must be recycled once both attributes are read.
            recycle()
        }
        if (otp) {
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            // Digits only and at most six, so a seventh keystroke is rejected and the text never
            // grows past a code.
            editText.filters = arrayOf(InputFilter.LengthFilter(OTP_LENGTH))
        } else {
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        editText.isSingleLine = true
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                setError(false)
                val value = s?.toString().orEmpty()
                onTextChanged?.invoke(value)
                // A code is reported once; the same text set again (e.g. by the length filter) is not.
                if (!otp || value == completedCode) return
                // Example: typing 12345 and then 6 gives 123456, which is stored and reported;
                // deleting the 6 resets it to null, so typing 6 again reports 123456 anew.
                completedCode = if (value.length == OTP_LENGTH) value else null
                if (completedCode != null) onOTPCodeCompleted?.invoke(value)
            }
        })
    }

    fun setOnTextChanged(block: (String) -> Unit) {
        onTextChanged = block
    }

    fun setOnInputOTPCodeCompleted(block: (String) -> Unit) {
        onOTPCodeCompleted = block
    }

    /** An error shows the text in red until the text changes. */
    fun setError(error: Boolean) {
        editText.setTextColor(
            if (error) Color.RED else ContextCompat.getColor(context, android.R.color.black)
        )
    }

    /**
     * The empty text still passes through the watcher, so onTextChanged gets an empty string and
     * any stored code is reset.
     */
    fun clear() {
        editText.setText("")
    }

    companion object {
        const val OTP_LENGTH = 6
    }
}
