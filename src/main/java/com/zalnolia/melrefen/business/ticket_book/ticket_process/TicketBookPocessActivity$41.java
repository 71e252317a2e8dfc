/*
 * Click handler that records a tracking event for a reserve flight and then calls reserveTicket on
 * the activity. The route comes from the activity's outbound flight info. The flight number, date,
 * cabin, price and tax come from the Reserve captured when the listener was built.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import android.view.View;

import com.melrefen.airlines.repo.response.optimize.Reserve;
import com.melrefen.airlines.tracker.Tracker;
import com.melrefen.airlines.tracker.Tracker2;
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.BizInfoBean;
import com.melrefen.airlines.tracker.bean.FlightInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

final class TicketBookPocessActivity$41 implements View.OnClickListener {
   final TicketBookPocessActivity activity;
   final Reserve val$reserve;

   TicketBookPocessActivity$41(TicketBookPocessActivity activity, Reserve reserve) {
      this.activity = activity;
      this.val$reserve = reserve;
   }

   @Override
   public final void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      String orgCode = this.activity.ticketProcessInfo.goFlightMsgInfo.orgCode;
      String dstCode = this.activity.ticketProcessInfo.goFlightMsgInfo.dstCode;
      String flightNo = this.val$reserve.flightNo;
      // Dashes are stripped, so a date written as yyyy-MM-dd becomes yyyyMMdd.
      String depDate = this.val$reserve.depDate.replace("-", "");
      // Price and tax are parsed as doubles and summed. For example, "100" and "50.5" give
      // "150.5", while "100" and "50" give "150.0". A non-numeric string throws
      // NumberFormatException before anything is tracked or reserved.
      String flightPrice = (new StringBuilder()).append(Double.parseDouble(this.val$reserve.price) + Double.parseDouble(this.val$reserve.tax)).toString();
      // Built by the same sum as flightPrice, so both fields carry the same value.
      String basePrice = (new StringBuilder()).append(Double.parseDouble(this.val$reserve.price) + Double.parseDouble(this.val$reserve.tax)).toString();
      String bigCabin = this.val$reserve.bigCabin;
      BehaviourInfoBean behaviourInfoBean = new BehaviourInfoBean("301003", Tracker2.getCommonInfo());
      FlightInfoBean flightInfoBean = new FlightInfoBean(orgCode, dstCode, depDate);
      flightInfoBean.setBase_cabin(bigCabin).setFlight_price(flightPrice).setBase_price(basePrice).setFlight_no(flightNo);
      BizInfoBean bizInfoBean = new BizInfoBean();
      bizInfoBean.setFlight_info(flightInfoBean);
      behaviourInfoBean.setBiz_info(bizInfoBean);
      Tracker.track("301003", behaviourInfoBean);
      // Runs only after tracking, so an exception while building the event also stops the
      // reservation.
      this.activity.reserveTicket();
      NBSActionInstrumentation.onClickEventExit();
   }
}
