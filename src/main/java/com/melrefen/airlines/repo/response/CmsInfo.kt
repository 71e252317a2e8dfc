/*
 * Builds and shows confirm dialogs for a CmsInfo entry. Each helper creates its dialog with the
 * listener, applies the optional texts and flags, and calls show only after every setting is
 * applied.
 */
package com.melrefen.airlines.repo.response

import android.content.Context
import com.melrefen.airlines.ui.flight.detail.dialog.IKnowConfirmDialog
import com.melrefen.airlines.ui.flight.detail.dialog.IKnowConfirmDialogV2

/**
 * Null confirm and cancel texts are passed to the dialog unchanged.
 */
fun showIKnowDialog(
    info: CmsInfo,
    context: Context,
    title: String? = null,
    confirmText: String? = null,
    cancelText: String? = null,
    listener: IKnowConfirmDialog.IKnowConfirmDialogListener? = null,
    openOutside: Boolean = false,
    titleDivider: Boolean = false
) {
    IKnowConfirmDialog(context, info, listener).let {
        // A null title falls back to the CmsInfo name.
        it.setTitle(title ?: info.name, titleDivider)
        it.setConfirmText(confirmText)
        it.setCancelText(cancelText)
        it.setOpenOutside(openOutside)
        it.show()
    }
}

/**
 * Follows the same steps with the V2 dialog, which takes no titleDivider flag.
 */
fun showIKnowDialogV2(
    info: CmsInfo,
    context: Context,
    title: String? = null,
    confirmText: String? = null,
    cancelText: String? = null,
    listener: IKnowConfirmDialog.IKnowConfirmDialogListener? = null,
    openOutside: Boolean = false
) {
    IKnowConfirmDialogV2(context, info, listener).let {
        it.setTitle(title ?: info.name, openOutside)
        it.setConfirmText(confirmText)
        it.setCancelText(cancelText)
        it.show()
    }
}
