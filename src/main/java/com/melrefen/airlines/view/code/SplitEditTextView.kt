package com.melrefen.airlines.view.code

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Entry field of a short numeric verification code (the e-CNY pay SMS code). It takes digits
 * only, at most [boxCount] of them, and tells its [OnInputListener] once all are entered.
 */
class SplitEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** Number of digits of the code. */
    var boxCount: Int = 6
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value))
        }

    private var inputListener: OnInputListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        isCursorVisible = false
        filters = arrayOf(InputFilter.LengthFilter(boxCount))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString() ?: ""
                val listener = inputListener ?: return
                if (code.length >= boxCount) listener.onInput(code) else listener.onInputChanged(code)
            }
        })
    }

    fun setOnInputListener(listener: OnInputListener?) {
        inputListener = listener
    }
}
