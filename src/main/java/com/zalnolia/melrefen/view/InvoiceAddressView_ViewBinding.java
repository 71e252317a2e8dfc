/*
 * Binds an InvoiceAddressView's view fields to children of a source view by resource id, and
 * routes clicks on three of those children to the target's handler methods. The constructor looks
 * each view up once; the text passed with each lookup names the field or method and appears in the
 * failure message if the id is missing or the type is wrong. Each click goes through a debouncing
 * listener, and the handler call sits between NBSActionInstrumentation enter and exit calls.
 * unbind nulls every bound field and detaches the three listeners, and it can succeed only once
 * per binding.
 */
package com.zalnolia.melrefen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class InvoiceAddressView_ViewBinding implements Unbinder {
  /**
   * The bound object; unbind sets it to null, which is how a second unbind call is detected.
   */
  private InvoiceAddressView target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; the same holds
   * for the next two fields.
   */
  private View reimbursementWayView;

  private View postWayView;

  private View reimbursementHelpView;

  public InvoiceAddressView_ViewBinding(final InvoiceAddressView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, so
    // every field assigned here is non-null after construction.
    target.addressInfoEmptyLayout = Utils.findRequiredView(source, R.id.addressInfoEmptyLayout, "field 'addressInfoEmptyLayout'");
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phoneView, "field 'phoneView'", TextView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.addressView, "field 'addressView'", TextView.class);
    target.postCodeView = Utils.findRequiredViewAsType(source, R.id.postCodeView, "field 'postCodeView'", TextView.class);
    target.addressEditBtn = Utils.findRequiredViewAsType(source, R.id.addressEditBtn, "field 'addressEditBtn'", ImageView.class);
    target.addressInfoLayout = Utils.findRequiredView(source, R.id.addressInfoLayout, "field 'addressInfoLayout'");
    target.addAddressBtn = Utils.findRequiredViewAsType(source, R.id.addAddressBtn, "field 'addAddressBtn'", TextView.class);
    target.mReimbursementLayout = Utils.findRequiredView(source, R.id.reimbursementLayout, "field 'mReimbursementLayout'");
    // This view is both a field and a click target, so it is looked up once with a message naming
    // both, then cast separately.
    view = Utils.findRequiredView(source, R.id.reimbursementWayView, "field 'mReimbursementWayView' and method 'onReimbursementWayViewClicked'");
    // castView checks that the found view really is a TextView before assigning it.
    target.mReimbursementWayView = Utils.castView(view, R.id.reimbursementWayView, "field 'mReimbursementWayView'", TextView.class);
    reimbursementWayView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // The enter and exit calls bracket the target's handler, so the instrumentation
            // measures just that call.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            target.onReimbursementWayViewClicked();
            NBSActionInstrumentation.onClickEventExit();
          }
        });
    target.mPostLayout = Utils.findRequiredView(source, R.id.postLayout, "field 'mPostLayout'");
    view = Utils.findRequiredView(source, R.id.postWayView, "field 'mPostWayView' and method 'onPostWayViewClicked'");
    target.mPostWayView = Utils.castView(view, R.id.postWayView, "field 'mPostWayView'", TextView.class);
    postWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            target.onPostWayViewClicked();
            NBSActionInstrumentation.onClickEventExit();
          }
        });
    target.mAddressTipView = Utils.findRequiredViewAsType(source, R.id.addressTipView, "field 'mAddressTipView'", TextView.class);
    // This view has a click handler but no field, so it is neither cast nor stored on the target.
    view = Utils.findRequiredView(source, R.id.reimbursementHelpView, "method 'onReimbursementHelpViewClicked'");
    reimbursementHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            target.onReimbursementHelpViewClicked();
            NBSActionInstrumentation.onClickEventExit();
          }
        });
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field first makes a repeated unbind fail with
    // IllegalStateException instead of touching released views.
    InvoiceAddressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressInfoEmptyLayout = null;
    target.nameView = null;
    target.phoneView = null;
    target.addressView = null;
    target.postCodeView = null;
    target.addressEditBtn = null;
    target.addressInfoLayout = null;
    target.addAddressBtn = null;
    target.mReimbursementLayout = null;
    target.mReimbursementWayView = null;
    target.mPostLayout = null;
    target.mPostWayView = null;
    target.mAddressTipView = null;

    // The anonymous listeners hold the target, so they are detached before the view references are
    // dropped.
    reimbursementWayView.setOnClickListener(null);
    reimbursementWayView = null;
    postWayView.setOnClickListener(null);
    postWayView = null;
    reimbursementHelpView.setOnClickListener(null);
    reimbursementHelpView = null;
  }
}
