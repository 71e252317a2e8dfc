package com.zalnolia.melrefen.common;

import android.content.Context;

/**
 * A {@link CommonDialog} that asks for a confirmation; its listeners get the two button clicks and
 * return true when they have handled one (the dialog closes itself otherwise).
 */
public class ConfirmDialog extends CommonDialog {

  public interface ButtonClickListener {
    boolean onConfirmBtnClick();

    boolean onCancelBtnClick();
  }

  public interface OnConfirmListener extends ButtonClickListener {
  }

  public ConfirmDialog(Context context) {
    super(context);
  }

  /** Views are made in the constructor; kept for callers that prepare the dialog first. */
  public void build() {
  }

  public void setButtonClickListener(final ButtonClickListener listener) {
    setListener(listener == null ? null : new ConfirmDialogListener() {
      @Override
      public boolean onConfirmBtnClick() {
        return listener.onConfirmBtnClick();
      }

      @Override
      public boolean onCancelBtnClick() {
        return listener.onCancelBtnClick();
      }
    });
  }

  public void setOnConfirmListener(OnConfirmListener listener) {
    setButtonClickListener(listener);
  }
}
