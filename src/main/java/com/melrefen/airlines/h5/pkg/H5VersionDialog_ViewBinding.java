/*
 * ButterKnife binding that finds the dialog's progress bar, progress text, note text and two
 * buttons inside the given view, and wires three click listeners. The cancel button and the close
 * icon both call onBtnCancelClicked, and the confirm button calls onBtnConfirmClicked with the
 * clicked view. The three clickable views are kept in fields so that unbind can detach their
 * listeners. unbind may run only once, and a second call throws.
 */
package com.melrefen.airlines.h5.pkg;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

/**
 * h5 版本检查对话框的注入
 */
public final class H5VersionDialog_ViewBinding implements Unbinder {
  public H5VersionDialog target;

  public View btnCancelView;

  public View btnConfirmView;

  public View confirmCloseView;

  @UiThread
  public H5VersionDialog_ViewBinding(final H5VersionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, and the
    // quoted text names the field in the error message.
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onBtnCancelClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not cancel
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onBtnConfirmClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnConfirmClicked(v);
      }
    });
    // The close icon's id comes from the dsbridge library's R class rather than the app's, and the
    // view is not assigned to any dialog field.
    view = Utils.findRequiredView(source, wendu.dsbridge.R.id.iv_confirm_close, "method 'onBtnCancelClicked'");
    confirmCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    H5VersionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the check above.
    this.target = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    confirmCloseView.setOnClickListener(null);
    confirmCloseView = null;
  }
}
