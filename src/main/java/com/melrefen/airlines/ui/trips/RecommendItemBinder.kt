/*
 * Shows suggested-flight items in a MultiType RecyclerView list. Each row hosts a Compose card,
 * and card clicks go to the clickHandler given to the constructor.
 */
package com.melrefen.airlines.ui.trips

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.repo.response.SuggestFlightResponse
import com.melrefen.airlines.ui.trips.view.TripRecommendItemView

class RecommendItemBinder(

  private val clickHandler: (SuggestFlightResponse.SuggestFlight) -> Unit,

  ) : ItemViewBinder<SuggestFlightResponse.SuggestFlight, RecommendItemBinder.RecommendViewHolder>() {
  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
  ): RecommendViewHolder =
    RecommendViewHolder(ComposeView(parent.context).apply {
      // Each row fills the parent's width, and its height follows the Compose content.
      layoutParams =
        ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    })

  override fun onBindViewHolder(holder: RecommendViewHolder, item: SuggestFlightResponse.SuggestFlight) {
    holder.bind(item)
  }

  inner class RecommendViewHolder(private val composeView: ComposeView) :
    RecyclerView.ViewHolder(composeView) {
    /**
     * Each bind replaces the view's composition with a card for the new item, so a recycled holder
     * shows only its latest item. Being an inner class lets it reach clickHandler.
     */
    fun bind(
      item: SuggestFlightResponse.SuggestFlight
    ) = composeView.setContent {
      TripRecommendItemView(item = item, onCardClick = clickHandler)
    }
  }

}
