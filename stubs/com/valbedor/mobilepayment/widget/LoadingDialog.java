// Stand-in for the mobile payment SDK (com.valbedor.mobilepayment), an outside SDK that no registry serves: only the
// members its in-tree tasks call. No billing runs here: with no payment server every payment answers unpaid.
package com.valbedor.mobilepayment.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/** The SDK's "loading" dialog: a plain dialog with the message. */
public class LoadingDialog {
    public static Dialog create(Context context, String message) {
        Dialog dialog = new Dialog(context);
        TextView text = new TextView(context);
        text.setText(message);
        dialog.setContentView(text);
        dialog.setCancelable(false);
        return dialog;
    }
}
