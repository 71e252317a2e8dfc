/*
 * Fills the one-way flight card from the outbound BookFlightMsgInfo of a TicketProcessInfo. Date,
 * flight numbers, times, cities and cabin text go into a BookingFlightCardCashView, while duration
 * and transit points go into a FlyLineGroupView. When the selected price point has a right table,
 * tapping the card's right-info area opens a RightPopup listing it. createView must be called
 * first because it inflates the layout, keeps the context, and binds the views that bindData
 * writes.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.flight_card;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.business.booking.flight.detail.RightPopup;
import com.melrefen.airlines.common.utils.FlightCardFormatter;
import com.melrefen.airlines.common.utils.FlightSegFormatter;
import com.melrefen.airlines.repo.response.optimize.FlightSeg;
import com.melrefen.airlines.repo.response.optimize.PricePoint;
import com.melrefen.airlines.repo.response.optimize.PricePointKt;
import com.melrefen.airlines.view.BookingFlightCardCashView;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.BookFlightMsgInfo;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.TicketProcessInfo;
import com.zalnolia.melrefen.view.FlyLineGroupView;

import java.util.List;

/*
 * 单程机票: 航班卡片
 */

public class OneWayFlightCard extends BaseFlightCard {
  @BindView(R.id.ly_card_cash)
  BookingFlightCardCashView mCardView;
  @BindView(R.id.ly_flyline)
  FlyLineGroupView mFlyLineGroupView;
  @BindView(R.id.ly_tip_localtime)
  View mTipLocalTimeView;

  private Context context;

  @Override
  public final View createView(Context context) {
    View view = View.inflate(context, R.layout.booking__flight_card_oneway, null);
    this.context = context;
    ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public final void bindData(TicketProcessInfo info) {

    // Without outbound flight data no view is updated.
    if (info == null || info.getGoFlightMsgInfo() == null) return;

    // International bookings show the local-time tip; all others hide it.
    if (info.isInter) {
      mTipLocalTimeView.setVisibility(View.VISIBLE);
    } else {
      mTipLocalTimeView.setVisibility(View.GONE);
    }

    BookFlightMsgInfo flightMsgInfo = info.getGoFlightMsgInfo();
    mCardView.setStartDate(FlightCardFormatter.formatFlightDate(flightMsgInfo.getFlightDate()));
    mCardView.setFlightNo(FlightCardFormatter.formatFlightNos(flightMsgInfo.getFltNosList()));
    mCardView.setStartTime(flightMsgInfo.getStartTime());
    mCardView.setEndTime(flightMsgInfo.getEndTime());
    // Only the final segment's across-day value is read, and the segment list must hold at least
    // one entry or get(size - 1) throws.
    int size = flightMsgInfo.airItineraryInfo.getFlightSegs().size();
    String fdays = ((FlightSeg) flightMsgInfo.airItineraryInfo.getFlightSegs().get(size - 1)).getAcrossDay();
    // An empty value or "0" skips setExtraDay; any other value, such as "1", is passed through
    // unchanged.
    if (!TextUtils.isEmpty(fdays) && !"0".equals(fdays)) {
      mCardView.setExtraDay(fdays);
    }
    mCardView.setStartCity(flightMsgInfo.getStartCity());
    mCardView.setEndCity(flightMsgInfo.getEndCity());
    PricePoint selectedPricePoint = flightMsgInfo.getSelectedPricePoint();
    List showRightTable = flightMsgInfo.getShowRightTable();
    // hasRightTable decides both whether the right-info area is shown and whether a listener is
    // attached, so the popup opens only from a visible area.
    mCardView.setRightInfoShow(PricePointKt.hasRightTable(selectedPricePoint, showRightTable));
    if (PricePointKt.hasRightTable(selectedPricePoint, showRightTable)) {
      mCardView.setRightInfoClickListener(
          v -> showRightPopup(showRightTable, v)
      );
    }

    // A non-null reserve replaces the formatted cabins with the rob-cabin string and shows the
    // rob-cabin label; otherwise the label is hidden and the cabins come from the flight data.
    if (info.reserve != null) {
      // 如果是抢票, 提示抢舱
      mCardView.setCabins(context.getString(R.string.ticket_book__process__rob_cabin));
      mCardView.setRobCabinsTextVisible(true);
    } else {
      mCardView.setRobCabinsTextVisible(false);
      mCardView.setCabins(FlightCardFormatter.formatCabins(flightMsgInfo));
    }

    mFlyLineGroupView.setTopText(flightMsgInfo.airItineraryInfo.getDurationCN());
    // setMiddleCircle(1) is called only for a non-empty transit string, while the bottom text is
    // set in either case.
    String transitPoint = FlightSegFormatter.formatTransitPoints(flightMsgInfo.airItineraryInfo.getFlightSegs());
    if (!TextUtils.isEmpty(transitPoint)) {
      mFlyLineGroupView.setMiddleCircle(1);
    }
    mFlyLineGroupView.setBottomText(transitPoint);
  }

  /**
   * Shows the popup at the bottom centre of the anchor's root view, using the anchor's context, so
   * it is placed relative to the whole window rather than the tapped area.
   */
  private void showRightPopup(List modelList, View anchor) {
    Context context = anchor.getContext();
    View parent = anchor.getRootView();
    RightPopup popup = new RightPopup(context);
    popup.setItems(modelList);

    popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }
}
