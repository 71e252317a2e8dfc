/*
 * Hosts a nested navigation host, a bottom navigation view and a Compose bottom bar, and keeps tab
 * selection in step with a view model shared with the activity. On view creation it wires the nav
 * graph to the bottom view, then observes the view model's tab and badge data to move the
 * selection and show badges. A tap goes through NavigationUI first, and the tab is posted back to
 * the view model only when that navigation succeeds.
 */
package com.melrefen.airlines.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melrefen.airlines.config.ConfigManagerUtil
import com.melrefen.airlines.navigation.KeepFragmentUtils
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.SoftInputUtil
import com.zalnolia.hnairlib.utils.makeStatusBarTransparent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainFragment : Hilt_MainFragment() {
    /**
     * Scoped to the host activity, so other fragments of that activity share the same tab and
     * badge state.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Both lateinit fields are assigned in setupWithNavController, so reading them before
     * onViewCreated reaches that call throws.
     */
    private lateinit var navController: NavController
    private lateinit var bottomNavigationView: BottomNavigationView

    /**
     * False while selectedTab holds no value yet.
     */
    private fun isSelectedMainTab(tab: MainTab): Boolean =
        mainViewModel.selectedTab.value == tab

    private fun navHostFragment(): NavHostFragment =
        childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * The keyboard is hidden only when switching to a different tab, but the tab is posted on
     * every successful selection, including the current one.
     */
    private fun onSelectedMainTab(tab: MainTab) {
        if (!isSelectedMainTab(tab)) {
            SoftInputUtil.hideSoftInput(activity)
        }
        mainViewModel.postMainTab(tab)
    }

    private fun setSelectedTab(tab: MainTab) {
        // Setting selectedItemId makes the bottom view run its item-selected listener, so a tab
        // change from the view model also navigates.
        bottomNavigationView.selectedItemId = tab.pageId
    }

    private fun updateBadge(tab: MainTab, number: Int) {
        // The number only toggles visibility, with no count set here: 3 shows the badge, while 0
        // or a negative value hides it.
        bottomNavigationView.getOrCreateBadge(tab.pageId).apply {
            setVisible(number > 0)
            setBackgroundColor(resources.getColor(R.color.pale_red))
        }
    }

    /**
     * Returning the navigation result lets the bottom view highlight the item only when navigation
     * succeeded. An item id with no matching MainTab navigates but posts nothing.
     */
    private val onNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            NavigationUI.onNavDestinationSelected(item, navController).also { selected ->
                if (selected) {
                    MainTab.values().firstOrNull { it.pageId == item.itemId }?.let { onSelectedMainTab(it) }
                }
            }
        }

    private fun setupWithNavController() {
        bottomNavigationView = requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!
        // A null tint keeps each icon drawable's own colors.
        bottomNavigationView.itemIconTintList = null

        val navGraph = KeepFragmentUtils.setupNavGraph(navHostFragment(), R.xml.nav_main_tab)
        navController = navGraph

        NavigationUI.setupWithNavController(bottomNavigationView, navGraph)

        // This must come after NavigationUI.setupWithNavController, which installs its own
        // listener that this call replaces.
        bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)
        // Reselecting only reads the title, so tapping the current tab neither navigates nor posts
        // a tab.
        bottomNavigationView.setOnNavigationItemReselectedListener { item ->
            item.title
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.main_fragment, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ConfigManagerUtil.applyHomePopGray(view.findViewById(R.id.main_home))
        // This must run before the observers below, which use bottomNavigationView.
        setupWithNavController()
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed.
        mainViewModel.mainTabLiveData.observe(viewLifecycleOwner) {
            setSelectedTab(it)
        }
        mainViewModel.tripsBadge.observe(viewLifecycleOwner) {
            updateBadge(MainTab.TRIPS, it)
        }
        mainViewModel.userBadge.observe(viewLifecycleOwner) {
            updateBadge(MainTab.USER, it)
        }

        makeStatusBarTransparent(requireActivity().window)

        // The Compose bar reports taps through the view model rather than the bottom view.
        view.findViewById<ComposeView>(R.id.bottomComposeView)!!.apply {

            setContent {
                MainUI(Modifier.fillMaxWidth(), mainViewModel)
            }
        }

    }
}
