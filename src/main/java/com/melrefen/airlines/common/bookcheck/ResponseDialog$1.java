/*
 * Handles a click on one dialog button. The clicked Btn and its dialog go to the dialog's
 * listener, or the dialog is simply dismissed when no listener is set.
 */
package com.melrefen.airlines.common.bookcheck;

import android.view.View;

import com.melrefen.airlines.api.model.bookcheck.Btn;

class ResponseDialog$1 implements View.OnClickListener {

    public Btn button;
    public ResponseDialog dialog;

    @Override
    public void onClick(View v) {
        if (ResponseDialog.getListener(dialog) != null) {
            ResponseDialog.getListener(dialog).onButtonClick(dialog, button);
        } else {
            dialog.dismiss();
        }
    }
}
