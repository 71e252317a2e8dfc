/*
 * Binds the mile-booking passenger chooser with the same five view ids and the same btn_confirm
 * and addBtn click handlers as the standard chooser binding, but writes them into
 * MileChoosePassengerFragment's fields. Construction fills the fields and installs debounced
 * listeners. unbind reverses both and may be called once.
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
 * 里程预定选择乘机人
 */
public final class MileChoosePassengerFragment_ViewBinding  implements Unbinder {

    private MileChoosePassengerFragment target;

    private View confirmBtnView;

    /**
     * Held alongside confirmBtnView so unbind can clear both listeners without looking the views
     * up again.
     */
    private View addBtnView;

    public MileChoosePassengerFragment_ViewBinding(final MileChoosePassengerFragment target, View source) {
        this.target = target;

        target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", HrefTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.extraMsgGroup = Utils.findRequiredView(source, R.id.extraMsgGroup, "field 'extraMsgGroup'");
        target.extraMsgView = Utils.findRequiredViewAsType(source, R.id.extraMsgView, "field 'extraMsgView'", HrefTextView.class);
        target.addGroup = Utils.findRequiredView(source, R.id.addGroup, "field 'addGroup'");
        View view;
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirmBtn'");
        confirmBtnView = view;
        // The debouncing listener drops a click that arrives too soon after one it has handled, so
        // a double tap does not run onClickConfirmBtn twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onClickConfirmBtn();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The local variable is reused here, and the confirm button was already saved in
        // confirmBtnView.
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
        MileChoosePassengerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind fail at the null check above.
        this.target = null;

        target.tipView = null;
        target.recyclerView = null;
        target.extraMsgGroup = null;
        target.extraMsgView = null;
        target.addGroup = null;

        // Removing the listeners drops the anonymous classes' references to the fragment before
        // the button references are nulled.
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
        addBtnView.setOnClickListener(null);
        addBtnView = null;
    }
}
