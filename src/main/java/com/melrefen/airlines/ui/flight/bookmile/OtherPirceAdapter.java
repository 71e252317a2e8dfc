/*
 * Fills a nested list of extra price lines. Each BookPriceDetailInfo row shows its
 * getTotalAmount() value as the label and getBasePrice() as the amount. When the base price is
 * empty, the amount falls back to getTaxAmount(). PriceDetailAdapter creates one of these for the
 * expanded adult or child column.
 */
package com.melrefen.airlines.ui.flight.bookmile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnolia.melrefen.R;

import java.util.List;

public class OtherPirceAdapter extends BaseAdapter {
   /**
    * Raw list whose entries must be BookPriceDetailInfo, because getItem casts each one and any
    * other type throws ClassCastException.
    */
   public List items;
   public LayoutInflater inflater;
   public Context context;
   
   public OtherPirceAdapter(List items,Context context) {
      super();
      this.items = items;
      inflater = LayoutInflater.from(context);
      this.context = context;
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public long getItemId(int position) {
      return position;
   }
   
   @Override
   public BookPriceDetailInfo getItem(int position) {
	   return (BookPriceDetailInfo) items.get(position);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
	  ViewHolderItem viewHolderItem;
      // A new row is inflated and its holder stored as the tag only when there is no recycled
      // view, so findViewById runs once per row view.
      if (convertView == null) {
    	  convertView = inflater.inflate(R.layout.ticket_book__other_price__list, parent, false);
    	  viewHolderItem = new ViewHolderItem();
    	  viewHolderItem.nameText = convertView.findViewById(R.id.tv_other_price_name);
    	  viewHolderItem.priceText = convertView.findViewById(R.id.tv_other_price);
    	  convertView.setTag(viewHolderItem);
      } else {
    	  viewHolderItem = (ViewHolderItem) convertView.getTag();
      }
	  
	  BookPriceDetailInfo info = getItem(position);
	  viewHolderItem.nameText.setText(info.getTotalAmount());
	  viewHolderItem.priceText.setText(info.getBasePrice());
	  // An empty or null base price is replaced by the tax amount. For example, base "" and tax
	  // "35" shows "35".
	  if(TextUtils.isEmpty(info.getBasePrice())){
		  viewHolderItem.priceText.setText(info.getTaxAmount());
	  }
      return convertView;
   }

   public static class ViewHolderItem {
	   public TextView nameText;
	   public TextView priceText;   
   }

}
