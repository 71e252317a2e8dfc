package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.data.model.contact.Contact
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The booking form's contact checks: when the order may be submitted with this contact. */
class ContactStateRulesTest {
    private val mobileOnly = Contact(name = "王小明", areaCode = "86", mobile = "13800000001")

    @Test
    fun domesticNeedsAMobileWithoutErrorAndAnEditedLoadedForm() {
        assertFalse("default state", ContactState.empty.canSubmit())
        assertTrue(ContactState(isLoading = false, contact = mobileOnly, hasBeenEdited = true).canSubmit())
        assertFalse("not edited", ContactState(isLoading = false, contact = mobileOnly).canSubmit())
        assertFalse("mobile error", ContactState(isLoading = false, contact = mobileOnly, hasBeenEdited = true, mobileError = "bad").canSubmit())
        assertFalse("no mobile", ContactState(isLoading = false, contact = mobileOnly.copy(mobile = " "), hasBeenEdited = true).canSubmit())
    }

    @Test
    fun internationalAlsoNeedsAnEmail() {
        val intl = ContactState(isLoading = false, contact = mobileOnly, isIntl = true, hasBeenEdited = true)
        assertFalse(intl.isValid())
        assertTrue(intl.copy(contact = mobileOnly.copy(email = "a@b.cn")).isValid())
        assertFalse(intl.copy(contact = mobileOnly.copy(email = "a@b.cn"), emailError = "bad").isValid())
    }
}
