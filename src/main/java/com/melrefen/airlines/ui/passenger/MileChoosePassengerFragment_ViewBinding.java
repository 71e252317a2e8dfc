/*
 * Binds the views of a MileChoosePassengerFragment using ButterKnife. The constructor looks up
 * each required view by id under the source view, casting it where a specific type is needed, and
 * hooks the confirm button to onClickConfirmBtn. Any missing or mistyped view makes the
 * constructor throw. unbind clears the same fields and the button listener, and a second call
 * throws IllegalStateException.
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

public final class MileChoosePassengerFragment_ViewBinding implements Unbinder {
  public MileChoosePassengerFragment target;

  /**
   * The only reference to the confirm button that this binding keeps, needed so unbind can detach
   * its listener.
   */
  public View btnConfirmView;

  @UiThread
  public MileChoosePassengerFragment_ViewBinding(final MileChoosePassengerFragment target,
      View source) {
    this.target = target;

    target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", HrefTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.extraMsgGroup = Utils.findRequiredView(source, R.id.extraMsgGroup, "field 'extraMsgGroup'");
    target.extraMsgView = Utils.findRequiredViewAsType(source, R.id.extraMsgView, "field 'extraMsgView'", HrefTextView.class);
    // Bound as a plain View, so any view type with the addGroup id is accepted.
    target.addGroup = Utils.findRequiredView(source, R.id.addGroup, "field 'addGroup'");
    target.helpButton = Utils.findRequiredView(source, R.id.helpButton, "field 'helpButton'");
    target.closeButton = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton'");
    target.refreshButton = Utils.findRequiredView(source, R.id.refreshButton, "field 'refreshButton'");
    target.refreshIcon = Utils.findRequiredView(source, R.id.refreshIcon, "field 'refreshIcon'");
    target.refreshText = Utils.findRequiredViewAsType(source, R.id.refreshText, "field 'refreshText'", TextView.class);
    target.refreshProgress = Utils.findRequiredView(source, R.id.refreshProgress, "field 'refreshProgress'");
    View view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirmBtn'");
    btnConfirmView = view;
    // The debouncing listener ignores a second click that arrives before its reset is posted back
    // to the main thread, so a double tap does not call onClickConfirmBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmBtn();
      }
    });
  }

  @Override
  public void unbind() {
    final MileChoosePassengerFragment target = this.target;
    // unbind may run once; target is null afterward, so a second call fails here instead of
    // touching fields that were already released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tipView = null;
    target.recyclerView = null;
    target.extraMsgGroup = null;
    target.extraMsgView = null;
    target.addGroup = null;
    target.helpButton = null;
    target.closeButton = null;
    target.refreshButton = null;
    target.refreshIcon = null;
    target.refreshText = null;
    target.refreshProgress = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
