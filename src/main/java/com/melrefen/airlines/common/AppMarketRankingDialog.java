/*
 * Two-button prompt dialog. Cancel records tracker event 300519 and closes. Go records 300520,
 * opens AppMarketListDialog on the same activity, then closes this dialog.
 */
package com.melrefen.airlines.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.melrefen.airlines.tracker.TrackerUtils;
import com.zalnolia.hnairlib.component.BaseDialog;

import wendu.dsbridge.R;

public class AppMarketRankingDialog extends BaseDialog implements View.OnClickListener {
    public final Activity activity;
    public Button cancelButton;
    public Button goButton;

    public AppMarketRankingDialog(Activity forActivity) {
        super(forActivity, R.style.MelrefenDialogStyle);
        setContentView(createContentView(forActivity));
        this.activity = forActivity;
        applyWidthPercent();
        cancelButton = findViewById(com.zalnolia.melrefen.R.id.btn_cancel);
        goButton = findViewById(com.zalnolia.melrefen.R.id.btn_go);
        cancelButton.setOnClickListener(this);
        goButton.setOnClickListener(this);
    }

    public View createContentView(Context context) {
        return View.inflate(context, com.zalnolia.melrefen.R.layout.app_market_rate_dialog, null);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Each branch logs its event code before closing, so the choice is recorded even though
        // the dialog goes away.
        if (viewId == com.zalnolia.melrefen.R.id.btn_cancel) {
            TrackerUtils.trackEventByCode("300519");
            dismiss();
        } else if (viewId == com.zalnolia.melrefen.R.id.btn_go) {
            TrackerUtils.trackEventByCode("300520");
            // Built with the host activity as owner and shown before this dialog is dismissed.
            AppMarketListDialog dialog = new AppMarketListDialog(activity);
            dialog.show();
            dismiss();
        }

    }
}
