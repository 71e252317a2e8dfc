/*
 * Looks up the three views of a BookFlightIndexViewBinder.ViewHolder by id when constructed and
 * clears those fields on unbind.
 */
package com.melrefen.airlines.business.booking.flight.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class BookFlightIndexViewBinder$ViewHolder_ViewBinding implements Unbinder {
	private BookFlightIndexViewBinder.ViewHolder target;


	public BookFlightIndexViewBinder$ViewHolder_ViewBinding(BookFlightIndexViewBinder.ViewHolder target, View source) {
		this.target = target;

		// Each lookup is required, so a layout missing one of these ids fails here instead of
		// later.
		target.mIndexView = Utils.findRequiredViewAsType(source, R.id.indexView, "field 'mIndexView'", TextView.class);
		target.mExpandView = Utils.findRequiredViewAsType(source, R.id.expandView, "field 'mExpandView'", ImageView.class);
		target.mTopDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'mTopDivider'");

	}

	@Override
	public void unbind() {
		BookFlightIndexViewBinder.ViewHolder target = this.target;
		// A second unbind throws because target was nulled by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIndexView = null;
		target.mExpandView = null;
		target.mTopDivider = null;

	}
}
