package com.zalnolia.melrefen.business.user_center.register;

import android.content.Context;

import com.zalnolia.melrefen.common.CommonDialog;

/**
 * The register error: a title and the server's message, with the buttons the caller keeps.
 */
public class ErrorDialog extends CommonDialog {

    public ErrorDialog(Context context) {
        super(context);
    }

    public void setMessageText(CharSequence message) {
        setMessage(message);
    }

    public void hideCloseButton() {
        setCloseVisible(false);
    }
}
