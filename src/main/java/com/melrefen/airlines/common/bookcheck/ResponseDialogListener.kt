/*
 * Receives a dialog button tap together with its dialog, so the handler can dismiss it.
 */
package com.melrefen.airlines.common.bookcheck

import android.app.Dialog
import com.melrefen.airlines.api.model.bookcheck.Btn

interface ResponseDialogListener {
    fun onButtonClick(dialog: Dialog, btn: Btn)
}
