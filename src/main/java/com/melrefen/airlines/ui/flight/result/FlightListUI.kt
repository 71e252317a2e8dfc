/*
 * Binds a flight-result screen's views to a view-model delegate. In init it first starts two
 * lifecycle-bound collectors, then gives four ComposeViews their content, each reading delegate
 * flows through rememberStateWithLifecycle. One collector turns loading-state actions into
 * navigation to a new search, either the same result activity or a mileage exchange list, and then
 * passes the action back to the delegate. The other redraws the tip banner, built from classic
 * Views, whenever results arrive. All views are looked up from the activity at construction, so
 * its content view must already be set.
 */
package com.melrefen.airlines.ui.flight.result

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melrefen.airlines.api.model.bookcheck.CheckMessage
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.ui.compose.rememberStateWithLifecycle
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.flight.book.TravelTipsPopupWindow
import com.melrefen.airlines.ui.flight.resultmile.FlightExchangeListActivity
import com.melrefen.airlines.utils.LoginRequireUtils
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils
import kotlinx.coroutines.launch

class FlightListUI(
    private val activity: AppCompatActivity,
    private val viewModelDelegate: FlightListViewModelDelegate,
) {
    private val horizontalCalendarView: ComposeView =
        activity.findViewById(R.id.horizontalCalenderComposeView)
    private val flightSourceTabsView: ComposeView =
        activity.findViewById(R.id.flightSourceTabsComposeView)
    private val selectedPreviousFlightView: ComposeView =
        activity.findViewById(R.id.selectedPreviousFlightComposeView)

    // good news textview
    val ll_goodnews_parent: View = activity.findViewById(R.id.ly_travel_tips)
    /**
     * The banner's child views are found under ly_travel_tips, but the two message TextViews are
     * looked up from the whole activity.
     */
    val ll_goodnews_contentGroup: View = ll_goodnews_parent.findViewById(R.id.contentGroup)
    val iv_goodnews_icon: ImageView = ll_goodnews_parent.findViewById(R.id.expend)
    val iv_goodnews_ico: ImageView = ll_goodnews_parent.findViewById(R.id.iv_tip)
    val tv_goodnews_msg: TextView = activity.findViewById(R.id.tv_tips_one)
    val tv_goodnews_msg2: TextView = activity.findViewById(R.id.tv_tips_two)

    private val flightLocalDateView: ComposeView =
        activity.findViewById(R.id.flightLocalDateComposeView)

    init {
        // Both collectors run in lifecycleScope and collect nothing until the lifecycle reaches
        // STARTED or RESUMED, so it does not matter that they are launched before any content is
        // set.
        startCollecting()
        horizontalCalendarView.apply {
            setContent {
                // Calendar state and cheapest-date prices are separate states, so a change in
                // either one recomposes the calendar.
                val calendarState by rememberStateWithLifecycle(viewModelDelegate.getFlightState())
                val cheapestDateMap by rememberStateWithLifecycle(viewModelDelegate.getSortState())
                // Clip and background share one shape, so only the bottom corners are rounded. The
                // padding comes after the background, so the 12dp gap sits inside the grey area,
                // and the total height is ItemWidth plus 12dp.
                val modifier = Modifier
                    .fillMaxWidth()
                    .let {
                        val shape = RoundedCornerShape(
                            bottomEnd = 20.dp,
                            bottomStart = 20.dp,
                        )
                        it.clip(shape = shape)
                            .background(color = HNAColors.ash, shape = shape)
                    }
                    .padding(bottom = 12.dp)
                    .height(ItemWidth)
                FlightHorizontalCalendar(modifier = modifier,
                    calendarState = calendarState,
                    calendarPrices = cheapestDateMap,
                    onDateClick = { viewModelDelegate.setSelectedDate(it) },
                    onOpenCalendar = viewModelDelegate::clearSelection)
            }
        }
        flightSourceTabsView.apply {
            setContent {
                val source by rememberStateWithLifecycle(viewModelDelegate.getTopTipState())
                FlightBookingTabsUI(
                    source,
                    viewModelDelegate::selectBookingTab,
                )
            }
        }
        flightLocalDateView.apply {
            setContent {
                val calendarState by rememberStateWithLifecycle(viewModelDelegate.getFlightState())
                val filterBean by rememberStateWithLifecycle(viewModelDelegate.getFilterState())
                // An explicit taxPrice from the filter wins. Only when it is null does the default
                // apply, which is tax-included for international cash searches. Example: taxPrice
                // null, international true and cash false gives false, so the tax-excluded label
                // is shown.
                val isTaxPrice =
                    filterBean.taxPrice ?: (calendarState.isInternational && calendarState.isCash)
                val text = if (isTaxPrice) "含税价格" else "不含税价格"
                // The tax label row appears only for international searches and fades in or out
                // when that flag changes.
                AnimatedVisibility(
                    visible = calendarState.isInternational,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    FlightLocalDateUI(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp)
                            .padding(horizontal = 12.dp)
                            .background(
                                HNAColors.ash, RoundedCornerShape(6.dp)
                            )
                            .heightIn(min = 25.dp),
                        taxText = text
                    )
                }
            }
        }
        selectedPreviousFlightView.apply {
            setContent {
                val previousSearchParams by rememberStateWithLifecycle(viewModelDelegate.getSelectedPreviousFlights())
                SelectedPreviousFlightBanner(previousSearchParams)
            }
        }
    }


    /**
     * repeatOnLifecycle cancels collection when the activity drops below the given state and
     * restarts it on return. Tips are therefore rendered only while the activity is resumed.
     */
    private fun startCollecting() {
        activity.lifecycleScope.launch {
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelDelegate.getLoadingState()
                    .collect {
                        // Null loading values are ignored, and only non-null actions reach
                        // navigateTo.
                        it?.let { navigateTo(it) }
                    }
            }
        }
        activity.lifecycleScope.launch {
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModelDelegate.getResults()
                    .collect {
                        renderTips(it)
                    }
            }
        }
    }

    /**
     * The fractional part of the pixel value is dropped by toInt.
     */
    private fun dpToPx(dp: Float): Int {
        return Utils.dpToPx(activity, dp).toInt()
    }


    /**
     * Shows "title:summary" with the title and its colon in bold. When the title is null or blank,
     * it hides the view and clears its text instead. Example: title "Visa" and summary "Check
     * rules" give "Visa:Check rules" with the first 5 characters bold, while a blank summary
     * leaves just "Visa:".
     */
    private fun bindTipMessage(textView: TextView, isSingleLine: Boolean, message: CheckMessage) {
        if (!message.title.isNullOrBlank()) {
            textView.visibility = View.VISIBLE
            // Two tips share the space at one line each, and a lone tip may wrap to two lines.
            textView.maxLines =
                (if (isSingleLine) 1 else 2)
            val str = StringBuilder(message.title + ":")
            if (!message.summary.isNullOrBlank()) {
                str.append(message.summary)
            }
            val spannableString = SpannableString(str.toString())
            // The span ends at title.length + 1 so that the colon appended after the title is bold
            // too.
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                message.title.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = spannableString
        } else {
            textView.visibility = View.GONE
            textView.text = ""
        }
    }

    /**
     * Only the two open-search actions are handled here. Each opens the new screen before the
     * action is dispatched back to the delegate, and every other action is ignored.
     */
    private fun navigateTo(action: FlightAction) {
        when (action) {
            is FlightAction.OpenNewSearchByChangeBookType -> {
                openNewSearch(activity, action.bundle)
                viewModelDelegate.dispatchAction(action)
            }

            is FlightAction.OpenNewSearch -> {
                openNewSearch(activity, action.bundle)
                viewModelDelegate.dispatchAction(action)
            }

            else -> Unit
        }
    }

    /**
     * Nothing happens when the bundle holds no search params under this key. Mile searches go to
     * the exchange list, and all others relaunch QueryResultActivity with the same extras.
     */
    private fun openNewSearch(activity: AppCompatActivity, bundle: Bundle) {
        val netParam: SearchFlightParams? =
            bundle.getParcelable("extra_input_key_paraminfo")
        if (netParam != null) {
            if (netParam.isMile) {
                openMileExchangeList(activity, netParam, bundle)
            } else {
                // refresh flight search page
                val intent = Intent(activity, QueryResultActivity::class.java)
                intent.putExtras(bundle)
                // CLEAR_TOP removes activities above an existing instance instead of stacking
                // another result page. The zero transitions make the swap look like an in-place
                // refresh.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
                activity.overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * 跳转里程兑换
     */
    private fun openMileExchangeList(
        activity: AppCompatActivity,
        netParam: SearchFlightParams,
        bundle: Bundle,
    ) {
        val accessByLogin = LoginRequireUtils.checkAccessWithLogin(
            false, null, true, 17, "JP", ""
        )
        // When the login check denies access, the new search is dropped. navigateTo still
        // dispatches the action to the delegate afterwards.
        if (!accessByLogin) {
            return
        }
        val intent = FlightExchangeListActivity.newIntent(activity, netParam)
        // The whole original bundle is added on top of the intent from newIntent, so for any key
        // present in both, the bundle's value is kept.
        intent.putExtras(bundle)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
        activity.overridePendingTransition(0, 0)
    }

    /**
     * Layout params, background and icons are set again on every emission. The margins are 12dp on
     * the left, top and right, and zero at the bottom.
     */
    private fun renderTips(flightTipsState: FlightTipsState) {
        val warnings = flightTipsState.tips

        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(dpToPx(12f), dpToPx(12f), dpToPx(12f), 0)
        ll_goodnews_contentGroup.layoutParams = lp
        ll_goodnews_contentGroup.setBackgroundResource(R.drawable.bg_flight_tip)
        iv_goodnews_ico.setImageResource(wendu.dsbridge.R.drawable.ic_flight_tip)
        iv_goodnews_icon.setImageResource(wendu.dsbridge.R.drawable.ic_arrow_right_brown)

        // An empty tip list hides the whole banner and leaves the click listener and text views as
        // they were last set.
        ll_goodnews_parent.visibility =
            (if (warnings.isNotEmpty()) View.VISIBLE else View.GONE)
        if (warnings.isNotEmpty()) {
            ll_goodnews_parent.setOnClickListener { v ->
                showTravelTipsPopup(warnings, v)
            }
            // At most two tips are previewed. With three or more, the rest appear only in the
            // popup, which receives the full list.
            if (warnings.size > 1) {
                bindTipMessage(tv_goodnews_msg, true, warnings[0])
                bindTipMessage(tv_goodnews_msg2, true, warnings[1])
            } else {
                bindTipMessage(tv_goodnews_msg, false, warnings[0])
                // The second view is hidden directly rather than through bindTipMessage, so its
                // previous text remains set.
                tv_goodnews_msg2.visibility = View.GONE
            }
        }
    }

    private fun showTravelTipsPopup(checkMessages: List<CheckMessage>, view: View) {
        // The popup is anchored at the bottom centre of the window's decor view, not at the tapped
        // view.
        val travelTipsPopupWindow = TravelTipsPopupWindow(activity, checkMessages)
        if (!travelTipsPopupWindow.isShowing) {
            travelTipsPopupWindow.showAtLocation(
                activity.window.decorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0
            )
        }
    }
}
