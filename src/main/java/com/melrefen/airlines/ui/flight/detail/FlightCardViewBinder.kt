package com.melrefen.airlines.ui.flight.detail

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import com.zalnolia.melrefen.R

/**
 * Create this only after the activity's content view that contains R.id.flightCardView is set. A
 * null lookup cannot be stored in the non-null cardView, so construction fails.
 */
@StabilityInferred(parameters = 0)
class FlightCardViewBinder(activity: Activity) {
    val cardView: FlightCardView

    init {
        cardView = activity.findViewById(R.id.flightCardView)
    }

    fun bind(card: FlightCard) {
        bindCard(cardView, card)
    }
}
