/*
 * Binds TicketBookActivity's trip-type views: it looks up the radio group and the three trip radio
 * buttons in the source view, stores the group and the multi-trip button in the activity's fields,
 * and forwards each button's checked-state change to the matching activity handler. unbind drops
 * the target and the held views and can run only once.
 */
package com.melrefen.airlines.ui.flight.search;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class TicketBookActivity_ViewBinding implements Unbinder {
    public TicketBookActivity target;

    public View viewMultiTrip;

    public View viewOneWayTrip;

    public View viewRoundTrip;

    @UiThread
    public TicketBookActivity_ViewBinding(final TicketBookActivity target, View source) {
        this.target = target;

        View view;
        target.mTripGroup = Utils.findRequiredViewAsType(source, R.id.rgroup_trip_type, "field 'mTripGroup'", RadioGroup.class);
        // The multi-trip button is both a field and a listener source, so it is found once for the
        // listener and then checked as a RadioButton for the field.
        view = Utils.findRequiredView(source, R.id.rbtn_mul_trip_trip, "field 'mMultiTabBtn' and method 'onCheckedChangeMul'");
        target.mMultiTabBtn = Utils.findRequiredViewAsType(view, R.id.rbtn_mul_trip_trip, "field 'mMultiTabBtn'", RadioButton.class);
        viewMultiTrip = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChangeMul(p0, p1);
            }
        });
        // The one-way and round-trip buttons are held only so unbind can release them; the
        // activity has no fields for them.
        view = Utils.findRequiredView(source, R.id.rbtn_one_way_trip, "method 'onCheckedChangeOne'");
        viewOneWayTrip = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChangeOne(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbtn_round_trip_trip, "method 'onCheckedChangeRound'");
        viewRoundTrip = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChangeRound(p0, p1);
            }
        });
    }

  @Override
  public void unbind() {
    TicketBookActivity target = this.target;
    // Throws on a second call, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewMultiTrip.setOnClickListener(null);
    viewMultiTrip = null;
    viewOneWayTrip.setOnClickListener(null);
    viewOneWayTrip = null;
    viewRoundTrip.setOnClickListener(null);
    viewRoundTrip = null;
    target.mTripGroup = null;
    target.mMultiTabBtn = null;
  }
}
