/*
 * Drives the activity (promotion) block of the booking screen. It collects the view model's flows
 * in the host's lifecycleScope and sorts offered activities into a gift list and a discount list.
 * These are shown as two pages of a ViewPager2, and the pages change only through a two-tab
 * TabLayout. Picks made in either SelectActivityAdapter go through onGiftActivitySelected or
 * onDiscountActivitySelected, which keep at most one list selected, toggle the tip and
 * add-passenger blocks, and report the pick to the constructor callback, the page adapter and the
 * view model. The coupon flag, disable() and tab changes all cut the current selection back.
 */
package com.melrefen.airlines.ui.flight.book

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.melrefen.airlines.adapter.ActivityPageAdapter
import com.melrefen.airlines.common.AppDialogV2
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.ui.flight.result.ActivityDetailDialog
import com.melrefen.airlines.ui.flight.result.RecommendActivityTagState
import com.melrefen.airlines.ui.passenger.ChoosePassengerFragment
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.melrefen.airlines.view.RecommendActivityTagView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.ToastUtil
import com.zalnolia.hnairlib.view.NoScrollListView
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * onSelectionChanged receives (selected, activity) on every gift or discount selection change, and
 * receives (false, null) from disable() when a choice was dropped.
 */
class FlightActivityUI(
    private val bookActivity: TicketBookPocessActivity,
    private val viewModel: BookFlightViewModel,
    private val onSelectionChanged: (Boolean, AvailableActivity?) -> Unit
) {
    /**
     * These lookups run at construction, so the host's content view must already hold every id; a
     * missing view returns null into a non-null property and throws.
     */
    private var rootView: View = bookActivity.findViewById(R.id.activityRootView)
    private var activityTagView: RecommendActivityTagView = bookActivity.findViewById(R.id.activityTagView)
    private var passengerListView: NoScrollListView = bookActivity.findViewById(R.id.lv_activity_passenger)
    private var helpIcon: View = bookActivity.findViewById(R.id.ic_help)

    private var addPassengerButton: View = bookActivity.findViewById(R.id.activity_add_passenger_btn)
    private var emptyAddPassengerView: View = bookActivity.findViewById(R.id.activity_empty_add_passenger_view)
    private var validationLine: View = bookActivity.findViewById(R.id.activity_passenger_validation_line)
    private var validationText: TextView = bookActivity.findViewById(R.id.activity_passenger_validation)
    private var addPassengerLayout: View = bookActivity.findViewById(R.id.activity_add_passenger_layout)

    private var tipLayout: View = bookActivity.findViewById(R.id.ll_activity_tip)
    private var closeIcon: View = bookActivity.findViewById(R.id.closeActivityIcon)
    private var joinActivityButton: View = bookActivity.findViewById(R.id.joinActivityBtn)

    private var truckAirIcon: ImageView = bookActivity.findViewById(R.id.iv_truck_air_truck)
    private var truckAirText: TextView = bookActivity.findViewById(R.id.tv_truck_air_truck)

    private var activityTabs: TabLayout = bookActivity.findViewById(R.id.activity_tabs)
    private var viewPager: ViewPager2 = bookActivity.findViewById(R.id.activity_view_pager)
    // 数据列表
    private var giftList = ArrayList<AvailableActivity>() // 买赠
    /**
     * giftList and discountList are the same instances placed in pageLists and given to the
     * adapters, so they are refilled in place with clear/add rather than reassigned.
     */
    private var discountList = ArrayList<AvailableActivity>() // 满减
    /**
     * Slot 0 holds the gift adapter and slot 1 the discount adapter, matching tab and page order;
     * both slots are filled before requireNoNulls is called on the array.
     */
    private var adapters = arrayOfNulls<SelectActivityAdapter>(2) // 显式初始化长度为2的数组

    /**
     * Holds the gift list first and the discount list second, the same page order that
     * ActivityPageAdapter is built with.
     */
    private var pageLists = ArrayList<List<AvailableActivity>>()
    /**
     * Each adapter routes its selection changes to its own handler, so gift and discount picks are
     * handled differently.
     */
    private val giftAdapter = SelectActivityAdapter(
        bookActivity,
        onSelectionChanged = { isSelected, selectedActivity ->
            onGiftActivitySelected(isSelected, selectedActivity)
        }
    )

    private val discountAdapter = SelectActivityAdapter(
        bookActivity,
        onSelectionChanged = { isSelected, selectedActivity ->
            onDiscountActivitySelected(isSelected, selectedActivity)
        }
    )
    /**
     * Set only by setActivitySelected from the preselected flow; while it is true, selecting a tab
     * resets the selection a second time.
     */
    private var hasSelectedActivity = false
    /**
     * Starts with no passengers; the two activityPassengersFlow collectors fill it later.
     */
    private val passengerAdapter = BookingPassengerAdapter(
        emptyList<PassengerInfoWrapper>(),
        bookActivity,
        bookActivity.isInter(),
        bookActivity.isRobPage(),
        bookActivity.supportDynamicPassenger(),
        false,
        bookActivity.travelDate,
        ChoosePassengerFragment.StartType.TYPE_ACTIVITY,
        false,
        viewModel.getTicketProcessInfo().productCategory
    )

    /// PagerAdapter
    private var pageAdapter: ActivityPageAdapter? = null

    /**
     * Both flags only ever switch from false to true: once a recommendation of that type is seen,
     * a later emission without it does not clear the flag.
     */
    private var hasPrimaryActivity: Boolean = false
    private var hasSecondaryActivity: Boolean = false

    init {
        // Recommendation tag collector: it scans the state's activities for type 0 and type 4 and
        // pushes the resulting flags to the pager.
        bookActivity.lifecycleScope.launch {
            bookActivity.bookFlightViewModel.recommendActivityTagFlow()
                .collect { state ->
                    state?.activities?.filterIsInstance<AvailableActivity>()?.forEach { activity ->
                        if (activity.type == 0) {
                            hasPrimaryActivity = true
                        }

                        if (activity.type == 4) {
                            hasSecondaryActivity = true
                        }
                    }

                    // Flags follow page order (type 4 for the gift page, type 0 for the discount
                    // page). pageAdapter may still be null if this runs before
                    // setupPassagePagerPlaceholder, and refreshAdapterData pushes the same flags
                    // again later.
                    pageAdapter?.flags = listOf(hasSecondaryActivity, hasPrimaryActivity)

                    activityTagView.setState(state)
                    // The click listener is replaced on each emission so it always captures the
                    // latest state; with a null state the click does nothing.
                    activityTagView.setOnActivityItemClick {
                        if (state != null) {
                            showActivityDetailDialog(state)
                        }
                    }
                }
        }

        bookActivity.lifecycleScope.launch {
            // Available activities collector: it rebuilds both lists and refreshes the pager.
            bookActivity.bookFlightViewModel.availableActivitiesFlow().collect { activities ->
                // 只在 hasActivity = true 时继续处理 activities
                val hasActivity = bookActivity.bookFlightViewModel.availableActivitiesStateFlow().value?.isNotEmpty() ?: false
                // 如果 hasActivity 为 false，跳过本次处理
                if (!hasActivity) {
                    // The guard reads the current value of availableActivitiesStateFlow, not the
                    // emitted list; when that value is null or empty, the emission is dropped and
                    // the views keep their previous state.
                    return@collect
                }

                // The tip appears only when there are activities and no coupon is chosen.
                tipLayout.visibility = if (activities.isNotEmpty() && !couponSelected) View.VISIBLE else View.GONE
                if (activities.isNotEmpty()) {
                    rootView.visibility = View.VISIBLE
                    rootView.visibility = View.VISIBLE
                    bookActivity.mPassengerListView.setBackgroundColor(Color.WHITE)

                    // 分类活动
                    giftList.clear()
                    discountList.clear()
                    activities.forEach {
                        // Only preferentialType 4 (gift) and 0 (discount) are kept; any other type
                        // is dropped from both lists.
                        if (it.preferentialType == 4) { // 买赠
                            giftList.add(it)
                        } else if (it.preferentialType == 0) { // 满减
                            discountList.add(it)
                        }
                    }
                    // 为每个列表添加不参加的默认选项
                    if (giftList.isNotEmpty()) {
                        // The opt-out entry with id "-1" goes last and only into a non-empty list.
                        // For example, three type-4 activities give a gift list of four entries,
                        // while no type-4 activities leave the list empty.
                        giftList.add(AvailableActivity(id = "-1", title = "不参加"))
                    }
                    if (discountList.isNotEmpty()) {
                        discountList.add(AvailableActivity(id = "-1", title = "不参加"))
                    }

                    // The adapters receive the same list objects that pageLists holds.
                    giftAdapter.activities = giftList
                    discountAdapter.activities = discountList
                    refreshAdapterData()
                } else {
                    rootView.visibility = View.GONE
                }
            }
        }
        bookActivity.lifecycleScope.launch {
            bookActivity.bookFlightViewModel.activityPassengersFlow()
                .filterNotNull()
                .distinctUntilChanged()
                .collect {
                    // Only donate passengers are shown in this block. Each new list also hides any
                    // validation message left over from the previous one.
                    val list = it.filter { it.isDonatePax }
                    hideValidationViews()
                    passengerAdapter.passengers = list
                }
        }
        // A second collector on the same flow passes the full list as candidates; an empty list
        // hides the whole block and the tip.
        bookActivity.lifecycleScope.launch {
            bookActivity.bookFlightViewModel.activityPassengersFlow()
                .filterNotNull()
                .distinctUntilChanged()
                .collect {
                    passengerAdapter.setCandidatePassengers(it)
                    if (it.isEmpty()) {
                        rootView.visibility = View.GONE
                        tipLayout.visibility = View.GONE
                    }
                }
        }

        // 监听活动选择状态
        bookActivity.lifecycleScope.launch {
            bookActivity.bookFlightViewModel.activityPreselectedFlow().collect {
                // A preselected true value resets the selection and hides the tip; false only
                // clears the flag.
                setActivitySelected(it)
            }
        }

        bookActivity.lifecycleScope.launch {
            bookActivity.bookFlightViewModel.truckAirTruckCmsFlow()
                .collect {
                    // The tag keeps the latest CMS value, null included, alongside the visibility
                    // change.
                    truckAirText.tag = it
                    if (it == null) {
                        truckAirIcon.visibility = View.GONE
                        truckAirText.visibility = View.GONE
                    } else {
                        truckAirIcon.visibility = View.VISIBLE
                        truckAirText.visibility = View.VISIBLE
                        truckAirText.text = it.title
                    }
                }
        }

        bookActivity.lifecycleScope.launch {
            bookActivity.bookFlightViewModel.activityHelpActionFlow()
                .collect {
                    when (it) {
                        is BookNavigationAction.OpenActivityHelpAction -> {
                            // Only OpenActivityHelpAction opens a link, using the title and link
                            // from its cmsInfo; the existing comment below covers the call after
                            // the when.
                            DeepLinkUtil.openLink(
                                bookActivity.context,
                                "interFloatPage",
                                it.cmsInfo.link,
                                it.cmsInfo.title
                            )
                        }

                        else -> {}
                    }
                    // markActivityHelpActionHandled runs after every action, including those not handled here.
                    bookActivity.bookFlightViewModel.markActivityHelpActionHandled()
                }
        }
        bookActivity.lifecycleScope.launch {
            bookActivity.bookFlightViewModel.activityHelpCmsFlow()
                .collect {
                    // The help icon shows only when the CMS entry exists and has a non-empty link.
                    helpIcon.visibility = if (it?.link.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
        }

        // 设置Tabs
        setupTabs()
        // 设置Pager
        setupPassagePagerPlaceholder()
        // With emptyView set, the list shows the add-passenger placeholder whenever the adapter
        // has no rows.
        passengerListView.setAdapter(passengerAdapter)
        passengerListView.emptyView = emptyAddPassengerView
        addPassengerButton.setOnClickListener {
            bookActivity.readyShowPassenger(ChoosePassengerFragment.StartType.TYPE_ACTIVITY)
        }
        emptyAddPassengerView.setOnClickListener {
            bookActivity.readyShowPassenger(ChoosePassengerFragment.StartType.TYPE_ACTIVITY)
        }
        // Joining only hides the tip and hands navigation to the host.
        joinActivityButton.setOnClickListener {
            tipLayout.visibility = View.GONE
            bookActivity.jumpToPassengerPage()
        }
        closeIcon.setOnClickListener {
            tipLayout.visibility = View.GONE
        }
        passengerAdapter.setChangeListener(bookActivity)
        helpIcon.setOnClickListener {
            viewModel.openActivityHelp()
        }
    }

    private fun hideValidationViews() {
        validationLine.visibility = View.GONE
        validationText.visibility = View.GONE
    }

    /**
     * Concatenates the selected ids of both adapters, gift first; a null id becomes an empty
     * string, and the opt-out entry contributes "-1". For example, gift "A1" selected and no
     * discount selection gives ["A1"].
     */
    fun collectActivityIds(): List<String> {
        val giftIds = giftAdapter.getSelectedActivities().map { it.id ?: "" }
        val discountIds = discountAdapter.getSelectedActivities().map { it.id ?: "" }
        return giftIds + discountIds
    }

    fun getRootView(): View {
        return rootView
    }

    /**
     * A gift selection wins over a discount selection when both exist.
     */
    fun getFirstSelectedActivity(): AvailableActivity? {
        val selectedFromGift = giftAdapter.getSelectedActivities().firstOrNull()
        val selectedFromDiscount = discountAdapter.getSelectedActivities().firstOrNull()
        return selectedFromGift ?: selectedFromDiscount
    }

    fun getEmptyPassengerList(): List<PassengerInfoWrapper> {
        // Always returns a new empty list, whatever the current passengers are.
        return emptyList()
    }

    private fun setupTabs() {
        // The tabs are added in page order, so a tab's position is used directly as the ViewPager2
        // item index.
        activityTabs.addTab(activityTabs.newTab().setText("买赠"))
        activityTabs.addTab(activityTabs.newTab().setText("满减"))
        for (i in 0 until activityTabs.tabCount) {
            val tab = activityTabs.getTabAt(i)
            if (tab != null) {
                // Tab 0 starts with the selected background and tab 1 with the unselected one.
                tab.view.setBackgroundResource(
                    if (i == 0) R.drawable.bg_tab_left_selected else R.drawable.bg_tab_right_unselected
                )
            }
        }
        activityTabs.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    tab.view.setBackgroundResource(
                        if (tab.position == 0) R.drawable.bg_tab_left_selected else R.drawable.bg_tab_right_selected
                    )

                    // Moving to the discount tab hides the add-passenger block and the tip; moving
                    // back to tab 0 does not bring them back.
                    if (tab.position == 1) {
                        addPassengerLayout.visibility = View.GONE
                        tipLayout.visibility = View.GONE
                    }

                    // 切换到对应的Pager页
                    viewPager.currentItem = tab.position
                    // A toast about the change shows on every tab selection, whether or not
                    // anything was selected.
                    ToastUtil.show(bookActivity, bookActivity.getString(R.string.ticket_book__change_activity))
                    // 切换tab时，若已有活动被选中，则取消选择
                    if (hasSelectedActivity) {
                        // TabLayout calls onTabUnselected for the old tab before this, so a tab
                        // change resets at least once. That first reset runs while the pager is
                        // still on the old page, and this second one runs on the new page.
                        resetActivitySelection()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.view.setBackgroundResource(
                        if (tab.position == 0) R.drawable.bg_tab_left_unselected else R.drawable.bg_tab_right_unselected
                    )
                    // Runs before the pager moves, so resetActivitySelection picks its first entry
                    // from the old page's adapter.
                    resetActivitySelection()
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            }
        )
    }

    // 设置活动列表的ViewPager
    private fun setupPassagePagerPlaceholder() {
        // pageLists is built once here from the shared list instances; refreshAdapterData rebuilds
        // it in the same order.
        pageLists.add(giftList)
        pageLists.add(discountList)
        adapters[0] = giftAdapter
        adapters[1] = discountAdapter
        // requireNoNulls would throw if either slot were empty; both are assigned just above.
        pageAdapter = ActivityPageAdapter(pageLists, adapters.requireNoNulls(), viewModel)
        viewPager.adapter = pageAdapter
        // Swiping is turned off so pages change only through the tabs.
        viewPager.isUserInputEnabled = false
        viewPager.isNestedScrollingEnabled = false
        // 取消页面切换时的平移
        viewPager.setPageTransformer { page, _ -> page.translationX = 0f }
        // The resize is delayed so the first page can be laid out; if its view does not exist yet,
        // resizePagerToPage returns without changing anything.
        viewPager.postDelayed({ resizePagerToPage(viewPager, 0) }, 200L)
        val pagerChild = viewPager.getChildAt(0)
        if (pagerChild is RecyclerView) {
            // The inner RecyclerView of ViewPager2 is its first child; turning off its nested
            // scrolling leaves scrolling to the surrounding layout.
            pagerChild.isNestedScrollingEnabled = false
        }
        viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // After each page change, the pager height is refit to the new page once it is
                    // laid out.
                    viewPager.postDelayed({ resizePagerToPage(viewPager, position) }, 100L)
                }
            }
        )
    }

    private fun showActivityDescDialog(activity: AvailableActivity) {
        // The opt-out entry has no description, so no dialog is shown for it.
        if (activity.id == "-1") return
        AppDialogV2(bookActivity).apply {
            setTitleText(context.getString(R.string.ticket_book__activity_content))
            setContentHtml(activity.desc)
            setRightButtonText(context.getString(R.string.user_center__privacy_read))
            setCloseVisible(true)
            setLeftButtonVisible(false)
            setClickListener(object : AppDialogV2.OnClickListener {
                override fun onCancelBtnClick() = true
                override fun onConfirmBtnClick() = true
            })
        }.show()
    }

    private fun showActivityDetailDialog(it: RecommendActivityTagState) {
        val fm = bookActivity.supportFragmentManager
        // Looking up the tag first keeps repeated taps from stacking a second dialog while one is
        // showing.
        fm.findFragmentByTag("FlightListActivityBottomDialog") ?: run {
            val dialog = ActivityDetailDialog.newInstance(it)
            dialog.show(fm, "FlightListActivityBottomDialog")
        }
    }

    private fun resizePagerToPage(
        pager: ViewPager2,
        position: Int,
        desiredHeight: Int? = null
    ) {
        // ViewPager2 keeps its pages in a RecyclerView at child index 0; the layout manager then
        // gives the page view for the position.
        val recyclerView = pager.getChildAt(0) as RecyclerView
        val lm = recyclerView.layoutManager ?: return
        // If the page at this position is not laid out yet, the pager keeps its current height.
        val pageView = lm.findViewByPosition(position) ?: return

        // 1. 计算目标高度
        // 若指定 desiredHeight，则使用指定高度（但不超过页面实际高度）
        // 否则同步测量实际高度
        val finalHeight =
            if (desiredHeight != null) {
                // 指定高度，但不超过实际高度（避免显示不全）
                pageView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        pager.width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val actualHeight = pageView.measuredHeight
                // A requested height is capped at the measured one; for example, a request of 500
                // px with a measured height of 320 px gives 320 px.
                desiredHeight.coerceAtMost(actualHeight)
            } else {
                // 同步测量实际高度
                pageView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        pager.width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                // The page is measured at the pager's exact width with an unspecified height, so
                // the result is the page's full content height.
                pageView.measuredHeight
            }

        // 2. 直接更新高度（同步执行）
        val layoutParams = pager.layoutParams
        // Setting the height and reassigning layoutParams makes the pager wrap the current page
        // instead of the tallest one.
        layoutParams.height = finalHeight
        pager.layoutParams = layoutParams
    }

    /**
     * The message stays until hideValidationViews runs, either on the next donate-passenger list
     * or in disable().
     */
    fun showValidationMessage(message: String) {
        validationLine.visibility = View.VISIBLE
        validationText.text = message
        validationText.visibility = View.VISIBLE
    }

    /** Marks the activity passenger row at position, as the main passenger list does. */
    fun showActivityPassengerErrorAt(position: Int) {
        // The row to mark is chosen by position in the passenger adapter.
        passengerAdapter.highlightPosition(position)
    }

    /**
     * Coupons or points are in use, which rules activities out: every activity choice is dropped,
     * the tip and add-passenger block are hidden, and a dropped choice is reported as unselected.
     */
    fun disable() {
        // Checked before clearing, so the callback fires only when a choice was actually dropped.
        val hadSelection = getFirstSelectedActivity() != null
        giftAdapter.clearSelection()
        discountAdapter.clearSelection()
        // Only page 0 is reported as unselected to the page adapter.
        pageAdapter?.updateSelection(0, false, null)
        addPassengerLayout.visibility = View.GONE
        tipLayout.visibility = View.GONE
        hideValidationViews()
        if (hadSelection) {
            onSelectionChanged(false, null)
        }
    }

    /**
     * Read by the available-activities collector and by onGiftActivitySelected when deciding
     * whether to show the tip.
     */
    private var couponSelected = false

    /** While coupons are chosen the join-activity tip is not offered. */
    fun setCouponSelected(selected: Boolean) {
        couponSelected = selected
        // Clearing the flag does not show the tip again; it reappears only through a later
        // emission or gift deselection.
        if (couponSelected) {
            tipLayout.visibility = View.GONE
        }
    }

    fun onPassengerCountChanged(availablePassengerCount: Int) {
        // The highlight index is the available passenger count, and the whole list redraws to
        // apply it.
        passengerAdapter.highlightIndex = availablePassengerCount
        passengerAdapter.notifyDataSetChanged()
    }

    /**
     * Clears both lists, then toggles the first entry of the page that is showing. That entry is a
     * real activity whenever one exists, since the opt-out entry is appended last. For example, on
     * the gift page with [A, 不参加], A is toggled.
     */
    fun resetActivitySelection() {
        giftAdapter.clearSelection()
        discountAdapter.clearSelection()
        val current = if (viewPager.currentItem == 0) giftAdapter else discountAdapter
        current.activities.takeIf { it.isNotEmpty() }?.firstOrNull()?.let {
            current.toggleSelection(it)
        }
        // Page 0 is always reported as unselected here, whichever page is showing.
        pageAdapter?.updateSelection(0, false, null)
    }

    fun setActivitySelected(it: Boolean) {
        hasSelectedActivity = it
        if (hasSelectedActivity) {
            resetActivitySelection()
            tipLayout.visibility = View.GONE
        }
    }

    private fun onGiftActivitySelected(
        isSelected: Boolean,
        selectedActivity: AvailableActivity?
    ) {
        // The add-passenger block follows the gift selection state, and the tip is shown exactly
        // when nothing is selected and no coupon is chosen.
        addPassengerLayout.visibility = if (isSelected) View.VISIBLE else View.GONE
        // couponSelected keeps the tip hidden even when the gift selection is cleared.
        tipLayout.visibility = if (isSelected || couponSelected) View.GONE else View.VISIBLE
        onSelectionChanged(isSelected, selectedActivity)
        // Index 0 is the gift page in the page adapter.
        pageAdapter?.updateSelection(0, isSelected, selectedActivity)
        // For gifts, onActivitySelectionChanged runs only for the opt-out entry, while a discount
        // selection always calls it.
        when (selectedActivity?.id) {
            "-1" -> { // 不参加
                viewModel.onActivitySelectionChanged()
            }

            else -> {}
        }
        // 选中时显示活动说明，并清空另一个列表的选择
        if (isSelected) {
            // The description dialog opens for each selection; showActivityDescDialog skips the
            // opt-out entry.
            showActivityDescDialog(selectedActivity!!)
            // On page 0 the other list is the discount adapter, otherwise the gift adapter, so the
            // list not showing is cleared.
            val currentAdapter = if (viewPager.currentItem == 0) discountAdapter else giftAdapter
            currentAdapter.clearSelection()
        }
    }

    private fun onDiscountActivitySelected(
        isSelected: Boolean,
        selectedActivity: AvailableActivity?
    ) {
        // A discount choice never shows the add-passenger block or the tip, whether it is selected
        // or cleared.
        addPassengerLayout.visibility = View.GONE
        tipLayout.visibility = View.GONE
        // 选中时显示活动说明，并清空另一个列表的选择
        if (isSelected) {
            showActivityDescDialog(selectedActivity!!)
            // Same rule as the gift handler: the adapter of the list not showing is cleared, so
            // only one list keeps a selection.
            val currentAdapter = if (viewPager.currentItem == 0) discountAdapter else giftAdapter
            currentAdapter.clearSelection()
        }
        onSelectionChanged(isSelected, selectedActivity)
        // Index 1 is the discount page; unlike the gift handler, the view model is notified on
        // every discount change.
        pageAdapter?.updateSelection(1, isSelected, selectedActivity)
        viewModel.onActivitySelectionChanged()
    }

    fun getPassengerItemView(index: Int): View {
        // When the index is past the rows currently created, the whole block's root view is
        // returned.
        return passengerListView.getChildAt(index) ?: rootView
    }

    private fun refreshAdapterData() {
        // Re-adding the same instances keeps the pager bound to the freshly refilled lists before
        // it is notified.
        pageLists.clear()
        pageLists.add(giftList)
        pageLists.add(discountList)
        pageAdapter?.flags = listOf(hasSecondaryActivity, hasPrimaryActivity)
        pageAdapter?.notifyDataSetChanged()
    }
}
