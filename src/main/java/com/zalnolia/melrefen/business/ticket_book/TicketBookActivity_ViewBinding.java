/*
 * Connects a TicketBookActivity to views found under a given root view. Two widgets are stored
 * into the activity's fields. Three compound buttons forward their checked changes to
 * onCheckedChangeMul, onCheckedChangeOne and onCheckedChangeRound. The constructor does all the
 * wiring, and unbind undoes it once, clearing both the activity fields and the listeners it
 * installed.
 */
package com.zalnolia.melrefen.business.ticket_book;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class TicketBookActivity_ViewBinding implements Unbinder {
    private TicketBookActivity target;

    /**
     * Each view that gets a listener is kept here so unbind can detach that listener without
     * another lookup. The one-way and round-trip buttons are held only here, not in the activity.
     */
    private View viewMultiTrip;

    private View viewOneWayTrip;

    private View viewRoundTrip;

    public TicketBookActivity_ViewBinding(final TicketBookActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at once if the id is absent under source, and the quoted text
        // names the field or method in that error.
        target.mTripGroup = Utils.findRequiredViewAsType(source, R.id.rgroup_trip_type, "field 'mTripGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.rbtn_mul_trip_trip, "field 'mMultiTabBtn' and method 'onCheckedChangeMul'");
        target.mMultiTabBtn = Utils.castView(view, R.id.rbtn_mul_trip_trip, "field 'mMultiTabBtn'", RadioButton.class);
        viewMultiTrip = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChangeMul(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbtn_one_way_trip, "method 'onCheckedChangeOne'");
        viewOneWayTrip = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChangeOne(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbtn_round_trip_trip, "method 'onCheckedChangeRound'");
        viewRoundTrip = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChangeRound(buttonView, isChecked);
            }
        });
    }

    @Override
    public void unbind() {
        TicketBookActivity target = this.target;
        // A second call throws, so cleanup runs at most once per binding. target is nulled before
        // the rest of the cleanup, so any later call meets this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTripGroup = null;
        target.mMultiTabBtn = null;

        ((CompoundButton) viewMultiTrip).setOnCheckedChangeListener(null);
        viewMultiTrip = null;
        ((CompoundButton) viewOneWayTrip).setOnCheckedChangeListener(null);
        viewOneWayTrip = null;
        ((CompoundButton) viewRoundTrip).setOnCheckedChangeListener(null);
        viewRoundTrip = null;
    }
}
