/*
 * Binds a multi-leg row view to the children of its inflated layout. It sets the row's seven view
 * fields and routes clicks from five of them to onClickItem, passing the clicked view. Each
 * required lookup throws, using the quoted description, if the id is missing or the view has the
 * wrong type. The clickable views are also held here so unbind can remove their listeners after
 * clearing the row's fields; unbind may run only once.
 */
package com.melrefen.airlines.ui.flight.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class TicketMulBookItem_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and checked there to reject a second call.
     */
    public TicketMulBookItem target;

    public View viewClose;

    public View viewSrc;

    public View viewDest;

    public View viewChange;

    public View viewDate;

    @UiThread
    public TicketMulBookItem_ViewBinding(final TicketMulBookItem target, View source) {
        this.target = target;

        // tv_id is bound only as a field and gets no listener.
        target.mTvLabelNo = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvLabelNo'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClickItem'");
        // Searching the found view for its own id returns that view, so this line only checks that
        // it is an ImageView.
        target.mIvClose = Utils.findRequiredViewAsType(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        viewClose = view;
        // All five listeners call the same onClickItem, which passes on the view's id for the
        // row's listener to dispatch on. Debouncing drops a click made before the posted reset
        // from the previous debounced click has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItem(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_src, "field 'mTvSrc' and method 'onClickItem'");
        target.mTvSrc = Utils.findRequiredViewAsType(view, R.id.tv_src, "field 'mTvSrc'", TextView.class);
        viewSrc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItem(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dest, "field 'mTvDest' and method 'onClickItem'");
        target.mTvDest = Utils.findRequiredViewAsType(view, R.id.tv_dest, "field 'mTvDest'", TextView.class);
        viewDest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItem(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_change, "field 'mIvChange' and method 'onClickItem'");
        target.mIvChange = Utils.findRequiredViewAsType(view, R.id.iv_change, "field 'mIvChange'", ImageView.class);
        viewChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItem(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_date, "field 'mEtDate' and method 'onClickItem'");
        target.mEtDate = Utils.findRequiredViewAsType(view, R.id.et_date, "field 'mEtDate'", EditText.class);
        viewDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItem(p0);
            }
        });
        // LlLine is only a field and is looked up last, under the source view.
        target.LlLine = Utils.findRequiredViewAsType(source, R.id.Ll_line, "field 'LlLine'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TicketMulBookItem target = this.target;
        // Throws if target was already cleared, so unbind cannot be repeated.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLabelNo = null;
        target.mIvClose = null;
        target.mTvSrc = null;
        target.mTvDest = null;
        target.mIvChange = null;
        target.mEtDate = null;
        target.LlLine = null;

        // Listeners are removed through this object's own view references, because the row's
        // fields were nulled just above.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewSrc.setOnClickListener(null);
        viewSrc = null;
        viewDest.setOnClickListener(null);
        viewDest = null;
        viewChange.setOnClickListener(null);
        viewChange = null;
        viewDate.setOnClickListener(null);
        viewDate = null;
    }
}
