/*
 * Checks contact email and mobile input and returns a localized error message, or null when there
 * is nothing to report. The validate methods return null for null or blank input, so an empty
 * field gives no message. They rely on the isValid methods for the format check, and those reject
 * blank input and defer to Validator.
 */
package com.melrefen.airlines.domain.contacts

import android.content.Context
import com.melrefen.airlines.common.validation.Validator
import com.melrefen.airlines.domain.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ContactValidator @Inject constructor(@ApplicationContext private val context: Context) {
    fun validateEmail(email: String?): String? {
        return if (email.isNullOrBlank()) {
            null
        } else if (!isValidEmail(email)) {
            context.getString(R.string.contact_email_error)
        } else if (email.length > 50) {
            context.getString(R.string.contact_email_length_error)
        } else {
            null
        }
    }

    fun isValidEmail(email: String?): Boolean {
        if (email.isNullOrBlank()) {
            return false
        }
        return Validator.isEmailValid(email)
    }

    fun validateMobile(countryCode: String?, contactNo: String?): String? {
        return if (contactNo.isNullOrBlank()) {
            null
        } else if (!isValidMobile(countryCode, contactNo)) {
            context.getString(R.string.contact_mobile_error)
        } else {
            null
        }
    }

    fun isValidMobile(countryCode: String?, contactNo: String?): Boolean {
        if (countryCode.isNullOrBlank() || contactNo.isNullOrBlank()) {
            return false
        }
        // The code is compared as an exact string, so only "86" selects the China rule, and any
        // other non-blank code such as "+86" or "1" uses the non-China rule.
        return if (countryCode == "86") {
            Validator.isChinaMobileValid(contactNo)
        } else {
            Validator.isNonChinaMobileValid(contactNo)
        }
    }
}
