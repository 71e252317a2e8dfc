/*
 * Binds the back control of a QRCodeHelpActivity to its qrBack field and sends its clicks to
 * onClickEdit, wrapped in NBS enter and exit calls. The view is also kept in backView, so unbind
 * can detach the listener after the field is cleared; unbind throws on a second call because
 * target is nulled first.
 */
package com.zalnolia.melrefen.business.qrcode;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class QRCodeHelpActivity_ViewBinding implements Unbinder {
  private QRCodeHelpActivity target;

  private View backView;

  public QRCodeHelpActivity_ViewBinding(final QRCodeHelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_qr_back, "field 'qrBack' and method 'onClickEdit'");
    // The view under rl_qr_back must be a Button, or castView throws.
    target.qrBack = Utils.castView(view, R.id.rl_qr_back, "field 'qrBack'", Button.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClickEdit();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    QRCodeHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrBack = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
