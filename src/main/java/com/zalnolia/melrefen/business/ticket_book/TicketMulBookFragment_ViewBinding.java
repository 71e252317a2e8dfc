/*
 * Wires a TicketMulBookFragment to its views under a root view. It stores the item container, the
 * add-more view and the person view into the fragment's fields. Clicks on add-more, person and the
 * search button are routed to onClickAddMore, onClickPerson and onClickSearch. Each click handler
 * is wrapped between NBSActionInstrumentation.onClickEventEnter and onClickEventExit calls. unbind
 * clears the three fragment fields and all three listeners, and throws if called a second time.
 */
package com.zalnolia.melrefen.business.ticket_book;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.melrefen.airlines.ui.flight.search.TicketBookPersonView;

public class TicketMulBookFragment_ViewBinding implements Unbinder {
    private TicketMulBookFragment target;

    /**
     * These views are kept so unbind can remove their click listeners; the search button is held
     * only here.
     */
    private View viewAddMore;

    private View viewPerson;

    private View viewSearchTicket;

    public TicketMulBookFragment_ViewBinding(final TicketMulBookFragment target, View source) {
        this.target = target;

        View view;
        target.mLyBookItem = Utils.findRequiredViewAsType(source, R.id.ly_mul_item, "field 'mLyBookItem'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ly_add_more, "field 'mViewAddMore' and method 'onClickAddMore'");
        target.mViewAddMore = view;
        viewAddMore = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has run again
        // after an accepted one, so a quick double tap leads to one handler call. Handlers
        // therefore go in doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onClickAddMore();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_person, "field 'mPersonView' and method 'onClickPerson'");
        // The view is looked up once and then cast, so the person field and the click listener
        // refer to the same TicketBookPersonView.
        target.mPersonView = Utils.castView(view, R.id.ly_person, "field 'mPersonView'", TicketBookPersonView.class);
        viewPerson = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onClickPerson();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_searchTicket, "method 'onClickSearch'");
        viewSearchTicket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Only the search handler receives the clicked view; the other two handlers take
                // no arguments.
                target.onClickSearch(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        TicketMulBookFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLyBookItem = null;
        target.mViewAddMore = null;
        target.mPersonView = null;

        viewAddMore.setOnClickListener(null);
        viewAddMore = null;
        viewPerson.setOnClickListener(null);
        viewPerson = null;
        viewSearchTicket.setOnClickListener(null);
        viewSearchTicket = null;
    }
}
