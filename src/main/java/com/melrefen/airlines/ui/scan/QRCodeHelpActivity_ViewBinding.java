/*
 * Binds the help screen's back button and its click handler. The constructor finds the view,
 * stores it on the target as a Button, and keeps the raw view so that unbind() can remove the
 * listener later.
 */
package com.melrefen.airlines.ui.scan;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class QRCodeHelpActivity_ViewBinding implements Unbinder {
  public QRCodeHelpActivity target;

  public View qrBackView;

  @UiThread
  public QRCodeHelpActivity_ViewBinding(final QRCodeHelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_qr_back, "field 'qrBack' and method 'onClickEdit'");
    target.qrBack = Utils.castView(view, R.id.rl_qr_back, "field 'qrBack'", Button.class);
    qrBackView = view;
    // The debouncing listener forwards a click to onClickEdit() and suppresses rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
  }

  @Override
  public void unbind() {
    QRCodeHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrBack = null;

    // The listener is detached before the view reference is dropped, so the view no longer reaches
    // the target through the anonymous listener.
    qrBackView.setOnClickListener(null);
    qrBackView = null;
  }
}
