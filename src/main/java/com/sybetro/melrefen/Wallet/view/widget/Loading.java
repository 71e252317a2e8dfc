/*
 * Progress dialog that swaps in a custom loading layout when it is created and ignores taps
 * outside it. messageView is set only in onCreate, so it stays null until the dialog is first
 * created, which happens when it is first shown.
 */
package com.sybetro.melrefen.Wallet.view.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.sybetro.melrefen.R;

public class Loading extends ProgressDialog {

    public TextView messageView;
    public Loading(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_app_loading);
        messageView = (TextView) findViewById(R.id.tv_app_loading_msg);
        setCanceledOnTouchOutside(false);
    }
}
