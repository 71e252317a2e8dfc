/*
 * Connects three views of a TicketBookFragment layout to the fragment's handlers and later
 * detaches them. The constructor looks up each view by id in the given source view, keeps a
 * reference to it and installs a listener that forwards the event to the target fragment. unbind
 * may then run once: it removes those listeners and drops every reference, so the views no longer
 * call into the fragment.
 */
package com.melrefen.airlines.ui.flight.search;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class TicketBookFragment_ViewBinding implements Unbinder {
    public TicketBookFragment target;

    public View chooseChildView;

    public View chooseInfantView;

    public View ageDescriptionView;

    @UiThread
    public TicketBookFragment_ViewBinding(final TicketBookFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from source. The view is then cast to
        // CompoundButton, so the layout must use a checkable widget here, and its new checked
        // state is passed to onChooseChild.
        view = Utils.findRequiredView(source, R.id.chooseChild, "method 'onChooseChild'");
        chooseChildView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p1, boolean p2) {
                        target.onChooseChild(p2);
                    }
                });
        view = Utils.findRequiredView(source, R.id.chooseInfant, "method 'chooseInfant'");
        chooseInfantView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p1, boolean p2) {
                        target.chooseInfant(p2);
                    }
                });
        view = Utils.findRequiredView(source, R.id.age_description, "method 'clickAboutAgeDesc'");
        ageDescriptionView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a rapid double
        // tap runs clickAboutAgeDesc once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAboutAgeDesc();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws instead of silently clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        ((CompoundButton) chooseChildView).setOnCheckedChangeListener(null);
        chooseChildView = null;
        ((CompoundButton) chooseInfantView).setOnCheckedChangeListener(null);
        chooseInfantView = null;
        ageDescriptionView.setOnClickListener(null);
        ageDescriptionView = null;
    }
}
