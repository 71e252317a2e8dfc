/*
 * Shows the round-trip flight card, with the outbound segment in ly_go and the return segment in
 * ly_back. createCardView inflates booking__flight_card_round, keeps the context and binds the
 * four views. It must run before updateFlight, which writes to those views. updateFlight switches
 * the international time tip and the connecting-flight note, then passes each segment to
 * bindFlightCard.
 */
package com.melrefen.airlines.ui.flight.book;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.ui.flight.bookmile.BookFlightCardView;
import com.zalnolia.melrefen.R;

/**
 * 往返
 */
public class RoundFlightCard extends FlightCardAbs {
    @BindView(R.id.ly_back)
    BookFlightCardView mCardViewBack;

    @BindView(R.id.ly_go)
    BookFlightCardView mCardViewGo;
    @BindView(R.id.top_tip_time_text)
    TextView topTipTimeTextView;
    @BindView(R.id.connecting_flights_text)
    TextView connectingFlightsTextView;

    public Context context;

    @Override
    public View createCardView(Context context) {
        View view = View.inflate(context, R.layout.booking__flight_card_round, null);
        this.context = context;
        // Binding fills the @BindView fields from this inflated view. The returned view is the one
        // those fields point into.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void updateFlight(TicketProcessInfo ticketProcessInfo, VerifyPriceInfo verifyPriceInfo, boolean connecting) {

        // Nothing is updated unless both the go and the back segment info are present. A one-way
        // TicketProcessInfo leaves the card as it was.
        if (ticketProcessInfo != null && ticketProcessInfo.getGoFlightMsgInfo() != null &&
                ticketProcessInfo.getBackFlightMsgInfo() != null) {
            // The top time tip shows only for international trips and is hidden otherwise, so a
            // reused card follows the current flags.
            if (ticketProcessInfo.isInter) {   //国际
                topTipTimeTextView.setVisibility(View.VISIBLE);
            } else {
                topTipTimeTextView.setVisibility(View.GONE);
            }

            if (connecting) {
                connectingFlightsTextView.setVisibility(View.VISIBLE);
            } else {
                connectingFlightsTextView.setVisibility(View.GONE);
            }

            // true selects the outbound segment for mCardViewGo. The next call passes false for
            // the return segment in mCardViewBack.
            bindFlightCard(mCardViewGo, true, ticketProcessInfo, verifyPriceInfo);
            //返程
            bindFlightCard(mCardViewBack, false, ticketProcessInfo, verifyPriceInfo);
        }

    }

}
