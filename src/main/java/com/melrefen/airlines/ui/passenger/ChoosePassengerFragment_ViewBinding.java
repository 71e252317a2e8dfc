/*
 * Wires a ChoosePassengerFragment's view fields to views found under a root view using
 * ButterKnife, and routes clicks on the confirm button to onClickConfirmBtn through a debouncing
 * listener. The constructor does every lookup at once and throws if any required id is missing or
 * has the wrong type. unbind reverses this by clearing each field and the click listener, and it
 * may run only once per binding.
 */
package com.melrefen.airlines.ui.passenger;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.view.HrefTextView;

public final class ChoosePassengerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public ChoosePassengerFragment target;

  /**
   * Kept so unbind can remove the click listener, because the button is not assigned to any target
   * field here.
   */
  public View btnConfirmView;

  @UiThread
  public ChoosePassengerFragment_ViewBinding(final ChoosePassengerFragment target, View source) {
    this.target = target;

    target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", HrefTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.extraMsgGroup = Utils.findRequiredView(source, R.id.extraMsgGroup, "field 'extraMsgGroup'");
    target.extraMsgView = Utils.findRequiredViewAsType(source, R.id.extraMsgView, "field 'extraMsgView'", HrefTextView.class);
    target.helpButton = Utils.findRequiredView(source, R.id.helpButton, "field 'helpButton'");
    target.ivClose = Utils.findRequiredView(source, R.id.closeButton, "field 'ivClose'");
    target.refreshButton = Utils.findRequiredView(source, R.id.refreshButton, "field 'refreshButton'");
    target.refreshIcon = Utils.findRequiredView(source, R.id.refreshIcon, "field 'refreshIcon'");
    target.refreshText = Utils.findRequiredViewAsType(source, R.id.refreshText, "field 'refreshText'", TextView.class);
    target.refreshProgress = Utils.findRequiredView(source, R.id.refreshProgress, "field 'refreshProgress'");
    target.selectPassengerTips = Utils.findRequiredViewAsType(source, R.id.tv_select_passenger_tips, "field 'selectPassengerTips'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirmBtn'");
    btnConfirmView = view;
    // The debouncing listener ignores clicks that arrive before its reset runs on the main thread,
    // so a rapid double tap calls onClickConfirmBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmBtn();
      }
    });
  }

  @Override
  public void unbind() {
    final ChoosePassengerFragment target = this.target;
    // A null target means unbind already ran; failing loudly here keeps a double unbind from going
    // unnoticed.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tipView = null;
    target.recyclerView = null;
    target.extraMsgGroup = null;
    target.extraMsgView = null;
    target.helpButton = null;
    target.ivClose = null;
    target.refreshButton = null;
    target.refreshIcon = null;
    target.refreshText = null;
    target.refreshProgress = null;
    target.selectPassengerTips = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
