/*
 * RecyclerView adapter that shows special-fare tickets, with each row giving date, cities,
 * discount and price. Rows are inflated in onCreateViewHolder and filled by the holder's bind.
 * bind also makes the whole row and the query icon start a flight search between the ticket's
 * cities and record a tracking event. The items list is raw, and each element is cast to
 * SpecialTicketInfo only when it is bound.
 */
package com.melrefen.airlines.ui.hotsale;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrefen.airlines.common.BaseAppActivity;
import com.melrefen.airlines.common.utils.PriceUtil;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.ui.flight.search.SearchFlightUtils;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.DecimalUtil;
import com.zalnolia.hnairlib.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SpecialTicketAdapter extends RecyclerView.Adapter<SpecialTicketAdapter.SpecialTicketViewHolder> {
    public BaseAppActivity activity;
    /**
     * Starts as an empty list, so getItemCount returns zero when the constructor receives a null
     * list.
     */
    public List items = new ArrayList();

    public SpecialTicketAdapter(BaseAppActivity baseAppActivity, List list) {
        // With a null list the constructor returns before storing the activity, so both fields
        // keep their defaults: an empty list and a null activity.
        if (list == null) {
            return;
        }
        this.activity = baseAppActivity;
        this.items = list;
    }

    public final void trackTicket(SpecialTicketInfo specialTicketInfo) {
        // The tracked date comes from the destination's airline price info with every hyphen
        // removed, so YYYY-MM-DD becomes YYYYMMDD; missing info or an empty date sends an empty
        // string. The discount string is parsed as a BigDecimal here, and that parse throws on a
        // non-numeric value.
        TrackerUtils.trackSpecialTicketClick(specialTicketInfo.getOrgCity().org, specialTicketInfo.getDstCity().dst, specialTicketInfo.getPrice(), (specialTicketInfo.getDstCity().airlinePriceInfo == null || TextUtils.isEmpty(specialTicketInfo.getDstCity().airlinePriceInfo.date)) ? "" : specialTicketInfo.getDstCity().airlinePriceInfo.date.replaceAll("-", ""), DecimalUtil.format(new BigDecimal(specialTicketInfo.getDiscount())));
    }

    @Override
    public void onBindViewHolder(SpecialTicketViewHolder specialTicketViewHolder, int i) {
        // An element that is not a SpecialTicketInfo throws ClassCastException here; a null
        // element is passed on, and bind then leaves the row's views untouched.
        specialTicketViewHolder.bind((SpecialTicketInfo) this.items.get(i));
    }

    @Override
    public SpecialTicketViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SpecialTicketViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home__special_ticket__item_ticket, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class SpecialTicketViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView discountText;
        public ImageView queryIcon;
        public TextView priceText;
        public TextView startPlaceText;
        public TextView endPlaceText;

        public SpecialTicketViewHolder(View view) {
            super(view);
            this.dateText = view.findViewById(R.id.tv_ticket_date);
            this.startPlaceText = view.findViewById(R.id.tv_ticket_start_place);
            this.endPlaceText = view.findViewById(R.id.tv_ticket_end_place);
            this.discountText = view.findViewById(R.id.tv_discount);
            this.priceText = view.findViewById(R.id.tv_price);
            this.queryIcon = view.findViewById(R.id.iv_query);
        }

        public void bind(SpecialTicketInfo specialTicketInfo) {
            if (specialTicketInfo != null) {
                this.dateText.setText(specialTicketInfo.getDate());
                this.startPlaceText.setText(specialTicketInfo.getStartPlace());
                this.endPlaceText.setText(specialTicketInfo.getEndPlace());
                try {
                    // The discount string is formatted through DecimalUtil and followed by the
                    // localized discount suffix; a value that does not parse as a number reaches
                    // the catch block and shows empty text.
                    this.discountText.setText(DecimalUtil.format(new BigDecimal(specialTicketInfo.getDiscount())) + this.discountText.getContext().getString(R.string.ticket_book__detail_discount__text));
                } catch (Exception unused) {
                    this.discountText.setText("");
                }
                this.priceText.setText(PriceUtil.formatPrice(specialTicketInfo.getPrice()));
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    @SingleClick
                    public void onClick(View view) {
                        // The search and tracking run only when Utils.isFastClick returns false
                        // for this view with a 1000 ms argument.
                        if (!Utils.isFastClick(view, 1000)) {
                            SearchFlightUtils.searchFlight(SpecialTicketAdapter.this.activity, specialTicketInfo.getOrgCity(), specialTicketInfo.getDstCity(), true);
                            SpecialTicketAdapter.this.trackTicket(specialTicketInfo);
                        }
                    }
                };
                // The same listener serves both the whole row and the query icon, so tapping
                // either starts the same search and tracking.
                this.itemView.setOnClickListener(listener);
                this.queryIcon.setOnClickListener(listener);
            }
        }
    }
}
