/*
 * Connects a LuggagePopupV2 to its popup view. The constructor looks up four fields by id and
 * attaches a debounced click listener to the close icon that calls onClosePopup; unbind clears the
 * fields and detaches that listener. The close view is kept in a field only so unbind can remove
 * its listener.
 */
package com.zalnolia.melrefen.business.ticket_book.luggage_popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.view.NoScrollListView;

public class LuggagePopupV2_ViewBinding implements Unbinder {

    private LuggagePopupV2 target;
    private View closeView;

    public LuggagePopupV2_ViewBinding(final LuggagePopupV2 target, View source) {
        this.target = target;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_lug, "field 'mListView'", NoScrollListView.class);
        target.mLyDetail = Utils.findRequiredViewAsType(source, R.id.ly_detail, "field 'mLyDetail'", LinearLayout.class);
        target.scLug = Utils.findRequiredViewAsType(source, R.id.sc_lug, "field 'scLug'", ScrollView.class);
        target.tvLug = Utils.findRequiredViewAsType(source, R.id.tv_rob_popup, "field 'tvLug'", TextView.class);

        // The close icon has no field in the popup; it is looked up only to attach the listener.
        View view = Utils.findRequiredView(source, R.id.iv_lug_close, "method 'onClosePopup'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                // Each click runs onClosePopup between matching enter and exit calls to the
                // instrumentation library.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onClosePopup();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        LuggagePopupV2 target = this.target;
        // Throws on a second unbind, because the first one nulled target.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mListView = null;
            target.mLyDetail = null;
            target.scLug = null;
            target.tvLug = null;
            // Removing the listener drops the anonymous class's reference to the popup, which it
            // captured through the final constructor parameter.
            closeView.setOnClickListener(null);
            closeView = null;
        }
    }
}
