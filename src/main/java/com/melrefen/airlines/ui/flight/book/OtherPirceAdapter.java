/*
 * Feeds a ListView with one row per BookPriceDetailInfo, showing the price name and the price text
 * for one passenger type. The type is fixed at construction: 1 picks the adult text, 2 the child
 * text and 3 the baby text. Rows are recycled through a ViewHolderItem stored as the view tag,
 * which holds the two TextViews.
 */
package com.melrefen.airlines.ui.flight.book;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnolia.melrefen.R;

import java.util.List;

public class OtherPirceAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<BookPriceDetailInfo> priceDetails;
    public Context context;
    public int passengerType;// 1是成人，2是儿童，3是婴儿

    public OtherPirceAdapter(List<BookPriceDetailInfo> priceDetails, Context context,
                             int passengerType) {
        this.priceDetails = priceDetails;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.passengerType = passengerType;
    }

    @Override
    public BookPriceDetailInfo getItem(int position) {
        // Reads straight from the list given to the constructor.
        return priceDetails.get(position);
    }

    @Override
    public int getCount() {
        return priceDetails.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolderItem;
        // A row is inflated and given a new holder only when no recycled view is passed in; a
        // recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ticket_book__other_price__list, parent, false);
            viewHolderItem = new ViewHolderItem();
            viewHolderItem.priceNameView = convertView.findViewById(R.id.tv_other_price_name);
            viewHolderItem.priceView = convertView.findViewById(R.id.tv_other_price);
            convertView.setTag(viewHolderItem);
        } else {
            viewHolderItem = (ViewHolderItem) convertView.getTag();
        }
        BookPriceDetailInfo priceDetailInfo = getItem(position);

        viewHolderItem.priceNameView.setText(priceDetailInfo.priceName);

        // Type 0, and any value outside 1 to 3, sets no price text.
        switch (passengerType) {
            case 0:
                break;
            case 1:
                viewHolderItem.priceView.setText(priceDetailInfo.adultShowText);
                break;
            case 2:
                viewHolderItem.priceView.setText(priceDetailInfo.childShowText);
                break;
            case 3:
                viewHolderItem.priceView.setText(priceDetailInfo.babyShowText);
                break;
            default:
                break;
        }
        return convertView;
    }


    public static class ViewHolderItem {
        public TextView priceNameView;// 价格名称
        public TextView priceView;// 价格
    }

}
