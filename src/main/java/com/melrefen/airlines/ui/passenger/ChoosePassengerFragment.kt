package com.melrefen.airlines.ui.passenger

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.ui.flight.book.BookFlightViewModel
import com.zalnolia.hnairlib.view.HrefTextView
import com.zalnolia.melrefen.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * First page of the choose-passenger sheet ([ChoosePassengerContainerFragment]): the booking's
 * candidate passengers (from [BookFlightViewModel.passengerListFlow]) to tick, an entry to the help
 * page, a refresh of the list, and the confirm button that hands the ticked passengers back to the
 * booking. [StartType.TYPE_ACTIVITY] lists them for an activity booking, with its own row binder.
 *
 * The ticks are a working copy: only confirm writes them to the view model; closing the sheet
 * otherwise drops them.
 */
@AndroidEntryPoint
class ChoosePassengerFragment : Hilt_ChoosePassengerFragment() {

    /** Where the sheet was opened from: the normal booking page or an activity booking. */
    enum class StartType {
        TYPE_NORMAL,
        TYPE_ACTIVITY,
    }

    lateinit var tipView: HrefTextView
    lateinit var recyclerView: RecyclerView
    lateinit var extraMsgGroup: View
    lateinit var extraMsgView: HrefTextView
    lateinit var helpButton: View
    lateinit var ivClose: View
    lateinit var refreshButton: View
    lateinit var refreshIcon: View
    lateinit var refreshText: TextView
    lateinit var refreshProgress: View
    lateinit var selectPassengerTips: TextView

    private val bookFlightViewModel: BookFlightViewModel by activityViewModels()
    private val passengerAdapter = MultiTypeAdapter()
    private val selectedPassengers = ArrayList<PassengerInfoWrapper>()
    private var unbinder: Unbinder? = null
    private var startType: StartType = StartType.TYPE_NORMAL
    private var availableActivity: AvailableActivity? = null

    companion object {
        private const val ARG_START_TYPE = "arg_start_type"
        private const val ARG_AVAILABLE_ACTIVITY = "arg_available_activity"
        private const val REQUEST_EDIT_PASSENGER = 101

        @JvmStatic
        fun newFragment(startType: StartType, availableActivity: AvailableActivity?): ChoosePassengerFragment {
            return ChoosePassengerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_START_TYPE, startType)
                    putSerializable(ARG_AVAILABLE_ACTIVITY, availableActivity)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            startType = it.getSerializable(ARG_START_TYPE) as? StartType ?: StartType.TYPE_NORMAL
            availableActivity = it.getSerializable(ARG_AVAILABLE_ACTIVITY) as? AvailableActivity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.choose_passenger_fragment, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tipView.setUnderline(false)
        helpButton.setOnClickListener {
            (parentFragment as? ChoosePassengerContainerFragment)?.navigateToPage(1)
        }
        ivClose.setOnClickListener { closeSheet() }
        refreshButton.setOnClickListener { refreshPassengers() }

        bookFlightViewModel.getPassengerTypeMismatchWarning().let { warning ->
            selectPassengerTips.visibility = if (warning.isNullOrBlank()) View.GONE else View.VISIBLE
            selectPassengerTips.text = warning
        }
        extraMsgGroup.visibility = View.GONE

        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        when (startType) {
            StartType.TYPE_ACTIVITY -> passengerAdapter.register(
                PassengerInfoWrapper::class.java,
                ChooseActivityPassengerViewBinder(
                    showBeneficiary = availableActivity != null,
                    fullNameFlag = false,
                    selectedPassengers = selectedPassengers,
                    bookedPassengers = emptyList(),
                    onPassengerSelected = { _, passenger -> togglePassenger(passenger) },
                    onPassengerClick = ::editPassenger,
                )
            )
            StartType.TYPE_NORMAL -> passengerAdapter.register(
                PassengerInfoWrapper::class.java,
                ChoosePassengerViewBinder(
                    showSelfOnly = false,
                    memberType = "",
                    showSelf = true,
                    selectedPassengers = selectedPassengers,
                    onItemClick = { _, passenger -> togglePassenger(passenger) },
                    onEditClick = ::editPassenger,
                )
            )
        }
        passengerAdapter.register(ChoosePassengerChildIInfantItem::class.java, ChoosePassengerChildInfantBinder())
        passengerAdapter.register(ChoosePassengerTips::class.java, ChoosePassengerTipsBinder())
        passengerAdapter.register(ChoosePassengerHeader::class.java, ChoosePassengerHeaderBinder())
        passengerAdapter.register(ChoosePassengerAddItem::class.java, ChoosePassengerAddViewBinder(object : ChoosePassengerAddViewBinder.OnAddBtnClickedListener {
            override fun onAddBtnClicked() = editPassenger(null)
        }))
        recyclerView.adapter = passengerAdapter

        bookFlightViewModel.setPassengerSelecting(true)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                bookFlightViewModel.passengerListFlow.collect { items ->
                    // Only rows with a registered binder are shown.
                    val shown = items.filter { it is PassengerInfoWrapper || it is ChoosePassengerChildIInfantItem || it is ChoosePassengerAddItem
                        || it is ChoosePassengerTips || it is ChoosePassengerHeader }
                    selectedPassengers.retainAll { selected ->
                        shown.any { it is PassengerInfoWrapper && PassengerInfoWrapper.isSamePassenger(it, selected) }
                    }
                    passengerAdapter.items = shown
                    passengerAdapter.notifyDataSetChanged()
                }
            }
        }
        // Each read of the list ends the spinner, also one that finds the list as it was (the list flow drops it).
        bookFlightViewModel.getPassengerListResult().observe(viewLifecycleOwner) { if (it !is Result.Loading) showRefreshing(false) }
        refreshPassengers()
    }

    override fun onDestroyView() {
        bookFlightViewModel.setPassengerSelecting(false)
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT_PASSENGER) {
            refreshPassengers()
        }
    }

    /** Hands the ticked passengers to the booking and closes the sheet. */
    fun onClickConfirmBtn() {
        bookFlightViewModel.updateSelectedPassengers(ArrayList(selectedPassengers), null, true)
        closeSheet()
    }

    private fun togglePassenger(passenger: PassengerInfoWrapper) {
        val index = selectedPassengers.indexOfFirst { PassengerInfoWrapper.isSamePassenger(it, passenger) }
        if (index >= 0) {
            selectedPassengers.removeAt(index)
        } else if (selectedPassengers.size < bookFlightViewModel.getPassengerMaxNum()) {
            selectedPassengers.add(passenger)
        }
        passengerAdapter.notifyDataSetChanged()
    }

    /** Opens the passenger form for [passenger] or, when null, for a new passenger. */
    private fun editPassenger(passenger: PassengerInfoWrapper?) {
        val intent = Intent(requireContext(), PassengerActivity::class.java)
        passenger?.let { intent.putExtra(PassengerFragment.EXTRA_KEY_PASSENGER, it) }
        intent.putExtra(PassengerFragment.EXTRA_KEY_FLIGHT_DATE, bookFlightViewModel.getTravelDate())   // the form types the passenger by age on it
        intent.putStringArrayListExtra(
            PassengerFragment.EXTRA_KEY_SUPPORT_PASSENGER_TYPES,
            bookFlightViewModel.getSupportPassengerTypes()
        )
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_EDIT_PASSENGER)
    }

    private fun refreshPassengers() {
        showRefreshing(true)
        bookFlightViewModel.loadPassengers()
    }

    private fun showRefreshing(refreshing: Boolean) {
        refreshProgress.visibility = if (refreshing) View.VISIBLE else View.GONE
        refreshIcon.visibility = if (refreshing) View.GONE else View.VISIBLE
    }

    private fun closeSheet() {
        (parentFragment as? DialogFragment)?.dismiss()
    }
}
