/*
 * Attaches CabinChoosePopup to its layout. Each of the three cabin text views is looked up, cast
 * to TextView, stored in the popup's field and given a click listener; the background shadow view
 * only gets a click listener. Clicks pass through debouncing listeners and instrumentation enter
 * and exit calls before reaching the popup's handlers. The binding keeps its own references to all
 * four clickable views so unbind can detach their listeners.
 */
package com.zalnolia.melrefen.business.ticket_book;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class CabinChoosePopup_ViewBinding implements Unbinder {
    private CabinChoosePopup target;

    private View economyCabinView;

    private View businessCabinView;

    private View superEconomyCabinView;

    private View shadowView;

    public CabinChoosePopup_ViewBinding(final CabinChoosePopup target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click method, so the description names both for
        // the error raised when the id is missing; castView then fails if the view is not a
        // TextView.
        view = Utils.findRequiredView(source, R.id.tv_economy_cabin, "field 'tvEconomyCabin' and method 'onEconomyClick'");
        target.tvEconomyCabin = Utils.castView(view, R.id.tv_economy_cabin, "field 'tvEconomyCabin'", TextView.class);
        economyCabinView = view;
        // The debouncing listener suppresses rapid repeated clicks, so one tap reports one cabin
        // code and one dismiss.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                NBSActionInstrumentation.onClickEventEnter(p_view, this);
                target.onEconomyClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_business_cabin, "field 'tvBusinessCabin' and method 'onBusinessClick'");
        target.tvBusinessCabin = Utils.castView(view, R.id.tv_business_cabin, "field 'tvBusinessCabin'", TextView.class);
        businessCabinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                NBSActionInstrumentation.onClickEventEnter(p_view, this);
                target.onBusinessClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_super_economy_cabin, "field 'superEconomyCabin' and method 'onSuperEconomyClick'");
        target.superEconomyCabin = Utils.castView(view, R.id.tv_super_economy_cabin, "field 'superEconomyCabin'", TextView.class);
        superEconomyCabinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                NBSActionInstrumentation.onClickEventEnter(p_view, this);
                target.onSuperEconomyClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The shadow has no field on the popup, only a click handler, so it is looked up without a
        // cast.
        view = Utils.findRequiredView(source, R.id.tv_popup_bg_shadow, "method 'onHintClick'");
        shadowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                NBSActionInstrumentation.onClickEventEnter(p_view, this);
                target.onHintClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        CabinChoosePopup target = this.target;
        // The target is nulled first, so unbind works only once and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and listeners drops the references between the views and the popup.
        target.tvEconomyCabin = null;
        target.tvBusinessCabin = null;
        target.superEconomyCabin = null;

        economyCabinView.setOnClickListener(null);
        economyCabinView = null;
        businessCabinView.setOnClickListener(null);
        businessCabinView = null;
        superEconomyCabinView.setOnClickListener(null);
        superEconomyCabinView = null;
        shadowView.setOnClickListener(null);
        shadowView = null;
    }
}
