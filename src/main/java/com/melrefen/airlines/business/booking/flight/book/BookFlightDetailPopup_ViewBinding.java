/*
 * Looks up BookFlightDetailPopup's views by id, routes taps on the close icon to dismiss, and
 * undoes all of this on unbind.
 */
package com.melrefen.airlines.business.booking.flight.book;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class BookFlightDetailPopup_ViewBinding implements Unbinder {
	private BookFlightDetailPopup target;

	/**
	 * Kept so that unbind can remove the click listener set on it.
	 */
	private View dismissView;


	public BookFlightDetailPopup_ViewBinding(final BookFlightDetailPopup target, View source) {
		this.target = target;

		target.mTotalIndexText = Utils.findRequiredViewAsType(source, R.id.totalIndexText, "field 'mTotalIndexText'", TextView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		target.mTipLocalTime = Utils.findRequiredView(source, R.id.ly_tip_localtime, "field 'mTipLocalTime'");
		View dismissView = Utils.findRequiredView(source, R.id.iv_endore_close, "method 'dismiss'");
		this.dismissView = dismissView;
		// A debouncing listener drops rapid repeat taps; the dismiss call is wrapped in the
		// instrumentation enter and exit hooks.
		dismissView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				target.dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	public void unbind() {
		BookFlightDetailPopup target = this.target;
		// unbind may run only once; a second call throws because target was cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTotalIndexText = null;
		target.mRecyclerView = null;
		target.mTipLocalTime = null;

		this.dismissView.setOnClickListener(null);
		this.dismissView = null;
	}
}
