/*
 * Assigns NearContentViewHolder's four TextView fields from views found by id in the row view,
 * failing at once if an id is missing or not a TextView, and nulls them again in unbind().
 */
package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class NearContentViewHolder_ViewBinding implements Unbinder {
  private NearContentViewHolder target;

  public NearContentViewHolder_ViewBinding(NearContentViewHolder target, View source) {
    this.target = target;

    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    target.mTvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'mTvStop'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    NearContentViewHolder target = this.target;
    // A binding can be cleared once; a repeat call throws rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStart = null;
    target.mTvEnd = null;
    target.mTvStop = null;
    target.mTvPrice = null;
  }
}
