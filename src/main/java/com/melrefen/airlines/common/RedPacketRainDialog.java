/*
 * Shows a dialog with a no-win message and a single confirm button. Pressing the button dismisses
 * the dialog and then calls the optional close listener.
 */
package com.melrefen.airlines.common;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnolia.hnairlib.component.BaseDialog;

import wendu.dsbridge.R;

public class RedPacketRainDialog extends BaseDialog {
    public OnCloseListener closeListener;
    public Context context;
    public TextView noWinTipView;

    public RedPacketRainDialog(Context context) {
        super(context, R.style.MelrefenDialogStyle);
        this.context = context;
        setContentView(createContentView(context));
        applyWidthPercent();

        noWinTipView = (TextView) findViewById(com.zalnolia.melrefen.R.id.no_win_tip);
        confirmButton = (Button) findViewById(com.zalnolia.apm.R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so the listener runs with the dialog
                // already closing. When no listener is set, the callback is skipped.
                dismiss();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    /**
     * noWinTipView is bound in the constructor, so this can be called as soon as the dialog object
     * exists.
     */
    public void setNoWinTip(String tip){
        noWinTipView.setText(tip);
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public View createContentView(Context context) {
        return View.inflate(context, com.zalnolia.melrefen.R.layout.red_pack_rain_dialog, null);
    }

    public Button confirmButton;

    /**
     * Callback for the confirm button, invoked after the dialog is dismissed.
     */
    public interface OnCloseListener {
        void onClose();
    }
}
