/*
 * Renders one FlightMealEntity as a row of the meals table. The first row also shows the llMeals
 * header, and row backgrounds alternate by position. The meal text falls back to "--" when there
 * is nothing to show. getItemId supplies the ids that the popup's adapter requests with stable ids
 * turned on.
 */
package com.melrefen.airlines.ui.flight.detail

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

class FlightMealsViewBinder : ItemViewBinder<FlightMealEntity, FlightMealsViewBinder.ViewHolder>() {
    class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llMeals: LinearLayout = itemView.findViewById(R.id.llMeals)
        val llMealsItem: LinearLayout = itemView.findViewById(R.id.llMealsItem)
        val tvMeals: TextView = itemView.findViewById(R.id.tvMeals)
        val tvFlightNo: TextView = itemView.findViewById(R.id.tvFlightNo)
    }

    override fun onBindViewHolder(holder: ViewHolder, entity: FlightMealEntity) {
        // bindingAdapterPosition drives both the header and the stripe: position 0 gets the header
        // and the coloured background, 1 gets white, and 2 is coloured again.
        val position = holder.bindingAdapterPosition
        if (position == 0) {
            holder.llMeals.visibility = View.VISIBLE
        } else {
            holder.llMeals.visibility = View.GONE
        }
        if (position % 2 == 1) {
            holder.llMealsItem.setBackgroundColor(Color.WHITE)
        } else {
            holder.llMealsItem.setBackgroundColor(
                holder.itemView.context.resources.getColor(R.color.color_ticket_mael_text)
            )
        }
        holder.tvFlightNo.text = entity.flightNo
        // Null, empty, or text equal to flight_services_empty_tip all show "--"; for example,
        // meals = "" displays "--".
        if (entity.meals == null
            || entity.meals!!.isEmpty()
            || entity.meals == holder.itemView.context.getString(
                R.string.flight_services_empty_tip
            )
        ) {
            holder.tvMeals.text = "--"
        } else {
            holder.tvMeals.text = entity.meals
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.book_flight_meals_index,
                parent, false
            )
        )
    }

    override fun getItemId(item: FlightMealEntity): Long {
        // FlightMealEntity does not override hashCode, so the id follows object identity: two
        // entities with equal fields still get different ids.
        return item.hashCode().toLong()
    }
}
