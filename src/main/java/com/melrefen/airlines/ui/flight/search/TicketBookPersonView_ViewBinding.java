/*
 * Connects the eight view fields of a TicketBookPersonView to the views of its layout and clears
 * them again. The constructor looks up each id in source and assigns it to the matching field
 * after checking its type, so a missing id or a view of the wrong class fails at bind time. unbind
 * may run once, nulling every field before dropping target.
 */
package com.melrefen.airlines.ui.flight.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class TicketBookPersonView_ViewBinding implements Unbinder {
    public TicketBookPersonView target;

    @UiThread
    public TicketBookPersonView_ViewBinding(TicketBookPersonView target, View source) {
        this.target = target;

        target.lySelectPerson = Utils.findRequiredViewAsType(source, R.id.lnly_select_person, "field 'lySelectPerson'", LinearLayout.class);
        target.lyOnlyOnePerson = Utils.findRequiredViewAsType(source, R.id.lnly_only_adult_person, "field 'lyOnlyOnePerson'", TextView.class);
        target.tvAdultNum = Utils.findRequiredViewAsType(source, R.id.tv_adultNum, "field 'tvAdultNum'", TextView.class);
        target.tvChildNum = Utils.findRequiredViewAsType(source, R.id.tv_childNum, "field 'tvChildNum'", TextView.class);
        target.tvAdultText = Utils.findRequiredViewAsType(source, R.id.tv_adultText, "field 'tvAdultText'", TextView.class);
        target.tvChildText = Utils.findRequiredViewAsType(source, R.id.tv_childText, "field 'tvChildText'", TextView.class);
        target.babyText = Utils.findRequiredViewAsType(source, R.id.tv_babyText, "field 'babyText'", TextView.class);
        target.babyNum = Utils.findRequiredViewAsType(source, R.id.tv_babyNum, "field 'babyNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TicketBookPersonView target = this.target;
        // A second unbind throws, since target is set to null only after every field has been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lySelectPerson = null;
        target.lyOnlyOnePerson = null;
        target.tvAdultNum = null;
        target.tvChildNum = null;
        target.tvAdultText = null;
        target.tvChildText = null;
        target.babyText = null;
        target.babyNum = null;

        this.target = null;
    }
}
