/*
 * Clears the signed-in session. It rebinds the push alias, then clears the auth state, the user,
 * plus, trip, activity and coupon local data, and the H5 logout sync, all in a fixed order.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.activity.ActivityLocalDataSource
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.airlines.data.repo.flight.FlightLocalDataSource
import com.melrefen.airlines.data.repo.plus.PlusLocalDataSource
import com.melrefen.airlines.data.repo.trips.UserTripInfoLocalDataSource
import com.melrefen.airlines.data.repo.user.UserRepo
import com.melrefen.airlines.domain.UseCase
import com.melrefen.airlines.push.IPushManager
import com.melrefen.apm.analytics.ApmAnalytics
import javax.inject.Inject
import kotlinx.coroutines.supervisorScope

class LogoutCase @Inject constructor(
    private val authRepo: AuthRepo,
    private val userRepo: UserRepo,
    private val plusLocalDataSource: PlusLocalDataSource,
    private val logoutSyncH5Case: LogoutSyncH5Case,
    private val apmAnalytics: ApmAnalytics,
    private val pushManager: IPushManager,
    private val activityLocalDataSource: ActivityLocalDataSource,
    private val flightLocalDataSource: FlightLocalDataSource,
    private val userTripInfoLocalDataSource: UserTripInfoLocalDataSource,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<Unit>() {
    override suspend fun execute(params: Unit) {
        supervisorScope {
            // Any exception here is caught and discarded, so execute never throws from these
            // steps, but a throwing step skips every step after it.
            runCatching {
                // The userId is read before clearAuthState runs, because it is needed for the push
                // alias. When there is no auth state, the alias step is skipped.
                val mobile = authRepo.getAuthState()?.userId
                mobile?.run { pushManager.bindAlias("logout_$mobile") }
                activityLocalDataSource.clear()
                authRepo.clearAuthState()
                userRepo.logout()
                plusLocalDataSource.reset()
                userTripInfoLocalDataSource.clear()
                flightLocalDataSource.clearCoupons()
                logoutSyncH5Case.executeAndAwait(Unit)
                // A failure in clearing the analytics user id is ignored by its own runCatching,
                // after all the earlier steps have finished.
                runCatching {
                    apmAnalytics.cleanUserId()
                }
            }
        }
    }
}
