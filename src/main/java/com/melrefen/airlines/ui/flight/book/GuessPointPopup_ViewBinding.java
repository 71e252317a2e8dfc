/*
 * Looks up the popup's child views inside a source view, stores them in the fields of a
 * GuessPointPopup, and sends clicks on two of them to its handlers. The constructor must run
 * before the popup reads those fields, and unbind then clears them exactly once.
 */
package com.melrefen.airlines.ui.flight.book;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class GuessPointPopup_ViewBinding implements Unbinder {
  public GuessPointPopup target;

  public View extraBefView;

  public View closeView;

  @UiThread
  public GuessPointPopup_ViewBinding(final GuessPointPopup target, View source) {
    this.target = target;

    View view;
    // The view is required, so a missing id or a view of a different type throws instead of
    // leaving the field null.
    target.mTvGuessPoint = Utils.findRequiredViewAsType(source, R.id.tv_guessPointValue, "field 'mTvGuessPoint'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is found once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.tv_extra_bef, "field 'mTvExtraBef' and method 'onClickExtra'");
    target.mTvExtraBef = Utils.castView(view, R.id.tv_extra_bef, "field 'mTvExtraBef'", TextView.class);
    extraBefView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onClickExtra.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View clicked) {
        target.onClickExtra(clicked);
      }
    });
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TextView.class);
    target.mTipView = Utils.findRequiredView(source, R.id.ly_tip, "field 'mTipView'");
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.tvLug = Utils.findRequiredViewAsType(source, R.id.tv_rob_popup, "field 'tvLug'", TextView.class);
    // The close icon is bound only for its click, so no popup field receives it.
    view = Utils.findRequiredView(source, R.id.iv_endore_close, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View clicked) {
        target.onClickClose(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessPointPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind call hit the exception above.
    this.target = null;

    target.mTvGuessPoint = null;
    target.mTvExtraBef = null;
    target.tagView = null;
    target.mTipView = null;
    target.mTvNotice = null;
    target.tvLug = null;
  }
}
