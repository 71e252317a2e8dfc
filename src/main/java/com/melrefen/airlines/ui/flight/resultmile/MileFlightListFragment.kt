package com.melrefen.airlines.ui.flight.resultmile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.ui.flight.detailmile.FlightDetailActivity
import com.melrefen.airlines.ui.flight.result.FlightUiModel
import com.melrefen.airlines.ui.flight.result.FlightUiModelViewBinder
import com.zalnolia.melrefen.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The points flight list hosted by FlightExchangeListActivity. A tap on a flight opens the points
 * flight detail with the search and the chosen flight.
 */
@AndroidEntryPoint
class MileFlightListFragment : Hilt_MileFlightListFragment() {

    @Inject
    lateinit var trackerManager: TrackerManager

    @Inject
    lateinit var userManager: UserManager

    private val viewModel: MileFlightListViewModel by activityViewModels()

    private val adapter = MultiTypeAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.flightlist_fragment_flight_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.register(FlightUiModel::class.java, FlightUiModelViewBinder { model ->
            (model.item as? FlightItem)?.let { openFlightDetail(it) }
        })
        view.findViewById<RecyclerView>(R.id.flightListRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MileFlightListFragment.adapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.flightItemsFlow.collect { items ->
                    adapter.items = items
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun openFlightDetail(item: FlightItem) {
        val flightData = viewModel.flightDataManager().flightData
        flightData.secondaryData = item
        val intent = Intent(requireContext(), FlightDetailActivity::class.java)
            .putExtra("extra_key_flight_data", flightData)
        startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun newInstance(): MileFlightListFragment = MileFlightListFragment()
    }
}
