/*
 * Wires the passenger-picking fragment's views and two buttons. The constructor looks up five
 * required views into the fragment's fields and attaches debounced click listeners that call
 * onClickConfirmBtn and onClickAddBtn. The button views are kept in this object so unbind can
 * detach their listeners. unbind must come after construction and may run only once. It nulls the
 * fragment's fields so the fragment holds no view references after its view is gone.
 */
package com.melrefen.airlines.business.passenger;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.view.HrefTextView;

/**
 * 选择乘客
 */
public final class ChoosePassengerFragment_ViewBinding  implements Unbinder {

    private ChoosePassengerFragment target;

    /**
     * Kept only so unbind can remove the listener, because the fragment has no field for this
     * button.
     */
    private View confirmBtnView;

    private View addBtnView;

    public ChoosePassengerFragment_ViewBinding(final ChoosePassengerFragment target, View source) {
        this.target = target;

        target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", HrefTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // extraMsgGroup and addGroup are bound as plain View, so no type check is made on them.
        target.extraMsgGroup = Utils.findRequiredView(source, R.id.extraMsgGroup, "field 'extraMsgGroup'");
        target.extraMsgView = Utils.findRequiredViewAsType(source, R.id.extraMsgView, "field 'extraMsgView'", HrefTextView.class);
        target.addGroup = Utils.findRequiredView(source, R.id.addGroup, "field 'addGroup'");
        View view;
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirmBtn'");
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                // The fragment callback runs between the instrumentation enter and exit calls, so
                // each handled click is bracketed for tracking.
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onClickConfirmBtn();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.addBtn, "method 'onClickAddBtn'");
        addBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onClickAddBtn();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public final void unbind() {
        ChoosePassengerFragment target = this.target;
        // A null target means unbind has already run, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tipView = null;
        target.recyclerView = null;
        target.extraMsgGroup = null;
        target.extraMsgView = null;
        target.addGroup = null;

        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
        addBtnView.setOnClickListener(null);
        addBtnView = null;
    }
}
