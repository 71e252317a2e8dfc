/*
 * Binds a list of AccidentPriceInfo records to Android list rows, one row per record showing a
 * formatted price and a name. The constructor keeps the given list only when it has items. getView
 * reuses row views through a ViewHolderItem stored as the view tag, so each row's views are found
 * only once.
 */
package com.melrefen.airlines.ui.flight.book;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrefen.airlines.common.utils.PriceUtil;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class AccidentPriceAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list, so getCount returns 0 instead of failing when the constructor gets
	 * null or an empty list.
	 */
	public List<AccidentPriceInfo> infos = new ArrayList<AccidentPriceInfo>();
	public LayoutInflater inflater;
	public Context context;

	/**
	 * 保险列表数据绑定
	 */
	public AccidentPriceAdapter(List<AccidentPriceInfo> infos, Context context) {
		super();
		// A null or empty argument leaves the default empty list in place. A non-empty list is
		// kept by reference, so later changes the caller makes to it are seen here.
		if(!CollectionUtil.isEmpty(infos)){
			this.infos = infos;
		}
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	@Override
	public AccidentPriceInfo getItem(int position) {

		return infos.get(position);
	}

	@Override
	public int getCount() {

		return infos.size();
	}
	
	@Override
	public long getItemId(int position) {

		return position;
	}
	
	public static class ViewHolderItem {
		public TextView priceView;
		public TextView nameView;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem holder = null;
		// A row is inflated only when there is no view to reuse. Passing parent with false takes
		// layout params from the parent without attaching the row to it.
		if (convertView == null) {
			//getView()返回的View用LayoutInflater.inflate()方法进行填充得到的,包含所有的最上层的Layout及其内容
			convertView = inflater.inflate(R.layout.ticket_book__process_2_price_accident_listview__layout,
					parent, false);
			holder = new ViewHolderItem();
			holder.priceView = convertView.findViewById(R.id.tv_accident_price);
			holder.nameView = convertView.findViewById(R.id.tv_pay_accident_show);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderItem) convertView.getTag();
		}
		
		AccidentPriceInfo accidentInfo = infos.get(position);

		// insurancePrice is held as a string and passes through PriceUtil before it is shown.
		holder.priceView.setText(PriceUtil.formatYuanPrice(accidentInfo.insurancePrice));
		holder.nameView.setText(accidentInfo.insuranceName);
		return convertView;
	}

}
