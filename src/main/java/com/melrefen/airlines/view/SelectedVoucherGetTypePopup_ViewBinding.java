/*
 * Connects SelectedVoucherGetTypePopup to its layout for ButterKnife. The constructor finds each
 * required view by id and casts it into the popup's field. For clickable views it also attaches a
 * debouncing listener that calls the matching handler. It keeps its own references to those
 * clickable views so unbind can detach the listeners. The constructor is marked for the UI thread.
 */
package com.melrefen.airlines.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class SelectedVoucherGetTypePopup_ViewBinding implements Unbinder {
    public SelectedVoucherGetTypePopup target;

    /**
     * Held only so unbind can clear their click listeners.
     */
    public View noNeedView;
    public View airportPrintView;
    public View postWayView;
    public View emailPrintView;
    public View bgShadowView;

    @UiThread
    public SelectedVoucherGetTypePopup_ViewBinding(SelectedVoucherGetTypePopup target, View source) {
        this.target = target;

        // Each lookup fails with an error quoting its description string when the id is missing
        // from the layout, so every id here must exist.
        target.mAirportPrintTitleView = Utils.findRequiredViewAsType(source, R.id.airportPrintTitleView, "field 'mAirportPrintTitleView'", TextView.class);
        target.mAirportPrintDescView = Utils.findRequiredViewAsType(source, R.id.airportPrintDescView, "field 'mAirportPrintDescView'", TextView.class);
        target.postTitleView = Utils.findRequiredViewAsType(source, R.id.emailView, "field 'postTitleView'", TextView.class);
        target.postTitleDescView = Utils.findRequiredViewAsType(source, R.id.emailDescView, "field 'postTitleDescView'", TextView.class);
        target.mPostWayTitleView = Utils.findRequiredViewAsType(source, R.id.postWayTitleView, "field 'mPostWayTitleView'", TextView.class);
        target.mPostWayDescView = Utils.findRequiredViewAsType(source, R.id.postWayDescView, "field 'mPostWayDescView'", TextView.class);
        // The no-need title is both a field and a click target, so it is found once, cast into the
        // field and then given a listener.
        View view = Utils.findRequiredView(source, R.id.noNeedView, "field 'mNoNeedView' and method 'onNoNeedViewClicked'");
        target.mNoNeedView = Utils.castView(view, R.id.noNeedView, "field 'mNoNeedView'", TextView.class);
        noNeedView = view;
        // The debouncing listener ignores clicks until it re-enables itself on a later main-thread
        // pass, so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onNoNeedViewClicked();
            }
        });
        target.noNeedDescView = Utils.findRequiredViewAsType(source, R.id.noNeedDescView, "field 'noNeedDescView'", TextView.class);

        view = Utils.findRequiredView(source, R.id.airportPrintView, "field 'airportPrint' and method 'onAirportPrintViewClicked'");
        target.airportPrint = Utils.castView(view, R.id.airportPrintView, "field 'airportPrint'", LinearLayout.class);
        airportPrintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onAirportPrintViewClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.postWayView, "field 'postWayView' and method 'onPostWayViewClicked'");
        target.postWayView = Utils.castView(view, R.id.postWayView, "field 'postWayView'", LinearLayout.class);
        postWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onPostWayViewClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.emailPrintView, "field 'emailPrintView' and method 'onEmailView'");
        target.emailPrintView = Utils.castView(view, R.id.emailPrintView, "field 'emailPrintView'", LinearLayout.class);
        emailPrintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onEmailView();
            }
        });

        target.noNeedLayout = Utils.findRequiredViewAsType(source, R.id.noNeedLayout, "field 'noNeedLayout'", LinearLayout.class);

        // The shadow has no field, only a click handler that dismisses the popup.
        view = Utils.findRequiredView(source, R.id.tv_popup_bg_shadow, "method 'onBgViewClicked'");
        bgShadowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onBgViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes any further unbind call a no-op.
        if (target == null) {
            return;
        }
        target = null;

        // Only the listeners and this object's references are cleared; the popup's own view fields
        // keep their views.
        noNeedView.setOnClickListener(null);
        noNeedView = null;
        airportPrintView.setOnClickListener(null);
        airportPrintView = null;
        postWayView.setOnClickListener(null);
        postWayView = null;
        emailPrintView.setOnClickListener(null);
        emailPrintView = null;
        bgShadowView.setOnClickListener(null);
        bgShadowView = null;
    }

}
