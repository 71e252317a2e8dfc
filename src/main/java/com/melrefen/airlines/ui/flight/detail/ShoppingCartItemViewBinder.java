/*
 * Binds each BookTicketInfo in the cart list to a ShoppingCartExchangeItemView showing the date,
 * route and time, a plane icon that points backward on a round-trip return leg, and a fare label.
 * Delete taps go to the OnCartItemChangeListener with the holder's position at tap time;
 * ShoppingCartController passes in a listener that starts its delete flow.
 */
package com.melrefen.airlines.ui.flight.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.common.utils.CabinUtils;
import com.melrefen.airlines.common.utils.FlightExchangeUtils;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.flight.PricePoint;
import com.melrefen.airlines.ui.flight.result.BookTicketInfo;
import com.melrefen.airlines.ui.flight.result.FlightDataManger;
import com.melrefen.airlines.view.OnCartItemChangeListener;
import com.melrefen.airlines.view.ShoppingCartExchangeItemView;

import wendu.dsbridge.R;

public class ShoppingCartItemViewBinder extends ItemViewBinder<BookTicketInfo,
        ShoppingCartItemViewBinder.Holder> {

    public OnCartItemChangeListener changeListener;
    public FlightDataManger flightDataManager;

    public ShoppingCartItemViewBinder(
            FlightDataManger flightDataManager,
            OnCartItemChangeListener changeListener
    ) {
        this.flightDataManager = flightDataManager;
        this.changeListener = changeListener;
    }

    /**
     * The label is the fare family name in square brackets, followed by the cabin text when there
     * is one. A cabin starting with a Latin letter is joined with no space, so family "Eco" and
     * cabin "Y" give "[EcoY]"; any other cabin text gets a space before it.
     */
    public String buildTicketInfoLabel(BookTicketInfo ticketInfo) {
        PricePoint pricePoint = ticketInfo.getTicketInfo();
        String cabin = pricePoint != null
                ? CabinUtils.getCabinDescription(ticketInfo.getAirItineraryInfo(), pricePoint)
                : "";
        String family = ticketInfo.getTicketInfo().getFamilyName();
        String familyContent = family;

        String result = "[" + familyContent + "]";
        if (!TextUtils.isEmpty(cabin)) {
            if (cabin.matches("^[A-Za-z].*?$")) {
                result = "[" + familyContent + cabin + "]";
            } else {
                result = "[" + familyContent + " " + cabin + "]";
            }
        }
        return result;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater
            , @NonNull ViewGroup parent) {
        ShoppingCartExchangeItemView view = (ShoppingCartExchangeItemView)
                inflater.inflate(com.zalnolia.melrefen.R.layout.shopping_cart_exchange_item_view, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder,
                                        @NonNull BookTicketInfo item) {

        //返程逆向显示
        TripType tripType = item.getTripType();
        // The rotation is set on every bind, not only for return legs, because holders are reused
        // and would keep an earlier item's 180-degree turn.
        if (FlightExchangeUtils.isRoundTripBack(tripType)) {
            holder.exchangeItemView.mPlaneView.animate().rotation(180);
        } else {
            holder.exchangeItemView.mPlaneView.animate().rotation(0);
        }
        holder.exchangeItemView.mPlaneView.setImageResource(R.drawable.ic_plane);
        holder.exchangeItemView.mTicketDateView.setText(item.getTicketDate());
        holder.exchangeItemView.mTicketRouteView.setText(item.getTicketRoute());
        holder.exchangeItemView.mTicketTimeView.setText(item.getTicketTime());

        // Multi-trip items never show the fare label.
        if (FlightExchangeUtils.isMultiTrip(tripType)) {
            holder.exchangeItemView.mTicketInfoView.setVisibility(View.GONE);
        } else {
            String infoLabel = buildTicketInfoLabel(item);
            if (!TextUtils.isEmpty(infoLabel)) {
                holder.exchangeItemView.mTicketInfoView.setText(infoLabel);
                holder.exchangeItemView.mTicketInfoView.setVisibility(View.VISIBLE);
            } else {
                holder.exchangeItemView.mTicketInfoView.setVisibility(View.GONE);
            }
        }

        // The listener is replaced on each bind, so a reused view reports its current item and not
        // the one it showed before.
        holder.exchangeItemView.setDeleteListener(view -> onDeleteClick(item, holder, view));
    }

    public void onDeleteClick(BookTicketInfo item, Holder holder, View view) {
        if (changeListener != null) {
            // getAdapterPosition is read at tap time, so the position stays right after earlier
            // rows have been removed or moved.
            changeListener.onItemChange(item, holder.getAdapterPosition());
        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ShoppingCartExchangeItemView exchangeItemView;

        public Holder(@NonNull ShoppingCartExchangeItemView itemView) {
            super(itemView);
            this.exchangeItemView = itemView;
        }
    }
}
