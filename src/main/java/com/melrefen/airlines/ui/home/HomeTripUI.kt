/*
 * Connects the home screen's trip-card callbacks to TripsViewModelV2. Clicks are passed to the
 * view model, which emits TripAction values that this class collects and turns into H5 navigation,
 * dialogs, toasts or popups. observeState reads viewLifecycleOwner, so it can only run once the
 * fragment's view exists, which is why onViewCreated starts it. Each handled action is passed back
 * to the view model through clearAction. Two dialogs feed back into the flow: the share-flight
 * confirm calls fetchH5DetailParams, and the luggage confirm goes through navigateTo as a
 * DeepLink.
 */
package com.melrefen.airlines.ui.home

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.common.ConfirmPopup
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.common.utils.DialogUtils
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.model.trips.TripMenuItem
import com.melrefen.airlines.repo.request.OrderDetailRequest
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.trips.TripAction
import com.melrefen.airlines.ui.trips.TripShowState
import com.melrefen.airlines.ui.trips.TripShownTipState
import com.melrefen.airlines.ui.trips.TripsMenuDialog
import com.melrefen.airlines.ui.trips.TripsViewModelV2
import com.melrefen.airlines.ui.trips.listener.TripClickListener
import com.melrefen.airlines.ui.trips.popup.ShareFlightTipDialog
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.wrap.GsonWrap
import kotlinx.coroutines.launch
import wendu.dsbridge.R as DsR

/**
 * The fragment supplies the context, the activity window, the parent fragment manager and the view
 * lifecycle, so calls that use requireContext or requireActivity need the fragment to be attached.
 */
class HomeTripUI(
    private val fragment: Fragment,
    private val viewModel: TripsViewModelV2
) : TripClickListener {
    override fun clickItem(tripItem: TripShowState) {
        viewModel.onTripCardClicked(tripItem)
    }

    override fun clickExpiryHelp(cmsInfo: CmsInfo) {
        viewModel.onExpiryHelpClicked(cmsInfo)
    }

    override fun clickMore(trip: TripShowState) {
        // filterIsInstance keeps only the TripMenuItem entries and drops any others, so an
        // all-other list still opens the dialog, just with no rows.
        val menuDialog = TripsMenuDialog.newInstance(trip.menuItems.filterIsInstance<TripMenuItem>())
        // A choice in the dialog goes to the same view-model handler as clickMenu, so both paths
        // lead to the same action.
        menuDialog.menuClickListener = (object : TripsMenuDialog.OnMenuClickListener {
            override fun onMenuItemClick(menuItem: TripMenuItem) {
                viewModel.onMenuItemClicked(menuItem)
            }
        })
        // The dialog is shown on the parent fragment's manager under the tag "trips_menu".
        menuDialog.show(fragment.parentFragmentManager, "trips_menu")
    }

    override fun clickMenu(menuItem: TripMenuItem) {
        viewModel.onMenuItemClicked(menuItem)
    }

    override fun clickTip(trip: TripShownTipState) {
        // The popup gets an empty title, with the trip's helpUrl as its content.
        val confirmPopup = ConfirmPopup(fragment.requireContext(), "", trip.helpUrl)
        confirmPopup.setSizeFactor(3.0f)
        // The popup is anchored at the bottom centre of the activity's decor view, with zero x and
        // y offsets.
        confirmPopup.showAtLocation(
            fragment.requireActivity().window.decorView,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,
            0
        )
    }


    fun observeState() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and starts a
            // new collect each time it returns to STARTED.
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.tripActions.collect(::navigateTo)
            }
        }
    }

    // Handles one action from the view model and then reports it as handled.
    private fun navigateTo(action: TripAction?) {
        // A null action does nothing and is not reported to clearAction.
        when (action) {
            is TripAction.DeepLink -> {
                DeepLinkUtil.handleCmsClick(
                    action.cmsInfo,
                    fragment.requireContext()
                )
            }

            is TripAction.ShowDialog -> {
                DialogUtils.showKnownDialog(
                    fragment.requireContext(),
                    action.msg
                )
            }

            is TripAction.NavigateToOrderDetail -> {
                // The order number and the free and old flags are serialized to JSON with GsonWrap
                // and passed as URL parameters to the H5 "/order/detail" page.
                val orderDetailRequest = OrderDetailRequest()
                orderDetailRequest.orderNo = action.order.orderNo
                orderDetailRequest.isFree = action.order.free
                orderDetailRequest.isOld = action.order.isOld
                val json = GsonWrap.toJson(orderDetailRequest)
                H5Router.createFragmentNav(fragment, "/order/detail")
                    .setUrlParams(json)
                    .start()
            }

            is TripAction.NavigateToShareFlightDialog -> {
                showShareFlightDialog(action.tripShowState)
            }

            is TripAction.NavigateToTripStatus -> {
                // h5DetailParams is appended to the route, so a value of "abc" opens
                // "/fly/detail/abc".
                val navigation = H5Router.createFragmentNav(
                    fragment,
                    "/fly/detail/${action.tripShowState.h5DetailParams}"
                )
                // The replaceFlightNo header is only added when that value is non-null.
                action.tripShowState.h5DetailParamsReplaceFlightNo?.let {
                    navigation.putHeader("replaceFlightNo", it)
                }
                navigation.start()
            }

            is TripAction.ShowTip -> {
                Utils.showToast(action.msg)
            }

            is TripAction.ShowLuggageDialog -> {
                showLuggageDialog(action.cmsInfo, action.timeLineNode)
            }

            null -> Unit
        }
        // clearAction runs only after the branch has finished, so if a handler throws, the action
        // is never cleared.
        if (action != null) {
            viewModel.clearAction(action)
        }
    }

    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeState()
    }

    fun showShareFlightDialog(item: TripShowState) {
        val dialog = ShareFlightTipDialog(fragment.requireContext())
        // The first tip uses the marketing flight number and airline, and the second uses the
        // operating flight number and airline.
        dialog.setFirstTip(
            fragment.getString(
                DsR.string.trip_share_flight_first_tip,
                item.tripItem.flightNo,
                item.tripItem.marketAirlineName
            )
        )
        dialog.setSecondTip(
            fragment.getString(
                DsR.string.trip_share_flight_second_tip,
                item.tripItem.operateFlightNo,
                item.tripItem.operateAirlineName
            )
        )
        dialog.setConfirmListener(
            object : ShareFlightTipDialog.OnClickListener {
                override fun onConfirmBtnClick() {
                    viewModel.fetchH5DetailParams(item)
                }
            }
        )
        dialog.show()
    }

    fun showLuggageDialog(
        cmsInfo: CmsInfo,
        clickTrip: TripItem?
    ) {
        // The CT check comes first: a CT trip with filterLuggage shows its filterReason and
        // returns, so cmsInfo is never used in that case.
        clickTrip?.let {
            if (it.ctType == "CT" && it.filterLuggage) {
                val dialog = AppDialog(fragment.context)
                dialog.setCloseVisible(false)
                dialog.setHtmlContent(it.filterReason)
                dialog.setRightVisible(false)
                val leftText = dialog.context.getString(R.string.all_function__i_know)
                dialog.setLeftText(leftText)
                dialog.setClickListener(object :
                    AppDialog.OnClickListener {
                    override fun onConfirmBtnClick(): Boolean {
                        return true
                    }

                    override fun onCancelBtnClick(): Boolean {
                        return true
                    }
                })
                dialog.show()
                return
            }
        }
        // A null or blank detail2 skips the dialog and deep-links at once. For example, "  " fails
        // isNotBlank, takeIf gives null, and the elvis branch runs.
        cmsInfo.detail2?.takeIf { it.isNotBlank() }?.let {
            val dialog = AppDialog(fragment.context)
            dialog.setTitle(DsR.string.book_point_tip_title)
            dialog.setHtmlContent(cmsInfo.detail2)
            val text =
                dialog.context.getString(R.string.common__dialog_btn_confirm_text)
            dialog.setRightText(text)
            dialog.setLeftVisible(false)
            dialog.setClickListener(object :
                AppDialog.OnClickListener {
                override fun onConfirmBtnClick(): Boolean {
                    // This calls navigateTo directly rather than through the view model, so the
                    // DeepLink built here is also passed to clearAction.
                    navigateTo(TripAction.DeepLink(cmsInfo))
                    return true
                }

                override fun onCancelBtnClick(): Boolean = true
            })
            // show() returns Unit, which is non-null, so once the dialog is shown the elvis
            // fallback does not also deep-link.
            dialog.show()
        } ?: navigateTo(TripAction.DeepLink(cmsInfo))
    }
}
