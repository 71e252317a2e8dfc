/*
 * Builds the insurance list on the ticket booking screen as a vertical RecyclerView whose
 * MultiTypeAdapter shows each InsuranceGroup through one of four binders, chosen by the group id.
 * The constructor wires the view, the decoration and the binders, so setInsurances can fill the
 * list at any later time. The all-checked flag reaches the refund binder through a function
 * reference that is read on every bind. Check changes in the rows go from the binders straight to
 * the onItemClicked callback.
 */
package com.melrefen.airlines.ui.flight.book.insurance

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.model.insurance.Insurance
import com.melrefen.airlines.api.model.insurance.InsuranceGroup
import com.melrefen.airlines.api.model.insurance.InsurancesInfo
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.ui.flight.book.TicketBookPocessActivity
import com.melrefen.airlines.view.DashedLineDecoration
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils

class InsuranceContentUI(
    activity: TicketBookPocessActivity,
    type: TripType,
    tripLabel: String,
    private val onItemClicked: (Insurance, Boolean) -> Unit
) {

    /**
     * Looked up in the activity's own layout, so the activity must already hold a content view
     * with this id when this object is created.
     */
    private val recyclerView: RecyclerView =
        activity.findViewById(R.id.ly_insurance_recyclerView)

    private val adapter: MultiTypeAdapter

    private var allChecked: Boolean = false

    val isAllChecked: Boolean
        get() = allChecked

    fun setAllChecked(value: Boolean) {
        // An unchanged value returns early. A change rebinds every row, because the refund binder
        // reads the flag only while binding.
        if (this.allChecked != value) {
            this.allChecked = value
            adapter.notifyDataSetChanged()
        }
    }

    init {

        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        adapter = MultiTypeAdapter()


        // Any trip type other than the three listed falls back to the one-way text.
        val subTitle = when (type) {
            TripType.ONE_WAY -> activity.getString(R.string.ticket_book_insurance_one_way)
            TripType.ROUND_TRIP -> activity.getString(R.string.ticket_book_insurance_round_trip)
            TripType.MULTI_TRIP -> activity.getString(R.string.ticket_book_insurance_muti_trip)
            else -> activity.getString(R.string.ticket_book_insurance_one_way)
        }

        recyclerView.isNestedScrollingEnabled = false
        recyclerView.addItemDecoration(
            DashedLineDecoration(
                Utils.dpToPxApp(8f),
                Utils.dpToPxApp(8f),
                Utils.dpToPxApp(8f)
            )
        )

        // All four binders handle InsuranceGroup, so the linker below picks among them per item.
        // The refund binder receives the subtitle in its tripLabel slot, plus a live reader of
        // isAllChecked.
        adapter.register(InsuranceGroup::class.java)
            .to(
                InsuranceRefundBinder(subTitle, ::isAllChecked, onItemClicked),
                InsuranceAccidentBinder(subTitle, onItemClicked),
                InsuranceCompositeBinder(subTitle, onItemClicked),
                InsuranceTravelBinder(subTitle, tripLabel, onItemClicked)
            )
            // Pick the binder by the group id, falling back to the accident binder
            .withKotlinClassLinker { _, data ->
                when {
                    data.groupId == "FLIGHTACC_INS" -> InsuranceAccidentBinder::class
                    data.groupId == "COMPOSITE_INS" -> InsuranceCompositeBinder::class
                    data.groupId == "TRAVEL_INS" -> InsuranceTravelBinder::class
                    data.groupId == "REFUND_INS" -> InsuranceRefundBinder::class
                    else -> InsuranceAccidentBinder::class
                }
            }

        recyclerView.adapter = adapter
    }

    fun setInsurances(insurancesInfo: InsurancesInfo?) {
        val groupList = insurancesInfo?.insuranceGroups
        // A null info, a null group list or an empty list keeps the current items instead of
        // clearing them.
        if (groupList != null && groupList.size > 0) {
            adapter.items = groupList
            adapter.notifyDataSetChanged()
        }
    }
}
