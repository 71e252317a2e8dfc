/*
 * Binds per-passenger additional charges to list rows. Each row shows a passenger name and a
 * nested layout that is rebuilt on every getView call, with one child view per charge item that is
 * not CANCELLED. Each item view shows the service name, a detail or quantity, and a price in yuan.
 * For paid seat items a seat-selection hint is appended to the price unless hideSeatHint is set.
 * Row views are reused through a ViewHolderItem kept in the view tag.
 */
package com.melrefen.airlines.ui.flight.book;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrefen.airlines.api.model.order.BookTicketInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class AdditionalChargesAdapter extends BaseAdapter {

	public List<BookTicketInfo.AdditionalCharge> charges = new ArrayList<BookTicketInfo.AdditionalCharge>();
	/**
	 * When true, the seat-selection hint is never appended to a seat item's price.
	 */
	public final boolean hideSeatHint;
	public LayoutInflater inflater;
	public Context context;
	/**
	 * 附加服务列表数据绑定
	 */
	public AdditionalChargesAdapter(List<BookTicketInfo.AdditionalCharge> charges,
	                                boolean hideSeatHint, Context context) {
		super();
		// A null or empty argument leaves the default empty list, so getCount returns 0.
		if(!CollectionUtil.isEmpty(charges)){
			this.charges = charges;
		}
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.hideSeatHint = hideSeatHint;
	}
	
	@Override
	public BookTicketInfo.AdditionalCharge getItem(int position) {

		return charges.get(position);
	}

	@Override
	public int getCount() {

		return charges.size();
	}
	
	@Override
	public long getItemId(int position) {

		return position;
	}
	
	public static class ViewHolderItem {
		public TextView passengerNameView;
		public LinearLayout itemsLayout;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem holder = null;
		if (convertView == null) {
			//getView()返回的View用LayoutInflater.inflate()方法进行填充得到的,包含所有的最上层的Layout及其内容
			convertView = inflater.inflate(R.layout.ticket_book__pay_order__additionals_charges,
					parent, false);
			holder = new ViewHolderItem();
			holder.passengerNameView = convertView.findViewById(R.id.tv_ac_passenger_name);
			holder.itemsLayout = convertView.findViewById(R.id.ll_additional_charge_item_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderItem) convertView.getTag();
		}
		
		BookTicketInfo.AdditionalCharge charge = charges.get(position);
		List<BookTicketInfo.AdditionalChargeItem> items  = charge.additionalChargeItems;
		// A reused row still holds the item views of the passenger it showed before. Without this
		// clear, items would pile up across rows.
		holder.itemsLayout.removeAllViews();
		// Stays true when the item list is empty or every item is cancelled. In that case the
		// passenger name is blanked below.
		boolean allItemsCancelled = true;
		for (BookTicketInfo.AdditionalChargeItem item : items) {
			// Cancelled items are skipped in any letter case and add no view.
			if ("CANCELLED".equalsIgnoreCase(item.bookingStatus)) {
				continue;
			}
			allItemsCancelled = false;
			View itemLayout = LayoutInflater.from(context).inflate(R.layout.ticket_book__pay_order__additionals_item, null);
			// 支付金额
			TextView amount = itemLayout.findViewById(R.id.tv_ac_item_price);
			// 附加服务名
			TextView service = itemLayout.findViewById(R.id.tv_ac_flight_seg);
			// 数量或座位号
			TextView comments = itemLayout.findViewById(R.id.tv_ac_item_msg);
			// Detail text takes priority over quantity. The quantity is shown as, for example,
			// "x3" only when number is above 1; otherwise the line is hidden.
			if (!TextUtils.isEmpty(item.detail)) {
				comments.setVisibility(View.VISIBLE);
				comments.setText(item.detail);
			} else if (item.number > 1){
				comments.setVisibility(View.VISIBLE);
				comments.setText("x" + item.number);
			} else {
				comments.setVisibility(View.GONE);
			}
			// Shown when the price is empty. It is replaced below when a price exists.
			amount.setText("/");	// 金额位置没有数据时显示的内容
			if (!TextUtils.isEmpty(item.price)) {
				StringBuilder priceText = new StringBuilder("\u00A5" + item.price);	// \u00A5是¥
				try {
					// The hint needs type "seat" in any case, hideSeatHint false, and a price that
					// parses as a long above 0. For example, "50" gives ¥50 plus the hint. "0"
					// gives only ¥0, and "12.5" gives only ¥12.5, because its parse error is
					// caught and ignored.
					if ("seat".equalsIgnoreCase(item.type)
					    && !hideSeatHint
							&& Long.parseLong(item.price) > 0) {
						// 选座附加服务且价格大于0时，追加选座提示
						priceText.append(context.getResources().getString(R.string.ticket_book__choose_seat_hint));
					}
				} catch (NumberFormatException ignored) {}
				amount.setText(priceText.toString());
			}
			service.setText(item.item);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			holder.itemsLayout.addView(itemLayout, params);
		}
		// The name shows only if at least one item was added to the row.
		if (!allItemsCancelled) {
			holder.passengerNameView.setText(charge.passengerName);
		} else {
			holder.passengerNameView.setText("");
		}
		return convertView;
	}
}
