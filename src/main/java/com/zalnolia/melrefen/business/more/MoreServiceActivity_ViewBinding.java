/*
 * Wires the views of a MoreServiceActivity layout into its fields and sends clicks on the cancel,
 * confirm and edit views to that activity's handler methods, then undoes all of it in unbind. The
 * constructor looks up each id under the source view and casts it where a concrete widget type is
 * needed. It also keeps the three clickable views in its own fields, so their listeners can still
 * be detached after the target's fields are cleared. unbind may run only once: it nulls target
 * first, so a second call finds null and throws.
 */
package com.zalnolia.melrefen.business.more;

import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.view.DragGridView;

public class MoreServiceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null means the bindings are live; unbind sets it to null, and that null is what makes a
   * repeated unbind throw.
   */
  private MoreServiceActivity target;

  /**
   * Kept apart from target.mTvCancel because unbind nulls the target's fields before it removes
   * this view's listener.
   */
  private View cancelView;

  private View confirmView;

  private View editView;

  public MoreServiceActivity_ViewBinding(final MoreServiceActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing under source; the quoted text only names the
    // field in that error.
    target.mRootView = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootView'");
    target.mStatusNormal = Utils.findRequiredView(source, R.id.lnly_title_navigation, "field 'mStatusNormal'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_all, "field 'mScrollView'", ScrollView.class);
    target.mStatusEdit = Utils.findRequiredView(source, R.id.status_edit, "field 'mStatusEdit'");
    View view;
    // One lookup feeds both the field and the click handler, hence the combined description; the
    // local view is reused for all three clickable views.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClickCancel'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // The debouncing base class filters rapid repeat clicks before doClick runs; each accepted
    // click calls onClickCancel between NBS enter and exit calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClickCancel();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClickConfirm'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClickConfirm();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mTvSubRecent = Utils.findRequiredViewAsType(source, R.id.tv_sub_recent, "field 'mTvSubRecent'", TextView.class);
    // The recent grid must be the custom DragGridView, while the all-services grid below only has
    // to be a plain GridView.
    target.mRecentGridView = Utils.findRequiredViewAsType(source, R.id.grid_recent, "field 'mRecentGridView'", DragGridView.class);
    target.mLyNoService = Utils.findRequiredView(source, R.id.ly_no_myself, "field 'mLyNoService'");
    target.mLabelPlsAdd = Utils.findRequiredViewAsType(source, R.id.label_pls_add, "field 'mLabelPlsAdd'", TextView.class);
    target.mAllGridView = Utils.findRequiredViewAsType(source, R.id.grid_all, "field 'mAllGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onClickEdit'");
    target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
    editView = view;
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
    MoreServiceActivity target = this.target;
    // Reading the reference and then clearing it makes a second unbind fail here instead of
    // touching already-nulled state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mStatusNormal = null;
    target.mScrollView = null;
    target.mStatusEdit = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
    target.mTvSubRecent = null;
    target.mRecentGridView = null;
    target.mLyNoService = null;
    target.mLabelPlsAdd = null;
    target.mAllGridView = null;
    target.mBtnEdit = null;

    // Listeners are removed through the saved views because the matching target fields were
    // already nulled above.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
