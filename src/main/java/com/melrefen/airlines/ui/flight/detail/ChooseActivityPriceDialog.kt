/*
 * Shows up to two price choices in a bottom sheet and passes the chosen one back to the view model
 * for booking. onCreateView inflates the layout, onViewCreated binds the views and then starts
 * observing cabinClickLive, and each emission goes through renderItems. The lateinit view fields
 * must be bound before renderItems runs, so calling it before onViewCreated throws.
 */
package com.melrefen.airlines.ui.flight.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.melrefen.airlines.common.AppBottomDialogFragment
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.view.HrefTextView

class ChooseActivityPriceDialog : AppBottomDialogFragment() {

    companion object {
        fun newInstance(): ChooseActivityPriceDialog = ChooseActivityPriceDialog()
    }

    /**
     * activityViewModels gives this dialog the same instance the host activity holds, so the
     * booking calls reach the detail screen's state.
     */
    private val viewModel: FlightDetailViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.choose_activity_price_dialog, container, false)
    }

    lateinit var tipsView: View
    lateinit var tipsText: HrefTextView
    lateinit var firstItem: View
    lateinit var firstLine: TextView
    lateinit var firstPrice: TextView
    lateinit var secondItem: View
    lateinit var secondLine: TextView
    lateinit var secondPrice: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tipsView = view.findViewById(R.id.view_choose_tips)
        tipsText = view.findViewById(R.id.tv_book_choose_tips)
        firstItem = view.findViewById(R.id.firstItem)
        firstLine = view.findViewById(R.id.tv_first_line)
        firstPrice = view.findViewById(R.id.tv_first_price)
        secondItem = view.findViewById(R.id.secondItem)
        secondLine = view.findViewById(R.id.tv_second_line)
        secondPrice = view.findViewById(R.id.tv_second_price)

        viewModel.cabinClickLive.observe(viewLifecycleOwner) { value ->
            val items = (value as? List<*>)?.filterIsInstance<ActivityPriceItem>()
            // A value that is not a List, or that holds no ActivityPriceItem, closes the sheet
            // instead of showing empty rows.
            if (items.isNullOrEmpty()) {
                dismiss()
                return@observe
            }
            renderItems(items)
        }
    }

    /**
     * Each item overwrites its row's texts and click listener, so if two items both lack a
     * discountType, the later one wins the first row. A row that no item fills keeps its layout
     * defaults.
     */
    fun renderItems(list: List<ActivityPriceItem>) {
        list.forEach {
            // An item with an activity id fills the second row, otherwise the first row
            val discountType = it.discountType
            if (discountType != null) {
                secondLine.text = it.title
                secondPrice.text = it.price
                secondItem.setOnClickListener { _ ->
                    viewModel.bookWithDiscount(it.bookTicketInfo, discountType)
                }
                // The tip area hides when the tip is blank, so a tip of only spaces hides it.
                tipsView.isVisible = it.tip.isNotBlank()
                tipsText.setText(Html.fromHtmlWithBreaks(it.tip), tipsText)
            } else {
                firstLine.text = it.title
                firstPrice.text = it.price
                firstItem.setOnClickListener { _ ->
                    viewModel.bookPriceItem(it.bookTicketInfo)
                }
            }
        }
    }
}
