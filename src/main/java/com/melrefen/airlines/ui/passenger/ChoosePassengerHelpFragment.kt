/*
 * Shows a vertical list of child and infant passenger items taken from the booking view model that
 * is shared at activity scope. Views are looked up in onViewCreated, which also registers the
 * adapter's binder. It then starts a coroutine tied to the view lifecycle that collects
 * passengerListFlow. Each emission is filtered down to the registered item type and replaces the
 * whole list.
 */
package com.melrefen.airlines.ui.passenger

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
import com.melrefen.airlines.ui.flight.book.BookFlightViewModel
import com.zalnolia.melrefen.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChoosePassengerHelpFragment : Hilt_ChoosePassengerHelpFragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var ivClose: View
    private val passengerAdapter = MultiTypeAdapter()
    /**
     * Scoped to the host activity, so this fragment sees the same instance, and the same
     * passengerListFlow, as other fragments of that activity.
     */
    private val bookFlightViewModel: BookFlightViewModel by activityViewModels()

    companion object {
        @JvmStatic
        fun newInstance(): ChoosePassengerHelpFragment {
            return createFragment()
        }

        fun createFragment(): ChoosePassengerHelpFragment {
            return ChoosePassengerHelpFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.choose_passenger_help_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerView)
        ivClose = view.findViewById(R.id.backButton)
        // The safe cast yields null when the parent is absent or is another type, and then the tap
        // does nothing.
        ivClose.setOnClickListener {
            (parentFragment as? ChoosePassengerContainerFragment)?.navigateToPage(0)
        }
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(
            GroupedListItemDecoration(
                requireContext(),
                wendu.dsbridge.R.color.divider_white_50,
                1f,
                12,
                16
            )
        )
        // This is the only type registered, so items of any other class would have no binder; that
        // is why the collected list is filtered below.
        passengerAdapter.register(
            ChoosePassengerChildIInfantItem::class.java,
            ChoosePassengerChildInfantBinder()
        )
        recyclerView.adapter = passengerAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so the
            // list shows the latest emission after coming back.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                bookFlightViewModel.passengerListFlow.collect {
                    passengerAdapter.items = it.filterIsInstance<ChoosePassengerChildIInfantItem>()
                    // Rebinds every row on each emission, with no diffing between the old and new
                    // lists.
                    passengerAdapter.notifyDataSetChanged()
                }
            }
        }

    }
}
