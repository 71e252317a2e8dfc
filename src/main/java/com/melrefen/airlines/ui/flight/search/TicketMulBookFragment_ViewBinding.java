/*
 * Connects a multi-leg booking fragment to its inflated layout. The constructor finds each
 * required view under the source view, stores it in the fragment's fields and attaches debounced
 * click listeners that call the fragment's handlers. unbind later reverses this. Views that carry
 * a listener are also kept in this object's own fields, because unbind needs them to remove the
 * listeners after it has already nulled the fragment's references. The constructor must run on the
 * UI thread once the layout exists, and unbind may be called only once per instance.
 */
package com.melrefen.airlines.ui.flight.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class TicketMulBookFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It is set to null by unbind, which is how a second unbind is detected.
     */
    public TicketMulBookFragment target;

    public View viewAddMore;

    public View viewPerson;

    public View viewAdultAdd;

    public View viewAdultRed;

    public View viewChildAdd;

    public View viewChildRed;

    public View viewCabins;

    public View viewSearchTicket;

    @UiThread
    public TicketMulBookFragment_ViewBinding(final TicketMulBookFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent or the view is not a LinearLayout, so a layout change fails here rather than
        // later.
        target.mLyBookItem = Utils.findRequiredViewAsType(source, R.id.ly_mul_item, "field 'mLyBookItem'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ly_add_more, "field 'mViewAddMore' and method 'onClickAddMore'");
        target.mViewAddMore = view;
        viewAddMore = view;
        // Each listener calls the final constructor parameter target, not this.target, so clicks
        // reach the fragment until unbind removes the listener. DebouncingOnClickListener drops a
        // click if another debounced click has fired and its reset, posted to the main thread, has
        // not run yet.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddMore();
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_person, "field 'mPersonView' and method 'onClickPerson'");
        // Searching the found view for its own id returns that same view, so this line only adds a
        // check that it is a TicketBookPersonView before storing it.
        target.mPersonView = Utils.findRequiredViewAsType(view, R.id.ly_person, "field 'mPersonView'", TicketBookPersonView.class);
        viewPerson = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPerson();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_adultAddBtn, "field 'mAddAdultBtn' and method 'onClick'");
        target.mAddAdultBtn = Utils.findRequiredViewAsType(view, R.id.iv_adultAddBtn, "field 'mAddAdultBtn'", ImageView.class);
        viewAdultAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The four counter buttons all call the same onClick(View), so the fragment must
                // tell them apart from the view passed in.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_adultRedBtn, "field 'mRedAdultBtn' and method 'onClick'");
        target.mRedAdultBtn = Utils.findRequiredViewAsType(view, R.id.iv_adultRedBtn, "field 'mRedAdultBtn'", ImageView.class);
        viewAdultRed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_childAddBtn, "field 'mAddChildBtn' and method 'onClick'");
        target.mAddChildBtn = Utils.findRequiredViewAsType(view, R.id.iv_childAddBtn, "field 'mAddChildBtn'", ImageView.class);
        viewChildAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_childRedBtn, "field 'mRedChildBtn' and method 'onClick'");
        target.mRedChildBtn = Utils.findRequiredViewAsType(view, R.id.iv_childRedBtn, "field 'mRedChildBtn'", ImageView.class);
        viewChildRed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mChildNum = Utils.findRequiredViewAsType(source, R.id.tv_addChildNum, "field 'mChildNum'", TextView.class);
        target.mAdultNum = Utils.findRequiredViewAsType(source, R.id.tv_addAdultNum, "field 'mAdultNum'", TextView.class);
        target.tvCabinsName = Utils.findRequiredViewAsType(source, R.id.tv_cabinsName, "field 'tvCabinsName'", TextView.class);
        // rl_cabins binds no field, only a listener, and it calls the no-argument onClick
        // overload, unlike the counter buttons.
        view = Utils.findRequiredView(source, R.id.rl_cabins, "method 'onClick'");
        viewCabins = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_searchTicket, "method 'onClickSearch'");
        viewSearchTicket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearch(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TicketMulBookFragment target = this.target;
        // target is cleared before anything else, so a second unbind throws here instead of
        // touching the already nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the destroyed view hierarchy be collected while
        // the fragment object lives on.
        target.mLyBookItem = null;
        target.mViewAddMore = null;
        target.mPersonView = null;
        target.mAddAdultBtn = null;
        target.mRedAdultBtn = null;
        target.mAddChildBtn = null;
        target.mRedChildBtn = null;
        target.mChildNum = null;
        target.mAdultNum = null;
        target.tvCabinsName = null;

        // Removing each listener drops the anonymous classes that hold the fragment, so the views
        // no longer keep it reachable.
        viewAddMore.setOnClickListener(null);
        viewAddMore = null;
        viewPerson.setOnClickListener(null);
        viewPerson = null;
        viewAdultAdd.setOnClickListener(null);
        viewAdultAdd = null;
        viewAdultRed.setOnClickListener(null);
        viewAdultRed = null;
        viewChildAdd.setOnClickListener(null);
        viewChildAdd = null;
        viewChildRed.setOnClickListener(null);
        viewChildRed = null;
        viewCabins.setOnClickListener(null);
        viewCabins = null;
        viewSearchTicket.setOnClickListener(null);
        viewSearchTicket = null;
    }
}
