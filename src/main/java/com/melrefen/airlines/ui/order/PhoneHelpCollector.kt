/*
 * Shows or hides the fragment's phone help icon for each emitted phone string. While a phone is
 * present, tapping the icon opens a contact help popup at the bottom of the root view.
 */
package com.melrefen.airlines.ui.order

import android.view.View
import com.melrefen.airlines.ui.flight.book.PreBookReceiptHelpPopup
import kotlinx.coroutines.flow.FlowCollector

internal class PhoneHelpCollector(
    private val fragment: PayOrderFragment,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        fragment.run {
            // A blank string is handled the same as null, so "  " hides the icon.
            val phone = value?.takeIf { it.isNotBlank() }
            phoneHelpIcon.visibility = if (phone == null) View.GONE else View.VISIBLE
            if (phone != null) {
                phoneHelpIcon.setOnClickListener {
                    showContactHelpPopup(phone, it)
                }
            } else {
                // The click listener is cleared so a hidden icon keeps no stale number.
                phoneHelpIcon.setOnClickListener(null)
            }
        }
    }

    private fun showContactHelpPopup(phone: String, view: View) {
        // If the fragment is detached there is no context, so nothing is shown.
        val context = fragment.context ?: return
        // Any earlier popup is dismissed first, and the new one is stored on the fragment so that
        // only one is open and it can be dismissed later.
        fragment.contactHelpPopup?.dismiss()
        PreBookReceiptHelpPopup(context, phone, true).let {
            it.showAtBottom(fragment.requireView().rootView)
            fragment.contactHelpPopup = it
        }
    }
}
