/*
 * Binds a base price option row with a radio button, and shares the selected adapter position
 * through the selectedPosition LiveData supplied by the caller. Binding checks the radio only when
 * the row's position matches that value. Tapping anywhere on the row checks its radio, and the
 * change handler then stores the new position and refreshes the previously selected row so it
 * unchecks on rebind. The row text falls back to a string resource when the option title is null.
 */
package com.melrefen.airlines.business.booking.flight.detail.subprice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.drakeet.multitype.ItemViewBinder
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import com.melrefen.airlines.repo.response.optimize.PricePoint
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.common.AppContext

class SubpriceBaseItemBinder(
    val selectedPosition:MutableLiveData<Int>
) : ItemViewBinder<Any, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, container: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.flight_subprice_base_item,container,false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        val viewHolder = holder as ViewHolder
        val price = item as PricePoint
        // A null selection matches no row, so no radio is checked.
        viewHolder.radioBtn.isChecked = (selectedPosition.value) == holder.adapterPosition
        viewHolder.rightDescView.text = price.optionTitle ?: AppContext.getInstance().getString(R.string.subprice_base_item)
    }

    inner class ViewHolder(view:View):RecyclerView.ViewHolder(view) {

        @BindView(R.id.radioBtn)
        lateinit var radioBtn:RadioButton
        @BindView(R.id.rightDescView)
        lateinit var rightDescView:TextView

        init {
            ButterKnife.bind(this,view)
            view.setOnClickListener { v:View->
                checkRadio(this,v)
            }

        }

        private fun checkRadio(holder: ViewHolder, view: View) {
            holder.radioBtn.isChecked = true
        }

        @OnCheckedChanged(R.id.radioBtn)
        fun onSelectItem(isChecked:Boolean) {
            // Also fires when onBindViewHolder checks the radio, but then the stored position
            // already equals this row and nothing is refreshed.
            if (isChecked) {
                val lastSelectedPosition = selectedPosition.value ?: -1
                // Stores the new position before refreshing the old row, so the old row sees a
                // mismatch on rebind. For example, moving from row 0 to row 2 sets the value to 2
                // and refreshes row 0.
                selectedPosition.value = adapterPosition
                if (lastSelectedPosition != -1 && lastSelectedPosition != adapterPosition) {
                    adapter.notifyItemChanged(lastSelectedPosition)
                }
            }
        }
    }
}
