/*
 * Connects an EndorsePopup to its inflated view. The constructor fills the popup's four view
 * fields from the source view and wires the close icon to onClickClose. unbind clears those
 * references, and it may run only once per binding.
 */
package com.zalnolia.melrefen.business.ticket_book.endorse_popup;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class EndorsePopup_ViewBinding implements Unbinder {
    private EndorsePopup target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View closeView;

    public EndorsePopup_ViewBinding(final EndorsePopup target, View source) {
        this.target = target;


        // Each lookup fails if the id is missing or the view is not of the given type; the quoted
        // text names the field in that error.
        target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_endorse, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvDefaultMsg = Utils.findRequiredViewAsType(source, R.id.tv_default_msg, "field 'mTvDefaultMsg'", TextView.class);
        target.tvLug = Utils.findRequiredViewAsType(source, R.id.tv_rob_popup, "field 'tvLug'", TextView.class);
        closeView = Utils.findRequiredView(source, R.id.iv_endore_close, "method 'onClickClose'");
        // The debouncing listener handles click bursts, and the instrumentation enter and exit
        // calls wrap the close handler.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);

                target.onClickClose();

                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        EndorsePopup target = this.target;
        // The target is cleared before the fields, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mTvSubTitle = null;
        target.mRecyclerView = null;
        target.mTvDefaultMsg = null;
        target.tvLug = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
