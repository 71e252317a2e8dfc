package com.melrefen.airlines.ui.flight.result

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.airlines.ui.flight.detail.FlightDetailActivity
import com.zalnolia.melrefen.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The cash flight list hosted by QueryResultActivity. It shows the rows of the activity's
 * FlightListViewModel: flights, the "search all nearby" entry, nearby-airport flights, the empty
 * state of a filter and the error of a failed search, and hands taps back to the view model.
 */
@AndroidEntryPoint
class FlightListFragment : Hilt_FlightListFragment() {

    @Inject
    lateinit var trackerManager: TrackerManager

    private val viewModel: FlightListViewModel by activityViewModels()

    private val adapter = MultiTypeAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.flightlist_fragment_flight_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.register(FlightUiModel::class.java, object : ItemViewBinder<FlightUiModel, RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(ComposeView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }) {}

            // Each row is the Compose FlightView; a tap (or the cabin-class tag's, with its cabin) opens the flight.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: FlightUiModel) =
                (holder.itemView as ComposeView).setContent {
                    FlightView(item, Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp), onItemClick = { model, cabinClass ->
                        (model.item as? FlightItem)?.let {
                            viewModel.onClickFlightItem(it, cabinClass ?: model.filterCabinClass ?: CabinClass.ECONOMY)
                        }
                    })
                }
        })
        adapter.register(SearchNearbyFlight::class.java, SearchNearbyFlightViewBinder { viewModel.onClickSearchNearbyFlightAll(it) })
        adapter.register(NearFlightItem::class.java, NearFlightItemViewBinder { viewModel.onNearFlightClick(it) })
        // A filter that leaves no flight: its message and the button whose item action clears the filter.
        adapter.register(FlightEmptyState::class.java, EmptyDirectWithNearLineViewBinder {})
        // A failed search: its message and the button back to the search form.
        adapter.register(FlightErrorState::class.java, FlightListEmptyViewBinder())
        view.findViewById<RecyclerView>(R.id.flightListRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FlightListFragment.adapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.flightListState.collect { items ->
                    // Only the row types registered above are listed: no binder draws the CMS tip
                    // row or the nearby group's tabs header.
                    adapter.items = items.filter {
                        it is FlightUiModel || it is SearchNearbyFlight || it is NearFlightItem ||
                            it is FlightEmptyState || it is FlightErrorState
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A tapped flight opens its detail with the search key, trip index, sort, filter and
                // cabin the view model put in the action; the handled action is dispatched back.
                viewModel.getLoadingState().collect { action ->
                    if (action is FlightAction.OpenFlightDetail) {
                        startActivity(Intent(requireContext(), FlightDetailActivity::class.java).putExtras(action.bundle))
                        viewModel.dispatchAction(action)
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): FlightListFragment = FlightListFragment()
    }
}
