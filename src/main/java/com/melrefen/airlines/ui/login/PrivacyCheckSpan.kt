/*
 * Clickable span for dialog text. Tapping it closes the dialog and shows the privacy policy dialog
 * with true; it draws in app red with no underline or shadow.
 */
package com.melrefen.airlines.ui.login

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.melrefen.airlines.common.AppDialog
import wendu.dsbridge.R

class PrivacyCheckSpan(
    private val dialog: AppDialog,
    private val fragment: LoginFragment,
): ClickableSpan() {

    override fun onClick(widget: View) {
        dialog?.dismiss()
        fragment.showPrivacyPolicyDialog(true)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = fragment.resources.getColor(R.color.color_app_red)
        ds.isUnderlineText = false
        ds.clearShadowLayer()
    }
}
