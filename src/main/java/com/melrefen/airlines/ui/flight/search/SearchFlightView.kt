/*
 * Binds the flight-search form's widgets to SearchFlightViewModel state. Each observe function
 * collects one view-model flow while the lifecycle owner is at least STARTED and passes each value
 * to a show method that updates the widgets. Every lateinit property must be assigned before any
 * show or observe call. Switching between cash and mile ticket types starts a delayed transition
 * before the panel visibilities change. A trip-type change restyles the two radio buttons and
 * moves the tab indicator.
 */
package com.melrefen.airlines.ui.flight.search

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.melrefen.airlines.calendar.CalendarUtils
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.view.ShadowTab
import com.zalnolia.melrefen.R
import com.melrefen.airlines.domain.calendar.DateInfo
import com.zalnolia.hnairlib.utils.Utils

class SearchFlightView {

    /**
     * Used only to resolve the tip colour in showDate.
     */
    lateinit var activity: AppCompatActivity
    lateinit var viewModel: SearchFlightViewModel

    /**
     * Its parent is cast to ViewGroup and used as the transition scene root, so it must have a
     * ViewGroup parent or the cast throws.
     */
    lateinit var anchorView: View

    /**
     * ChangeAirportAnimationListener also toggles the visibility of these two fields during a
     * swap.
     */
    lateinit var departureEdit: EditText
    lateinit var arrivalEdit: EditText

    /**
     * ChangeAirportAnimationListener disables this button while the swap animation runs.
     */
    lateinit var swapButton: ImageView

    lateinit var tabLayout: ShadowTab

    lateinit var tripTypeGroup: RadioGroup
    lateinit var oneWayRadio: RadioButton
    lateinit var roundTripRadio: RadioButton

    lateinit var departDateEdit: EditText
    lateinit var roundTripLayout: View
    lateinit var returnDateEdit: EditText

    // 人民币购票/里程购票
    lateinit var searchTypeGroup: RadioGroup
    /**
     * Visible only in CASH mode; showSearchType toggles it against personView.
     */
    lateinit var cashLayout: View

    // 国际独有的视图
    lateinit var childCheckBox: CheckBox
    lateinit var infantCheckBox: CheckBox

    // 国内独有的视图
    lateinit var cmsImage: ImageView
    /**
     * Only a ChangeBounds target here; nothing in this class changes its visibility.
     */
    lateinit var mileLayout: View
    /**
     * Holds the domestic passenger counts and is visible only in MILE mode.
     */
    lateinit var personView: TicketBookPersonView

    // 切换不同的购票类型视图
    fun showSearchType(searchType: SearchType) {
        // Updates the radio selection and button widths before the transition starts, so it runs
        // for both ticket types.
        updateSearchTypeViews(searchType)

        // Any other SearchType value changes nothing beyond the radio update above.
        if (searchType == SearchType.CASH) {
            // 普通购票模块显示
            val set = TransitionSet()
                .addTransition(ChangeBounds().addTarget(cashLayout).addTarget(mileLayout))
                .addTransition(Fade(Fade.IN).setDuration(ANIMATION_DURATION_SHORT).addTarget(cashLayout))
                .addTransition(Fade(Fade.OUT).addTarget(personView))
            // The transition must begin before the visibility changes, so it records the old
            // layout as its start state.
            TransitionManager.beginDelayedTransition(anchorView.parent as ViewGroup, set)

            cashLayout.visibility = View.VISIBLE
            personView.visibility = View.GONE
        } else if (searchType == SearchType.MILE) {
            val set = TransitionSet()
                .addTransition(ChangeBounds().addTarget(cashLayout).addTarget(mileLayout))
                .addTransition(Fade(Fade.IN).setDuration(ANIMATION_DURATION_SHORT).addTarget(personView))
                .addTransition(Fade(Fade.OUT).addTarget(cashLayout))
            TransitionManager.beginDelayedTransition(anchorView.parent as ViewGroup, set)

            personView.visibility = View.VISIBLE
            cashLayout.visibility = View.GONE
        }
    }

    // 选中的按钮固定宽度，另一个按钮按权重占满剩余空间
    private fun updateSearchTypeViews(searchType: SearchType) {
        if (searchType == SearchType.CASH) {
            // If the checked id changes, RadioGroup notifies its change listener.
            searchTypeGroup.check(R.id.rbtn_xianjin)
            // The as? cast skips the resize when the parent is not a LinearLayout. Reassigning
            // layoutParams makes the new width and weight take effect.
            searchTypeGroup.findViewById<View>(R.id.rbtn_xianjin).also { view ->
                (view.layoutParams as? LinearLayout.LayoutParams)?.let {
                    it.width = Utils.dpToPxCeilApp(48f)
                    it.weight = 0f
                    view.layoutParams = it
                }
            }
            searchTypeGroup.findViewById<View>(R.id.rbtn_jifen).also { view ->
                (view.layoutParams as? LinearLayout.LayoutParams)?.let {
                    it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.weight = 1f
                    view.layoutParams = it
                }
            }
        } else if (searchType == SearchType.MILE) {
            searchTypeGroup.check(R.id.rbtn_jifen)
            searchTypeGroup.findViewById<View>(R.id.rbtn_xianjin).also { view ->
                (view.layoutParams as? LinearLayout.LayoutParams)?.let {
                    it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.weight = 1f
                    view.layoutParams = it
                }
            }
            searchTypeGroup.findViewById<View>(R.id.rbtn_jifen).also { view ->
                (view.layoutParams as? LinearLayout.LayoutParams)?.let {
                    it.width = Utils.dpToPxCeilApp(48f)
                    it.weight = 0f
                    view.layoutParams = it
                }
            }
        }
    }

    fun showTripType(tripType: TripType) {
        // isAnyRoundTrip decides which branch runs. The selected button gets 18sp bold text and
        // the other 14sp normal text.
        if (tripType.isAnyRoundTrip()) {
            // 往返购票模块显示
            tripTypeGroup.check(R.id.rbtn_round_trip_trip)
            roundTripRadio.textSize = 18f
            roundTripRadio.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            oneWayRadio.textSize = 14f
            oneWayRadio.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            // The return-date row is shown only for round trips.
            roundTripLayout.visibility = View.VISIBLE
        } else {
            // 单程购票模块显示
            tripTypeGroup.check(R.id.rbtn_one_way_trip)
            oneWayRadio.textSize = 18f
            oneWayRadio.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            roundTripRadio.textSize = 14f
            roundTripRadio.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            roundTripLayout.visibility = View.GONE
        }
    }

    fun setCmsVisible(visible: Boolean) {
        cmsImage.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showDepartureAirport(info: SelectAirportInfo?) {
        // A null airport clears the field. An empty or null displayName falls back to airportName.
        val airportName = if (info != null) {
            var tempAirportName = info.displayName
            if (TextUtils.isEmpty(tempAirportName)) tempAirportName = info.airportName
            // The shared departure code is updated only for non-null airports, so clearing the
            // field keeps the previous code.
            TicketBookActivity.sBeginAirportCode = info.airportCode
            tempAirportName
        } else {
            ""
        }
        departureEdit.setText(airportName)
    }

    /**
     * Same naming rule as the departure field, but no airport code is stored.
     */
    fun showArrivalAirport(info: SelectAirportInfo?) {
        val airportName = if (info != null) {
            var tempAirportName = info.displayName
            if (TextUtils.isEmpty(tempAirportName)) tempAirportName = info.airportName
            tempAirportName
        } else {
            ""
        }
        arrivalEdit.setText(airportName)
    }

    fun showDate(info: DateInfo?, text: EditText) {
        // A null date clears the field.
        if (info == null) {
            text.setText("")
            return
        }
        // Builds month, month text, day, day text, two spaces, the weekday, then four spaces.
        val date = info.month.toString() + Utils.getString3(R.string.bookfragment_monthtext) +
                info.day + Utils.getString3(R.string.bookfragment_daytext) + "  " +
                CalendarUtils.getChineseWeekday(DateInfo.toCalendar(info)) + "    "
        val sp = SpannableString(date)
        // Styles the last 7 characters (the four trailing spaces and the 3 characters before them)
        // at 13dp in the tip colour. The text must therefore be at least 7 characters long.
        sp.setSpan(
            AbsoluteSizeSpan(13, true), (date.length - 7),
            date.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        sp.setSpan(
            ForegroundColorSpan(
                activity.resources.getColor(wendu.dsbridge.R.color.color_tip_special)
            ), date.length - 7,
            date.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        text.setText(sp)
    }

    fun showPassenger(passenger: Passenger) {
        // International searches show only whether children and infants are present, with no adult
        // count. Domestic searches fill in all counts in personView.
        if (isInternational()) {
            childCheckBox.isChecked = passenger.childCount > 0
            infantCheckBox.isChecked = passenger.infantCount > 0
        } else {
            // The counts are passed as strings.
            personView.setAdultNumView(passenger.adultCount.toString())
            personView.setChildNumView(passenger.childCount.toString())
            personView.setBabyNum(passenger.infantCount.toString())
            personView.setBabyNumViewShow(passenger.isShowInfant)
            personView.showSelectPerson(passenger.isSelectable)
        }
    }

    /**
     * The international check is delegated to the view model.
     */
    private fun isInternational() = viewModel.isInternational()

    /**
     * repeatOnLifecycle suspends until the owner is destroyed, so each observe call needs its own
     * coroutine. Collection stops at STOPPED and restarts at STARTED. The view model passed in is
     * the one collected, not the viewModel property.
     */
    suspend fun observeTripType(viewLifecycleOwner: LifecycleOwner, searchFlightViewModel: SearchFlightViewModel) {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            searchFlightViewModel.tripTypeFlow.collect {
                showTripType(it)
                // One-way puts the tab indicator at one third and round trip at two thirds. Other
                // trip types restyle the buttons but leave the indicator where it is.
                when(it) {
                    TripType.ONE_WAY ->  tabLayout.setPercentPosition(1.0f / 3, true)
                    TripType.ROUND_TRIP -> tabLayout.setPercentPosition(2.0f / 3, true)
                    else -> {}
                }
            }
        }
    }

    suspend fun observeDepartureAirport(viewLifecycleOwner: LifecycleOwner, searchFlightViewModel: SearchFlightViewModel) {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each emission, null included, is written to departureEdit through
            // showDepartureAirport.
            searchFlightViewModel.departureAirportFlow.collect {
                // 设置出发地
                showDepartureAirport(it)
            }
        }
    }

    suspend fun observeArrivalAirport(viewLifecycleOwner: LifecycleOwner, searchFlightViewModel: SearchFlightViewModel) {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            searchFlightViewModel.arrivalAirportFlow.collect {
                // 设置目的地
                showArrivalAirport(it)
            }
        }
    }

    suspend fun observeDepartDate(viewLifecycleOwner: LifecycleOwner, searchFlightViewModel: SearchFlightViewModel) {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // departDateFlow() is called again each time collection restarts.
            searchFlightViewModel.departDateFlow().collect {
                // 出发日期
                showDate(it, departDateEdit)
            }
        }
    }

    suspend fun observeReturnDate(viewLifecycleOwner: LifecycleOwner, searchFlightViewModel: SearchFlightViewModel) {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The return date is written even when the return row is hidden.
            searchFlightViewModel.returnDateFlow().collect {
                // 返程日期
                showDate(it, returnDateEdit)
            }
        }
    }

    suspend fun observeSearchType(viewLifecycleOwner: LifecycleOwner, searchFlightViewModel: SearchFlightViewModel) {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each emission re-runs the full transition, even when the value is the same as
            // before.
            searchFlightViewModel.searchTypeFlow.collect {
                // 切换购票类型
                showSearchType(it)
            }
        }
    }

    companion object {
        /**
         * Used only for the fade-in of whichever ticket-type panel appears.
         */
        private const val ANIMATION_DURATION_SHORT = 200L
    }

}
