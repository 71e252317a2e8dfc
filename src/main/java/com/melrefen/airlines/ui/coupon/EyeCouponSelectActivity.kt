/*
 * A coupon-picking screen that lists usable and unusable coupons and returns the chosen coupons
 * and their mapping to passengers to the caller as an activity result. Callers start it through
 * the companion launcher, which packs the query request, passengers, current coupon info, earlier
 * selections and params into the intent. onCreate builds the views and adapter, then collects
 * view-model flows while the screen is at least STARTED: loading state, help link, list items,
 * one-shot actions, scroll targets and tip data for unusable rows. The confirm button only asks
 * the view model to confirm, and the reply comes back as an action that navigateTo turns into the
 * result.
 */
package com.melrefen.airlines.ui.coupon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.api.model.coupon.CouponListInfo
import com.melrefen.airlines.api.model.coupon.CouponUnAvailInfo
import com.melrefen.airlines.api.model.coupon.QueryCouponRequest
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.common.CmsDetailPopup
import com.melrefen.airlines.data.model.coupon.CouponParams
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.melrefen.airlines.ui.user.buildDialog
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * The activity is also the listener for unusable-coupon rows, which call onOldCouponClicked.
 */
@AndroidEntryPoint
class EyeCouponSelectActivity : Hilt_EyeCouponSelectActivity(),
  CouponUnAvailViewBinder.OnUseButtonClickListener {

  /**
   * Bound in initView, so these views must not be touched before onCreate has called it.
   */
  lateinit var selectTip: TextView
  lateinit var recyclerView: RecyclerView
  lateinit var confirmBtn: Button

  /**
   * Besides feeding the flows, the view model is the passenger and more-item listener handed to
   * the binders in initView.
   */
  private val couponViewModel: EyeCouponViewModel by viewModels()

  lateinit var couponAdapter: MultiTypeAdapter

  /**
   * Held as a field so the helpTipsState collector can push tip data into it after the adapter is
   * built.
   */
  lateinit var couponUnAvailViewBinder: CouponUnAvailViewBinder

  /**
   * The caller's onActivityResult reads both extras under the companion keys; finish runs right
   * after RESULT_OK is set.
   */
  private fun goBackBookPocess(result: CouponSelectResult) {
    val intent = Intent()
    intent.putExtra(KEY_SELECTED_COUPONS, result.coupons as Serializable)
    intent.putExtra(KEY_SELECTED_COUPON_TO_PASSENGER, result.couponToPassenger as Serializable)
    setResult(RESULT_OK, intent)
    finish()
  }

  private fun initView() {
    selectTip = findViewById(R.id.selectTip)
    recyclerView = findViewById(R.id.rcy_coupons)
    confirmBtn = findViewById(R.id.btn_confirm)
    // Nothing is returned here; the view model emits OnConfirmCoupon on actionEventsFlow, which
    // leads to goBackBookPocess.
    confirmBtn.setOnClickListener {
      couponViewModel.confirmSelected()
    }
    // 初始化recyclerview和适配器
    couponAdapter = MultiTypeAdapter()
    // The first callback scrolls the list to the tapped unusable row, and this activity handles
    // its use-button click.
    couponUnAvailViewBinder = CouponUnAvailViewBinder({ _, position -> smoothToPos(position) }, this)
    couponAdapter.setHasStableIds(true)
    // Each item class in couponsState is drawn by the binder registered for it here.
    couponAdapter.register(CouponMsgBean::class.java, CouponMsgViewBinder())
    couponAdapter.register(CouponUsableEmptyState::class.java, CouponUsableEmptyBinder())
    couponAdapter.register(
      CouponItemState::class.java,
      CouponUsableItemBinder(
        true,
        eventListener = object : CouponEventListener {
          // Tapping a usable coupon scrolls that row toward the top of the list.
          override fun onCouponEvent(info: CouponInfo, position: Int) {
            smoothToPos(position)
          }
        },
        passengerListener = couponViewModel
      )
    )
    couponAdapter.register(
      CouponUnAvailInfo::class.java,
      couponUnAvailViewBinder
    )
    couponAdapter.register(
      CouponMoreItem::class.java,
      CouponMoreItemBinder(listener = couponViewModel)
    )
    // The layout manager is overridden so every smooth scroll, including scroll events from the
    // view model, stops with the target row at the top of the viewport instead of the nearest
    // edge.
    recyclerView.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
      override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
      ) {
        val linearSmoothScroller = object : LinearSmoothScroller(
          recyclerView?.context
        ) {
          override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
          }
        }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
      }
    }
    recyclerView.adapter = couponAdapter
  }

  /**
   * A null action or any other kind of action is ignored.
   */
  private fun navigateTo(action: CouponAction?) {
    when (action) {
      is CouponAction.OnConfirmCoupon -> {
        goBackBookPocess(action.result)
      }

      is CouponAction.OpenRealNameDialog -> {
        // The dialog text comes from the action; only the left button label is changed before
        // showing.
        buildDialog(this, action.tip).apply {
          this.setLeftText(getString(wendu.dsbridge.R.string.user_center__index__not_go_confirm))
          show()
        }
      }

      is CouponAction.Toast -> {
        Utils.showToast(action.message)
      }

      else -> {}
    }
  }

  private fun smoothToPos(position: Int) {
    recyclerView.smoothScrollToPosition(position)
  }

  /**
   * The adapter takes the whole new list and redraws every row, with no diffing.
   */
  private fun updateCoupons(list: List<Any>) {
    couponAdapter.items = list
    couponAdapter.notifyDataSetChanged()
  }

  /**
   * Runs on each couponStateFlow emission, so the click listener is replaced and always captures
   * the latest help text; the icon is hidden when that text is null or blank.
   */
  private fun updateHelpView(s: String?) {
    setTitleNavigationRightTextToHelpIcon()
    findViewById<View>(wendu.dsbridge.R.id.iv_help).isVisible = !s.isNullOrBlank()
    findViewById<View>(wendu.dsbridge.R.id.iv_help).setOnClickListener {
      // 帮助说明
      if (s != null) {
        // The popup gets an empty title and the help text as its body.
        val cmsPopup = CmsDetailPopup(this, "", s)
        cmsPopup.showAtLocation(it, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
      }
    }
  }

  private fun updateSelectTipView(s: String?) {
    if (s.isNullOrEmpty()) {
      selectTip.isVisible = false
    } else {
      selectTip.isVisible = true
      selectTip.text = s
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    setContentView(R.layout.coupons__eyey_select_layout)
    super.onCreate(savedInstanceState)
    setStatusBarTransparent()
    setTitleNavigationMiddleTitle(R.string.coupons_select_title)
    initView()

    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Declared inside the repeat block, so it starts as null each time collection restarts.
        var pendingShow: Runnable? = null
        // true posts the loading dialog rather than showing it at once; if false arrives before
        // the post runs, the callback is removed and nothing shows, so a true then false within
        // the same frame never flashes a dialog.
        couponViewModel.loadingFlow.collect {

          // Emissions are dropped while the base class reports that UI work is not allowed.
          if (!canDoUiOperation()) return@collect
          if (it) {
            val show = Runnable {
              loadingManager.showLoading(false, getString(R.string.data_loading))
            }
            pendingShow = show
            confirmBtn.post(show)
          } else {
            pendingShow?.let { confirmBtn.removeCallbacks(it) }
            pendingShow = null
            loadingManager.hideLoading()
          }
        }
      }
    }

    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        couponViewModel.couponStateFlow.collect {
          updateHelpView(it?.helpUrl)
          // The tip is always the same string resource; only the help link comes from the emitted
          // state.
          updateSelectTipView(getString(R.string.coupons_eye_select_tip))
        }
      }
    }

    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        couponViewModel.couponsState.collect {
          updateCoupons(it)
        }
      }
    }

    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        couponViewModel.actionEventsFlow.collect {
          navigateTo(it)
        }
      }
    }

    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        couponViewModel.scrollEventsFlow.collect {
          recyclerView.smoothScrollToPosition(it)
        }
      }
    }

    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        couponViewModel.helpTipsState.collect {
          // All rows are redrawn so already-bound unusable rows pick up the new tip data.
          couponUnAvailViewBinder.setCmsInfo(it)
          couponAdapter.notifyDataSetChanged()
        }
      }
    }

    // Runs once per onCreate, 200 ms after the view is posted, outside the flow collectors.
    recyclerView.postDelayed({ couponViewModel.scrollToDefaultCoupon() }, 200)
  }

  /**
   * Shows a notice with a single OK button for an old coupon; the cancel handler returns false and
   * the left button is hidden.
   */
  override fun onOldCouponClicked() {
    val dialog = AppDialog(activity)
    dialog.setHtmlContent(Utils.getString3(R.string.coupons_old_coupon_use_tip))
    dialog.setLeftVisible(false)
    dialog.setRightText(Utils.getString3(wendu.dsbridge.R.string.ticket_book__query_result__ok_text))
    dialog.setClickListener(
      object : AppDialog.OnClickListener {
        override fun onConfirmBtnClick(): Boolean {
          dialog.dismiss()
          return true
        }

        override fun onCancelBtnClick(): Boolean {
          return false
        }
      }
    )
    dialog.show()
  }

  companion object {
    const val KEY_QUERY_COUPON_REQUEST = "key_query_coupon_request"
    const val KEY_PASSENGER_SELECTED = "key_passenger_selected"
    const val KEY_COUPON_INFO = "key_coupon_info"

    const val KEY_SELECTED_COUPONS = "key_selected_coupons"
    const val KEY_SELECTED_COUPON_TO_PASSENGER = "key_selected_coupon_to_passenger"
    const val KEY_EYE_COUPON_PARAMS = "key_eys_coupon_params"

    /**
     * Lets Java callers use it as a static method; it only forwards to launchForResult.
     */
    @JvmStatic
    fun startActivityForResult(
      activity: Activity,
      requestCode: Int,
      request: QueryCouponRequest,
      passengers: List<PassengerInfoWrapper>,
      info: CouponListInfo?,
      selectedCoupons: List<CouponInfo>?,
      params: CouponParams?,
      searchParams: SearchFlightParams?
    ) {
      launchForResult(activity, requestCode, request, passengers, info, selectedCoupons, params, searchParams)
    }

    fun launchForResult(
      activity: Activity,
      requestCode: Int,
      request: QueryCouponRequest,
      passengers: List<PassengerInfoWrapper>,
      info: CouponListInfo?,
      selectedCoupons: List<CouponInfo>?,
      params: CouponParams?,
      searchParams: SearchFlightParams?
    ) {
      val intent = Intent(activity, EyeCouponSelectActivity::class.java)
      intent.putExtra(KEY_QUERY_COUPON_REQUEST, request)
      intent.putExtra(KEY_COUPON_INFO, info)
      intent.putExtra(KEY_PASSENGER_SELECTED, passengers as Serializable)
      // A null selection is stored as a null extra.
      intent.putExtra(KEY_SELECTED_COUPONS, selectedCoupons as Serializable?)
      intent.putExtra(KEY_EYE_COUPON_PARAMS, params)
      // The search params go under a literal key, not one of the companion constants.
      intent.putExtra("extra_input_key_paraminfo", searchParams)
      // The reply arrives in the caller's onActivityResult with this requestCode.
      activity.startActivityForResult(intent, requestCode)
    }
  }
}
