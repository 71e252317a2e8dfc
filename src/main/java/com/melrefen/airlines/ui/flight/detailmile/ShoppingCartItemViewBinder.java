/*
 * Renders each booked trip in the cart list as a ShoppingCartExchangeItemView and reports delete
 * taps to a listener together with the item's current adapter position. The data manager is read
 * at bind time to decide whether the cabin info line is shown, so a rebind picks up changes in its
 * completeness.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.common.utils.FlightExchangeUtils;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo;
import com.melrefen.airlines.view.OnCartItemChangeListener;
import com.melrefen.airlines.view.ShoppingCartExchangeItemView;

import wendu.dsbridge.R;

public class ShoppingCartItemViewBinder extends ItemViewBinder<MileBookTicketInfo, ShoppingCartItemViewBinder.Holder> {

    /**
     * Read on every bind; isComplete decides whether round-trip rows show cabin info.
     */
    public FlightDataManger dataManager;
    public OnCartItemChangeListener<MileBookTicketInfo> listener;

    public ShoppingCartItemViewBinder(FlightDataManger dataManager, OnCartItemChangeListener<MileBookTicketInfo> listener) {
        this.dataManager = dataManager;
        this.listener = listener;
    }


    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        ShoppingCartExchangeItemView exchangeItemView =
                (ShoppingCartExchangeItemView) inflater.inflate(com.zalnolia.melrefen.R.layout.shopping_cart_exchange_item_view, parent, false);
        return new Holder(exchangeItemView);
    }

    /**
     * The position is read at click time, not captured at bind, so it stays correct after earlier
     * rows are removed; it can be RecyclerView.NO_POSITION (-1) if the row is no longer in the
     * adapter.
     */
    public final void onDeleteClick(final MileBookTicketInfo item, final Holder holder, View v) {
        if(listener != null) {
            listener.onItemChange(item, holder.getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(final Holder holder, final MileBookTicketInfo item) {

        TripType tripType = item.getTripType();
        // Return legs turn the plane icon 180 degrees so it points back; the rotation is set on
        // every bind so a recycled view always ends at the angle of its new item.
        if (FlightExchangeUtils.isRoundTripBack(tripType)) {
            holder.exchangeItemView.mPlaneView.animate().rotation(180);
        } else {
            holder.exchangeItemView.mPlaneView.animate().rotation(0);
        }

        holder.exchangeItemView.mPlaneView.setImageResource(R.drawable.ic_plane);

        holder.exchangeItemView.mTicketDateView.setText(item.getTicketDate());
        holder.exchangeItemView.mTicketRouteView.setText(item.getTicketRoute());
        holder.exchangeItemView.mTicketTimeView.setText(item.getTicketTime());
        // The price shown is the price point value followed by the points unit.
        holder.exchangeItemView.mTicketPriceView.setText(item.getFlightPriceItem().getPricePoint().getPrice()
                + holder.itemView.getContext().getString(R.string.ticket_book__query_result__jifen_text));

        // 数据完整的往返行程不显示舱位信息
        if(dataManager.isComplete() && FlightExchangeUtils.isRoundTrip(tripType)) {
            holder.exchangeItemView.mTicketInfoView.setVisibility(View.GONE);
        } else {
            holder.exchangeItemView.mTicketInfoView.setVisibility(View.VISIBLE);
            // Non-empty cabin info is shown in square brackets, so "Economy" becomes "[Economy]";
            // empty info clears text left over from a recycled row.
            if(!TextUtils.isEmpty(item.getTicketInfo())) {
                holder.exchangeItemView.mTicketInfoView.setText(String.format("[%s]", item.getTicketInfo()));
            } else {
                holder.exchangeItemView.mTicketInfoView.setText("");
            }
        }
        // The listener is replaced on every bind so a recycled holder reports the item it now
        // shows.
        holder.exchangeItemView.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick(item, holder, v);
            }
        });
    }


    /**
     * Keeps a typed reference to the row view so binding can reach its child views without
     * casting.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public ShoppingCartExchangeItemView exchangeItemView;

        public Holder(ShoppingCartExchangeItemView itemView) {
            super(itemView);
            this.exchangeItemView = itemView;
        }
    }
}
