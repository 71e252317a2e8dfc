/*
 * Shows the child and infant passenger entries held in the activity-scoped BookMileFlightViewModel
 * as a read-only list, with a close button that sends the parent container back to page 0.
 * onViewCreated wires the views, registers the single item binder and then collects
 * selectedPassengersFlow for as long as the view is at least STARTED. Each emission is filtered
 * down to ChoosePassengerChildIInfantItem and replaces the whole list. Because the view model is
 * shared through the activity, selections made in other fragments of the same activity show up
 * here.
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
import com.melrefen.airlines.ui.flight.bookmile.BookMileFlightViewModel
import com.zalnolia.melrefen.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MileChoosePassengerHelpFragment : Hilt_MileChoosePassengerHelpFragment() {

    /**
     * Inflates without attaching, because the fragment manager adds the view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.choose_passenger_help_fragment, container, false)
    }

    lateinit var recyclerView: RecyclerView
    lateinit var ivClose: View
    private val passengerAdapter = MultiTypeAdapter()
    /**
     * activityViewModels returns the activity's instance, so this fragment reads the same
     * selection state as its sibling fragments.
     */
    private val bookFlightViewModel: BookMileFlightViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerView)
        ivClose = view.findViewById(R.id.backButton)

        ivClose.setOnClickListener {
            // The as? cast yields null under any other parent, and the click then does nothing.
            val parentFragment = parentFragment as? MileChoosePassengerContainerFragment
            parentFragment?.navigateToPage(
                0
            )
        }
        val linearLayoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.VERTICAL, false
        )
        recyclerView.layoutManager = linearLayoutManager

        recyclerView.addItemDecoration(
            GroupedListItemDecoration(
                requireContext(),
                R.color.divider_white_50,
                dividerHeightDp = 1f,
                horizontalPaddingDp = 12,
                bottomInsetDp = 16
            )
        )

        // Only this item class has a binder, which is why each emission is filtered to it before
        // being shown.
        passengerAdapter.register(
            ChoosePassengerChildIInfantItem::class.java,
            ChoosePassengerChildInfantBinder()
        )
        recyclerView.adapter = passengerAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // returns, and it ends with the view lifecycle.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                bookFlightViewModel.selectedPassengersFlow.collect {
                    // An emission with no matching items leaves the list empty.
                    passengerAdapter.items = it.filterIsInstance<ChoosePassengerChildIInfantItem>()
                    // The whole list is rebound on every emission, with no diffing.
                    passengerAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment depends only on the shared view model for its data.
         */
        @JvmStatic
        fun newInstance(): MileChoosePassengerHelpFragment {
            val fragment = MileChoosePassengerHelpFragment()

            return fragment
        }
    }
}
