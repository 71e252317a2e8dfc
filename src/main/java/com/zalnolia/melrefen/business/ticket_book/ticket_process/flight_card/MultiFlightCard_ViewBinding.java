/*
 * Binds MultiFlightCard's three view fields by id from the inflated card view and clears them on
 * unbind; a missing id or wrong type fails in the constructor, and a second unbind throws
 * IllegalStateException.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.flight_card;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class MultiFlightCard_ViewBinding implements Unbinder {
  private MultiFlightCard target;

  public MultiFlightCard_ViewBinding(MultiFlightCard target, View view) {
    this.target = target;

    target.mTvTripNum = Utils.findRequiredViewAsType(view, R.id.tv_trip_num, "field 'mTvTripNum'", TextView.class);
    target.mMultiRecyclerView = Utils.findRequiredViewAsType(view, R.id.multiRecyclerView, "field 'mMultiRecyclerView'", RecyclerView.class);
    target.mTipLocalTimeView = Utils.findRequiredView(view, R.id.tv_tip_localtime, "field 'mTipLocalTimeView'");
  }

  @Override
  public void unbind() {
    // Nulling target before clearing the fields is what lets a repeated call be detected.
    MultiFlightCard target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvTripNum = null;
    target.mMultiRecyclerView = null;
    target.mTipLocalTimeView = null;
  }
}
