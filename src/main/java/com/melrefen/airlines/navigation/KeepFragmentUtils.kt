package com.melrefen.airlines.navigation

import android.content.Context
import androidx.annotation.NavigationRes
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment

/**
 * Sets up the navigation graphs of the main screen (nav_main) and of its tabs (nav_main_tab), whose fragments are
 * kept: a destination left is hidden and shown again when navigated back to, not replaced.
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
            navController.navigatorProvider.addNavigator(
                KeepFragmentNavigator(navHostFragment.requireContext(), navHostFragment.childFragmentManager, navHostFragment.id))
            navController.setGraph(graphId)
        }
        return navController
    }

    /** The graphs' `<fragment>` navigator: one fragment per destination (tagged with its id), hidden and shown. */
    @Navigator.Name("fragment")
    class KeepFragmentNavigator(
        private val context: Context,
        private val manager: FragmentManager,
        private val containerId: Int
    ) : FragmentNavigator(context, manager, containerId) {

        override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
            if (manager.isStateSaved) return
            entries.forEach { show(it); state.push(it) }
        }

        override fun onLaunchSingleTop(backStackEntry: NavBackStackEntry) {
            if (manager.isStateSaved) return
            show(backStackEntry)
            state.onLaunchSingleTop(backStackEntry)
        }

        /** Popped fragments are hidden when their state is saved (a tab left), removed otherwise; the one below shows. */
        override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
            if (manager.isStateSaved) return
            val backStack = state.backStack.value
            val index = backStack.indexOf(popUpTo)
            if (!savedState) {
                val transaction = manager.beginTransaction()
                backStack.drop(index).mapNotNull { manager.findFragmentByTag(tag(it)) }.forEach { transaction.remove(it) }
                transaction.commitNow()
            }
            backStack.getOrNull(index - 1)?.let { show(it) }
            state.pop(popUpTo, savedState)
        }

        private fun tag(entry: NavBackStackEntry) = entry.destination.id.toString()

        private fun show(entry: NavBackStackEntry) {
            val tag = tag(entry)
            val transaction = manager.beginTransaction().setReorderingAllowed(true)
            manager.fragments.filter { it.id == containerId && it.tag != tag }.forEach { transaction.hide(it) }
            val fragment = manager.findFragmentByTag(tag)
                ?: manager.fragmentFactory.instantiate(context.classLoader, (entry.destination as Destination).className)
                    .also { it.arguments = entry.arguments; transaction.add(containerId, it, tag) }
            transaction.show(fragment).setPrimaryNavigationFragment(fragment).commitNow()
        }
    }
}
