/*
 * Looks up the six views FlightRobViewHolder shows by id inside the row view, assigns them to its
 * fields, and nulls them in unbind(). ButterKnife.bind in the holder's constructor leads to this
 * constructor.
 */
package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class FlightRobViewHolder_ViewBinding implements Unbinder {
  private FlightRobViewHolder target;

  public FlightRobViewHolder_ViewBinding(FlightRobViewHolder target, View source) {
    this.target = target;

    // mBtnMoreRight is needed only as a plain View, so its lookup skips the type check the other
    // five apply.
    target.mBtnMoreRight = Utils.findRequiredView(source, R.id.btn_more_right, "field 'mBtnMoreRight'");
    target.cabin = Utils.findRequiredViewAsType(source, R.id.tv_rob_cabin, "field 'cabin'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.tv_rob_des, "field 'des'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_rob_price, "field 'price'", TextView.class);
    target.tax = Utils.findRequiredViewAsType(source, R.id.tv_rob_tax, "field 'tax'", TextView.class);
    target.btnRobLayout = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btnRobLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FlightRobViewHolder target = this.target;
    // Clearing target first makes a second unbind() throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnMoreRight = null;
    target.cabin = null;
    target.des = null;
    target.price = null;
    target.tax = null;
    target.btnRobLayout = null;
  }
}
