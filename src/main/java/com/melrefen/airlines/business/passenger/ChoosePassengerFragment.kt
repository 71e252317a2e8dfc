/*
 * Shows a dialog where the user picks passengers for a flight booking from a grid, working on a
 * local copy of the shared view model's selection and writing it back only when the confirm button
 * is pressed. The grid's items come from the view model's result LiveData, and a second LiveData
 * controls an extra message and the add-passenger row. Tapping a passenger toggles it: removal is
 * immediate, while adding first checks the passenger count limit and then runs
 * PassengerDomainValidator against the supported types and segment dates, showing a tip instead
 * when the type does not fit. The add button opens PassengerActivity, and the passenger it returns
 * goes through the same toggle path.
 */
package com.melrefen.airlines.business.passenger

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.business.booking.flight.book.BookFlightViewModel
import com.melrefen.airlines.business.passenger.domains.PassengerDomainValidator
import com.melrefen.airlines.common.type.DiscountType
import com.melrefen.airlines.common.utils.ViewHideListener
import com.melrefen.airlines.common.utils.ViewHideWithTargetListener
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.common.type.PassengerType
import com.melrefen.airlines.tracker.Tracker2
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.main.MainActivity
import com.zalnolia.hnairlib.utils.ClickThrottle
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.view.HrefTextView

/**
 * 选择乘机人页面
 */
class ChoosePassengerFragment : BaseDialogFragment() {

    /**
     * The view fields below are lateinit and are only filled by ButterKnife.bind in onCreateView,
     * so touching them before the view exists throws.
     */
    @BindView(R.id.rv_passenger)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.add_group)
    lateinit var addGroup: View

    @BindView(R.id.extra_msg_group)
    lateinit var extraMsgGroup: View

    @BindView(R.id.tv_extra_msg)
    lateinit var extraMsgView: HrefTextView

    @BindView(R.id.tv_tip)
    lateinit var tipView: HrefTextView

    /**
     * Holds two item kinds, AddPassengerItem and PassengerInfoWrapper, each registered with its
     * own binder in onViewCreated.
     */
    private val passengerAdapter = MultiTypeAdapter()
    /**
     * Scoped to the host activity, so this dialog reads and writes the same booking state as the
     * screen that opened it.
     */
    private val viewModel: BookFlightViewModel by activityViewModels()
    /**
     * Working selection for this dialog; the same list instance is handed to
     * ChoosePassengerViewBinder, so each notifyDataSetChanged after a change here redraws the
     * checked states from it.
     */
    private val selectedPassengers: ArrayList<PassengerInfoWrapper> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            javaClass.name,
            "com.melrefen.airlines.business.passenger.ChoosePassengerFragment",
            container
        )
        val view: View = inflater.inflate(R.layout.choose_passenger_fragment, container, false)
        ButterKnife.bind(this@ChoosePassengerFragment, view)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            javaClass.name,
            "com.melrefen.airlines.business.passenger.ChoosePassengerFragment"
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the link inside the tip opens the main screen through MainActivity.startMain.
        tipView.setUnderline(false)
        tipView.setHrefOnClickListener { _, _ ->
            MainActivity.startMain(requireContext())
        }

        // Three columns per row; the span lookup below makes an AddPassengerItem fill a whole row
        // while each passenger takes one cell.
        val layoutManager = GridLayoutManager(activity, 3)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (passengerAdapter.items[position] is AddPassengerItem) 3 else 1
            }
        })
        recyclerView.layoutManager = layoutManager
        // Starts from the view model's current selection; edits stay local until
        // onClickConfirmBtn, so dismissing any other way leaves the view model's list as it was.
        selectedPassengers.clear()
        selectedPassengers.addAll(viewModel.selectedPassengers)
        passengerAdapter.register(
            AddPassengerItem::class.java,
            AddPassengerViewBinder()
        )
        passengerAdapter.register(
            PassengerInfoWrapper::class.java, ChoosePassengerViewBinder(
                viewModel.isInternational,
                selectedPassengers,
                this@ChoosePassengerFragment::onClickPassenger
            )
        )
        recyclerView.adapter = passengerAdapter
        // Only a Success result replaces the grid's items; other result kinds leave the current
        // list on screen.
        viewModel.getResult().observe(
            viewLifecycleOwner,
            Observer<Result<*>> { result ->
                if (result is Result.Success) {
                    passengerAdapter.items = result.data as List<Any>
                    passengerAdapter.notifyDataSetChanged()
                }
            }
        )
        // A null PassengerChoice is ignored; otherwise it sets the extra message and whether the
        // add row is shown.
        viewModel.choosePassenger.observe(
            viewLifecycleOwner,
            { value: PassengerChoice? ->
                value?.let {
                    showExtraMsg(it.extraMsg)
                    setAddGroupVisible(it.addVisible)
                }
            })
        // Called after both observers are registered, so whatever these calls publish reaches the
        // grid and the message views.
        viewModel.refreshRules()
        viewModel.showChoosePassenger()
    }

    @OnClick(R.id.btn_confirm)
    fun onClickConfirmBtn() {
        // Commits the local selection to the view model before closing the dialog.
        viewModel.setPassengerList(selectedPassengers)
        dismiss()
    }

    private fun onClickPassenger(position: Int, passenger: PassengerInfoWrapper) {
        togglePassenger(passenger)
    }

    /**
     * 添加/删除已选旅客
     */
    private fun togglePassenger(passenger: PassengerInfoWrapper) {
        // Selection is matched with equals, so an equal wrapper built elsewhere, such as one
        // returned from PassengerActivity, counts as already selected and is removed.
        if (selectedPassengers.contains(passenger)) {
            selectedPassengers.remove(passenger)
            passengerAdapter.notifyDataSetChanged()
            TransitionManager.beginDelayedTransition(
                tipView.getRootView() as ViewGroup,
                Slide().setDuration(300L)
                    .addTarget(tipView)
                    .addListener(ViewHideListener(tipView))
            )
            tipView.setVisibility(View.GONE)
            return
        }

        val passengerCount = viewModel.passengerCount
        // Adding is allowed while below the limit, or always when the booking is for one
        // passenger; for example with a count of 2 and two chosen, the toast shows and nothing
        // changes, while with a count of 1 and one chosen, addSelectedPassenger swaps the
        // passenger.
        val checkCount =
            selectedPassengers.size < passengerCount || passengerCount == 1
        if (!checkCount) {
            ClickThrottle.showToast("\u4e58\u673a\u4eba\u6570\u5df2\u8fbe\u4e0a\u9650", 0)
            return
        }
        // Stays true unless the validator returns ErrorData, so any other non-success result still
        // lets the passenger be added.
        var res = true
        // An empty entry is appended to the supported passenger types before validation
        val passengerTypes = viewModel.supportPassengerTypes.toMutableList().apply {
            add("")
        }
        // The first segment date is always passed; the last segment date is added only when it is
        // non-null.
        val inputDates = mutableListOf(viewModel.firstSegDate).apply {
            viewModel.lastSegDate?.let {
                add(it)
            }
        }

        val ret = PassengerDomainValidator().validate(passenger, passengerTypes, inputDates)
        if (ret !is Result.Success && ret is Result.ErrorData) {
            val error = ret.data!!
            // The error handler decides whether the passenger is still added, depending on the
            // error code and trip type.
            onPassengerTypeError(error.errorCode, error.passengerType, error.passenger)
            res = false
        }
        if (res) {
            TransitionManager.beginDelayedTransition(
                tipView.getRootView() as ViewGroup,
                Slide().setDuration(300L).addTarget(tipView).addListener(
                    ViewHideListener(tipView)
                )
            )
            tipView.setVisibility(View.GONE)
            addSelectedPassenger(passenger)
        }
    }

    /**
     * 添加选中乘机人
     */
    private fun addSelectedPassenger(passenger: PassengerInfoWrapper) {
        // With a single-passenger booking that already has one passenger, the new choice replaces
        // index 0 instead of growing the list past the limit.
        val passengerCount = viewModel.passengerCount
        val currentSize = selectedPassengers.size
        if (passengerCount == 1 && currentSize == 1) {
            selectedPassengers[0] = passenger
        } else {
            selectedPassengers.add(passenger)
        }
        passengerAdapter.notifyDataSetChanged()
    }

    @OnClick(R.id.btn_add)
    fun onClickAddBtn() {
        val isInternational = viewModel.isInternational
        val flightDate = viewModel.firstSegDate
        // These values and the extras below tell PassengerActivity which passenger types, trip
        // type, dates and discount apply to the new passenger.
        val lastSegFlightDate = viewModel.ticketProcessInfo.getLastSegFlightDate()
        val assembleAreaType = viewModel.ticketProcessInfo.assembleAreaType
        val intent = Intent(this@ChoosePassengerFragment.getContext(), PassengerActivity::class.java)
            .apply {
                putExtras(
                    bundleOf(
                        "EXTRA_KEY_PASSENGER_EXTRAINFO_TYPE" to viewModel.extraInfoType,
                        "EXTRA_KEY_SUPPORT_PASSENGER_TYPES" to viewModel.supportPassengerTypes,
                        "EXTRA_KEY_TRIP_TYPE" to viewModel.ticketProcessInfo.getTripType2(),
                        "EXTRA_KEY_INTERNATION" to isInternational,
                        "EXTRA_KEY_CASH" to true,
                        "EXTRA_KEY_DISCOUNT_TYPE" to DiscountType.memberOf(viewModel.isSpecialBuy),
                        "EXTRA_KEY_FLIGHT_DATE" to flightDate,
                        "EXTRA_KEY_LAST_SEG_FLIGHT_DATE" to lastSegFlightDate,
                        "EXTRA_KEY_ASSEMBLE_AREA_TYPE" to assembleAreaType,
                    )
                )
            }
        // Request code 1000 is what onActivityResult matches to read the returned passenger.
        startActivityForResult(intent, 1000)
    }

    private fun showExtraMsg(msg: String?) {
        // Null or blank text hides the whole message group rather than showing an empty message.
        if (!msg.isNullOrBlank()) {
            extraMsgView.setText(Html.fromHtml(msg), extraMsgView)
            extraMsgGroup.visibility = View.VISIBLE
        } else {
            extraMsgGroup.visibility = View.GONE
        }
    }

    private fun setAddGroupVisible(visible: Boolean) {
        if (visible) {
            addGroup.visibility = View.VISIBLE
        } else {
            addGroup.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Keeps the dialog open when the user taps outside it; requireDialog throws if the
        // fragment has no dialog.
        requireDialog().setCanceledOnTouchOutside(false)
    }

    private fun onPassengerTypeError(
        errCode: Int,
        errorPsgType: String,
        passenger: PassengerInfoWrapper
    ) {
        // Error code 0 uses the type error message for the passenger's type; any other code uses
        // the change message, pairing CHD with the type when it is ADT and INF with it otherwise.
        val tip = if (errCode == 0) {
            getString(
                R.string.book_passenger_type_error,
                PassengerType.format(errorPsgType, getContext())
            )
        } else if (errorPsgType == "ADT") {
            getString(
                R.string.book_passenger_type_change,
                PassengerType.format("CHD", getContext()),
                PassengerType.format(errorPsgType, getContext())
            )
        } else {
            getString(
                R.string.book_passenger_type_change,
                PassengerType.format("INF", getContext()),
                PassengerType.format(errorPsgType, getContext())
            )
        }
        // Only error code 0 on a one-way trip still adds the passenger; a round trip or any
        // non-zero code shows the tip text and records a tracking event instead.
        if (errCode == 0) {
            if (viewModel.isRoundTrip) {
                TransitionManager.beginDelayedTransition(
                    tipView.getRootView() as ViewGroup,
                    Slide()
                        .setDuration(300L)
                        .addTarget(tipView)
                        .addListener(
                            ViewHideWithTargetListener(
                                tipView,
                                tipView
                            )
                        )
                )
                tipView.setVisibility(View.GONE)
                tipView.setText(Html.fromHtml(tip), view)
                Tracker2.trackPassengerTypeTip()
            } else {
                TransitionManager.beginDelayedTransition(
                    tipView.getRootView() as ViewGroup,
                    Slide().setDuration(300L).addTarget(tipView).addListener(
                        ViewHideListener(tipView)
                    )
                )
                tipView.setVisibility(View.GONE)
                addSelectedPassenger(passenger)
            }
        } else {
            TransitionManager.beginDelayedTransition(
                tipView.getRootView() as ViewGroup,
                Slide()
                    .setDuration(300L)
                    .addTarget(tipView)
                    .addListener(
                        ViewHideWithTargetListener(
                            tipView,
                            tipView
                        )
                    )
            )
            tipView.setVisibility(View.GONE)
            tipView.setText(Html.fromHtml(tip), view)
            Tracker2.trackPassengerTypeTip()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, a cancelled result, or a missing or wrongly typed
        // EXTRA_KEY_RETURN extra is ignored.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            (data?.getSerializableExtra("EXTRA_KEY_RETURN") as? PassengerInfoWrapper)?.let { passenger ->
                viewModel.updateExtraInfo(passenger.passenger.id, passenger.passenger.extraInfo)
                // Rules are reloaded after the passenger's extra info is saved, before the toggle
                // runs validation on the returned passenger.
                viewModel.reloadRules()
                togglePassenger(passenger)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The NBS calls in this and the following lifecycle methods wrap each super call with
        // begin and end markers for session tracing; tracing is started before super.onCreate so
        // creation is covered.
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            javaClass.name,
            "com.melrefen.airlines.business.passenger.ChoosePassengerFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            javaClass.name,
            "com.melrefen.airlines.business.passenger.ChoosePassengerFragment"
        )
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            javaClass.name,
            "com.melrefen.airlines.business.passenger.ChoosePassengerFragment"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            javaClass.name,
            "com.melrefen.airlines.business.passenger.ChoosePassengerFragment"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Reports the visibility change for tracing before passing it on to the base class.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object
}
