/*
 * Lets LimitedTimeOfferHelper query a policy by passing the policy string to the view model and
 * returning its result.
 */
package com.melrefen.airlines.ui.flight.detailmile

import com.melrefen.airlines.ui.flight.resultmile.LimitedTimeOfferHelper

internal class LimitedTimeOfferQuery(private val model: FlightDetailViewModel) :
  LimitedTimeOfferHelper.PolicyQuery {
  override fun queryPolicy(
    policy: String,
  ) = model.queryLimitedTimeOffer(policy)
}
