/*
 * Shows the mile-price list for one cabin class, taking its data from a view model shared at
 * activity scope. newInstance stores the cabin class in the arguments, and onCreateViewWrapper
 * inflates the layout and builds the Holder. onViewCreated then registers the item binders, sets
 * up the RecyclerView and collects prices together with the query state while the view is started.
 * The host activity must implement both click-listener interfaces that the price binder is given.
 */
package com.melrefen.airlines.ui.flight.detailmile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.common.BaseHnaFragment
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.ui.flight.detail.FlightPriceLoadingViewBinder
import com.melrefen.airlines.ui.flight.result.FlightLoadingItem
import com.melrefen.airlines.ui.flight.resultmile.FlightPriceItem
import com.melrefen.airlines.ui.flight.resultmile.FlightPriceTitleViewBinder
import com.melrefen.airlines.ui.flight.resultmile.FlightPriceViewBinder
import com.melrefen.airlines.view.ItemSpacingDecoration
import com.melrefen.airlines.view.OnClickAddCartListener
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class PricePointFragment : BaseHnaFragment() {

    /**
     * activityViewModels gives every fragment of the host activity that asks for it the same
     * instance, so query state set elsewhere in the activity reaches this list.
     */
    private val viewModel: FlightDetailViewModel by activityViewModels()

    val adapter = MultiTypeAdapter()
    /**
     * Assigned only in onCreateViewWrapper, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var holder: Holder

    override fun onCreateViewWrapper(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.flight_price_list, container, false)
        holder = Holder(v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both rows start hidden, and nothing in this fragment makes them visible again.
        holder.arrayLayout.visibility = View.GONE
        holder.slipLayout.visibility = View.GONE

        // The loading binder receives a bound reference to viewModel.forceLoadFullFlight instead
        // of a reference to this fragment.
        adapter.register(
            FlightLoadingItem::class.java,
            FlightPriceLoadingViewBinder(viewModel::forceLoadFullFlight)
        )

        // One item class maps to two binders, and the linker picks between them per item by its
        // type. If the activity lacks either listener interface, the casts throw
        // ClassCastException here, before any item is shown.
        adapter.register(FlightPriceItem::class)
            .to(
                FlightPriceTitleViewBinder(),
                FlightPriceViewBinder(
                    activity as OnClickAddCartListener<FlightPriceItem>,
                    activity as FlightPriceViewBinder.OnRightClickListener
                )
            )
            .withKotlinClassLinker { _, item ->
                when (item.type) {
                    4 -> FlightPriceViewBinder::class
                    3 -> FlightPriceTitleViewBinder::class
                    else -> throw IllegalArgumentException("unknown type")
                }
            }

        holder.recyclerView.addItemDecoration(ItemSpacingDecoration(12.dpToPx(), 1))
        holder.recyclerView.layoutManager = LinearLayoutManager(
            holder.root.context,
            LinearLayoutManager.VERTICAL, false
        )
        holder.recyclerView.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts from scratch
            // on the next start, re-reading the cabin class each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Loading and error states replace the price list with a single status item
                combine(
                    viewModel.observePrices(readCabinClass()!!),
                    viewModel.fullQueryStateView
                ) { items, state ->
                    if (state.isLoading) {
                        // Loading takes priority, so any prices or error already present are
                        // hidden until it finishes.
                        listOf(FlightLoadingItem())
                    } else {
                        // Only a non-null, non-blank message counts as an error. For example, a
                        // message of a single space is ignored, and the flow falls through to the
                        // empty-list check.
                        if (state.errorMessage.isNullOrBlank().not()) {
                            listOf(FlightLoadingItem("state_done", state.errorMessage))
                        } else if (items.isEmpty()) {
                            listOf(
                                FlightLoadingItem(
                                    "state_done",
                                    getString(R.string.booking__flight_detail_cabin_info_unavailable_retry)
                                )
                            )
                        } else {
                            items
                        }
                    }
                }.collect {
                    adapter.items = it
                    // Every emission replaces the whole list and triggers a full rebind, with no
                    // item diffing.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    companion object {
        fun newInstance(cc: CabinClass): PricePointFragment {
            return PricePointFragment().apply {
                // bundleOf accepts the value only if CabinClass is a type a Bundle can hold, such
                // as Serializable or Parcelable; otherwise it throws.
                arguments = bundleOf("cabin_type" to cc)
            }
        }
    }

    private fun readCabinClass(): CabinClass? {
        // Null when there are no arguments or no "cabin_type" entry; newInstance always sets it, and
        // the caller asserts it.
        return arguments?.get("cabin_type") as CabinClass?
    }

    /**
     * Each findViewById result is stored in a non-null property, so an id missing from the layout
     * makes construction fail with a NullPointerException.
     */
    class Holder(val root: View) {
        val pageNavi: View = root.findViewById(R.id.pageNavi)
        val pageBackBtn: View = root.findViewById(R.id.pageBackBtn)
        val titleView: TextView = root.findViewById(R.id.titleView)
        val arrayIcon: ImageView = root.findViewById(R.id.arrayIcon)
        val arrayText: TextView = root.findViewById(R.id.arrayText)
        val arrayLayout: LinearLayout = root.findViewById(R.id.arrayLayout)
        val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
        val bottomDivider: View = root.findViewById(R.id.bottomDivider)
        val slipLayout: View = root.findViewById(R.id.slipLayout)
        val slipIcon: ImageView = root.findViewById(R.id.slipIcon)
        val slipText: TextView = root.findViewById(R.id.slipText)
        val hotelsList: RecyclerView = root.findViewById(R.id.hotels)
        val mainLayout: ConstraintLayout = root.findViewById(R.id.mainLayout)
    }
}
