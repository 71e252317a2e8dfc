/*
 * Holds a badge count for each key and publishes each group's total as a StateFlow. setBadges and
 * cleanKey launch updateGroupsOf on the IO dispatcher. Under a mutex, updateGroupsOf stores the
 * key's count and pushes fresh sums into every group containing that key. Group flows are created
 * lazily by getGroupFlow. UserTab instead mirrors UserTabBadgeCase and is never pushed. When the
 * login status turns Guest, non-zero login-only keys are reset to zero.
 */
package com.melrefen.airlines.domain.badge

import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.auth.LoginStatus
import com.melrefen.airlines.repo.user.UserManager
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@Singleton
class BadgeManager @Inject constructor(
    private val userManager: UserManager,
    private val userTabBadgeCase: UserTabBadgeCase,
    @ApplicationScope private val scope: CoroutineScope,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {
    private val keyCounts: ConcurrentHashMap<BadgeKey, Int> = ConcurrentHashMap()
    private val groupFlows: ConcurrentHashMap<BadgeGroup, StateFlow<Int>> = ConcurrentHashMap()
    /**
     * Caches groupsOf results; only filled from updateGroupsOf, so writes happen under
     * updateMutext.
     */
    private val keyGroups = mutableMapOf<BadgeKey, Set<BadgeGroup>>()

    private val updateMutext = Mutex()

    /**
     * Later calls return the same flow for a group, so every collector sees the updates pushed by
     * updateGroup.
     */
    fun getGroupFlow(group: BadgeGroup): StateFlow<Int> {
        return groupFlows.getOrPut(group) {
            createGroupFlow(group)
        }
    }

    private fun isKeyEnabled(key: BadgeKey): Boolean {
        return if (key.isLogin) {
            userManager.isLogin()
        } else {
            true
        }
    }

    /**
     * Unlike setBadges, this skips the login check, so login-only keys can still be zeroed after
     * logout.
     */
    fun cleanKey(key: BadgeKey) {
        scope.launch(dispatcherProvider.io()) {
            updateGroupsOf(key, 0)
        }
    }

    /**
     * UserTab shares upstream only while subscribed, lingering 5 s after the last one. Other
     * groups are seeded with the current sum, e.g. TripTab starts at 3 if Trip was already set to
     * 3.
     */
    private fun createGroupFlow(group: BadgeGroup): StateFlow<Int> {
        return when (group) {
            BadgeGroup.UserTab -> userTabBadgeCase().stateIn(
                scope,
                SharingStarted.WhileSubscribed(5000L),
                initialValue = 0
            )
            else -> MutableStateFlow(groupKeys.get(group)?.sumOf { key -> keyCounts[key] ?: 0 } ?: 0)
        }
    }

    /**
     * Inverts groupKeys for one key, e.g. Trip gives {TripTab}; this is computed once per key,
     * then cached.
     */
    private suspend fun groupsOf(key: BadgeKey): Set<BadgeGroup> = withContext(dispatcherProvider.io()) {
        keyGroups.getOrPut(key) {
                groupKeys.mapNotNull { (group, keys) ->
                    if (keys.contains(key)) {
                        group
                    } else {
                        null
                    }
                }.toSet()
        }

    }

    fun setBadges(key: BadgeKey, badges: Int) {
        // Login-only keys are dropped silently while logged out, so a guest's Trip count is never
        // stored.
        if (!isKeyEnabled(key)) {
            return
        }
        scope.launch(dispatcherProvider.io()) {
            updateGroupsOf(key, badges)
        }
    }

    private suspend fun sumOfGroup(group: BadgeGroup): Int =
        withContext(dispatcherProvider.io()) {
            var result = 0
            // Unset keys count as 0, and UserTab's empty set sums to 0.
            groupKeys.get(group)?.forEach { key ->
                val count = keyCounts[key] ?: 0
                result += count
            }
            result
        }

    private suspend fun updateGroup(group: BadgeGroup) {
        val badge = sumOfGroup(group)
        // Only groups backed by a plain MutableStateFlow are pushed here
        with(groupFlows) {
            (get(group) as? MutableStateFlow<Int>)?.value = badge
        }
    }

    private suspend fun updateGroupsOf(key: BadgeKey, badges: Int) {
        // Storing the count and recomputing sums as one locked step stops overlapping updates from
        // publishing a stale total.
        updateMutext.withLock {
            keyCounts[key] = badges
            groupsOf(key).forEach { group ->
                updateGroup(group)
            }
        }

    }

    init {
        // On logout, reset every login-only key that still has badges
        scope.launch {
            userManager.loginStatusFlow.collect { status ->
                if (status is LoginStatus.Guest) {
                    keyCounts.forEach { (key, value) ->
                        if (key.isLogin && value != 0) {
                            // Each reset is its own launch, so resets run later, one at a time
                            // under updateMutext.
                            cleanKey(key)
                        }
                    }
                }
            }
        }
    }
}
