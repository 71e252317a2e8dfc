/*
 * Immutable snapshot of the contact form. Validity combines the field values with their error
 * strings, and submission also requires an edit and a finished load.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.data.model.contact.Contact

data class ContactState(
    val isLoading: Boolean = true,
    val contact: Contact? = null,
    val isIntl: Boolean = false,
    val mobileError: String? = null,
    val mobileWarn: Boolean = false,
    val emailError: String? = null,
    val emailWarn: Boolean = false,
    val saveError: String? = null,
    val hasBeenEdited: Boolean = false, // 用于判断用户是否修改过Contact
    val contactTips: String? = null, //提示文本
) {
    fun isValid() = isMobileValid() && isEmailValid()

    /**
     * Email is required only when isIntl is true. Otherwise it always counts as valid, even if
     * blank.
     */
    fun isEmailValid() = if (isIntl) contact?.email.isNullOrBlank().not() && emailError.isNullOrBlank() else true

    fun isMobileValid() = contact?.mobile.isNullOrBlank().not() && mobileError.isNullOrBlank()

    /**
     * Example: a loaded, edited state with mobile set and no errors can submit. With hasBeenEdited
     * still false it cannot.
     */
    fun canSubmit() = hasBeenEdited && isLoading.not() && isValid()

    companion object {
        val empty = ContactState()
    }
}
