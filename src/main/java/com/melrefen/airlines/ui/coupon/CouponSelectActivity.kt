/*
 * Lets the user choose coupons for the passengers of a booking and returns the choice to the
 * screen that opened it. Input arrives as intent extras built by startActivityForResult.
 * Passengers appear in a three-column grid, coupons in a vertical list, and a Compose redeem-code
 * panel slides up over both. Everything shown comes from CouponViewModel: six collectors, each
 * active only while the activity is STARTED, push loading state, screen state, passengers,
 * coupons, scroll targets and one-off actions into the views. Confirming asks the view model,
 * whose OnConfirmCoupon action makes the activity set RESULT_OK with the chosen coupons and the
 * coupon-to-passenger mapping, then finish.
 */
package com.melrefen.airlines.ui.coupon

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.api.model.coupon.CouponListInfo
import com.melrefen.airlines.api.model.coupon.CouponToPassenger
import com.melrefen.airlines.api.model.coupon.CouponUnAvailInfo
import com.melrefen.airlines.api.model.coupon.QueryCouponRequest
import com.melrefen.airlines.common.CmsDetailPopup
import com.melrefen.airlines.ui.autofill.AutofillViewModel
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.melrefen.airlines.ui.user.buildDialog
import com.melrefen.airlines.view.ItemSpacingDecoration
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.utils.dpToPx
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CouponSelectActivity : Hilt_CouponSelectActivity() {
    /**
     * Both view models are scoped to this activity, so the Compose redeem panel and the list
     * binders receive these same instances.
     */
    private val couponViewModel by viewModels<CouponViewModel>()
    private val autofillViewModel by viewModels<AutofillViewModel>()
    /**
     * These lateinit views and adapters are assigned in the init methods called from onCreate;
     * touching them before that throws UninitializedPropertyAccessException.
     */
    lateinit var selectTip: TextView
    lateinit var passengerRoot: View
    lateinit var passengerView: RecyclerView
    lateinit var recyclerView: RecyclerView
    lateinit var confirmBtn: Button
    lateinit var redeemCodeButton: TextView
    lateinit var composeView: ComposeView
    lateinit var passengerAdapter: MultiTypeAdapter
    lateinit var couponAdapter: MultiTypeAdapter

    /**
     * KEY_SELECTED_COUPONS and KEY_SELECTED_COUPON_TO_PASSENGER serve both as input extras and as
     * result extras, so the caller writes and reads the same keys.
     */
    companion object {
        const val KEY_QUERY_COUPON_REQUEST = "key_query_coupon_request"
        const val KEY_COUPON_INFO = "key_coupon_info"
        const val KEY_PASSENGER_SELECTED = "key_passenger_selected"
        const val KEY_SELECTED_COUPON_TO_PASSENGER = "key_selected_coupon_to_passenger"
        const val KEY_SELECTED_COUPONS = "key_selected_coupons"

        /**
         * The casts differ by argument: a non-serializable dataSource throws ClassCastException,
         * couponToPassengers silently becomes null through the safe cast, and coupons throws only
         * when it is non-null and not Serializable.
         */
        @JvmStatic
        fun startActivityForResult(
            activity: Activity,
            requestCode: Int,
            queryCouponRequest: QueryCouponRequest,
            dataSource: List<PassengerInfoWrapper>,
            couponListInfo: CouponListInfo?,
            couponToPassengers: List<CouponToPassenger>?,
            coupons: List<CouponInfo>?
        ) {
            val intent = Intent(activity, CouponSelectActivity::class.java)
            intent.apply {
                putExtra(KEY_QUERY_COUPON_REQUEST, queryCouponRequest)
                putExtra(KEY_COUPON_INFO, couponListInfo)
                putExtra(KEY_PASSENGER_SELECTED, dataSource as Serializable)
                putExtra(KEY_SELECTED_COUPON_TO_PASSENGER, couponToPassengers as? Serializable)
                putExtra(KEY_SELECTED_COUPONS, coupons as Serializable?)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.coupons__select_layout)
        super.onCreate(savedInstanceState)
        setStatusBarTransparent()
        setTitleNavigationMiddleTitle(R.string.coupons_select_title)
        // The views and adapters must exist before the collectors below start, because the first
        // emission writes straight into them.
        initView()
        initRedeemCodeView()
        initPassengerView()

        // repeatOnLifecycle cancels each collection when the activity drops below STARTED and
        // restarts it on the next start, so no view is updated while stopped.
        lifecycle.coroutineScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                couponViewModel.loadingState.observeLoadingState().collect {
                    if (it) {
                        loadingManager.show(false)
                    } else {
                        loadingManager.dismiss()
                    }
                }
            }
        }

        lifecycle.coroutineScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emission re-runs updateHelpView, which reattaches the help click listener
                // with the latest URL.
                couponViewModel.state.collect {
                    updateHelpView(it.helpUrl)
                    passengerRoot.visibility = if (it.showPassenger) View.VISIBLE else View.GONE
                    updateSelectTipView(it.selectTip)
                }
            }
        }

        lifecycle.coroutineScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                couponViewModel.getPassengers().collect {
                    // The whole passenger list is replaced and redrawn on each emission instead of
                    // diffing individual rows.
                    passengerAdapter.items = it
                    passengerAdapter.notifyDataSetChanged()
                }
            }
        }

        lifecycle.coroutineScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                couponViewModel.coupons.collect {
                    updateCoupons(it)
                }
            }
        }

        lifecycle.coroutineScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                couponViewModel.actions.collect {
                    navigateTo(it)
                }
            }
        }

        lifecycle.coroutineScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // This goes through the custom layout manager in initView, so the target coupon
                // snaps to the top of the list.
                couponViewModel.scrollToIndex.collect {
                    recyclerView.smoothScrollToPosition(it)
                }
            }
        }
    }

    override fun onBackPressed() {
        // An open redeem panel is closed first
        if (couponViewModel.getPassengersIsAllRedeemCode().value) {
            couponViewModel.getPassengersIsAllRedeemCode().value = false
        } else {
            super.onBackPressed()
        }
    }

    private fun initRedeemCodeView() {
        composeView = findViewById(R.id.redeemComposeView)
        redeemCodeButton = findViewById(R.id.redeemCodeButton)
        redeemCodeButton.apply {
            // Assigning flags replaces every existing paint flag, which is why anti-aliasing is
            // switched back on right after.
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
            setOnClickListener {
                showRedeemCodeDialog()
            }
        }
        composeView.setContent {
            val keyboard = LocalSoftwareKeyboardController.current
            // remember keeps one reference to the shared holder across recompositions;
            // showRedeemCodeDialog and onBackPressed write this same holder.
            val redeemAllowedState = remember { couponViewModel.getPassengersIsAllRedeemCode() }
            SlideBottomTransition(visible = redeemAllowedState.value) {
                Redeem(
                    couponViewModel = couponViewModel,
                    autofillViewModel = autofillViewModel,
                ) {
                    // Closing hides the soft keyboard before clearing the flag, so the keyboard
                    // does not remain after the panel slides away.
                    keyboard?.hide()
                    redeemAllowedState.value = false
                }
            }
        }
    }

    private fun showRedeemCodeDialog() {
        couponViewModel.getPassengersIsAllRedeemCode().value = true
    }

    @Composable
    private fun SlideBottomTransition(
        visible: Boolean, content: @Composable () -> Unit
    ) {
        // The 600 ms spec drives the enter slide, the enter fade and the exit slide; fadeOut uses
        // its default spec. The lambda returning the full height starts the panel one height below
        // its place and moves it back there on exit.
        val animDuration = 600
        AnimatedVisibility(
            visible = visible, enter = slideInVertically(
                animationSpec = tween(durationMillis = animDuration)
            ) { it } + fadeIn(
                animationSpec = tween(
                    durationMillis = animDuration
                )
            ), exit = slideOutVertically(
                animationSpec = tween(durationMillis = animDuration)
            ) { it } + fadeOut()
        ) {
            content()
        }
    }

    private fun initView() {
        selectTip = findViewById(R.id.selectTip)
        passengerRoot = findViewById(R.id.passengerRoot)
        passengerView = findViewById(R.id.passengerView)
        recyclerView = findViewById(R.id.rcy_coupons)
        confirmBtn = findViewById(R.id.btn_confirm)
        confirmBtn.setOnClickListener { couponViewModel.confirmSelected() }
        couponAdapter = MultiTypeAdapter().apply {
            setHasStableIds(true)
            register(CouponMsgBean::class.java, CouponMsgViewBinder())
            register(CouponUsableEmptyState::class.java, CouponUsableEmptyBinder())
            // The usable-coupon binder receives the selector's mode, a listener that scrolls to
            // the tapped position, and the view model for the selection itself.
            register(
                CouponItemState::class.java, CouponUsableItemBinder(
                    couponViewModel.selector.selectMode, object :
                        CouponEventListener {
                        override fun onCouponEvent(info: CouponInfo, pos: Int) {
                            smoothToPos(pos)
                        }
                    }, couponViewModel
                )
            )
            // Tapping an unavailable coupon also scrolls its row to the top.
            register(CouponUnAvailInfo::class.java, CouponUnAvailViewBinder { _, pos -> smoothToPos(pos) })
        }
        val manager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            // RecyclerView.smoothScrollToPosition delegates here, so smoothToPos and the
            // scrollToIndex collector both use this scroller. The default LinearSmoothScroller
            // scrolls only as far as needed to bring the item into view.
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State,
                position: Int
            ) {
                // Scroll so that the target item is aligned to the top
                val smoothScroller: LinearSmoothScroller =
                    object : LinearSmoothScroller(recyclerView.context) {
                        override fun getVerticalSnapPreference(): Int {
                            return SNAP_TO_START
                        }
                    }
                smoothScroller.targetPosition = position
                startSmoothScroll(smoothScroller)
            }
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = couponAdapter
    }

    private fun smoothToPos(toPos: Int) {
        recyclerView.smoothScrollToPosition(toPos)
    }

    /**
     * Both non-null casts throw if a value is null or not Serializable. The result reuses the
     * input keys so the caller can read it back with the constants it sent.
     */
    private fun goBackBookPocess(result: CouponSelectResult) {
        val intent = Intent().apply {
            putExtra(KEY_SELECTED_COUPONS, result.coupons as Serializable)
            putExtra(KEY_SELECTED_COUPON_TO_PASSENGER, result.couponToPassenger as Serializable)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun initPassengerView() {
        // With three spans and every item taking one span, passengers fill rows of three; seven
        // passengers give rows of 3, 3 and 1.
        val manager = GridLayoutManager(this, 3)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
        passengerView.layoutManager = manager
        // Two spacing decorations are stacked, 12 dp and 19 dp, told apart by their second
        // argument as ItemSpacingDecoration defines it.
        passengerView.addItemDecoration(ItemSpacingDecoration(12.dpToPx(), 0))
        passengerView.addItemDecoration(ItemSpacingDecoration(19.dpToPx(), 1))
        passengerAdapter = MultiTypeAdapter().apply {
            register(CouponPassengerItemState::class.java, CouponPassengerItemBinder(couponViewModel))
        }
        passengerView.adapter = passengerAdapter
    }

    private fun navigateTo(action: CouponAction) {
        when (action) {
            is CouponAction.OnConfirmCoupon -> goBackBookPocess(action.result)
            is CouponAction.OpenRealNameDialog -> {
                // Only the left button text is set here; the dialog's buttons keep whatever
                // behaviour buildDialog gives them.
                val dialog = buildDialog(this, action.tip)
                dialog.setLeftText(getString(R.string.user_center__index__not_go_confirm))
                dialog.show()
            }
            is CouponAction.Toast -> Utils.showToast(action.message)
        }
    }

    /**
     * The list mixes item types, and each element is bound by the binder registered for its class
     * in initView.
     */
    private fun updateCoupons(list: List<Any>) {
        couponAdapter.items = list
        couponAdapter.notifyDataSetChanged()
    }

    private fun updateHelpView(url: String?) {
        // Each state emission re-applies the help icon to the title bar before its visibility is
        // set.
        setTitleNavigationRightTextToHelpIcon()
        // A null, empty or whitespace-only URL hides the icon; the listener stays attached, but
        // with a null URL a click does nothing.
        findViewById<View>(R.id.iv_help).visibility =
            if (url.isNullOrBlank()) View.GONE else View.VISIBLE
        findViewById<View>(R.id.iv_help).setOnClickListener {
            url?.let { url ->
                val popup = CmsDetailPopup(this@CouponSelectActivity, "", url)
                // The popup is anchored to the tapped icon's window, placed at the bottom, centred
                // horizontally, with no offset.
                popup.showAtLocation(it, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            }
        }
    }

    private fun updateSelectTipView(tip: String?) {
        // Unlike the help URL this check is isNullOrEmpty, so a whitespace-only tip is still
        // shown.
        if (tip.isNullOrEmpty()) {
            selectTip.visibility = View.GONE
        } else {
            selectTip.visibility = View.VISIBLE
            selectTip.text = tip
        }
    }
}
