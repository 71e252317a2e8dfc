/*
 * Wires a BaggageTableViewBinder.ViewHolder to its inflated item layout. The constructor looks up
 * five child views by id and stores them in the holder's fields, and unbind clears them again. The
 * constructor must run before the holder's views are used, and unbind may be called only once per
 * instance.
 */
package com.zalnolia.melrefen.business.ticket_book.luggage_popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.view.TableListView;
import com.zalnolia.hnairlib.view.HrefTextView;

public class BaggageTableViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private BaggageTableViewBinder.ViewHolder target;

  public BaggageTableViewBinder$ViewHolder_ViewBinding(BaggageTableViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing or the view has
    // another type, so a layout change shows up here first.
    target.indexView = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'indexView'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tvTo'", TextView.class);
    target.tableList = Utils.findRequiredViewAsType(source, R.id.tb_list, "field 'tableList'", TableListView.class);
    target.tvMoreDesc = Utils.findRequiredViewAsType(source, R.id.tv_more_desc, "field 'tvMoreDesc'", HrefTextView.class);
  }

  @Override
  public void unbind() {
    BaggageTableViewBinder.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexView = null;
    target.tvFrom = null;
    target.tvTo = null;
    target.tableList = null;
    target.tvMoreDesc = null;
  }
}
