/*
 * Shows a panel for editing a flight search and keeps it in step with EditSearchFlightViewModel.
 * Taps on the trip-type, pay-type, airport, date, passenger and search controls become view model
 * calls. The panel is redrawn from the view model's flows and LiveData, which observeViewModel
 * subscribes to. Airport and date pickers are separate activities started for result with request
 * codes 500, 501, 510 and 511, so the hosting activity has to pass their results to
 * handleActivityResult. show and hide slide frameView in and out from the top, and passenger
 * counts come back from SelectPersonNumPopup through updatePassengerNum.
 */
package com.melrefen.airlines.ui.flight.search

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.melrefen.airlines.calendar.CalendarUtils
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.airport.AirportListActivity
import com.melrefen.airlines.ui.pricecalendar.SelectDateActivity
import com.melrefen.airlines.view.ShadowTab
import com.zalnolia.melrefen.R
import com.melrefen.airlines.domain.calendar.DateInfo
import com.zalnolia.hnairlib.utils.Utils
import kotlinx.coroutines.launch

/**
 * Panel controller built over an inflated layout that must contain every id looked up below.
 * onCloseListener runs when the dim area outside frameView is tapped; the class itself only calls
 * hide or show when a caller does.
 */
class EditSearchFlightWindow(
    var activity: AppCompatActivity,
    private var viewModel: EditSearchFlightViewModel,
    val rootView: View,
    var onCloseListener: () -> Unit = {},
) : SelectPersonNumPopup.OnUpdatePassengerNumListener {
    // frameView is the sliding panel itself, while rootView is the full-screen backdrop around it.
    private val frameView = rootView.findViewById<View>(R.id.editSearchFlightFrame)
    private val tabLayout = rootView.findViewById<View>(R.id.tabLayout)
    private val shadowTab = rootView.findViewById<ShadowTab>(R.id.shadowTab)
    private val rgTripType = rootView.findViewById<RadioGroup>(R.id.rgroup_trip_type)
    private val rbtnOneWay = rootView.findViewById<RadioButton>(R.id.rbtn_one_way_trip)
    private val rbtnRoundTrip = rootView.findViewById<RadioButton>(R.id.rbtn_round_trip_trip)
    private val rbtnMulTrip = rootView.findViewById<android.widget.Button>(R.id.rbtn_mul_trip_trip)
    private val etBeg = rootView.findViewById<EditText>(R.id.et_beg)
    private val etEnd = rootView.findViewById<EditText>(R.id.et_end)
    private val btnExchange = rootView.findViewById<ImageView>(R.id.iv_beg_btnExchange)
    private val etBegDate = rootView.findViewById<EditText>(R.id.et_beg_date)
    private val viewBackDate =
        rootView.findViewById<View>(R.id.view_back_date) // 往返时显示的回程日期区域
    private val etEndDate = rootView.findViewById<EditText>(R.id.et_end_date)
    private val rgPayType = rootView.findViewById<RadioGroup>(R.id.rgroup_pay_type)
    private val rbtnCash = rootView.findViewById<RadioButton>(R.id.rbtn_xianjin)
    private val rbtnMile = rootView.findViewById<RadioButton>(R.id.rbtn_jifen)
    private val personTypeView =
        rootView.findViewById<View>(R.id.choosePassengerType)   // 选择乘客类型布局，隐藏与显示
    private val cbTypeChild = rootView.findViewById<CheckBox>(R.id.chooseChild)
    private val cbTypeInfant = rootView.findViewById<CheckBox>(R.id.chooseInfant)
    private val tvAgeTip = rootView.findViewById<ImageView>(R.id.age_description) // 年龄说明
    private val tvSelectPerson = rootView.findViewById<View>(R.id.mileLayout)
    private val tbwPerson = rootView.findViewById<TicketBookPersonView>(R.id.ly_person)
    private val btnSearch = rootView.findViewById<Button>(R.id.bt_searchTicket)
    // Holds the most recent passenger popup so it can be given this window as its count listener;
    // a new popup replaces it on each tap.
    private var passengerPopup: SelectPersonNumPopup? = null

    // Kotlin runs initializers in declaration order, so this block sees the view fields above
    // already looked up; moving it above them would leave them unset when initViews runs.
    init {
        initViews()
        observeViewModel(activity)
    }

    // Requires passengerLiveData to already hold a value: the !! throws NullPointerException
    // otherwise, whereas childNum and infantNum fall back to 0.
    private val adultNum: Int
        get() {
            return viewModel.passengerLiveData.value!!.adultCount
        }

    private val infantNum: Int
        get() {
            val passenger = viewModel.passengerLiveData.value
            return if (passenger != null) passenger.infantCount else 0
        }

    private val childNum: Int
        get() {
            val passenger = viewModel.passengerLiveData.value
            return if (passenger != null) passenger.childCount else 0
        }

    // In passenger-type mode (international) children and infants are only on/off checkboxes;
    // otherwise the count view shows the three numbers. Setting isChecked fires the checkboxes'
    // change listeners from initViews when the state actually changes, so this update also reaches
    // setCabinIndex and setPassengerType.
    fun updatePassengerView(passengerEvent: Passenger) {
        if (isPassengerTypeMode()) {
            cbTypeChild.isChecked = passengerEvent.childCount > 0
            cbTypeInfant.isChecked = passengerEvent.infantCount > 0
        } else {
            tbwPerson.setAdultNumView(passengerEvent.adultCount.toString())
            tbwPerson.setChildNumView(passengerEvent.childCount.toString())
            tbwPerson.setBabyNum(passengerEvent.infantCount.toString())
            tbwPerson.setBabyNumViewShow(passengerEvent.isShowInfant)
            tbwPerson.showSelectPerson(passengerEvent.isSelectable)
        }
    }

    // Plays a 300 ms spin of the exchange button while the two airport fields slide toward each
    // other's place, then writes the airport values back through the view model.
    fun animateExchange() {
        // Rotate the button
        val rotateAnimator = ObjectAnimator.ofFloat(btnExchange, "rotation", 0f, 360f)
        rotateAnimator.duration = 300
        rotateAnimator.start()

        // Calculate swap distance
        val startLocation = IntArray(2)
        etBeg.getLocationOnScreen(startLocation)
        val startX = startLocation[0]
        etEnd.getLocationOnScreen(startLocation)
        val distance = (startLocation[0] - startX).toFloat()

        // Prepare animations
        val animBegToEnd = TranslateAnimation(0f, distance, 0f, 0f)
        animBegToEnd.duration = 300

        val animEndToBeg = TranslateAnimation(0f, -distance, 0f, 0f)
        animEndToBeg.duration = 300

        // The listener sits on only one of the two equal-length animations. It disables the button
        // for the run, so a second tap cannot start overlapping animations.
        animEndToBeg.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                btnExchange.isEnabled = false
            }

            // TranslateAnimation moves only the drawing, so both fields snap back to their layout
            // positions when it ends. Their text changes only when the airport flows emit to the
            // collectors in observeViewModel.
            override fun onAnimationEnd(animation: Animation) {
                btnExchange.isEnabled = true
                etBeg.visibility = View.INVISIBLE
                etEnd.visibility = View.INVISIBLE

                // Swap data
                val begInfo = viewModel.departureAirportFlow.value
                val endInfo = viewModel.arrivalAirportFlow.value
                viewModel.setArrivalAirport(endInfo)
                viewModel.setDepartureAirport(begInfo)

                etBeg.visibility = View.VISIBLE
                etEnd.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        etBeg.startAnimation(animBegToEnd)
        etEnd.startAnimation(animEndToBeg)
    }

    // Wires every control to the view model or to a picker. It starts the panel hidden (rootView
    // GONE) until show is called.
    fun initViews() {
        rootView.visibility = View.GONE
        tabLayout.visibility = View.GONE
        tvSelectPerson.visibility = View.GONE

        // Taps on the backdrop close the panel. The empty listener on frameView consumes taps
        // inside the panel so they do not reach rootView and close it.
        rootView.setOnClickListener {
            onCloseListener()
        }
        frameView.setOnClickListener {
        }
        etBeg.isSingleLine = true
        etEnd.isSingleLine = true
        cbTypeChild.text =
            Html.fromHtml(Utils.getString3(R.string.search_flight_choose_child_br))
        cbTypeInfant.text =
            Html.fromHtml(Utils.getString3(R.string.search_flight_choose_infant_br))

        rbtnOneWay.setOnClickListener {
            viewModel.setTripType(TripType.ONE_WAY)
        }
        rbtnRoundTrip.setOnClickListener {
            viewModel.setTripType(TripType.ROUND_TRIP)
        }
        // 多程查询
        rbtnMulTrip.setOnClickListener {
            viewModel.onSearchClicked()
            activity.startActivity(
                Intent(
                    activity,
                    TicketBookActivity::class.java
                ).apply {
                    putExtra(TicketBookActivity.EXTRA_KEY_TRIP_TYEP_TAB, 3)
                }
            )
        }
        btnExchange.setOnClickListener {
            animateExchange()
        }

        rbtnCash.setOnClickListener {
            viewModel.setSearchType(SearchType.CASH)
        }
        rbtnMile.setOnClickListener {
            viewModel.setSearchType(SearchType.MILE)
        }
        // extra_from 0 and request code 500 mark the first airport field. handleActivityResult
        // branches on the request code.
        etBeg.setOnClickListener {
            Intent().apply {
                setClass(activity, AirportListActivity::class.java)
                putExtra("extra_from", 0)
                activity.startActivityForResult(this, 500)
            }
        }
        etEnd.setOnClickListener {
            Intent().apply {
                setClass(activity, AirportListActivity::class.java)
                putExtra("extra_from", 1)
                activity.startActivityForResult(this, 501)
            }
        }
        etBegDate.setOnClickListener {
            openDatePicker()
        }
        etEndDate.setOnClickListener {
            openRoundTripDatePicker()
        }

        // The checkboxes drive the view model directly on every change, including changes made by
        // updatePassengerView.
        cbTypeChild.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setCabinIndex(if (isChecked) 1 else 0)
        }
        cbTypeInfant.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setPassengerType(if (isChecked) 1 else 0)
        }
        // The count popup opens only when the count view reports its selector as shown and both
        // airports are chosen; otherwise a toast asks for airports first. The last argument is 1
        // in passenger-type mode and 2 otherwise.
        tbwPerson.setOnClickListener {
            if (tbwPerson.isSelectPersonShown()) {
                if (hasAirports()) {
                    passengerPopup = SelectPersonNumPopup(
                        activity,
                        isDirectOnly(),
                        adultNum,
                        childNum,
                        infantNum,
                        if (isPassengerTypeMode()) 1 else 2
                    )
                    // This window receives the chosen counts in updatePassengerNum.
                    passengerPopup?.setOnUpdatePassengerNumListener(this)
                    passengerPopup?.showAtLocation(
                        rootView.rootView,
                        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                        0,
                        0
                    )
                } else {
                    Utils.showToast(Utils.getString3(R.string.bookfragment_toast_select_airport_first))
                }
            }
        }
        btnSearch.text = "查询"
        btnSearch.setOnClickListener {
            viewModel.clickSearch()
        }

        // The lambda becomes a View.OnClickListener. It reads airportLiveData at tap time, so the
        // popup shows whatever info is current then.
        setAgeClickListener {
            showAgePopup(viewModel.airportLiveData.value)
        }

    }

    // Does nothing when there is no info; setAgeVisible hides the icon in that same case, so the
    // tap is normally unreachable then. Null title or rich text become empty strings.
    private fun showAgePopup(info: CmsInfo?) {
        if (info != null) {
            AboutAgePopup(activity).apply {
                setTitle(info.showTitle.orEmpty())
                setContentHtml(info.richText.orEmpty())
                showAtLocation(
                    rootView.rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0
                )
            }
        }
    }

    // Passenger-type mode is tied to the view model's international flag. It picks checkboxes over
    // counts and is passed to the date pickers and the passenger popup.
    fun isPassengerTypeMode(): Boolean {
        return viewModel.isInternational()
    }

    // Both ends must be set; the date pickers and the passenger popup check this first.
    fun hasAirports(): Boolean {
        return getFromAirport() != null && getToAirport() != null
    }

    fun isDirectOnly(): Boolean {
        return viewModel.isRoundTrip()
    }

    // Reads viewModel.isDomestic; openDatePicker uses the result to choose between the round-trip
    // and single-trip picker intents.
    private fun isRoundTrip(): Boolean {
        return viewModel.isDomestic
    }

    // Each flow gets its own coroutine because collect suspends for as long as the flow lives, so
    // a second collect in the same block would never start. repeatOnLifecycle stops collection
    // when the owner drops below STARTED and starts it again on return, re-reading each flow's
    // current value.
    fun observeViewModel(
        owner: LifecycleOwner
    ) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 用户改了“单程/往返”
                viewModel.tripTypeFlow.collect { type ->
                    applyTripType(type)
                    if (TripType.ONE_WAY == type) {
                        // Moves the tab indicator to one third across for one-way and two thirds
                        // for round trip. Other trip types leave it where it is.
                        shadowTab.setPercentPosition(0.33333334f, true)
                    } else if (TripType.ROUND_TRIP == type) {
                        shadowTab.setPercentPosition(0.6666667f, true)
                    }
                }
            }
        }
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 出发机场变化
                viewModel.departureAirportFlow.collect { info -> setBeginAirport(info) }
            }
        }
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 到达机场变化
                viewModel.arrivalAirportFlow.collect { info -> setEndAirport(info) }
            }
        }
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 去程日期变化
                viewModel.dateFlow.collect { info -> setDateText(info, etBegDate)}
            }
        }
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 返程日期变化
                viewModel.returnDateFlow.collect { info -> setDateText(info, etEndDate)}
            }
        }
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 用户改了“搜索类型”
                viewModel.searchTypeFlow.collect { type -> applySearchType(type)}
            }
        }

        // The LiveData observers follow the owner's lifecycle themselves, so they sit outside the
        // coroutines.
        viewModel.passengerLiveData.observe(owner) { passenger ->
            updatePassengerView(passenger)
        }
        viewModel.airportLiveData.observe(owner) { info ->
            setAgeVisible(info != null) // 有年龄说明时显示
        }
    }

    // Results of pickers started with activity.startActivityForResult arrive at the activity, so
    // this method runs only when the activity forwards them. Any result other than RESULT_OK, or a
    // null data, leaves the view model unchanged.
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 出发地选择返回
            500 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val airportInfo =
                        data?.getParcelableExtra<SelectAirportInfo>("extra_result_key_select_airport")
                    viewModel.setArrivalAirport(airportInfo)
                }
            }
            // 到达地选择返回
            501 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val airportInfo =
                        data?.getParcelableExtra<SelectAirportInfo>("extra_result_key_select_airport")
                    viewModel.setDepartureAirport(airportInfo)
                }
            }
            // 去程日期选择返回
            510 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val startDateInfo: DateInfo? =
                        data?.getParcelableExtra("result_key_start_date")
                    val endDateInfo: DateInfo? =
                        data?.getParcelableExtra("result_key_end_date")
                    if (startDateInfo != null) {
                        viewModel.setDepartureDate(startDateInfo)
                    }
                    if (endDateInfo != null) {
                        viewModel.setReturnDate(endDateInfo)
                    }
                }
            }
            // 返程日期选择返回
            511 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val startDateInfo: DateInfo? =
                        data?.getParcelableExtra("result_key_start_date")
                    val endDateInfo: DateInfo? =
                        data?.getParcelableExtra("result_key_end_date")
                    if (startDateInfo != null) {
                        viewModel.setDepartureDate(startDateInfo)
                    }
                    if (endDateInfo != null) {
                        viewModel.setReturnDate(endDateInfo)
                    }
                }
            }
        }
    }

    // Both airports must be chosen before any calendar opens; the same toast covers either missing
    // end. When isRoundTrip() is true the range picker is used, otherwise the single-date picker;
    // either result comes back under code 510.
    private fun openDatePicker() {
        // 未选则弹窗提示
        val departure = getFromAirport()
        if (departure == null) {
            Utils.showToast(Utils.getString3(R.string.ticket_book__index__place_not_select_text))
            return
        }
        val arrival = getToAirport()
        if (arrival == null) {
            Utils.showToast(Utils.getString3(R.string.ticket_book__index__place_not_select_text))
            return
        }
        val intent: Intent
        if (isRoundTrip()) {
            intent = SelectDateActivity.roundTripIntent(
                activity,
                getDepartDate(),
                getReturnDate(),
                getFromAirport()?.airportCode,
                getToAirport()?.airportCode,
                getCabinClass(),
                isPassengerTypeMode(),
                0,
                isDirectOnly(),
                isPassengerTypeMode(),
                viewModel.title
            )
        } else {
            intent = SelectDateActivity.singleTripIntent(
                activity,
                getDepartDate(),
                getFromAirport()?.airportCode,
                getToAirport()?.airportCode,
                getCabinClass(),
                true,
                isPassengerTypeMode(),
                false,
                isDirectOnly(),
                viewModel.title
            )
        }
        activity.startActivityForResult(intent, 510)
    }

    // Opens the range picker directly from the return-date field. It differs from openDatePicker's
    // round-trip branch only in the 1 passed where that branch passes 0, and in request code 511.
    private fun openRoundTripDatePicker() {
        // 未选则弹窗提示
        if (getFromAirport() == null) {
            Utils.showToast(Utils.getString3(R.string.ticket_book__index__place_not_select_text))
            return
        }
        if (getToAirport() == null) {
            Utils.showToast(Utils.getString3(R.string.ticket_book__index__place_not_select_text))
            return
        }
        val intent = SelectDateActivity.roundTripIntent(
            activity,
            getDepartDate(),
            getReturnDate(),
            getFromAirport()?.airportCode,
            getToAirport()?.airportCode,
            getCabinClass(),
            isPassengerTypeMode(),
            1,
            isDirectOnly(),
            isPassengerTypeMode(),
            viewModel.title
        )
        activity.startActivityForResult(intent, 511)
    }

    // These getters read the current values of the view model's state holders, not the text shown
    // in the fields.
    fun getDepartDate(): DateInfo? {
        return viewModel.dateFlow.value
    }

    fun getToAirport(): SelectAirportInfo? {
        return viewModel.arrivalAirportFlow.value
    }

    fun getFromAirport(): SelectAirportInfo? {
        return viewModel.departureAirportFlow.value
    }

    fun getReturnDate(): DateInfo? {
        return viewModel.returnDateFlow.value
    }

    fun getCabinClass(): CabinClass {
        return viewModel.cabinClass
    }

    // beginDelayedTransition records the panel as VISIBLE, and the INVISIBLE set right after
    // becomes its end state, so the panel slides out toward the top over 300 ms. rootView is
    // hidden only when the transition ends, so the backdrop stays until the slide finishes.
    fun hide() {
        frameView.visibility = View.VISIBLE
        TransitionManager.beginDelayedTransition(
            frameView.rootView as ViewGroup,
            Slide(Gravity.TOP).setDuration(300).addTarget(frameView).apply {
                addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        frameView.visibility = View.INVISIBLE
                        rootView.visibility = View.INVISIBLE
                    }
                })
            }
        )
        frameView.visibility = View.INVISIBLE
    }

    // The selected pay button gets a fixed 48 dp width with weight 0, and the other takes the rest
    // of the row with weight 1. The params are changed only when they are
    // LinearLayout.LayoutParams; reassigning them makes the row lay out again.
    fun updatePayTypeView(type: SearchType) {
        if (type == SearchType.CASH) {
            rgPayType.check(R.id.rbtn_xianjin)
            val cashView = rgPayType.findViewById<View>(R.id.rbtn_xianjin)
            (cashView.layoutParams as? LinearLayout.LayoutParams)?.apply {
                width = Utils.dpToPxCeilApp(48f)
                weight = 0f
                cashView.layoutParams = this
            }
            val mileView = rgPayType.findViewById<View>(R.id.rbtn_jifen)
            (mileView.layoutParams as? LinearLayout.LayoutParams)?.apply {
                width = LinearLayout.LayoutParams.WRAP_CONTENT
                weight = 1f
                mileView.layoutParams = this
            }
        } else if (type == SearchType.MILE) {
            rgPayType.check(R.id.rbtn_jifen)
            val cashView = rgPayType.findViewById<View>(R.id.rbtn_xianjin)
            (cashView.layoutParams as? LinearLayout.LayoutParams)?.apply {
                width = LinearLayout.LayoutParams.WRAP_CONTENT
                weight = 1f
                cashView.layoutParams = this
            }
            val mileView = rgPayType.findViewById<View>(R.id.rbtn_jifen)
            (mileView.layoutParams as? LinearLayout.LayoutParams)?.apply {
                width = Utils.dpToPxCeilApp(48f)
                weight = 0f
                mileView.layoutParams = this
            }
        }
    }

    // CASH shows the passenger-type checkboxes and hides the count view; MILE does the reverse.
    // ChangeBounds animates the moving rows, the incoming view fades in over 200 ms and the
    // outgoing one fades out at the default length. The visibility flags are set after
    // beginDelayedTransition so the change is captured as its end state. rootView.parent must be a
    // ViewGroup, or the cast throws.
    fun applySearchType(type: SearchType) {
        updatePayTypeView(type)

        if (type == SearchType.CASH) {
            TransitionManager.beginDelayedTransition(
                rootView.parent as ViewGroup,
                TransitionSet().apply {
                    addTransition(
                        ChangeBounds().apply {
                            addTarget(personTypeView)
                            addTarget(tvSelectPerson)
                        }
                    )
                    addTransition(
                        Fade(Fade.IN).setDuration(200).addTarget(personTypeView)
                    )
                    addTransition(
                        Fade(Fade.OUT).addTarget(tbwPerson)
                    )
                }
            )
            personTypeView.isVisible = true
            tbwPerson.isVisible = false
        } else if (type == SearchType.MILE) {
            TransitionManager.beginDelayedTransition(
                rootView.parent as ViewGroup,
                TransitionSet().apply {
                    addTransition(
                        ChangeBounds().apply {
                            addTarget(personTypeView)
                            addTarget(tvSelectPerson)
                        }
                    )
                    addTransition(Fade(Fade.IN).setDuration(200).addTarget(tbwPerson))
                    addTransition(Fade(Fade.OUT).addTarget(personTypeView))
                }
            )
            tbwPerson.isVisible = true
            personTypeView.isVisible = false
        }
    }

    // Any round-trip variant selects the round-trip button, enlarges and bolds it, shrinks the
    // other to 14 sp, and shows the return-date row. rgTripType.check does not fire the click
    // listeners set in initViews, so redrawing from tripTypeFlow does not call setTripType again.
    fun applyTripType(type: TripType) {
        if (type.isAnyRoundTrip()) {
            rgTripType.check(R.id.rbtn_round_trip_trip)
            rbtnRoundTrip.textSize = 18f
            rbtnRoundTrip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

            rbtnOneWay.textSize = 14f
            rbtnOneWay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))

            viewBackDate.isVisible = true
        } else {
            rgTripType.check(R.id.rbtn_one_way_trip)
            rbtnOneWay.setTextSize(18f)
            rbtnOneWay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

            rbtnRoundTrip.setTextSize(14f)
            rbtnRoundTrip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))

            viewBackDate.isVisible = false
        }
    }

    // Used once, from initViews, for the age info icon.
    fun setAgeClickListener(onClickListener: View.OnClickListener) {
        tvAgeTip.setOnClickListener(onClickListener)
    }

    fun setAgeVisible(isShown: Boolean) {
        tvAgeTip.isVisible = isShown
    }

    // Shows the backdrop first, then starts the panel INVISIBLE so that the VISIBLE set after
    // beginDelayedTransition makes it slide in from the top over 300 ms.
    fun show() {
        rootView.visibility = View.VISIBLE
        frameView.visibility = View.INVISIBLE
        frameView.visibility = View.INVISIBLE
        TransitionManager.beginDelayedTransition(
            frameView.rootView as ViewGroup,
            Slide(Gravity.TOP).setDuration(300).addTarget(frameView).apply {
                addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        frameView.visibility = View.VISIBLE
                    }
                })
            }
        )
        frameView.visibility = View.VISIBLE
    }

    // Counts arrive as text from the popup; a non-numeric string makes toInt throw
    // NumberFormatException.
    override fun updatePassengerNum(adult: String, child: String, baby: String) {
        setPassengerCount(adult.toInt(), child.toInt(), baby.toInt())
    }

    // Shows displayName, falling back to airportName when that is null or empty. It also stores
    // the airport code in TicketBookActivity.sBeginAirportCode. A null airport clears the field
    // but leaves the stored code unchanged.
    fun setBeginAirport(info: SelectAirportInfo?) {
        var text: String?
        if (info != null) {
            text = info.displayName
            if (TextUtils.isEmpty(text)) {
                text = info.airportName
            }
            TicketBookActivity.sBeginAirportCode = info.airportCode
        } else {
            text = ""
        }
        etBeg.setText(text)
    }

    // Same text choice as setBeginAirport, without the shared code.
    fun setEndAirport(info: SelectAirportInfo?) {
        var text: String?
        if (info != null) {
            text = info.displayName
            if (TextUtils.isEmpty(text)) {
                text = info.airportName
            }
        } else {
            text = ""
        }
        etEnd.setText(text)
    }

    // Builds month, day, two spaces, weekday, then four trailing spaces. The text always holds at
    // least eight characters (one-digit month and day plus six spaces), so length - 7 is never
    // negative. The 13 dp size and tip color cover the last seven characters: the four spaces and
    // the three before them. For a 20-character text the span runs from 13 to 20.
    fun setDateText(info: DateInfo?, targetView: EditText) {
        if (info == null) {
            targetView.setText("")
            return
        }
        val defaultDateFormat: String = (info.month.toString() + Utils.getString3(
            R.string.bookfragment_monthtext
        ) + info.day + Utils.getString3(
            R.string.bookfragment_daytext
        ) + "  " + CalendarUtils.getChineseWeekday(
            DateInfo.toCalendar(
                info
            )
        ) + "    ")
        val spannableStringBuilder = SpannableString(defaultDateFormat)
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(13, true),
            defaultDateFormat.length - 7, defaultDateFormat.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(
                activity.resources.getColor(
                    wendu.dsbridge.R.color.color_tip_special
                )
            ),
            defaultDateFormat.length - 7, defaultDateFormat.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        targetView.setText(spannableStringBuilder)
    }

    // Counts go straight to the view model; the field updates when passengerLiveData emits to the
    // observer in observeViewModel.
    fun setPassengerCount(adultCount: Int, childCount: Int, infantCount: Int) {
        viewModel.setPassengerCounts(adultCount, childCount, infantCount)
    }

    companion object
}
