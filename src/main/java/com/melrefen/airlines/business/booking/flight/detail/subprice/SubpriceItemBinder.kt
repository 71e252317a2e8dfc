/*
 * Binds a price option row that shows its rights text, a price from diffAdtPrice against a
 * reference PricePoint and a remaining-seat tag, with a radio button whose selection is shared
 * through selectedPosition. Binding checks the radio only on the stored position. Checking a radio
 * refreshes the previously selected row and records this row's position. Tapping the more-rights
 * button hands the row's adapter position to rightInfoListener.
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
import butterknife.OnClick
import com.melrefen.airlines.common.utils.AmountFormatter
import com.melrefen.airlines.repo.response.optimize.PricePoint
import com.melrefen.airlines.repo.response.optimize.diffAdtPrice
import com.melrefen.airlines.repo.response.optimize.diffMemberPrice
import com.melrefen.airlines.repo.response.optimize.diffZjPrice
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightListPresenter
import com.zalnolia.hnairlib.utils.ClickThrottle

/**
 * pricePoint is the reference passed to the diff functions on every row. A null resultHelper
 * leaves the activity and seat texts empty.
 */
class SubpriceItemBinder(
    private val resultHelper: FlightListPresenter?,
    private val pricePoint:PricePoint,
    val selectedPosition:MutableLiveData<Int>,
    val rightInfoListener:((Int)-> Unit)?
) : ItemViewBinder<Any, RecyclerView.ViewHolder>(){

    override fun onCreateViewHolder(inflater: LayoutInflater, container: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.flight_subprice_item,container,false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        val viewHolder = holder as ViewHolder
        val price = item as PricePoint
        viewHolder.radioBtn.isChecked = (selectedPosition.value) == holder.adapterPosition
        // Joins the non-blank info entries with newlines, e.g. "A", " ", "B" gives "A\nB". A null
        // table leaves the text null, and an all-blank table gives an empty string.
        viewHolder.rightDescView.text = if (price.cardRightTable == null) {
            null
        } else {
            var info = ""
            for (cardRight in price.cardRightTable!!) {
                val text = cardRight.info
                if (text == null || text.isBlank()) {
                    continue
                }
                info = if (info.isNotBlank()) info + "\n" + text else text
            }
            info
        }
        // Shows diffAdtPrice of this option against the constructor's pricePoint, formatted by
        // AmountFormatter.
        viewHolder.priceView.text = AmountFormatter.format(price.diffAdtPrice(pricePoint))
        // Member and Zj differences are passed as strings, with null kept as null, and true as the
        // third argument.
        val activityPrice =
            resultHelper?.buildPriceTip(price.diffMemberPrice(pricePoint)?.toString()
                ,price.diffZjPrice(pricePoint)?.toString(),true)
        if (!activityPrice.isNullOrEmpty()) {
            viewHolder.activityPriceView.text = activityPrice
        }
        viewHolder.activityPriceView.visibility = View.GONE

        // A blank formatted seat count leaves the text null. Otherwise the count fills the
        // remain-ticket string resource.
        viewHolder.remainTagView.text = resultHelper?.let { FlightListPresenter.formatSeatNumber(price.seatNumber) }
            ?.takeIf { it.isNotBlank() }
            ?.run {
                ClickThrottle.formatString(
                    R.string.ticket_book__query_result__remain_ticket_note,
                    this
                )
            }
        // Hidden whenever no seat text was produced, so a stale tag from a recycled row does not
        // stay visible.
        viewHolder.remainTagView.visibility =
            if (viewHolder.remainTagView.text.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }


    inner class ViewHolder(view:View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.radioBtn)
        lateinit var radioBtn:RadioButton
        @BindView(R.id.rightDescView)
        lateinit var rightDescView:TextView
        @BindView(R.id.priceView)
        lateinit var priceView:TextView
        @BindView(R.id.activityPriceView)
        lateinit var activityPriceView: TextView
        @BindView(R.id.remainTagView)
        lateinit var remainTagView: TextView
        init {
            ButterKnife.bind(this,view)
            view.setOnClickListener { v:View->
                checkRadio(this,v)
            }

        }

        private fun checkRadio(holder: ViewHolder, view: View) {
            holder.radioBtn.isChecked = true
        }

        @OnClick(R.id.moreRightBtn)
        fun onClickedRightInfo() {
            // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not bound to a
            // position.
            rightInfoListener?.invoke(adapterPosition)
        }

        @OnCheckedChanged(R.id.radioBtn)
        fun onSelectItem(isChecked:Boolean) {
            if (isChecked) {
                val lastSelectedPosition = selectedPosition.value ?: -1
                // The old row is refreshed before the new position is stored. notifyItemChanged
                // only schedules the rebind, so by the time it runs the old row sees the new value
                // and unchecks.
                if (lastSelectedPosition != -1 && lastSelectedPosition != adapterPosition) {
                    adapter.notifyItemChanged(lastSelectedPosition)
                }
                selectedPosition.value = adapterPosition
            }
        }
    }

}
