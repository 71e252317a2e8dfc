/*
 * Checks user-entered text such as ID numbers, emails and phone numbers against regular
 * expressions and returns a Boolean result. Some helpers also invoke an optional callback or show
 * a Toast. validateByRegex is the core check, and validateMobile delegates to it. checkID18 first
 * applies the shape check from isIdCard18 and then verifies the check character. Messages and
 * hints are read from string resources through the application returned by AppHelper.
 */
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
        // The callback gets true here, which marks the empty case rather than success, and the
        // method still returns false.
        if (input.isNullOrBlank()) {
            callback?.invoke(true, emptyMessage)
            return false
        }
        // A null regex means only presence is checked, so any non-blank input returns true without
        // calling the callback.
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
        // A null input gives false; otherwise all 18 characters must be 17 digits followed by a
        // digit, x or X.
        return input?.let { "^(\\d{17})(\\d|[xX])$".toRegex().matches(input) } ?: false
    }

    @JvmStatic
    fun isIdCard15(input: String?): Boolean {
        // Accepts 15 characters: 14 digits followed by a digit, x or X.
        return input?.let { "^(\\d{14})(\\d|[xX])$".toRegex().matches(input) } ?: false
    }

    @JvmStatic
    fun formatInputMessage(msg: String?): String =
        String.format(AppHelper.getApplication().getString(R.string.format_input), msg)

    /** Email as name@domain.tld; no spaces. */
    @JvmStatic
    fun isEmailValid(input: String?): Boolean =
        input != null && "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$".toRegex().matches(input)

    /** Mainland China mobile: 11 digits starting with 1. */
    @JvmStatic
    fun isChinaMobileValid(input: String?): Boolean =
        input != null && "^1\\d{10}$".toRegex().matches(input)

    /** Other regions: 5 to 15 digits. */
    @JvmStatic
    fun isNonChinaMobileValid(input: String?): Boolean =
        input != null && "^\\d{5,15}$".toRegex().matches(input)

    @JvmStatic
    fun checkID15(input: String?): Boolean = isIdCard15(input)

    /** 18-digit resident id card, with its check digit. */
    @JvmStatic
    fun checkID18(input: String?): Boolean {
        if (!isIdCard18(input)) return false
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val checks = "10X98765432"
        // The first 17 digits are each multiplied by their weight and summed; the non-null
        // assertion holds because isIdCard18 already rejected null.
        val sum = (0 until 17).sumOf { (input!![it] - '0') * weights[it] }
        // The remainder indexes into checks, so remainder 0 expects '1' and remainder 2 expects
        // 'X'. Uppercasing lets a lowercase x pass.
        return checks[sum % 11] == input!![17].uppercaseChar()
    }

    /** Hint for the id number field; the resident id card asks for its 18 digits. */
    @JvmStatic
    fun getCredentialsNoHint(idType: String?): String {
        // Only "NI" or "ID" get the ID card hint; any other type, including null, gets the generic
        // one.
        val res = if (idType == "NI" || idType == "ID") R.string.validator_id_card_no_hint else R.string.validator_credentials_no_hint
        return AppHelper.getApplication().getString(res)
    }

    /** Like [validateByRegex]; an empty regex checks only that the input is present. */
    @JvmStatic
    fun validateMobile(
        regex: String?,
        input: String?,
        emptyMessage: String? = null,
        failMessage: String? = null,
        callback: ((Boolean, String?) -> Unit)? = null,
    ): Boolean = validateByRegex(regex?.ifEmpty { null }, input, emptyMessage, failMessage, callback)

    /** A blank value fails and shows "please enter [title]". */
    @JvmStatic
    fun validateRequired(fragment: androidx.fragment.app.Fragment, title: String?, value: String?): Boolean {
        if (value.isNullOrBlank()) {
            // A fragment with no attached context shows no Toast but still fails.
            fragment.context?.let {
                android.widget.Toast.makeText(it, formatInputMessage(title), android.widget.Toast.LENGTH_SHORT).show()
            }
            return false
        }
        return true
    }
}
