package com.zalnolia.melrefen.main.face_detect.widget;

import android.content.Context;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.common.CommonDialog;

/**
 * Dialog shown when liveness detection timed out: retry or cancel, both reported to the listener;
 * a dismissal without a button (back, outside, close) is reported as onDialogDismiss.
 */
public class FaceTimeoutDialog extends CommonDialog {

    public interface FaceTimeoutDialogListener {
        boolean onCancelClick();

        boolean onRetryClick();

        void onDialogDismiss();
    }

    public FaceTimeoutDialog(Context context) {
        super(context);
        setTitleVisible(true);
        setTitleText(context.getString(R.string.detect_title_failed));
        setContent(context.getString(R.string.face_detect_out_of_time));
        setCancelBtnVisible(true);
        setConfirmBtnVisible(true);
        setCancelBtnText(context.getString(R.string.detect_cancel));
        setConfirmBtnText(context.getString(R.string.detect_retry));
    }

    /** Set by a button: its own callback handles the dismissal that follows. */
    private boolean buttonClicked;

    public void setListener(final FaceTimeoutDialogListener listener) {
        setConfirmDialogListener(new ConfirmDialogListener() {
            @Override
            public boolean onConfirmBtnClick() {
                buttonClicked = true;
                return listener.onRetryClick();
            }

            @Override
            public boolean onCancelBtnClick() {
                buttonClicked = true;
                return listener.onCancelClick();
            }
        });
        setDismissListener(new DismissListener() {
            @Override
            public void onDismiss() {
                if (!buttonClicked) {
                    listener.onDialogDismiss();
                }
            }
        });
    }
}
