/*
 * Renders the booking step's price-detail table, with one row per BookPriceDetailInfo showing a
 * name, an adult amount and a child amount. Only the row whose name equals the "other" string gets
 * underlined, clickable amounts. A click calls toggleAdultDetail or toggleChildDetail, which store
 * the row in selectedPosition and the side in expandState and then call notifyDataSetChanged. On
 * the next getView pass, the selected row draws stroke backgrounds and shows a nested list fed by
 * adultOtherPrices or childOtherPrices through OtherPirceAdapter. At most one row and one side are
 * expanded at a time.
 */
package com.melrefen.airlines.ui.flight.bookmile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.utils.Html;

import java.util.ArrayList;
import java.util.List;

public class PriceDetailAdapter extends BaseAdapter {
	public List details;
	public LayoutInflater inflater;
	public Context context;
	/**
	 * Lines shown in the nested list when the adult side is expanded; if still null at that
	 * moment, it is replaced by an empty list, so the panel opens empty.
	 */
	public List adultOtherPrices;
	public List childOtherPrices;
	/**
	 * -1 means nothing is expanded; otherwise it is an index into details.
	 */
	public int selectedPosition = -1;
	/**
	 * 1 expands the adult side and 2 the child side; with any other value, no panel opens even
	 * when selectedPosition matches.
	 */
	public int expandState = -1;
	
	public PriceDetailAdapter(List details, Context context) {
		super();
		this.details = details;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public BookPriceDetailInfo getItem(int position) {
		return (BookPriceDetailInfo) details.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolderItem;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ticket_book__process_2_price_detail_listview__layout_jifen, parent, false);
			viewHolderItem = new ViewHolderItem();
			viewHolderItem.nameText = convertView.findViewById(R.id.tv_priceName);
			viewHolderItem.adultPriceText = convertView.findViewById(R.id.tv_priceAdult);
			viewHolderItem.childPriceText = convertView.findViewById(R.id.tv_priceChild);
			viewHolderItem.starView = convertView.findViewById(R.id.tv_price_star);
			viewHolderItem.childPriceLayout = convertView.findViewById(R.id.rl_detail_child_price);
			viewHolderItem.otherDetailLayout = convertView.findViewById(R.id.ll_other_price_detail);
			viewHolderItem.adultCutText = convertView.findViewById(R.id.tv_other_price_adult_cut);
			viewHolderItem.childCutText = convertView.findViewById(R.id.tv_other_price_child_cut);
			viewHolderItem.adultPriceLayout = convertView.findViewById(R.id.rl_detail_adult_price);
			viewHolderItem.otherDetailList = convertView.findViewById(R.id.lv_price_other_detail);
			convertView.setTag(viewHolderItem);
		} else {
			viewHolderItem = (ViewHolderItem) convertView.getTag();
		}
		
		BookPriceDetailInfo info = (BookPriceDetailInfo) details.get(position);
		// The child column shows the tax amount only when that amount and the insurance fee are
		// both non-empty and the fee is not "0"; otherwise it shows "/". For example, tax "120"
		// with fee "0" shows "/".
		String childPrice = info.getTaxAmount();
		if(TextUtils.isEmpty(childPrice) || TextUtils.isEmpty(info.getInsuranceFee()) || "0".equals(info.getInsuranceFee()) || info.getInsuranceFee() == null){
			childPrice = "/";
		}
		
		// The adult column applies the same rule to the base price, gated by the fuel surcharge.
		String adultPrie = info.getBasePrice();
		if(TextUtils.isEmpty(adultPrie) || TextUtils.isEmpty(info.getFuelSurcharge()) || "0".equals(info.getFuelSurcharge()) || info.getFuelSurcharge() == null){
			adultPrie = "/";
		}
		
		viewHolderItem.nameText.setText(info.getTotalAmount());
		viewHolderItem.adultPriceText.setText(adultPrie);
		viewHolderItem.childPriceText.setText(childPrice);
		// A recycled view may still carry another row's open panel, strokes or click listeners, so
		// all of them are cleared before this row's state is applied.
		viewHolderItem.otherDetailLayout.setVisibility(View.GONE);
		viewHolderItem.adultPriceLayout.setBackground(null);
		viewHolderItem.adultPriceLayout.setOnClickListener(null);
		viewHolderItem.childPriceLayout.setBackground(null);
		viewHolderItem.childPriceLayout.setOnClickListener(null);
		viewHolderItem.adultCutText.setBackground(null);
		viewHolderItem.childCutText.setBackground(null);
		String itemName = info.getTotalAmount();

		// The star marker appears only for the three price items whose names match these string
		// resources.
		if (context.getResources().getString(R.string.ticket_book__process2_price_detail_item_name_1__text).equals(itemName)
				|| context.getResources().getString(R.string.ticket_book__process2_price_detail_item_name_3__text).equals(itemName)
				|| context.getResources().getString(R.string.ticket_book__process2_price_detail_item_name_3_anbao__text).equals(itemName)) {
			viewHolderItem.starView.setVisibility(View.VISIBLE);
		}else {
			viewHolderItem.starView.setVisibility(View.GONE);
		}

		// Only the "other" row is interactive, and a column that shows "/" gets no listener, so an
		// empty amount cannot open a panel.
		if(context.getString(R.string.ticket_book__process__other_text).equals(info.getTotalAmount())){
			if(!"/".equals(adultPrie)){
				viewHolderItem.adultPriceText.setText(Html.fromHtmlWithBreaks("<span><u>"+ info.getBasePrice() + "</u></span>"));
				viewHolderItem.adultPriceLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toggleAdultDetail(position);
					}
				});
			}
			if(!"/".equals(childPrice)){
				viewHolderItem.childPriceText.setText(Html.fromHtmlWithBreaks("<span><u>"+ info.getTaxAmount() + "</u></span>"));
				viewHolderItem.childPriceLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toggleChildDetail(position);
					}
				});
			}
		}
		
		// Runs after the reset, so expansion styling overrides the defaults only on the selected
		// row.
		if(selectedPosition == position){
			OtherPirceAdapter adapter = null;
			switch (expandState) {
				// Adult expanded: the adult box gets the left-right-top stroke and the adult cut
				// cell the left-right stroke. The child cut cell gets the bottom stroke. The
				// nested panel is then shown.
				case 1:
					viewHolderItem.adultPriceText.setText(Html.fromHtmlWithBreaks("<span><u>"+ info.getBasePrice() + "</u></span>"));
					viewHolderItem.adultPriceLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_book__process_other_left_right_top_stroke));
					viewHolderItem.childCutText.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_book__process_other_bottom_stroke));
					viewHolderItem.adultCutText.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_book__process_other_left_right_stroke));
					viewHolderItem.childPriceLayout.setBackground(null);
					viewHolderItem.otherDetailLayout.setVisibility(View.VISIBLE);
					if(adultOtherPrices == null){
						adultOtherPrices = new ArrayList();
					}
					// A new OtherPirceAdapter is created on every bind of the expanded row, so
					// edits to adultOtherPrices appear after the next notifyDataSetChanged.
					adapter = new OtherPirceAdapter(adultOtherPrices, context);
					viewHolderItem.otherDetailList.setAdapter(adapter);
					break;
				// Child expanded: mirrors case 1 with the two columns swapped, using
				// childOtherPrices.
				case 2:
					viewHolderItem.childPriceText.setText(Html.fromHtmlWithBreaks("<span><u>"+ info.getTaxAmount() + "</u></span>"));
					viewHolderItem.childPriceLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_book__process_other_left_right_top_stroke));
					viewHolderItem.adultCutText.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_book__process_other_bottom_stroke));
					viewHolderItem.childCutText.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_book__process_other_left_right_stroke));
					viewHolderItem.adultPriceLayout.setBackground(null);
					viewHolderItem.otherDetailLayout.setVisibility(View.VISIBLE);
					if(childOtherPrices == null){
						childOtherPrices = new ArrayList();
					}
					adapter = new OtherPirceAdapter(childOtherPrices, context);
					viewHolderItem.otherDetailList.setAdapter(adapter);
					break;
			}
		}
		return convertView;
	}

	/**
	 * When nothing is open, this opens the adult side of the given row. Otherwise it closes
	 * whatever is open, even on another row or the child side. For example, with row 3's child
	 * side open, clicking row 5's adult amount only collapses the table, and a second click opens
	 * row 5.
	 */
	public void toggleAdultDetail(int position) {
		if(selectedPosition == -1){
			selectedPosition = position;
			expandState = 1;
		}else {
			selectedPosition = -1;
			expandState = -1;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Mirror of toggleAdultDetail for the child side: it sets expandState to 2 when opening and
	 * collapses any open panel otherwise.
	 */
	public void toggleChildDetail(int position) {
		if(selectedPosition == -1){
			selectedPosition = position;
			expandState = 2;
		}else {
			selectedPosition = -1;
			expandState = -1;
		}
		notifyDataSetChanged();
	}

	/**
	 * Caches the row's views in the tag, so rebinding a recycled row skips the lookups.
	 */
	public static class ViewHolderItem {
		public TextView nameText;
		public TextView adultPriceText;
		public TextView childPriceText;
		public TextView starView;
		public LinearLayout otherDetailLayout;
		public TextView adultCutText;
		public TextView childCutText;
		public LinearLayout adultPriceLayout;
		public LinearLayout childPriceLayout;
		public ListView otherDetailList;
	}

}
