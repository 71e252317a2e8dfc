/*
 * Connects GuessPointPopup's fields and its two click handlers to the layout's views, and undoes
 * this in unbind. The extra trigger is both a field and a click target, so it is found once, cast
 * to TextView for the field and kept in extraView for its listener. The close icon is only kept in
 * closeView. Each listener calls the target's handler between instrumentation enter and exit
 * calls.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.popup_window;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class GuessPointPopup_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks the bindings as released.
   */
  private GuessPointPopup target;

  private View closeView;

  private View extraView;

  public GuessPointPopup_ViewBinding(final GuessPointPopup target, View source) {
    this.target = target;

    View view;
    target.mTvGuessPoint = Utils.findRequiredViewAsType(source, R.id.tv_guessPointValue, "field 'mTvGuessPoint'", TextView.class);
    // Found once as a plain View and then cast, so the field and the listener share one view;
    // castView throws IllegalStateException if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_extra_bef, "field 'mTvExtraBef' and method 'onClickExtra'");
    target.mTvExtraBef = Utils.castView(view, R.id.tv_extra_bef, "field 'mTvExtraBef'", TextView.class);
    extraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClickExtra(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TextView.class);
    target.mTipView = Utils.findRequiredView(source, R.id.ly_tip, "field 'mTipView'");
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.tvLug = Utils.findRequiredViewAsType(source, R.id.tv_rob_popup, "field 'tvLug'", TextView.class);
    // Looked up only for its click; no field holds the close icon.
    view = Utils.findRequiredView(source, R.id.iv_endore_close, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClickClose(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    GuessPointPopup target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGuessPoint = null;
    target.mTvExtraBef = null;
    target.tagView = null;
    target.mTipView = null;
    target.mTvNotice = null;
    target.tvLug = null;

    // Both listeners are removed so neither keeps a reference to the released target.
    extraView.setOnClickListener(null);
    extraView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
