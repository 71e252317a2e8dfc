/*
 * Renders one baggage table card: a title line plus a container that is refilled on every bind
 * with one child view per entry in the item's tableList, in list order. Each entry's ruleType
 * string picks the child: weight and size entries become an image row when they have a preview URL
 * and a plain three-text row otherwise, description entries become an asterisk-prefixed note,
 * rule-link entries reuse BaggageRuleLinksViewBinder.createLinkViews, and any other type gets the
 * plain row. The nested holder classes inflate their layouts against rowLayout without attaching,
 * so the binder adds each rootView itself.
 */
package com.melrefen.airlines.ui.rightv2.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.ui.rightv2.module.AbsBaggageAdvance
import com.melrefen.airlines.ui.rightv2.module.BaggageDescAdvance
import com.melrefen.airlines.ui.rightv2.module.BaggageRowAdvance
import com.melrefen.airlines.ui.rightv2.module.BaggageRuleLinksAdvance
import com.melrefen.airlines.ui.rightv2.module.BaggageTableAdvance
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.wrap.GlideWrap

class BaggageRowAnvanceViewBinder :
  ItemViewBinder<BaggageTableAdvance, BaggageRowAnvanceViewBinder.Companion.ViewHolder>() {
  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
  ): Companion.ViewHolder {
    return Companion.ViewHolder(
      inflater.inflate(R.layout.ticket_book__right_baggage_row, parent, false)
    )
  }

  override fun onBindViewHolder(holder: Companion.ViewHolder, item: BaggageTableAdvance) {
    // Holders are recycled, so the container still holds the previous item's rows; without this
    // the new rows would be stacked under the old ones.
    holder.rowLayout.removeAllViews() // Clear previous views before adding new ones

    // Title and cabin are joined by two spaces, e.g. "Checked" and "Economy" give "Checked
    // Economy".
    holder.titleView.text = "${item.title}  ${item.cabin}"

    val context = holder.itemView.context
    // A null tableList leaves the card with only its title.
    item.tableList?.forEach {
      // ruleType is compared as an exact, case-sensitive string; any value not listed falls
      // through to the else branch.
      when ((it as AbsBaggageAdvance).ruleType) {
        "LUGGAGE-WEIGHT" -> {
          val baggageRowAdvance = it as BaggageRowAdvance
          bindWeightRow(context, baggageRowAdvance, holder)
        }

        "BAGGAGE-DESC" -> {
          val desc = it as BaggageDescAdvance
          bindDescRow(context, desc, holder)
        }

        "BAGGAGE-SIZE" -> {
          // Size entries share the weight path, so they get the same image-or-plain choice.
          val baggageSizeAdvance = it as BaggageRowAdvance

          bindWeightRow(context, baggageSizeAdvance, holder)
        }

        "BAGGAGE-RULE-LINKS" -> {
          val links = it as BaggageRuleLinksAdvance
          // Link views go straight into rowLayout, without the white container or the
          // hide-when-no-URL rule that BaggageRuleLinksViewBinder applies when it binds its own
          // items.
          BaggageRuleLinksViewBinder.createLinkViews(context, links).forEach { view ->
            holder.rowLayout.addView(view)
          }
        }

        else -> {
          // Every unmatched ruleType is read as a BaggageRowAdvance and shown with name, content
          // and addition.
          val baggageRowAdvance = it as BaggageRowAdvance
          addBaggageRow(context, baggageRowAdvance, holder)
        }
      }
    }
  }

  /**
   * A fresh ItemViewHolder is inflated for each row on every bind; nothing is pooled between
   * binds.
   */
  private fun addBaggageRow(
    context: Context,
    baggageRowAdvance: BaggageRowAdvance,
    holder: Companion.ViewHolder
  ) {
    val baggage = ItemViewHolder(context, holder.rowLayout)
    baggage.bind(
      baggageRowAdvance.name,
      baggageRowAdvance.content,
      baggageRowAdvance.addition
    )
    holder.rowLayout.addView(baggage.rootView)
  }

  private fun bindWeightRow(
    context: Context,
    baggageRowAdvance: BaggageRowAdvance,
    holder: Companion.ViewHolder
  ) {
    // A null or blank previewUrl falls back to the plain row, so the addition text is shown in
    // place of an image.
    if (!baggageRowAdvance.previewUrl.isNullOrBlank()) {
      val baggage = ItemViewHolderAdvance(context, holder.rowLayout)
      // The colour is chosen before binding: emptyState true gives the content the
      // insurance_price_unselect colour, false gives the 646464 card colour.
      if (baggageRowAdvance.emptyState) {
        baggage.setSelectedColor()
      } else {
        baggage.setDefaultColor()
      }
      baggage.bind(
        baggageRowAdvance.name,
        baggageRowAdvance.content, baggageRowAdvance.previewUrl
      )
      holder.rowLayout.addView(baggage.rootView)
    } else {
      addBaggageRow(context, baggageRowAdvance, holder)
    }
  }

  private fun bindDescRow(
    context: Context,
    desc: BaggageDescAdvance,
    holder: Companion.ViewHolder
  ) {
    // Null or blank content adds no row at all, so no empty note line appears.
    if (!desc.content.isNullOrBlank()) {
      val baggage = ItemDescViewHolder(context, holder.rowLayout)
      // The asterisk is prepended here, e.g. "Liquids limited" is shown as "*Liquids limited".
      baggage.setDesc("*${desc.content}")
      holder.rowLayout.addView(baggage.rootView)
    }
  }

  companion object {
    /**
     * rowLayout is the container that onBindViewHolder empties and refills; titleView holds the
     * title and cabin line.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
      val rowLayout: LinearLayout = view.findViewById(R.id.ll_right_baggage_row)
      val titleView: TextView = view.findViewById(R.id.tv_name)
    }

    /**
     * Inflated with attachToRoot false, so root only supplies layout params and the caller must
     * add rootView.
     */
    class ItemViewHolder(private val context: Context, root: ViewGroup) {
      val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.ticket_book__right_baggage_row_item, root, false)

      val nameView: TextView = rootView.findViewById(R.id.tv_baggage_name)
      val contentView: TextView = rootView.findViewById(R.id.tv_baggage_content)
      val additionView: TextView = rootView.findViewById(R.id.tv_baggage_addition)

      fun bind(name: String, content: String, addition: String) {
        nameView.text = name
        contentView.text = content
        additionView.text = addition
      }
    }

    class ItemViewHolderAdvance(private val context: Context, root: ViewGroup) {
      val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.ticket_book__right_baggage_row_item_advance, root, false)

      val picView: ImageView = rootView.findViewById(R.id.iv_baggage_pic)
      val nameView: TextView = rootView.findViewById(R.id.tv_baggage_name)
      val contentView: TextView = rootView.findViewById(R.id.tv_baggage_content)

      /**
       * The preview URL goes to GlideWrap with a loading placeholder drawable.
       */
      fun bind(name: String, content: String, preview: String?) {
        GlideWrap.loadImageWithPlaceholder(
          picView,
          preview,
          R.drawable.placeholder_loading_big
        )
        nameView.text = name
        contentView.text = content
      }

      fun setSelectedColor(){
        contentView.setTextColor(context.getColor(R.color.insurance_price_unselect))
      }
      fun setDefaultColor(){
        contentView.setTextColor(context.getColor(R.color.melrefen_common__card_color_646464))
      }

    }

    /**
     * Holds a single text view for a description note.
     */
    class ItemDescViewHolder(private val context: Context, root: ViewGroup) {
      val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.ticket_book__right_baggage_desc_item, root, false)

      val descView: TextView = rootView.findViewById(R.id.tv_desc)

      fun setDesc(desc: String) {
        descView.text = desc
      }
    }
  }
}
