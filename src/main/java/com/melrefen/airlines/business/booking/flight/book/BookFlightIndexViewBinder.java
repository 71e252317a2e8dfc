/*
 * Draws the header rows of the flight list. Each row shows a leg title and an up or down arrow,
 * and hands taps to the listener given at construction, which does the expanding and collapsing. A
 * Last node is drawn with no title, no arrow and no tap handling.
 */
package com.melrefen.airlines.business.booking.flight.book;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.DensityUtil;

public final class BookFlightIndexViewBinder extends ItemViewBinder<BookFlightIndexItem, BookFlightIndexViewBinder.ViewHolder> {

	OnIndexClickListener listener;

	public BookFlightIndexViewBinder(OnIndexClickListener listener) {
		this.listener = listener;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View root = inflater.inflate(R.layout.book_flight_detail_index, parent, false);
		return new ViewHolder(root);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final BookFlightIndexItem item) {
		// Only the header with index 0 hides its top divider.
		if(item.getIndex() == 0){
			holder.mTopDivider.setVisibility(View.GONE);
		}else
			holder.mTopDivider.setVisibility(View.VISIBLE);

		if ("Last".equals(item.getNodeType())) {//压根儿不显示
			holder.mIndexView.setVisibility(View.GONE);
			holder.mExpandView.setVisibility(View.GONE);
			// Rows are recycled, so any listener left over from an earlier item has to be removed
			// here.
			holder.itemView.setOnClickListener(null);
			return;
		} else {
			holder.mIndexView.setVisibility(View.VISIBLE);
			holder.mExpandView.setVisibility(View.VISIBLE);
		}

		// Without a title, the label counts from one; for example, index 2 shows 行程3.
		if (TextUtils.isEmpty(item.getTitle())) {
			holder.mIndexView.setText(String.format("行程%s", item.getIndex() + 1));
		} else {
			holder.mIndexView.setText(item.getTitle());
		}

		// Both branches set the bottom padding and the icon, so a recycled row never keeps the
		// other state. An expanded row gets 2dp padding and an up arrow; a collapsed row gets 0
		// and a down arrow.
		if (item.isExpanded()) {
			holder.itemView.setPadding(holder.itemView.getPaddingLeft(),
					holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(),
					(int) DensityUtil.dpToPx(holder.itemView.getContext(), 2.f));
			holder.mExpandView.setImageResource(R.mipmap.ticket_book__passenger_info__ic_up);
		} else {
			holder.itemView.setPadding(holder.itemView.getPaddingLeft(),
					holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(),
					0);
			holder.mExpandView.setImageResource(R.mipmap.ticket_book__passenger_info__ic_down);
		}

		// The listener captures the item bound here, so a tap reports that item; rebinding
		// replaces the listener.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// With a null listener, taps do nothing.
				if (listener != null) {
					listener.onIndexClick(item);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.indexView)
		TextView mIndexView;
		@BindView(R.id.expandView)
		ImageView mExpandView;
		@BindView(R.id.topDivider)
		View mTopDivider;

		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public interface OnIndexClickListener {
		void onIndexClick(BookFlightIndexItem item);
	}
}
