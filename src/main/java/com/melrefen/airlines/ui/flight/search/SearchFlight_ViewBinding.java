/*
 * Connects SearchFlight to its search-ticket button: the constructor looks up bt_searchTicket in
 * the source view and routes its clicks to target.onSearchBtnClicked, and unbind removes that
 * listener and drops both references.
 */
package com.melrefen.airlines.ui.flight.search;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class SearchFlight_ViewBinding implements Unbinder {
    public SearchFlight target;

    public View viewSearchTicket;

    @UiThread
    public SearchFlight_ViewBinding(SearchFlight target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bt_searchTicket, "method 'onSearchBtnClicked'");
        viewSearchTicket = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a fast double tap calls onSearchBtnClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchBtnClicked(p0);
            }
        });
    }

  @Override
  public void unbind() {
    SearchFlight target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewSearchTicket.setOnClickListener(null);
    viewSearchTicket = null;
  }
}
