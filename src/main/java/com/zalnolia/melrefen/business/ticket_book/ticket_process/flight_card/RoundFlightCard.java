/*
 * Fills a round-trip flight card that has two BookingFlightCardCashView sections, outbound and
 * return, from one TicketProcessInfo. bindData checks that both legs exist, toggles the local-time
 * tip, and then calls bindFlightCard once per leg. That helper looks up the fly-line, direction
 * icon and divider inside the given section, picks the leg's data, and writes date, flight
 * numbers, times, cities, cabins, duration and transit points. Right-table popups open a
 * RightPopup at the bottom of the window, and createView must run first to inflate and bind the
 * views.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.flight_card;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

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
import com.zalnolia.hnairlib.view.DashedView;

import java.util.List;

/*
 * 往返机票: 航班卡片
 */

public class RoundFlightCard extends BaseFlightCard{
  @BindView(R.id.ly_go)
  BookingFlightCardCashView mCardViewGo;
  @BindView(R.id.ly_back)
  BookingFlightCardCashView mCardViewBack;
  @BindView(R.id.ly_tip_localtime)
  View mTipLocalTimeView;
  private Context context;

  @Override
  public final View createView(Context context) {
    View view = View.inflate(context, R.layout.booking__flight_card_round, null);
    this.context = context;
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public final void bindData(TicketProcessInfo info) {
    // Both legs are required; if either is missing, neither section is updated.
    if (info == null || info.getGoFlightMsgInfo() == null
        || info.getBackFlightMsgInfo() == null)return;

    if(info.isInter){
        mTipLocalTimeView.setVisibility(View.VISIBLE);
    } else {
      mTipLocalTimeView.setVisibility(View.GONE);
    }

    // The outbound leg is bound first with isGo true and the return leg second with isGo false;
    // the flag alone selects which leg's data fills the section.
    bindFlightCard(info, true, mCardViewGo);
    bindFlightCard(info, false, mCardViewBack);
  }

  /**
   * Each section has its own ly_flyline, ic_flight_dir and line children, so the lookups are
   * scoped to cardView rather than to the whole card.
   */
  private void bindFlightCard(TicketProcessInfo info, boolean isGo,
                              BookingFlightCardCashView cardView){

    FlyLineGroupView flyLineView = cardView.findViewById(R.id.ly_flyline);
    ImageView flightDirView = cardView.findViewById(R.id.ic_flight_dir);
    DashedView lineView = cardView.findViewById(R.id.line);

    BookFlightMsgInfo flightMsgInfo ;
    // The outbound section gets a regular divider line and the return section gets the
    // left-pointing red plane icon; each branch changes only its own element and leaves the other
    // one as the layout defines it.
    if( isGo ){
      flightMsgInfo = info.getGoFlightMsgInfo();
      lineView.setRegularLine();
    }else{
      flightMsgInfo = info.getBackFlightMsgInfo();
      flightDirView.setImageResource(R.drawable.ic_plane_left_red);
    }
    cardView.setStartDate(FlightCardFormatter.formatFlightDate(flightMsgInfo.getFlightDate()));
    cardView.setFlightNo(FlightCardFormatter.formatFlightNos(flightMsgInfo.getFltNosList()));
    cardView.setStartTime(flightMsgInfo.getStartTime());
    cardView.setEndTime(flightMsgInfo.getEndTime());

    // Only the last segment's across-day value is used, and the leg must have at least one segment
    // or get(size-1) throws; an empty value or "0" leaves the extra-day label unset.
    int size = flightMsgInfo.airItineraryInfo.getFlightSegs().size();
    String fdays = ((FlightSeg) flightMsgInfo.airItineraryInfo.getFlightSegs().get(size-1)).getAcrossDay();
    if( !TextUtils.isEmpty(fdays) && !"0".equals(fdays) ){
      cardView.setExtraDay(fdays);
    }

    cardView.setStartCity(flightMsgInfo.getStartCity());
    cardView.setEndCity(flightMsgInfo.getEndCity());
    // There is no reserve check here, so cabins are always formatted from the leg's own data.
    cardView.setCabins(FlightCardFormatter.formatCabins(flightMsgInfo));
    PricePoint selectedPricePoint = flightMsgInfo.getSelectedPricePoint();
    List showRightTable = flightMsgInfo.getShowRightTable();
    cardView.setRightInfoShow(PricePointKt.hasRightTable(selectedPricePoint, showRightTable));
    // A listener is attached only when the right table exists, which matches the visibility set on
    // the line above.
    if (PricePointKt.hasRightTable(selectedPricePoint, showRightTable)) {
      cardView.setRightInfoClickListener(
          v -> showRightPopup(showRightTable, v)
      );
    }


    flyLineView.setTopText(flightMsgInfo.airItineraryInfo.getDurationCN());
    String transitPoint = FlightSegFormatter.formatTransitPoints(flightMsgInfo.airItineraryInfo.getFlightSegs());
    // The middle circle is added only for a non-empty transit string, while the bottom text is set
    // either way.
    if(!TextUtils.isEmpty(transitPoint)){
      flyLineView.setMiddleCircle(1);
    }
    flyLineView.setBottomText(transitPoint);
  }

  /**
   * Anchors the popup to the tapped view's root view at bottom centre, so it is positioned against
   * the window.
   */
  private void showRightPopup(List modelList, View anchor) {
    Context context = anchor.getContext();
    View parent = anchor.getRootView();
    RightPopup popup = new RightPopup(context);
    popup.setItems(modelList);

    popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }
}
