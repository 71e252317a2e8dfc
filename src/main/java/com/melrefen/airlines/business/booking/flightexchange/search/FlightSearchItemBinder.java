package com.melrefen.airlines.business.booking.flightexchange.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.business.booking.flightexchange.detail.FlightDetailModel;
import com.melrefen.airlines.repo.response.flightexchange.PricePoint;
import com.melrefen.airlines.view.LoadingCapable;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.FlightSearchItem;

/**
 * A fare row of the exchange detail list ({@link FlightSearchItem#ITEM_TYPE_PRICE}): the cabin, the
 * discount, the points price (and the original price when it differs) and the button that picks
 * the fare. The fare already picked for this trip shows as chosen. A pick goes to the screen's
 * {@link LoadingCapable#onItemSelected}.
 */
public class FlightSearchItemBinder extends ItemViewBinder<FlightSearchItem, FlightPriceViewHolder> {

    private final FlightDetailModel presenter;
    private final LoadingCapable<FlightSearchItem> itemCallback;

    public FlightSearchItemBinder(FlightDetailModel presenter, LoadingCapable<FlightSearchItem> itemCallback) {
        this.presenter = presenter;
        this.itemCallback = itemCallback;
    }

    @NonNull
    @Override
    public FlightPriceViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FlightPriceViewHolder(
                inflater.inflate(R.layout.ticket_book__query_result__layout_child_jifen_v2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FlightPriceViewHolder holder, @NonNull final FlightSearchItem item) {
        PricePoint price = item.getFareInfo();
        if (price != null) {
            holder.mCabinDescView.setText(price.getCabinShowText());
            holder.mDiscountTagView.setText(price.getDiscount());
            holder.mDiscountTagView.setVisibility(TextUtils.isEmpty(price.getDiscount()) ? View.GONE : View.VISIBLE);
            holder.mTicketPriceView.setText(price.getConsumPoint());
            holder.mUnitView.setText(R.string.ticket_book__query_result__jifen_text);
            boolean showOrg = !TextUtils.isEmpty(price.getOriginalPoint())
                    && !price.getOriginalPoint().equals(price.getConsumPoint());
            holder.mTicketOrgPriceView.setText(price.getOriginalPoint());
            holder.mTicketOrgPriceView.setVisibility(showOrg ? View.VISIBLE : View.GONE);
            holder.luggageInfoView.setVisibility(TextUtils.isEmpty(price.getBaggageTip()) ? View.GONE : View.VISIBLE);
        }
        holder.mPrefixView.setVisibility(View.GONE);
        holder.mAddCartBtn.setSelected(isPicked(price));
        holder.mAddCartBtn.setOnClickListener(v -> {
            if (itemCallback != null) {
                itemCallback.onItemSelected(item);
            }
        });
    }

    /** Whether this fare is the one already picked for the trip shown. */
    private boolean isPicked(PricePoint price) {
        FlightSearchItem picked = presenter == null ? null : presenter.getCurrentItem();
        return price != null && picked != null && picked.getFareInfo() != null
                && TextUtils.equals(price.getPricePointKey(), picked.getFareInfo().getPricePointKey());
    }
}
