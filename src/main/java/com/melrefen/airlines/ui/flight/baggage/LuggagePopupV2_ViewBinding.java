/*
 * Fills the four view fields of LuggagePopupV2 from the popup's root view and sends clicks on the
 * close icon to onClosePopup through a debouncing listener. unbind() nulls those fields and
 * removes that listener.
 */
package com.melrefen.airlines.ui.flight.baggage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.view.NoScrollListView;

public class LuggagePopupV2_ViewBinding implements Unbinder {
    public LuggagePopupV2 target;

    /**
     * Kept so that unbind() can remove the click listener set on it.
     */
    public View closeView;

    @UiThread
    public LuggagePopupV2_ViewBinding(final LuggagePopupV2 target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_lug, "field 'mListView'", NoScrollListView.class);
        target.mLyDetail = Utils.findRequiredViewAsType(source, R.id.ly_detail, "field 'mLyDetail'", LinearLayout.class);
        target.scLug = Utils.findRequiredViewAsType(source, R.id.sc_lug, "field 'scLug'", ScrollView.class);
        target.tvLug = Utils.findRequiredViewAsType(source, R.id.tv_rob_popup, "field 'tvLug'", TextView.class);
        // The description names the bound method in the error raised if the close view is missing.
        view = Utils.findRequiredView(source, R.id.iv_lug_close, "method 'onClosePopup'");
        closeView = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double
        // tap calls onClosePopup once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClosePopup();
            }
        });
    }

    @Override
    public void unbind() {
        LuggagePopupV2 target = this.target;
        // Only one unbind is allowed; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mLyDetail = null;
        target.scLug = null;
        target.tvLug = null;

        // Removing the listener drops the anonymous listener's reference to the target, which it
        // captured as a final parameter.
        closeView.setOnClickListener(null);
        closeView = null;
    }

}
