/*
 * Connects PassengerPopWindow's fields to its popup layout and sends clicks on the add and confirm
 * buttons to onClickAddBtn and onConfirm. Each click goes through a DebouncingOnClickListener, and
 * the handler call sits between NBSActionInstrumentation enter and exit calls. unbind clears the
 * fields, removes both click listeners and drops the held views. It may run only once.
 */
package com.melrefen.airlines.business.passenger;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davidecirillo.multichoicerecyclerview.MultiChoiceRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.view.HrefTextView;

public class PassengerPopWindow_ViewBinding implements Unbinder {

    private PassengerPopWindow target;

    /**
     * Kept so that unbind can remove the add button's listener. The same view is also stored in
     * the popup's mBtnHandwork field.
     */
    private View                 handworkView;

    /**
     * The confirm button has no field on the popup, so this is its only reference, kept so that
     * unbind can detach it.
     */
    private View                 confirmView;

    public PassengerPopWindow_ViewBinding(final PassengerPopWindow passengerPopWindow, View view) {
        this.target = passengerPopWindow;
        passengerPopWindow.mTvSelectPassengerNote = Utils.findRequiredViewAsType(view, R.id.tv_select_passenger_note, "field 'mTvSelectPassengerNote'", TextView.class);
        passengerPopWindow.mRycvAddedPassenger = Utils.findRequiredViewAsType(view, R.id.rycv_added_passenger, "field 'mRycvAddedPassenger'", MultiChoiceRecyclerView.class);
        // The description names both the field and the method, so an error for a missing view
        // reports both uses.
        this.handworkView = Utils.findRequiredView(view, R.id.btn_handwork, "field 'mBtnHandwork' and method 'onClickAddBtn'");
        passengerPopWindow.mBtnHandwork = this.handworkView;
        this.handworkView.setOnClickListener(new DebouncingOnClickListener() { // from class: com.melrefen.airlines.business.passenger.PassengerPopWindow_ViewBinding.1
            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View view2) {
                // The enter and exit calls surround the handler so that the instrumentation
                // records the click. Nothing guarantees the exit call, so if the handler throws,
                // exit is skipped.
                NBSActionInstrumentation.onClickEventEnter(view2, this);
                passengerPopWindow.onClickAddBtn();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        passengerPopWindow.mLnlyHandwork = Utils.findRequiredViewAsType(view, R.id.lnly_handwork, "field 'mLnlyHandwork'", LinearLayout.class);
        passengerPopWindow.mLyExtraMsg = Utils.findRequiredViewAsType(view, R.id.ly_extra_msg, "field 'mLyExtraMsg'", LinearLayout.class);
        passengerPopWindow.mTvExtraMsg = Utils.findRequiredViewAsType(view, R.id.tv_extra_msg, "field 'mTvExtraMsg'", HrefTextView.class);
        // Only the click method is bound here; this view is never stored in a popup field.
        this.confirmView = Utils.findRequiredView(view, R.id.btn_confirm, "method 'onConfirm'");
        this.confirmView.setOnClickListener(new DebouncingOnClickListener() { // from class: com.melrefen.airlines.business.passenger.PassengerPopWindow_ViewBinding.2
            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View view2) {
                NBSActionInstrumentation.onClickEventEnter(view2, this);
                passengerPopWindow.onConfirm();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PassengerPopWindow passengerPopWindow = this.target;
        // A null target means unbind already ran. Throwing here keeps a second call from reaching
        // views that were already set to null.
        if (passengerPopWindow == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            passengerPopWindow.mTvSelectPassengerNote = null;
            passengerPopWindow.mRycvAddedPassenger = null;
            passengerPopWindow.mBtnHandwork = null;
            passengerPopWindow.mLnlyHandwork = null;
            passengerPopWindow.mLyExtraMsg = null;
            passengerPopWindow.mTvExtraMsg = null;
            // The listeners are removed before the view references are dropped, so the buttons no
            // longer call into the popup.
            this.handworkView.setOnClickListener(null);
            this.handworkView = null;
            this.confirmView.setOnClickListener(null);
            this.confirmView = null;
        }
    }
}
