/*
 * Dialog with a ButterKnife-bound button container and a public listener that button click
 * handlers read through getListener.
 */
package com.melrefen.airlines.common.bookcheck;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.melrefen.airlines.common.AppDialog;
import com.zalnolia.melrefen.R;

public class ResponseDialog extends AppDialog {

    @BindView(R.id.btnContainer) LinearLayout mBtnContainer;
    public ResponseDialogListener listener;

    /**
     * Returns null when no listener is set, which makes click handlers dismiss the dialog instead.
     */
    public static ResponseDialogListener getListener(ResponseDialog dialog) {
        return dialog.listener;
    }

    protected ResponseDialog() {
        super(null);
    }
}
