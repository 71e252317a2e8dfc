/*
 * Renders the one-way flight card. createCardView inflates the layout and binds the views.
 * updateFlight then fills the card from the outbound BookFlightMsgInfo: the cash-style card view
 * gets date, flight numbers, times, cities, cabin and baggage tip, and the fly-line view gets
 * duration and stop description. When the selected price point has a rights table, tapping the
 * rights info dedupes the tables and opens a RightPopupV2 over the anchor's root view.
 * createCardView must run before updateFlight, which relies on the bound views.
 */
package com.melrefen.airlines.ui.flight.book;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.api.model.book.FlightSegInfo;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.common.utils.FlightUtils;
import com.melrefen.airlines.common.utils.FlightUtilsKt;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.flight.PricePoint;
import com.melrefen.airlines.data.model.flight.PricePointExtensionsKt;
import com.melrefen.airlines.domain.book.PassengerRightGroupCase;
import com.melrefen.airlines.ui.rightv2.RightPopupV2;
import com.melrefen.airlines.view.BookingFlightCardCashView;
import com.melrefen.airlines.view.FlyLineGroupView;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.utils.Html;

import java.util.List;

public class OneWayFlightCard extends FlightCardAbs {
    @BindView(R.id.top_tip_time_text)
    TextView topTipTimeTextView; // 显示本地时间
    @BindView(R.id.ly_card_cash)
    BookingFlightCardCashView mCardView;
    @BindView(R.id.ly_flyline)
    FlyLineGroupView mFlyLineGroupView;
    @BindView(R.id.connecting_flights_text)
    TextView connectingFlightsTextView;

    public Context context;

    @Override
    public View createCardView(Context context) {
        View rootView = View.inflate(context, R.layout.booking__flight_card_oneway, null);
        this.context = context;
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Builds a fresh popup on every call, loads the tables and shows it centered at the bottom of
     * the anchor's window with zero offsets.
     */
    public final void showRightPopup(Context context, View anchor, List tables) {
        RightPopupV2 popupV2 = new RightPopupV2(context);
        popupV2.bindItems(tables);
        popupV2.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void updateFlight(TicketProcessInfo info, VerifyPriceInfo verifyInfo, boolean hasExpandConnect) {
        // Without info or its outbound leg nothing is drawn, and the views keep their previous
        // content.
        if (info == null || info.getGoFlightMsgInfo() == null) {
            return;
        }
        // 国际航班需要标明是当地时间，显示出来
        if (info.isInter) {
            topTipTimeTextView.setVisibility(View.VISIBLE);
        } else {
            topTipTimeTextView.setVisibility(View.GONE);
        }

        if (hasExpandConnect) {
            connectingFlightsTextView.setVisibility(View.VISIBLE);
        } else {
            connectingFlightsTextView.setVisibility(View.GONE);
        }

        BookFlightMsgInfo flightMsgInfo = info.getGoFlightMsgInfo();
        mCardView.setStartDate(FlightUtils.formatDateWithWeekday(flightMsgInfo.getFlightDate()));
        mCardView.setFlightNo(FlightUtils.joinWithSeparator(flightMsgInfo.getFltNosList()));
        mCardView.setStartTime(flightMsgInfo.getStartTime());
        mCardView.setEndTime(flightMsgInfo.getEndTime());

        //添加 extraDays
        String extraDays = String.valueOf(flightMsgInfo.airItineraryInfo.getPlusDays());
        if (!TextUtils.isEmpty(extraDays) && !"0".equals(extraDays)) {
            mCardView.setExtraDay(extraDays);
        }

        mCardView.setStartCity(flightMsgInfo.getStartCity());
        mCardView.setEndCity(flightMsgInfo.getEndCity());

        PricePoint selectedPricePoint = flightMsgInfo.getSelectedPricePoint();
        List showRightTable = flightMsgInfo.getShowRightTable();

        // One check decides whether the rights info is shown, and the click listener is attached
        // only when that check passes.
        mCardView.setRightInfoShow(PricePointExtensionsKt.hasRightTable(selectedPricePoint, showRightTable));
        if (PricePointExtensionsKt.hasRightTable(selectedPricePoint, showRightTable)) {
            mCardView.setRightInfoClickListener(v -> onRightInfoClick(showRightTable, v));
        }

        // Baggage tip order: the ONE_WAY segment's tip from verifyInfo comes first, and the leg's
        // own tip is used only when the builder is still empty.
        StringBuilder tipBuilder = new StringBuilder();

        if (verifyInfo != null) {
            FlightSegInfo flSegInfo = FlightUtilsKt.findSegInfoByTripType(verifyInfo, TripType.ONE_WAY);
            if (flSegInfo != null) {
                String baggageTip = flSegInfo.baggageTip;
                if (!TextUtils.isEmpty(baggageTip)) {
                    tipBuilder.append(baggageTip);
                }
            }
        }

        String baggageTip = flightMsgInfo.getBaggageTip();
        if (!TextUtils.isEmpty(baggageTip) && TextUtils.isEmpty(tipBuilder.toString())) {
            tipBuilder.append(baggageTip);
        }
        // The rob-cabins text is hidden on every update.
        mCardView.setRobCabinsTextVisible(false);

        String familyName = flightMsgInfo.getFareFamilyName();
        String cabin = flightMsgInfo.getCabin();
        // A null family name or cabin becomes an empty string, so the string resource never
        // receives null.
        String flightDetailFamilyAndCabin = mCardView.getContext().getString(R.string.ticket_book__process__flight_detail_family_and_cabin,
                familyName == null ? "" : familyName,
                cabin == null ? "" : cabin);
        mCardView.setCabins(Html.fromHtmlWithBreaks(flightDetailFamilyAndCabin));
        // The tip is set only when verifyInfo is present, so a tip taken from the leg alone is not
        // shown without price-verification data.
        if (verifyInfo != null) {
            mCardView.setTipText(tipBuilder.toString());
        }
        // 下面是依据航班时间线对应的信息显示
        mFlyLineGroupView.setBottomText(flightMsgInfo.airItineraryInfo.getDurationCN());
        // The stop description comes from the itinerary's flight nodes. When it is non-empty, the
        // line gets one middle circle and the text goes on top, while the duration text goes
        // below.
        String bottomText = FlightUtilsKt.buildStopDescription(flightMsgInfo.airItineraryInfo.getFlightNodes());
        //  航班时间线 构建好 只有经停 才显示 中间交叉点
        if (!TextUtils.isEmpty(bottomText)) {
            mFlyLineGroupView.setMiddleCircle(1);
        }
        mFlyLineGroupView.setTopText(bottomText);
    }

    /**
     * Dedupes the tables through PassengerRightGroupCase, then shows the popup using the anchor's
     * own context and its root view.
     */
    public final void onRightInfoClick(List tables, View anchor) {
        List filteredTables = new PassengerRightGroupCase().dedupeTables(tables);

        showRightPopup(anchor.getContext(), anchor.getRootView(), filteredTables);
    }
}
