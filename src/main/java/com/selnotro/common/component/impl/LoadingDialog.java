package com.selnotro.common.component.impl;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small untitled dialog with a spinner and an optional note under it. */
public class LoadingDialog extends Dialog {
    private final TextView noteView;

    public LoadingDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        noteView = new TextView(context);
        noteView.setVisibility(View.GONE);
        root.addView(noteView);
        setContentView(root);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    /** Shows the note under the spinner; a null or empty note hides it. */
    public void setNote(String note) {
        noteView.setText(note);
        noteView.setVisibility(TextUtils.isEmpty(note) ? View.GONE : View.VISIBLE);
    }
}
