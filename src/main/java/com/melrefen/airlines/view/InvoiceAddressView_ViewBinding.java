/*
 * Connects InvoiceAddressView's view fields and click handlers to the views of an inflated layout,
 * and later undoes that. The constructor looks up each id in source, casts the view to the field's
 * type and stores it in target. Three views also get debouncing click listeners that call the
 * target's handler methods. Those three views are kept in fields so unbind can detach their
 * listeners. unbind may run only once: it clears target first, so a second call throws.
 */
package com.melrefen.airlines.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class InvoiceAddressView_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind; a null value means the binding has been released.
     */
    public InvoiceAddressView target;

    /**
     * Views that received click listeners, kept so unbind can remove them.
     */
    public View reimbursementWayView;
    public View postWayView;
    public View reimbursementHelpView;
    @UiThread
    public InvoiceAddressView_ViewBinding(InvoiceAddressView target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, when the id is absent or the view has
        // another type, so a layout mismatch shows up at binding time.
        target.invoiceContentLayout = Utils.findRequiredViewAsType(source,R.id.invoiceContentLayout, "field 'invoiceContentLayout'", LinearLayout.class);
        target.invoiceValidationLayout = Utils.findRequiredViewAsType(source,R.id.invoiceValidationLayout, "field 'invoiceValidationLayout'", LinearLayout.class);
        target.invoiceValidationMessage = Utils.findRequiredViewAsType(source,R.id.invoiceValidationMessage, "field 'invoiceValidationMessage'", TextView.class);
        target.addressInfoEmptyLayout = Utils.findRequiredView(source,R.id.addressInfoEmptyLayout,"field 'addressInfoEmptyLayout'");
        target.nameView = Utils.findRequiredViewAsType(source,R.id.nameView, "field 'nameView'", TextView.class);
        target.phoneView = Utils.findRequiredViewAsType(source,R.id.phoneView, "field 'phoneView'", TextView.class);
        target.addressView = Utils.findRequiredViewAsType(source,R.id.addressView, "field 'addressView'", TextView.class);
        target.postCodeView = Utils.findRequiredViewAsType(source,R.id.postCodeView, "field 'postCodeView'", TextView.class);
        target.addressEditBtn = Utils.findRequiredViewAsType(source,R.id.addressEditBtn, "field 'addressEditBtn'", ImageView.class);
        target.addressInfoLayout = Utils.findRequiredView(source,R.id.addressInfoLayout,"field 'addressInfoLayout'");
        target.addAddressBtn = Utils.findRequiredViewAsType(source,R.id.addAddressBtn, "field 'addAddressBtn'", TextView.class);
        target.mReimbursementLayout = Utils.findRequiredView(source,R.id.reimbursementLayout,"field 'mReimbursementLayout'");
        // One lookup serves both the field and the click handler, and the description names both
        // so a failure message covers each use.
        View view = Utils.findRequiredView(source,R.id.reimbursementWayView, "field 'mReimbursementWayView' and method 'onReimbursementWayViewClicked'");
        target.mReimbursementWayView =
                Utils.castView(
                        view,
                        R.id.reimbursementWayView, "field 'mReimbursementWayView'",
                        TextView.class);
        reimbursementWayView = view;
        // The debouncing listener keeps a quick double tap from running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReimbursementWayViewClicked();
            }
        });
        target.mPostLayout = Utils.findRequiredView(source,R.id.postLayout,"field 'mPostLayout'");
        view = Utils.findRequiredView(source,R.id.postWayView, "field 'mPostWayView' and method 'onPostWayViewClicked'");
        target.mPostWayView =
                Utils.castView(
                        view,
                        R.id.postWayView, "field 'mPostWayView'", TextView.class);
        postWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPostWayViewClicked();
            }
        });
        target.mAddressTipView = Utils.findRequiredViewAsType(source,R.id.addressTipView, "field 'mAddressTipView'", TextView.class);
        target.receiptEmptyView = Utils.findRequiredView(source,R.id.receiptEmptyLayout,"field 'receiptEmptyView'");
        target.receiptBtn = Utils.findRequiredView(source,R.id.addReceiptBtn,"field 'receiptBtn'");
        target.receiptInfoLayout = Utils.findRequiredView(source,R.id.receiptInfoLayout,"field 'receiptInfoLayout'");
        target.receiptTypeValue = Utils.findRequiredViewAsType(source,R.id.receiptTypeValue, "field 'receiptTypeValue'", TextView.class);
        target.receiptTitleValue = Utils.findRequiredViewAsType(source,R.id.receiptTitleValue, "field 'receiptTitleValue'", TextView.class);
        target.receiptNoValue = Utils.findRequiredViewAsType(source,R.id.receiptNoValue, "field 'receiptNoValue'", TextView.class);
        target.receiptPersonValue = Utils.findRequiredViewAsType(source,R.id.receiptPersonValue, "field 'receiptPersonValue'", TextView.class);
        target.ivAddress = Utils.findRequiredViewAsType(source,R.id.ivAddress, "field 'ivAddress'", ImageView.class);
        // source is reused for the help view; every other lookup has already been made against the
        // root, so nothing after this line may treat source as the root.
        source = Utils.findRequiredView(source,R.id.reimbursementHelpView, "method 'onReimbursementHelpViewClicked'");
        reimbursementHelpView = source;
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReimbursementHelpViewClicked();
            }
        });
    }



    @CallSuper
    @Override
    public void unbind() {
        InvoiceAddressView target = this.target;
        // Stops a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.invoiceContentLayout = null;
        target.invoiceValidationLayout = null;
        target.invoiceValidationMessage = null;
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
        target.receiptEmptyView = null;
        target.receiptBtn = null;
        target.receiptInfoLayout = null;
        target.receiptTypeValue = null;
        target.receiptTitleValue = null;
        target.receiptNoValue = null;
        target.receiptPersonValue = null;
        target.ivAddress = null;

        // Removing the listeners drops their hold on target, which each anonymous listener
        // captured.
        reimbursementWayView.setOnClickListener(null);
        reimbursementWayView = null;
        postWayView.setOnClickListener(null);
        postWayView = null;
        reimbursementHelpView.setOnClickListener(null);
        reimbursementHelpView = null;
    }
}
