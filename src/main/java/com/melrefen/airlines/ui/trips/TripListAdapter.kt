/*
 * Backs a MultiTypeAdapter's item list with an AsyncListDiffer using TripDiffCallback, so
 * submitted lists are diffed before updates reach this adapter. Every TripShowState is routed to
 * the irregular or the regular binder according to its schedule.
 */
package com.melrefen.airlines.ui.trips

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.data.model.trips.TripSchedule
import com.melrefen.airlines.ui.trips.listener.TripClickListener

class TripListAdapter(
    listener: TripClickListener,
) : MultiTypeAdapter() {

    private val differ = AsyncListDiffer(this, TripDiffCallback)

    init {
        // The list's saved scroll state is not restored until the adapter has items.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        register(TripShowState::class)
            .to(RegularTripItemBinder(listener), IrregularTripItemBinder(listener))
            .withKotlinClassLinker { _, model ->
                when (model.schedule) {
                    // Only the Irregular schedule uses the irregular binder; every other schedule
                    // falls to the regular one.
                    TripSchedule.Irregular -> IrregularTripItemBinder::class
                    else -> RegularTripItemBinder::class
                }
            }
    }

    /**
     * Reads return the differ's current list, which can still be the old list while a newly set
     * list is being diffed.
     */
    override var items: List<Any>
        get() = differ.currentList
        set(value) {
            // Any element that is not a TripShowState throws IllegalArgumentException, which keeps
            // the unchecked cast below valid.
            require(value.all { it is TripShowState })
            @Suppress("UNCHECKED_CAST")
            submitList(value as List<TripShowState>)
        }

    fun submitList(
        list: List<TripShowState>?,
        block: Runnable? = null,
    ) {
        // The optional block runs once the differ has committed the list.
        differ.submitList(list, block)
    }
}
