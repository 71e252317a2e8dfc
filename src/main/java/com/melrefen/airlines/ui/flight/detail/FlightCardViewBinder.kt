/*
 * Fills a FlightCardView from a FlightCard. bindBaseCard sets the tips, date, info text, route and
 * transport icon on the base view, and bindCard adds the price, popups and button actions on the
 * outer card. FlightCardViewBinder only finds the card in an activity and runs bindCard on it.
 * Both functions can run again on the same view and overwrite what an earlier bind set.
 */
package com.melrefen.airlines.ui.flight.detail

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import com.zalnolia.melrefen.R
import android.view.Gravity
import android.view.View
import com.melrefen.airlines.common.DeepLinkUtil

@StabilityInferred(parameters = 0)
class FlightCardViewBinder(activity: Activity) {
    val cardView: FlightCardView

    init {
        // The activity's content must already be set and must contain a FlightCardView with this
        // id.
        cardView = activity.findViewById(R.id.flightCardView)
    }

    fun bind(card: FlightCard) {
        bindCard(cardView, card)
    }
}

fun bindCard(view: FlightCardView, card: FlightCard) {
  bindBaseCard(view.baseCardView, card)
  view.run {
    val outMeals = mutableListOf<Any>()
    // Only FlightNodeDetail nodes whose type or lcType is "org" yield a meals entry, one entry per
    // such node.
    card.detailList.forEach { node ->
      if (node is FlightNodeDetail && ("org" == node.type || "org" == node.lcType)) {
        val outMeal = FlightMealEntity()
        outMeal.flightNo = node.flightNo
        outMeal.meals = node.services
        outMeals.add(outMeal)
      }
    }
    val fullPrice = card.fullPrice
    if (fullPrice.isNotBlank()) {
      setFullPrice(
        String.format(
          context.getString(com.zalnolia.melrefen.R.string.ticket_book__economy_price),
          fullPrice
        )
      )
      setFullPriceVisibility(View.VISIBLE)
    } else {
      // INVISIBLE keeps the label's space, so the buttons aligned to it stay in place.
      setFullPriceVisibility(View.INVISIBLE)
    }
    // showTimeTip is fixed when the popup is first created. Later binds only replace its items.
    if (flightpopup == null) {
      flightpopup = FlightDetailPopup(context, card.detailList.toMutableList(), showTimeTip = card.isInternation)
    } else {
      flightpopup?.updateItems(card.detailList.toMutableList())
    }
    if (null == flightMealsPopup) {
      flightMealsPopup = FlightMealsPopup(context, outMeals)
    } else {
      flightMealsPopup?.updateList(outMeals)
    }
    setDetailBtnOnClickListener {
      flightpopup?.showAtLocation(rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    val diffRightUrl = card.diffRightUrl
    if (diffRightUrl.isNullOrBlank()) {
      setRightVisibility(View.GONE)
    } else {
      setRightVisibility(View.VISIBLE)
      setRightBtnOnClickListener {
        DeepLinkUtil.openLink(
          context,
          "interFloatPage",
          diffRightUrl,
          context.getString(com.zalnolia.melrefen.R.string.flight_detail_right_compare)
        )
      }
    }

    val topCheckInUrl = card.topCheckInUrl
    // Without a url no listener is set here, so a listener from an earlier bind stays attached.
    if (!topCheckInUrl.isNullOrBlank()) {
      setCheckInBtnOnClickListener {
        DeepLinkUtil.openLink(
          context,
          "interFloatPage",
          topCheckInUrl,
          context.getString(
            com.zalnolia.melrefen.R.string.flight_detail_inter_check_in_tip,
            card.topCheckInTip
          )
        )
      }
    }

    // The meals button shows only on international cards.
    if (card.isInternation) {
      setMealsBtnVisibility(View.VISIBLE)
      setMealsBtnOnClickListener {
        flightMealsPopup?.showAtLocation(rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
      }
    } else {
      setMealsBtnVisibility(View.GONE)
    }
  }
}

fun bindBaseCard(baseCardView: FlightCardBaseView, card: FlightCard) {
  baseCardView.run {
    setTopTip(
      card.topTip, card.topCheckInTip, card.connectingFlightsTip
    )
    setFlightDate(card.flightDate)
    // The flight number is always hidden here, so the info text starts at the plane icon's left
    // edge.
    setFlightNoVisibility(View.GONE)
    setFlightInfo(card.flightInfo, card.netWorkTipMap)
  }
  baseCardView.segView.run {
    setStartPlace(card.startPlace)
    setStartTime(card.startTime)
    setEndPlace(card.endPlace)
    setEndTime(card.endTime)
    setAcrossDay(card.acrossDay)
    val routeUiModel = card.route
    // A route model takes precedence. The node list is used only when the route model is null.
    if (routeUiModel != null) {
      setRouteModel(routeUiModel)
    } else {
      setNodes(card.nodes)
    }
  }
  when {
    "TRN".equals(card.unionType, true) -> {
      baseCardView.planeView.setImageResource(R.drawable.ic_train_flight_logo)
    }
    "BUS".equals(card.unionType, true) -> {
      baseCardView.planeView.setImageResource(R.drawable.ic_bus_flight_logo)
    }
    else -> baseCardView.planeView.setImageResource(R.drawable.ic_plane_red_go)
  }
}
