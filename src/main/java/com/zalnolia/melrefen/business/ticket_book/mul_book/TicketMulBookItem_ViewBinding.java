/*
 * Connects a TicketMulBookItem to its inflated children. The constructor looks up eight fields by
 * id and puts a debounced click listener on five views, each calling the item's onClickItem with
 * the tapped view; unbind undoes all of it. The five clickable views are kept in their own fields
 * so unbind can remove their listeners, including the date area, which has no field in the item.
 * Each listener wraps the call between enter and exit calls to the instrumentation library, and
 * unbind may run only once per instance.
 */
package com.zalnolia.melrefen.business.ticket_book.mul_book;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.view.FlipLayout;

public class TicketMulBookItem_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private TicketMulBookItem target;
    private View closeView;
    private View srcView;
    private View destView;
    private View changeView;
    private View dateView;

    public TicketMulBookItem_ViewBinding(final TicketMulBookItem target, View source) {
        this.target = target;
        target.mTvLabelNo = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvLabelNo'", TextView.class);
        // A view that is both a field and a click target is found once and then cast to the
        // field's type, so one lookup serves the field, the stored view and the listener.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClickItem'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        closeView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap reaches
        // onClickItem only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onClickItem(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // The local view variable is reused for each lookup. unbind later reads the stored fields,
        // not this local.
        view = Utils.findRequiredView(source, R.id.tv_src, "field 'mTvSrc' and method 'onClickItem'");
        target.mTvSrc = Utils.castView(view, R.id.tv_src, "field 'mTvSrc'", TextView.class);
        srcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onClickItem(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_dest, "field 'mTvDest' and method 'onClickItem'");
        target.mTvDest = Utils.castView(view, R.id.tv_dest, "field 'mTvDest'", TextView.class);
        destView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onClickItem(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_change, "field 'mIvChange' and method 'onClickItem'");
        target.mIvChange = Utils.castView(view, R.id.iv_change, "field 'mIvChange'", ImageView.class);
        changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onClickItem(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The three flip views are bound as fields only and get no listener of their own; date
        // taps are handled through the ly_date view bound next.
        target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_monthValue, "field 'mTvMonth'", FlipLayout.class);
        target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_dayValue, "field 'mTvDay'", FlipLayout.class);
        target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_yearValue, "field 'mTvYear'", FlipLayout.class);

        // ly_date is needed only for its click, so it has no field in the item but is still stored
        // here for unbind.
        view = Utils.findRequiredView(source, R.id.ly_date, "method 'onClickItem'");
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onClickItem(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        TicketMulBookItem target = this.target;
        // A second call throws instead of dereferencing the view fields that the first call
        // already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTvLabelNo = null;
            target.mIvClose = null;
            target.mTvSrc = null;
            target.mTvDest = null;
            target.mIvChange = null;
            target.mTvMonth = null;
            target.mTvDay = null;
            target.mTvYear = null;
            // Removing each listener drops the anonymous classes' references to the item. Each
            // stored view is nulled only after its listener is removed, because the removal needs
            // the field still set.
            closeView.setOnClickListener(null);
            closeView = null;
            srcView.setOnClickListener(null);
            srcView = null;
            destView.setOnClickListener(null);
            destView = null;
            changeView.setOnClickListener(null);
            changeView = null;
            dateView.setOnClickListener(null);
            dateView = null;
        }
    }
}
