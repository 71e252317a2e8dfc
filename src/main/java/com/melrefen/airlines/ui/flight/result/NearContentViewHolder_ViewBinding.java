/*
 * Binds and unbinds the views of a NearContentViewHolder. The constructor looks up each TextView
 * by id in the row and assigns it to the holder's field, and unbind clears those fields again.
 */
package com.melrefen.airlines.ui.flight.result;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class NearContentViewHolder_ViewBinding implements Unbinder {
    public NearContentViewHolder target;

    @UiThread
    public NearContentViewHolder_ViewBinding(NearContentViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an error naming the field if the id is absent or the view
        // is not a TextView, so the row layout must contain all four ids.
        target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
        target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
        target.mTvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'mTvStop'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    }

  @Override
  public void unbind() {
    NearContentViewHolder target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStart = null;
    target.mTvEnd = null;
    target.mTvStop = null;
    target.mTvPrice = null;
  }
}
