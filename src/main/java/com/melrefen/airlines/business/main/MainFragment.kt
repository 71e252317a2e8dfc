/*
 * Hosts the main screen's bottom navigation bar and keeps it in step with the nested navigation
 * graph and the activity-scoped MainViewModel. Taps go through onMenuItemSelected, which navigates
 * the child NavHostFragment and records the new tab in the view model. Tab selections and trip and
 * user badge counts from the view model are pushed back onto the bar. Views are bound in
 * onViewCreated, and the lateinit bar and controller are reached only through listeners and
 * observers registered there. Lifecycle overrides bracket their super calls with tracing session
 * calls.
 */
package com.melrefen.airlines.business.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melrefen.airlines.business.main.MainTab.HOME
import com.melrefen.airlines.business.main.MainTab.TRIPS
import com.melrefen.airlines.business.main.MainTab.USER
import com.melrefen.airlines.navigation.NavControllerFactory
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.config.AppConfig
import com.zalnolia.hnairlib.utils.ActivityHelper

class MainFragment : BaseMainFragment() {

    /**
     * Scoped to the host activity, so other fragments of that activity see the same tab and badge
     * state.
     */
    private val viewModel by activityViewModels<MainViewModel>()

    private lateinit var bottomNavigation: BottomNavigationView
    private lateinit var navController: NavController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tracing session calls bracket the inflation; the layout is not attached here because the
        // fragment manager adds the returned view.
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.melrefen.airlines.business.main.MainFragment", container)
        val view = inflater.inflate(R.layout.main_fragment, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.melrefen.airlines.business.main.MainFragment")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigation implementation Tab part 1.
        AppConfig.configure(view.findViewById(R.id.main_home))

        bottomNavigation = requireView().findViewById(R.id.bottomNavigationView)

        // A null tint list leaves the menu icons in their own colours instead of tinting them by
        // selection state.
        bottomNavigation.itemIconTintList = null

        // Navigation implementation Tab part 2.
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = NavControllerFactory.create(navHostFragment, R.navigation.nav_main_tab)

        // Navigation implementation Tab part 3.
        NavigationUI.setupWithNavController(bottomNavigation, navController)

        // setupWithNavController installs its own item-selected listener; setting this one
        // afterwards replaces it, which is why onMenuItemSelected calls onNavDestinationSelected
        // itself before recording the tab.
        bottomNavigation.setOnNavigationItemSelectedListener(navItemListener)

        bottomNavigation.setOnNavigationItemReselectedListener(::onNavigationItemReselected)

        viewModel.tabSelection.observe(viewLifecycleOwner, ::onTabChanged)
        viewModel.tripBadgeCount.observe(viewLifecycleOwner, ::onTripsBadgeChanged)
        viewModel.userBadgeCount.observe(viewLifecycleOwner, ::onUserBadgeChanged)

        // Starts on HOME: the bar shows it and the view model records it as current.
        selectTab(HOME)
        navigateToTab(HOME)
    }

    // region deep link update bottom view
    private val navItemListener =
        BottomNavigationView.OnNavigationItemSelectedListener { onMenuItemSelected(it) }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        // Returns whether navigation happened; only then is the item id mapped to a MainTab, which
        // throws if the id has no matching tab.
        return NavigationUI.onNavDestinationSelected(item, navController).also { selected ->
            if (selected) {
                val tab = MainTab.withPageId(item.itemId)
                navigateToTab(tab)
            }
            item.title
        }
    }

    private fun onTabChanged(tab: MainTab) {
        selectTab(tab)
    }

    private fun onTripsBadgeChanged(count: Int) {
        updateBadge(TRIPS, count)
    }

    private fun onUserBadgeChanged(count: Int) {
        updateBadge(USER, count)
    }

    private fun selectTab(tab: MainTab) {
        // Setting selectedItemId behaves like a tap, so the selected listener runs too.
        bottomNavigation.selectedItemId = tab.pageId
    }
    // endregion

    private fun onNavigationItemReselected(item: MenuItem) {
        item.title
    }

    // region handle child page close logic on Bottom Navigation Tab
    private fun navigateToTab(tab: MainTab) {
        // The check must run before setCurrentTab, or the tab would always compare as current;
        // choosing the tab already current skips ActivityHelper.finishActivity.
        if (isCurrentTab(tab).not()) {
            ActivityHelper.finishActivity(activity)
        }
        viewModel.setCurrentTab(tab)
    }

    private fun isCurrentTab(tab: MainTab) =
        tab == viewModel.currentTab.value
    // endregion

    private fun updateBadge(tab: MainTab, count: Int) {
        val badge = bottomNavigation.getOrCreateBadge(tab.pageId)
        // Any count of zero or less hides the badge; the count itself is not shown on it.
        badge.setVisible(count > 0, false)
        badge.backgroundColor = resources.getColor(R.color.pale_red)
    }
       /**
     * 在fragment中手动添加代码
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and ends after it so the whole creation is
        // measured.
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause();
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.melrefen.airlines.business.main.MainFragment")
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.melrefen.airlines.business.main.MainFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.melrefen.airlines.business.main.MainFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.melrefen.airlines.business.main.MainFragment")
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
