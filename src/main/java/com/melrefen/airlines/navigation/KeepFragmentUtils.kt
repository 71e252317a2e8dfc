package com.melrefen.airlines.navigation

import androidx.annotation.NavigationRes
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * Sets up the navigation graphs of the main screen (nav_main) and of its tabs (nav_main_tab).
 */
object KeepFragmentUtils {

    /**
     * Gives [navHostFragment] the graph [graphId] unless it already holds one (restored state keeps
     * the current tab), and returns its controller.
     */
    @JvmStatic
    fun setupNavGraph(navHostFragment: NavHostFragment, @NavigationRes graphId: Int): NavController {
        val navController = navHostFragment.navController
        val hasGraph = runCatching { navController.graph }.isSuccess
        if (!hasGraph || navController.graph.id != graphId) {
            navController.setGraph(graphId)
        }
        return navController
    }
}
