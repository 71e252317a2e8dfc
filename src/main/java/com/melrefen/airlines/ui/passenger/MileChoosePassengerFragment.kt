package com.melrefen.airlines.ui.passenger

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.ui.flight.bookmile.BookMileFlightViewModel
import com.zalnolia.hnairlib.view.HrefTextView
import com.zalnolia.melrefen.R

/**
 * First page of the mile-booking choose-passenger sheet ([MileChoosePassengerContainerFragment]):
 * the passengers of [BookMileFlightViewModel.passengerSelectionLive] to tick (each tick goes to the
 * view model at once), an entry to the help page, a refresh of the list, an add-passenger entry when
 * the view model's [ChoosePassengerUiConfig] allows it, and the confirm button that closes the sheet.
 */
class MileChoosePassengerFragment : Fragment() {

    lateinit var tipView: HrefTextView
    lateinit var recyclerView: RecyclerView
    lateinit var extraMsgGroup: View
    lateinit var extraMsgView: HrefTextView
    lateinit var addGroup: View
    lateinit var helpButton: View
    lateinit var closeButton: View
    lateinit var refreshButton: View
    lateinit var refreshIcon: View
    lateinit var refreshText: TextView
    lateinit var refreshProgress: View

    private val viewModel: BookMileFlightViewModel by activityViewModels()
    private val passengerAdapter = MultiTypeAdapter()
    private var unbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.choose_passenger_fragment, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tipView.setUnderline(false)
        extraMsgGroup.visibility = View.GONE
        helpButton.setOnClickListener {
            (parentFragment as? MileChoosePassengerContainerFragment)?.navigateToPage(1)
        }
        closeButton.setOnClickListener { closeSheet() }
        refreshButton.setOnClickListener { viewModel.loadPassenger() }
        addGroup.setOnClickListener { editPassenger(null) }

        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        passengerAdapter.register(
            PassengerInfoWrapper::class.java,
            ChoosePassengerViewBinder(
                showSelfOnly = viewModel.isFlyerAccount,
                memberType = "",
                showSelf = true,
                selectedPassengers = null,
                onItemClick = { _, passenger -> viewModel.toggleSelectedPassenger(passenger) },
                onEditClick = { passenger -> editPassenger(passenger) },
            )
        )
        passengerAdapter.register(ChoosePassengerChildIInfantItem::class.java, ChoosePassengerChildInfantBinder())
        recyclerView.adapter = passengerAdapter

        viewModel.passengerSelectionLive.observe(viewLifecycleOwner) { items ->
            passengerAdapter.items =
                items.filter { it is PassengerInfoWrapper || it is ChoosePassengerChildIInfantItem }
            passengerAdapter.notifyDataSetChanged()
        }
        viewModel.passengerLoadingLiveData.observe(viewLifecycleOwner) { loading ->
            refreshProgress.visibility = if (loading) View.VISIBLE else View.GONE
            refreshIcon.visibility = if (loading) View.GONE else View.VISIBLE
        }
        viewModel.passengerUiConfigLiveData.observe(viewLifecycleOwner) { config ->
            addGroup.visibility = if (config.showAddBtn) View.VISIBLE else View.GONE
            tipView.visibility = if (config.chooseTip.isNullOrBlank()) View.GONE else View.VISIBLE
            tipView.text = config.chooseTip
        }
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT_PASSENGER) {
            viewModel.loadPassenger()
        }
    }

    /** The ticks are already in the view model; confirming closes the sheet. */
    fun onClickConfirmBtn() {
        closeSheet()
    }

    /** Opens the passenger editor, for [passenger] or, when null, for a new passenger. */
    private fun editPassenger(passenger: PassengerInfoWrapper?) {
        val intent = Intent(requireContext(), PassengerActivity::class.java)
        passenger?.let { intent.putExtra(PassengerFragment.EXTRA_KEY_PASSENGER, it) }
        intent.putStringArrayListExtra(
            PassengerFragment.EXTRA_KEY_SUPPORT_PASSENGER_TYPES,
            ArrayList(viewModel.getPassengerTypeCodes())
        )
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_EDIT_PASSENGER)
    }

    private fun closeSheet() {
        (parentFragment as? DialogFragment)?.dismiss()
    }

    companion object {
        private const val REQUEST_EDIT_PASSENGER = 102
    }
}
