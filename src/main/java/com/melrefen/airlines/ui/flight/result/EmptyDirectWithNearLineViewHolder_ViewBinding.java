/*
 * ButterKnife binder that looks up three child views under the given root and assigns them to the
 * holder's fields, then clears those fields on unbind. The stored holder reference also acts as a
 * state flag: it is set at construction and nulled on the first unbind.
 */
package com.melrefen.airlines.ui.flight.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wendu.dsbridge.R;

public final class EmptyDirectWithNearLineViewHolder_ViewBinding implements Unbinder {
  public EmptyDirectWithNearLineViewHolder holder;

  @UiThread
  public EmptyDirectWithNearLineViewHolder_ViewBinding(EmptyDirectWithNearLineViewHolder target,
      View source) {
    this.holder = target;

    // findRequiredViewAsType throws if the id is not found or the view has another type; the
    // quoted field text appears in that error.
    target.messageImageView = Utils.findRequiredViewAsType(source, R.id.messageImageView, "field 'messageImageView'", ImageView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.messageView, "field 'messageTextView'", TextView.class);
    // This id comes from a different R class than the two lookups above, so that package's
    // resources must define buttonView.
    target.buttonTextView = Utils.findRequiredViewAsType(source, com.zalnolia.melrefen.R.id.buttonView, "field 'buttonTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyDirectWithNearLineViewHolder holder = this.holder;
    // A second unbind fails immediately instead of passing silently.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that any later unbind hits the check above.
    this.holder = null;

    holder.messageImageView = null;
    holder.messageTextView = null;
    holder.buttonTextView = null;
  }
}
