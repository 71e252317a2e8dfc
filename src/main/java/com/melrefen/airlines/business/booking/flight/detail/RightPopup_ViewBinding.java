/*
 * ButterKnife binder for RightPopup. Its constructor looks up the list and subtitle views in the
 * popup's view tree and wires the close button to dismiss; unbind releases those references.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class RightPopup_ViewBinding implements Unbinder {
    private RightPopup target;
    private View closeBtnView;

    public RightPopup_ViewBinding(final RightPopup target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.subNameView = Utils.findRequiredViewAsType(source, R.id.subNameView, "field 'subNameView'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.closeBtn, "method 'dismiss'");
        this.closeBtnView = view;
        // DebouncingOnClickListener drops rapid repeat clicks; the instrumentation enter and exit
        // calls bracket the dismiss call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        RightPopup target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecyclerView = null;
        target.subNameView = null;
        this.closeBtnView.setOnClickListener(null);
        this.closeBtnView = null;
    }
}
