/*
 * Renders a BaggageRuleLinksAdvance as a column of BaggageRuleLinkItemView rows. As a list item it
 * uses a white container built in code once per holder, empties it on each bind, adds one view per
 * link in order, and hides the whole card when no link has a URL. createLinkViews builds the same
 * views with no container so other binders can embed them.
 */
package com.melrefen.airlines.ui.rightv2.binder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.ui.rightv2.module.BaggageRuleLinksAdvance
import com.melrefen.airlines.ui.rightv2.view.BaggageRuleLinkItemView
import com.zalnolia.hnairlib.util.DensityUtil

/**
 * Binder that renders configured baggage rule links.
 */
class BaggageRuleLinksViewBinder :
  ItemViewBinder<BaggageRuleLinksAdvance, BaggageRuleLinksViewBinder.ViewHolder>() {

  /**
   * The holder's itemView is the code-built container itself; no layout is inflated.
   */
  class ViewHolder(val container: LinearLayout) : RecyclerView.ViewHolder(container)

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
    return ViewHolder(buildContainer(inflater.context))
  }

  override fun onBindViewHolder(holder: ViewHolder, item: BaggageRuleLinksAdvance) {
    val container = holder.container
    // Removes the views from the previous bind of this recycled container.
    container.removeAllViews()
    item.links.forEach { link ->
      val actionType = link.actionType
      container.addView(
        BaggageRuleLinkItemView(
          context = container.context,
          iconRes = link.iconRes,
          title = link.title,
          link = link.link,
          actionType = actionType
        )
      )
    }
    // The views are added even when every link is null or blank, but the card is then GONE; an
    // empty links list is also GONE, because any() on an empty list returns false.
    holder.itemView.visibility = if (item.links.any { !it.link.isNullOrBlank() }) {
      View.VISIBLE
    } else {
      View.GONE
    }
  }

  companion object {

    /**
     * Returns views in link order with no container and no visibility rule; an empty links list
     * yields an empty list, and the caller adds the views.
     */
    fun createLinkViews(context: Context, item: BaggageRuleLinksAdvance): List<View> {
      return item.links.map { link ->
        BaggageRuleLinkItemView(
          context = context,
          iconRes = link.iconRes,
          title = link.title,
          link = link.link,
          actionType = link.actionType
        )
      }
    }

    /**
     * RecyclerView.LayoutParams are used so the 8dp side margins take effect inside the list; the
     * padding adds 4dp above and below the rows.
     */
    private fun buildContainer(context: Context): LinearLayout {
      return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        background = GradientDrawable().apply {
          setColor(Color.WHITE)
        }
        setPadding(0, context.toPx(4), 0, context.toPx(4))
        layoutParams = RecyclerView.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
          val margin = context.toPx(8)
          setMargins(margin, 0, margin, 0)
        }
      }
    }

    private fun Context.toPx(dp: Int): Int {
      return DensityUtil.dpToPx(this, dp.toFloat())
    }

  }
}
