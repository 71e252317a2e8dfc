/*
 * Wires RealNameAuthPopup to its layout. The constructor finds the required button container and
 * hint view under source, stores the container in mBtnLayout and gives the hint view a
 * HintClickListener. unbind reverses these steps.
 */
package com.melrefen.airlines.ui.face.widget;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

public class RealNameAuthPopup_ViewBinding implements Unbinder {
    private RealNameAuthPopup target;

    private View hintView;

    public RealNameAuthPopup_ViewBinding(final RealNameAuthPopup target, View source) {
        this.target = target;

        // findRequiredView throws if the view is absent, so the popup never runs with a null
        // container.
        target.mBtnLayout = Utils.castView(Utils.findRequiredView(source, 2131428954, "field 'mBtnLayout'"), 2131428954, "field 'mBtnLayout'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, 2131429751, "method 'onHintClick'");
        hintView = view;
        view.setOnClickListener(new HintClickListener(target));
    }

    @Override
    public final void unbind() {
        RealNameAuthPopup target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnLayout = null;

        // Detaching the listener drops the hint view's reference to the popup.
        hintView.setOnClickListener(null);
        hintView = null;
    }
}
