package com.zalnolia.melrefen.business.user_center.register;

import android.content.Context;
import android.text.TextUtils;

import com.zalnolia.melrefen.common.CommonDialog;

/**
 * The register confirmation: a title, the member's names and sex as the message, and a detail
 * line (the birthday) under it, with cancel and confirm buttons.
 */
public class ConfirmDialog extends CommonDialog {

    private CharSequence messageText;
    private CharSequence detailText;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setMessageText(CharSequence message) {
        messageText = message;
        showContent();
    }

    public void setDetailText(CharSequence detail) {
        detailText = detail;
        showContent();
    }

    private void showContent() {
        if (TextUtils.isEmpty(detailText)) {
            setMessage(messageText);
        } else if (TextUtils.isEmpty(messageText)) {
            setMessage(detailText);
        } else {
            setMessage(messageText + "\n" + detailText);
        }
    }
}
