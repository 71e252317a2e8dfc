package com.melrefen.airlines.common.validation

import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.common.AppHelper

object Validator {
    @JvmStatic
    fun validateByRegex(
        regex: String? = null,
        input: String?,
        emptyMessage: String? = null,
        failMessage: String? = null,
        callback: ((Boolean, String?) -> Unit)? = null,
    ): Boolean {
        // Null or blank input fails, with true passed to the callback to mark it as empty rather
        // than mismatched.
        if (input.isNullOrBlank()) {
            callback?.invoke(true, emptyMessage)
            return false
        }
        // With no regex, any non-blank input passes and the callback is not called.
        if (regex != null) {
            val match = Regex(regex).matches(input)
            if (!match) {
                callback?.invoke(false, failMessage)
            }
            return match
        }
        return true
    }

    @JvmStatic
    fun isIdCard18(input: String?): Boolean {
        // Exactly 18 characters; only the last may be x or X.
        return input?.let { "^(\\d{17})(\\d|[xX])$".toRegex().matches(input) } ?: false
    }

    @JvmStatic
    fun isIdCard15(input: String?): Boolean {
        return input?.let { "^(\\d{14})(\\d|[xX])$".toRegex().matches(input) } ?: false
    }

    @JvmStatic
    fun formatInputMessage(msg: String?): String =
        String.format(AppHelper.getApplication().getString(R.string.format_input), msg)
}
